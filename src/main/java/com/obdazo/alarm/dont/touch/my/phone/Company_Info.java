/*
 * Shows an information screen carrying a banner ad and a back image; onCreate inflates the layout,
 * requests one ad for the AdView and makes the back image close the activity.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Company_Info extends AppCompatActivity {
    ImageView bk_btn;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_layout);

        // Both view lookups need setContentView to have run first, or they find no view and return
        // null.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bk_btn = findViewById(R.id.bk_btn);
        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
