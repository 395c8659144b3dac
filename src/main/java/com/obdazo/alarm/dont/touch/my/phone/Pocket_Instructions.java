/*
 * Displays an instructions screen from its layout; the back image closes the activity.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Pocket_Instructions extends AppCompatActivity {

    ImageView bk_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket__instructions);

        bk_btn = findViewById(R.id.bk_btn);

        // finish() removes this activity, so the screen beneath it in the back stack shows again.
        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
