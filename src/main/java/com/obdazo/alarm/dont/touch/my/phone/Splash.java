/*
 * Shows the splash layout full screen, waits on a background thread, then closes itself and opens
 * the next screen. The flag stored under "inst" picks that screen: false sends the user to
 * Intro_Activity and true to Open_Act.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class Splash extends AppCompatActivity {
    private Thread splashThread;
    MyPreference myPreference;

    public int touch = 0;
    /**
     * Time to wait before leaving the splash, in milliseconds: 1100 ms.
     */
    protected int _splashTime = 1100;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        myPreference = MyPreference.getInstance(Splash.this);

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(_splashTime);
                } catch (Exception e) {
                    // the wait is interrupted when the splash is destroyed early, so no screen
                    // is opened then
                    return;
                }
                // The next screen is started only once the wait has ended in full.
                finish();
                if(!myPreference.get_inst("inst")) {
                    Intent i = new Intent(getApplicationContext(), Intro_Activity.class);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(getApplicationContext(), Open_Act.class);
                    startActivity(i);
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashThread.interrupt();
    }
}
