/*
 * Instructions screen for surface mode, opened by the settings help icon while that mode is
 * stored; its back icon only finishes it and returns to the previous screen.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Surface_Instructions extends AppCompatActivity {
    ImageView bk_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surface__instructions);
        bk_btn = findViewById(R.id.bk_btn);

        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
