/*
 * Stand-in for the ad service's listener (the ad service is not rebuilt here): as no ad is ever
 * shown, no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
