/*
 * Stand-in for the ad service's banner view (the ad service is not rebuilt here): a plain, empty
 * view that layouts can hold. It never serves an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for no ad: the slot stays empty. */
    public void loadAd(AdRequest request) {
    }
}
