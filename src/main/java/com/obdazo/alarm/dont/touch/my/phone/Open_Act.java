/*
 * Runs the app's main screen, which starts and stops the alarm service Serv and shows whether the
 * alarm is active. The start button works through two static flags on Serv: IS_SERVICE_RUNNING
 * records whether the service was started, and check_ser records whether the screen treats the
 * alarm as on. When the "sw" preference is set, stopping needs a four-digit PIN typed into a
 * full-screen popup. Each key press goes through process_code, which after the fourth entry queues
 * the runnable that compares the entry with the stored "pass" value. A side drawer opens the info,
 * tips, settings, rating and share actions, and a banner and an interstitial ad are loaded.
 * onResume rereads the pocket or surface mode and redraws the status texts from check_ser.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Open_Act extends AppCompatActivity {

    ImageView strt_btn, set_btn, one, two, three, four, five, six, seven, eight, nine, zero, tick, cross;
    ImageView dot_one, dot_two, dot_three, dot_four, pass_bk;
    /**
     * One Intent for Serv is reused for starting and stopping. Its action is set to the start or
     * stop constant just before each call.
     */
    Intent service;
    /**
     * check_drwr mirrors whether the drawer is open. The drawer listener sets it, and dr_btn reads
     * it to choose between opening and closing.
     */
    boolean check_PIN = false, check_drwr = false;
    TextView counter_txt, tv, d1, d2, d3, d4, act_txt, note_txt, mode_txt;
    LinearLayout parent_bg;
    /**
     * Non-null only while the PIN popup is shown. The dismiss listener sets it back to null, and
     * the start button checks it so a second popup is never opened over the first.
     */
    PopupWindow enter_pin_window;
    View pass_view;
    /**
     * Key tags typed in the PIN popup, as strings, in entry order. It is replaced with a new empty
     * list each time the popup opens and each time a wrong PIN is rejected.
     */
    ArrayList<String> arrayList;
    Handler handler;
    MyPreference myPreference;
    /**
     * True for pocket mode and false for surface mode. It is read from preferences in onResume, so
     * it keeps Java's default false until the first resume.
     */
    boolean check_mode;
    DrawerLayout drawer;
    RelativeLayout content_layout, about_btn, rate_btn, tips_btn, share_btn, drwr_set;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Sets up ads, the drawer, the PIN check and all buttons. The runnable is assigned before any
     * key can post it, and myPreference before any click handler can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ui_layout);

        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitialads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A shown interstitial cannot be shown again, so it is reloaded after each close. The
        // isLoaded() checks in the tips and settings handlers can then find a fresh ad.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View arg0) {
                check_drwr = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                check_drwr = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Toggles the left drawer according to check_drwr, which the drawer listener keeps in step
        // with swipes as well as taps.
        ImageView dr_btn = findViewById(R.id.dr_btn);
        dr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!check_drwr) {
                    drawer.openDrawer(Gravity.LEFT);
                } else {
                    drawer.closeDrawer(Gravity.LEFT);
                }
            }
        });

        ImageView close_dr_btn = findViewById(R.id.close_dr_btn);
        close_dr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        });

        handler = new Handler();
        // Checks the entered PIN once four digits have been typed
        runnable = new Runnable() {

            @Override
            public void run() {
                // Clears any other queued copy of this check. A tick or a further key at four
                // entries posts it again, so the first run removes the spare one.
                handler.removeCallbacks(runnable);
                StringBuilder builder = new StringBuilder();
                // The tags are joined in entry order with no separators, and the result must equal
                // the stored "pass" string exactly.
                for (int i = 0; i < arrayList.size(); i++) {
                    builder.append(arrayList.get(i));
                }
                String read_String = builder.toString();

                if (myPreference.get_pass("pass").equals(read_String)) {

                    // Same stop steps as the start button's branch without a PIN. The service is
                    // stopped only if it is marked running, and the button image and texts are
                    // then reset for the current mode.
                    if (Serv.IS_SERVICE_RUNNING) {
                        service.setAction(Consta.ACTION.STOPFOREGROUND_ACTION);
                        Serv.IS_SERVICE_RUNNING = false;
                        stopService(service);
                        strt_btn.setImageResource(R.drawable.green_btn);
                        act_txt.setText("Not Activated");
                        act_txt.setTextColor(Color.parseColor("#00b404"));
                        if (check_mode) {
                            note_txt.setText("(Press the Power button and put your phone in your pocket (Read Instuctions))");
                            note_txt.setClickable(true);
                            note_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Open_Act.this, Pocket_Instructions.class);
                                    startActivity(intent);
                                }
                            });
                        } else if (!check_mode) {
                            note_txt.setText("(Put your phone in a fixed place and press the Power button)");
                            note_txt.setClickable(false);
                        }

                        // Counts each stop made here, the same counter the stop path without a PIN
                        // increments.
                        Fix_Val.ad_counter++;
                    }
                    // check_ser is cleared even when the service was not marked running, so the
                    // next start-button press takes the start path.
                    Serv.check_ser = false;

                    Animation push = AnimationUtils.loadAnimation(Open_Act.this, R.anim.slide_up);
                    push.reset();
                    pass_view.clearAnimation();
                    pass_view.startAnimation(push);
                    // Dismissing runs the dismiss listener, which clears enter_pin_window and
                    // cancels any check still queued.
                    enter_pin_window.dismiss();
                } else {
                    tv.setText("Wrong PIN");
                    tv.setTextColor(Color.RED);
                    Animation shake_anim = AnimationUtils.loadAnimation(Open_Act.this, R.anim.edit_txt);
                    shake_anim.reset();
                    tv.clearAnimation();
                    tv.startAnimation(shake_anim);
                    // A fresh list lets the user retype all four entries while the popup stays
                    // open. The four dots are emptied to match.
                    arrayList = new ArrayList<String>();
                    dot_one.setImageResource(R.drawable.number_ring);
                    dot_two.setImageResource(R.drawable.number_ring);
                    dot_three.setImageResource(R.drawable.number_ring);
                    dot_four.setImageResource(R.drawable.number_ring);
                }
            }
        };


        // Raises the music stream to its maximum volume each time the screen is created. Flag 0
        // means no volume UI is shown.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // Preferences are fetched before any handler or onResume reads the mode, PIN, switch or ad
        // count.
        myPreference = MyPreference.getInstance(this);
        strt_btn = findViewById(R.id.strt_btn);
        set_btn = findViewById(R.id.set_btn);
        parent_bg = findViewById(R.id.parent_bg);
        act_txt = findViewById(R.id.act_txt);
        note_txt = findViewById(R.id.note_txt);
        about_btn = findViewById(R.id.about_btn);
        rate_btn = findViewById(R.id.rate_btn);
        tips_btn = findViewById(R.id.tip_btn);
        share_btn = findViewById(R.id.share_btn);
        drwr_set = findViewById(R.id.drwr_set);
        counter_txt = findViewById(R.id.counter_txt);
        content_layout = findViewById(R.id.content_layout);
        mode_txt = findViewById(R.id.mode_txt);
        about_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each visit to Company_Info also raises a separate Fix_Val counter. No ad is
                // shown from this handler.
                Intent intent = new Intent(Open_Act.this, Company_Info.class);
                startActivity(intent);

                Fix_Val.about_ad_counter++;
            }
        });
        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });
        tips_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Open_Act.this, Tips.class);
                startActivity(intent);

                // Shows the interstitial on every second tips visit: counter 0 shows, 1 skips, 2
                // shows. If no ad has finished loading, the show is skipped but the counter still
                // advances.
                if (Fix_Val.tips_ad_counter % 2 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                Fix_Val.tips_ad_counter++;
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the store web link built from this app's package name through the system
                // chooser.
                ShareCompat.IntentBuilder
                        .from(Open_Act.this)
                        .setType("text/plain")
                        .setChooserTitle("Chooser title")
                        .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                        .startChooser();

            }
        });
        drwr_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Open_Act.this, Settings.class);
                startActivity(intent);

                // This count is kept in preferences, so it survives restarts. An ad is shown when
                // the count is a multiple of 4 (0, 4, 8 …), and the count is then saved one
                // higher. set_btn uses the same key, so both entry points share one sequence.
                int get_ad_count = myPreference.get_ad_count("setadcountt");
                if (get_ad_count % 4 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                myPreference.set_ad_count("setadcountt", get_ad_count + 1);
            }
        });

        service = new Intent(this, Serv.class);

        // The decision waits until the press animation ends. The button is disabled while the
        // animation plays, so repeated taps do not stack decisions.
        strt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(Open_Act.this, R.anim.btn_anim);
                animation.reset();
                strt_btn.clearAnimation();
                strt_btn.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        strt_btn.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // There are three cases. If the alarm is off, it is started. If it is on
                        // and the PIN switch is on, the PIN popup opens unless one is already
                        // showing. If it is on and the switch is off, it is stopped directly.
                        if (!Serv.check_ser) {
                            startService();
                        } else if (Serv.check_ser) {
                            if (myPreference.get_sw("sw")) {
                                if (enter_pin_window == null) {
                                    show_pass_layout();
                                }
                            } else {
                                if (Serv.IS_SERVICE_RUNNING) {
                                    service.setAction(Consta.ACTION.STOPFOREGROUND_ACTION);
                                    Serv.IS_SERVICE_RUNNING = false;
                                    stopService(service);
                                    strt_btn.setImageResource(R.drawable.green_btn);
                                    act_txt.setText("Not Activated");
                                    act_txt.setTextColor(Color.parseColor("#00b404"));
                                    if (check_mode) {
                                        note_txt.setText("(Press the Power button and put your phone in your pocket (Read Instuctions))");
                                        note_txt.setClickable(true);
                                        note_txt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Open_Act.this, Pocket_Instructions.class);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        note_txt.setText("(Put your phone in a fixed place and press the Power button)");
                                        note_txt.setClickable(false);
                                    }


                                    Fix_Val.ad_counter++;
                                }
                                Serv.check_ser = false;
                            }
                        }
                        // The button is re-enabled in every branch, including when the popup
                        // opens. The PIN check then handles the stop.
                        strt_btn.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Open_Act.this, Settings.class);
                startActivity(intent);

                int get_ad_count = myPreference.get_ad_count("setadcountt");
                if (get_ad_count % 4 == 0) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                myPreference.set_ad_count("setadcountt", get_ad_count + 1);
            }
        });


    }

    /**
     * Shows the PIN pad as a popup sized to the full display, starting with an empty entry list.
     * init_pass_ui must run before init_clkListners, because the listeners are attached to the
     * views it looks up. Being focusable, the popup takes input focus, and the back key dismisses
     * it, which runs the same dismiss listener as the back image and a correct PIN.
     */
    void show_pass_layout() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        pass_view = layoutInflater.inflate(R.layout.main_pass_layout, null);
        init_pass_ui(pass_view);
        init_clkListners();
        arrayList = new ArrayList<String>();
        enter_pin_window = new PopupWindow(pass_view, width, height);
        // An empty ColorDrawable gives the popup a transparent background behind the inflated
        // layout.
        enter_pin_window.setBackgroundDrawable(new ColorDrawable());
        enter_pin_window.setOutsideTouchable(false);
        enter_pin_window.setFocusable(true);

        Animation shake = AnimationUtils.loadAnimation(Open_Act.this, R.anim.tone_anim);
        shake.reset();
        pass_view.clearAnimation();
        pass_view.startAnimation(shake);
        enter_pin_window.showAtLocation(pass_view, Gravity.CENTER, 0, 0);
        // The listener is registered after showAtLocation. It still applies when the popup is
        // dismissed later by the back image or by a correct PIN, and cancels a PIN check that is
        // still queued.
        enter_pin_window
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        handler.removeCallbacks(runnable);
                        enter_pin_window = null;
                    }
                });
        // pass_bk is the popup's back image, and tapping it dismisses the popup the same way the
        // back key does.
        pass_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter_pin_window.dismiss();
            }
        });
    }

    /**
     * Looks up the pad's keys, dots and message view in the inflated popup view. Because a new
     * view is inflated for each popup, these fields always point at the newest one.
     */
    void init_pass_ui(View v) {
        one = v.findViewById(R.id.one);
        two = v.findViewById(R.id.two);
        three = v.findViewById(R.id.three);
        four = v.findViewById(R.id.four);
        five = v.findViewById(R.id.five);
        six = v.findViewById(R.id.six);
        seven = v.findViewById(R.id.seven);
        eight = v.findViewById(R.id.eight);
        nine = v.findViewById(R.id.nine);
        zero = v.findViewById(R.id.zero);
        tick = v.findViewById(R.id.tick);
        cross = v.findViewById(R.id.cross);
        dot_one = v.findViewById(R.id.dot_one);
        dot_two = v.findViewById(R.id.dot_two);
        dot_three = v.findViewById(R.id.dot_three);
        dot_four = v.findViewById(R.id.dot_four);
        pass_bk = v.findViewById(R.id.pass_bk);
        tv = v.findViewById(R.id.tv);
        d1 = v.findViewById(R.id.d1);
        d2 = v.findViewById(R.id.d2);
        d3 = v.findViewById(R.id.d3);
        d4 = v.findViewById(R.id.d4);
    }

    /**
     * A key's meaning comes from the tag set on its view in the layout, not from which field it is
     * bound to.
     */
    private void init_clkListners() {
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key sends its view tag as a string. process_code treats the tag "cross" as
                // delete, ignores "tick", and adds any other tag to the list as a digit.
                process_code(String.valueOf(one.getTag()));
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                process_code(String.valueOf(two.getTag()));
            }
        });
        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(three.getTag()));
            }
        });
        four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(four.getTag()));
            }
        });
        five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(five.getTag()));
            }
        });
        six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(six.getTag()));
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(seven.getTag()));
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(eight.getTag()));
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(nine.getTag()));
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(nine.getTag()));
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(zero.getTag()));
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(cross.getTag()));
            }
        });
        tick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                process_code(String.valueOf(tick.getTag()));
            }
        });
    }

    /**
     * The list holds at most 4 entries. "cross" removes the last one and does nothing when the
     * list is empty. "tick" and input past the fourth entry are ignored.
     */
    private void process_code(String input) {
        // Example: with three entries, cross leaves two and two filled dots. With an empty list,
        // cross changes nothing and the dots stay empty.
        if (input.equals("cross")) {
            if (arrayList.size() > 0) {
                arrayList.remove(arrayList.size() - 1);
            }
            Log.d("fffff", "Size 1 : " + String.valueOf(arrayList.size()));

        } else if (!input.equals("tick") && arrayList.size() < 4) {
            arrayList.add(input);
        }

        // Zero entries empties all four dots. The size checks below then fill one dot per entry,
        // from left to right.
        if (arrayList.size() == 0) {
            dot_one.setImageResource(R.drawable.number_ring);
            dot_two.setImageResource(R.drawable.number_ring);
            dot_three.setImageResource(R.drawable.number_ring);
            dot_four.setImageResource(R.drawable.number_ring);

        }

        if (arrayList.size() == 1) {
            dot_one.setImageResource(R.drawable.filled_ring_small);
            dot_two.setImageResource(R.drawable.number_ring);
            dot_three.setImageResource(R.drawable.number_ring);
            dot_four.setImageResource(R.drawable.number_ring);
        } else if (arrayList.size() == 2) {
            dot_one.setImageResource(R.drawable.filled_ring_small);
            dot_two.setImageResource(R.drawable.filled_ring_small);
            dot_three.setImageResource(R.drawable.number_ring);
            dot_four.setImageResource(R.drawable.number_ring);
        } else if (arrayList.size() == 3) {
            dot_one.setImageResource(R.drawable.filled_ring_small);
            dot_two.setImageResource(R.drawable.filled_ring_small);
            dot_three.setImageResource(R.drawable.filled_ring_small);
            dot_four.setImageResource(R.drawable.number_ring);
        } else if (arrayList.size() == 4) {
            dot_one.setImageResource(R.drawable.filled_ring_small);
            dot_two.setImageResource(R.drawable.filled_ring_small);
            dot_three.setImageResource(R.drawable.filled_ring_small);
            dot_four.setImageResource(R.drawable.filled_ring_small);
            // The 400 ms delay lets the fourth filled dot appear before the check runs. Because
            // input stops at four entries, this branch runs again on any later non-cross key and
            // posts the check once more.
            handler.postDelayed(runnable, 400);
        }
        Log.d("fffff", "Size 2 : " + String.valueOf(arrayList.size()));

    }

    /**
     * Opens the store listing for this package through the market URI. A device with no app for
     * that URI gets a toast instead of a crash.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Something happened", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts Serv in the foreground only when it is not marked running, then updates the button
     * and texts. check_ser is set either way, so the screen treats the alarm as on even if the
     * service was already running.
     */
    void startService() {
        if (!Serv.IS_SERVICE_RUNNING) {
            service.setAction(Consta.ACTION.STARTFOREGROUND_ACTION);
            Serv.IS_SERVICE_RUNNING = true;
            startService(service);
            strt_btn.setImageResource(R.drawable.red_btn);
            act_txt.setText("Activated");
            act_txt.setTextColor(Color.parseColor("#d1190b"));
            note_txt.setText("(Press the Power button to deactivate the alarm)");
            note_txt.setClickable(false);
        }
        Serv.check_ser = true;
    }

    /**
     * Redraws the status from check_ser alone, not from IS_SERVICE_RUNNING. In the off state the
     * note depends on check_mode, which is why onResume reads the mode first. The pocket-mode note
     * is made clickable to open Pocket_Instructions.
     */
    void init_service_check() {
        if (Serv.check_ser) {
            strt_btn.setImageResource(R.drawable.red_btn);
            act_txt.setText("Activated");
            act_txt.setTextColor(Color.parseColor("#d1190b"));
            note_txt.setText("(Press the Power button to deactivate the alarm)");
            note_txt.setClickable(false);
        } else if (!Serv.check_ser) {
            strt_btn.setImageResource(R.drawable.green_btn);
            act_txt.setText("Not Activated");
            act_txt.setTextColor(Color.parseColor("#00b404"));
            if (check_mode) {
                note_txt.setText("(Press the Power button and put your phone in your pocket (Read Instuctions))");
                note_txt.setClickable(true);
                note_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Open_Act.this, Pocket_Instructions.class);
                        startActivity(intent);
                    }
                });
            } else if (!check_mode) {
                note_txt.setClickable(false);
                note_txt.setText("(Put your phone in a fixed place and press the Power button)");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mode is reread on every resume, so a change made in Settings shows on return.
        check_mode = myPreference.get_mode("mode");

        Log.d("sssvv_resume", String.valueOf(check_mode));

        if (check_mode) {
            mode_txt.setText("POCKET MODE");
        } else {
            mode_txt.setText("SURFACE MODE");
        }
        init_service_check();

    }

    /**
     * Assigned in onCreate, posted by process_code, and cancelled by the popup's dismiss listener.
     */
    Runnable runnable;

    /**
     * Opens the store listing for the given package id, with the same toast fallback as
     * launchMarket.
     */
    private void moreApps(String Url) {
        Uri uri = Uri.parse("market://details?id=" + Url);
        Log.d("adasacacasc", String.valueOf(uri));
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Something happened", Toast.LENGTH_LONG).show();
        }
    }
}
