/*
 * Settings screen that keeps alarm preferences in the shared MyPreference instance: detection
 * mode, vibration, alarm tone, and a four-digit PIN with its lock switch. onCreate loads each
 * stored value into its control, then attaches listeners that write every change straight back.
 * The PIN button opens a full-screen popup keypad. pass_match must be set before show_pass_layout;
 * it decides whether the confirmed code is saved as a first PIN, checked against the stored one,
 * or saved as its replacement. Every keypad tap goes through process_code, which edits the shared
 * arrayList buffer and redraws the four digit slots.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Settings extends AppCompatActivity {
    Switch sw_btn,vib_sw;
    /**
     * Keypad and PIN display views are looked up afresh from each inflated popup in init_pass_ui,
     * so they always refer to the popup opened most recently.
     */
    ImageView one,two,three,four,five,six,seven,eight,nine,zero,help_btn,
            tick,cross,dot_one,dot_two,dot_three,dot_four,pass_bk,play_icon,bk_btn;
    TextView tv,d1,d2,d3,d4;
    Button pin_btn,mode_btn,intro_btn,vib_btn;
    PopupWindow enter_pin_window;
    /**
     * Characters typed on the keypad of the popup now open. show_pass_layout replaces it with an
     * empty list, and process_code never lets it hold more than four entries.
     */
    ArrayList<String> arrayList;
    // 1: set a first PIN, 2: verify the current PIN, 3: enter the replacement PIN
    int pass_match = 0;
    MediaPlayer mediaPlayer;
    /**
     * Indexed by the spinner position saved under "tone", so its order must match the eight
     * categories built in onCreate: position 2 plays R.raw.t3.
     */
    int[] tones = {R.raw.t1,R.raw.t2,R.raw.t3,R.raw.t4,R.raw.t5,R.raw.t6,R.raw.t7,R.raw.t8};
    MyPreference myPreference;
    private Spinner spinner;
    /**
     * True while the preview tone is playing; the play icon uses it to choose between starting
     * mediaPlayer and releasing it.
     */
    boolean check_play_icon;
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changing_layout);
        check_play_icon =false;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();

        mAdView.loadAd(adRequest);
        myPreference = MyPreference.getInstance(Settings.this);
        pin_btn = findViewById(R.id.pin_btn);
        sw_btn = findViewById(R.id.sw_btn);
        spinner= findViewById(R.id.spinner1);
        play_icon = findViewById(R.id.play_btn);
        intro_btn = findViewById(R.id.intro_btn);
        vib_btn = findViewById(R.id.vib_btn);
        vib_sw = findViewById(R.id.vib_sw);
        bk_btn = findViewById(R.id.bk_btn);
        mode_btn = findViewById(R.id.mode_btn);
        help_btn = findViewById(R.id.help_btn);

        // A stored mode of false means surface mode and true means pocket mode; the same key
        // drives the help screen and the mode toggle below.
        if(!myPreference.get_mode("mode")){
            mode_btn.setText("SURFACE MODE");
        }
        else{
            mode_btn.setText("POCKET MODE");
        }

        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!myPreference.get_mode("mode")){
                    Intent intent = new Intent(Settings.this, Surface_Instructions.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(Settings.this, Pocket_Instructions.class);
                    startActivity(intent);
                }
            }
        });

        mode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean flg = myPreference.get_mode("mode");
                // Pocket mode can only be chosen on a device that reports a proximity sensor.
                // Without one, the stored mode is left unchanged and only a toast is shown.
                if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)){
                    if(!flg){
                        mode_btn.setText("POCKET MODE");
                        myPreference.set_mode("mode",true);
                        Toast.makeText(Settings.this,"Pocket Mode Selected",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        mode_btn.setText("SURFACE MODE");
                        myPreference.set_mode("mode",false);
                        Toast.makeText(Settings.this,"Surface Mode Selected",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(Settings.this,"Sorry your phone does not have Proximity sensor to support this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });

        bk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        vib_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    vib_btn.setText("VIBRATION ON");
                    myPreference.set_vib("vib",true);
                }
                else{
                    vib_btn.setText("VIBRATION OFF");
                    myPreference.set_vib("vib",false);
                }
            }
        });

        intro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("frm_set","hello_st");
                Intent intent = new Intent(Settings.this, Intro_Activity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        // Eight labels whose positions map one to one onto the tones array; the two must keep the
        // same length, because the saved position indexes tones directly.
        List<String> categories = new ArrayList<String>();
        categories.add("Tone 1");
        categories.add("Tone 2");
        categories.add("Tone 3");
        categories.add("Tone 4");
        categories.add("Tone 5");
        categories.add("Tone 6");
        categories.add("Tone 7");
        categories.add("Tone 8");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_txt, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        spinner.setAdapter(dataAdapter);
        // Restores the tone chosen last time; that position is used as an index into both this
        // list and tones.
        int save_position = myPreference.get_tone("tone");
        spinner.setSelection(save_position);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("asdada",String.valueOf(position));
                // Every selection is saved at once, so the play button and any later reader of
                // "tone" get the newest choice without a separate save step.
                myPreference.save_tone("tone",position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap starts the saved tone looping. The second tap stops and releases
                // it and clears the field, so onDestroy has nothing left to free.
                if(!check_play_icon){
                    play_icon.setImageResource(R.drawable.terminate_icon);

                    int pos = myPreference.get_tone("tone");
                    check_play_icon = true;
                    // The tone comes from the stored preference, which the spinner listener keeps
                    // equal to the current selection. MediaPlayer.create returns null when the
                    // resource cannot be prepared, hence the null check; the icon still switches
                    // to its stop state in that case.
                    mediaPlayer = MediaPlayer.create(Settings.this,tones[pos]);
                    if (mediaPlayer != null){
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }
                }
                else{
                    play_icon.setImageResource(R.drawable.play_icon);
                    check_play_icon = false;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }
        });
        // The vibration listener is already attached here, so a change of checked state writes the
        // same stored value back. The else-if reads the preference a second time and covers the
        // true case.
        if(!myPreference.get_vib("vib")){
            vib_sw.setChecked(false);
            vib_btn.setText("VIBRATION OFF");
        }
        else if(myPreference.get_vib("vib")){
            vib_sw.setChecked(true);
            vib_btn.setText("VIBRATION ON");
        }

        // An empty stored PIN means none has been set: the lock switch stays disabled and off
        // until process_code saves a first PIN and enables it.
        if(myPreference.get_pass("pass").equals("")){
            sw_btn.setEnabled(false);
            sw_btn.setChecked(false);
        }
        else{
            sw_btn.setEnabled(true);
            boolean sw_flg = myPreference.get_sw("sw");
            if(!sw_flg){
                sw_btn.setChecked(false);
            }
            else{
                sw_btn.setChecked(true);
            }
        }

        // Attached after the initial state is restored, so loading the stored value above does not
        // trigger a write.
        sw_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    myPreference.set_sw("sw",true);
                }
                else{
                    myPreference.set_sw("sw",false);
                }
            }
        });

        pin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pass_match must be set before show_pass_layout, because init_pass_ui reads it to
                // pick the prompt and process_code reads it to decide what the confirmed code
                // does.
                if(myPreference.get_pass("pass").equals("")){
                    pass_match = 1;
                    show_pass_layout();
                }
                else{
                    pass_match = 2;
                    show_pass_layout();
                }
            }
        });

    }
    /**
     * Builds a fresh popup on each call: the layout is inflated anew, its views are bound,
     * listeners are attached and the input buffer is emptied, so nothing typed in an earlier popup
     * carries over.
     */
    void show_pass_layout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The popup takes the full display size in pixels and covers the settings screen.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_pass__code, null);

        // init_pass_ui must run before init_clkListners, which attaches listeners to the fields
        // init_pass_ui assigns; in the other order the listeners would go to the previous popup's
        // views, or to null on the first call.
        init_pass_ui(popupView);
        init_clkListners();
        arrayList = new ArrayList<String>();
        enter_pin_window = new PopupWindow(
                popupView, width, height);

        enter_pin_window.setBackgroundDrawable(new ColorDrawable());
        // The popup is focusable so it receives input, and touches outside it do not dismiss it.
        enter_pin_window.setOutsideTouchable(false);
        enter_pin_window.setFocusable(true);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.tone_anim);
        shake.reset();
        popupView.clearAnimation();
        popupView.startAnimation(shake);
        enter_pin_window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        enter_pin_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The back icon closes the popup without saving. pass_match keeps its value, and the next
        // PIN button tap sets it again.
        pass_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter_pin_window.dismiss();
            }
        });
    }

    /**
     * Binds the given popup's views to the activity's fields and sets the prompt from pass_match:
     * 1 asks for a first PIN, 2 for the current one and 3 for the new one; any other value keeps
     * the layout's own text.
     */
    void init_pass_ui(View popupView) {

        one = popupView.findViewById(R.id.one);
        two = popupView.findViewById(R.id.two);
        three = popupView.findViewById(R.id.three);
        four = popupView.findViewById(R.id.four);
        five = popupView.findViewById(R.id.five);
        six = popupView.findViewById(R.id.six);
        seven = popupView.findViewById(R.id.seven);
        eight = popupView.findViewById(R.id.eight);
        nine = popupView.findViewById(R.id.nine);
        zero = popupView.findViewById(R.id.zero);

        tick = popupView.findViewById(R.id.tick);
        cross = popupView.findViewById(R.id.cross);

        dot_one = popupView.findViewById(R.id.dot_one);
        dot_two = popupView.findViewById(R.id.dot_two);
        dot_three = popupView.findViewById(R.id.dot_three);
        dot_four = popupView.findViewById(R.id.dot_four);

        pass_bk = popupView.findViewById(R.id.pass_bk);
        tv = popupView.findViewById(R.id.tv);
        if(pass_match ==1){
            tv.setText("Enter 4 Digit PIN");
        }
        if(pass_match ==2){
            tv.setText("Enter Previous PIN");
        }
        if(pass_match ==3){
            tv.setText("Enter New PIN");
        }

        // d1 to d4 show the typed characters from left to right; process_code refreshes them after
        // every tap.
        d1 = popupView.findViewById(R.id.d1);
        d2 = popupView.findViewById(R.id.d2);
        d3 = popupView.findViewById(R.id.d3);
        d4 = popupView.findViewById(R.id.d4);
    }
    /**
     * Every key passes its view tag as text to process_code, so the layout's tags define the
     * behaviour: "tick" confirms, "cross" deletes, and any other tag is entered as a character.
     */
    private void init_clkListners() {

        one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(one.getTag()));
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(two.getTag()));
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(three.getTag()));
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(four.getTag()));
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(five.getTag()));
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(six.getTag()));
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(seven.getTag()));
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(eight.getTag()));
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(nine.getTag()));
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(nine.getTag()));
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(zero.getTag()));
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(cross.getTag()));
            }
        });
        tick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                process_code(String.valueOf(tick.getTag()));
            }
        });

    }
    /**
     * Handles one key press against arrayList, then redraws the four slots. Worked example with
     * pass_match 2: tags "1","2","3","4" then "tick" build "1234". If that equals the stored PIN,
     * the popup reopens with pass_match 3; otherwise the prompt turns red and shakes, and the
     * typed entries stay.
     */
    private void process_code(String tag) {
        {
            if (tag.equals("tick")) {
                // Fewer than four entries cannot be confirmed: the prompt shakes and nothing is
                // saved. Because additions stop at four, the else branch always sees exactly four.
                if (arrayList.size() < 4) {
                    Animation shake_anim = AnimationUtils.loadAnimation(this, R.anim.edit_txt);
                    shake_anim.reset();
                    tv.clearAnimation();
                    tv.startAnimation(shake_anim);
                } else {


                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < arrayList.size(); i++) {
                        sb.append(arrayList.get(i));
                    }
                    String code = sb.toString();
                    // First PIN: saving it enables the lock switch and checks it, which goes
                    // through the switch listener and stores "sw" as true.
                    if(pass_match ==1){
                        myPreference.save_pass("pass",code);
                        sw_btn.setEnabled(true);
                        sw_btn.setChecked(true);
                        enter_pin_window.dismiss();

                    }
                    else if(pass_match ==2){
                        // A match dismisses this popup and opens a new one in pass_match 3 with an
                        // empty buffer; a mismatch keeps the popup open with its four entries.
                        if (myPreference.get_pass("pass").equals(code)) {
                            Log.d("bbbb", "matched");
                            tv.setText("Password Matched");
                            tv.setTextColor(Color.GREEN);

                            pass_match =3;
                            enter_pin_window.dismiss();
                            show_pass_layout();

                        } else {
                            Log.d("bbbb", "not matched");
                            tv.setText("Password Not Matched");
                            tv.setTextColor(Color.RED);
                            Animation shake_anim = AnimationUtils.loadAnimation(this, R.anim.edit_txt);
                            shake_anim.reset();
                            tv.clearAnimation();
                            tv.startAnimation(shake_anim);
                        }
                    }
                    else if(pass_match ==3){

                        // The replacement overwrites the stored PIN, and pass_match returns to 2,
                        // so a later confirmation is checked against the new value.
                        myPreference.save_pass("pass",code);
                        pass_match = 2;
                        enter_pin_window.dismiss();
                        Toast.makeText(Settings.this, "New Password Added", Toast.LENGTH_SHORT).show();
                        Log.d("bbbb", "3");
                    }

                    Log.d("fffff", "Final Code length : " + sb.length());
                }
            } else if (tag.equals("cross")) {
                // Deleting from an empty buffer does nothing, so repeated cross taps never take
                // the size below zero.
                if (arrayList.size() > 0) {
                    arrayList.remove(arrayList.size() - 1);
                }
                Log.d("fffff", "Size 1 : " + String.valueOf(arrayList.size()));
            } else {
                // Characters typed after the fourth are ignored; they do not push the earlier ones
                // out.
                if (arrayList.size() < 4) {
                    arrayList.add(tag);
                }
            }
            // Slots past the buffer's size are cleared: after a delete takes the buffer from 3
            // entries to 2, d3 is emptied while d1 and d2 keep the first two.
            if (arrayList.size() == 0) {
                d1.setText("");
                d2.setText("");
                d3.setText("");
                d4.setText("");

            }
            if (arrayList.size() == 1) {
                d1.setText(arrayList.get(0));
                d2.setText("");
                d3.setText("");
                d4.setText("");

            } else if (arrayList.size() == 2) {
                d1.setText(arrayList.get(0));
                d2.setText(arrayList.get(1));
                d3.setText("");
                d4.setText("");

            } else if (arrayList.size() == 3) {
                d1.setText(arrayList.get(0));
                d2.setText(arrayList.get(1));
                d3.setText(arrayList.get(2));
                d4.setText("");

            } else if (arrayList.size() == 4) {
                d1.setText(arrayList.get(0));
                d2.setText(arrayList.get(1));
                d3.setText(arrayList.get(2));
                d4.setText(arrayList.get(3));

            }
            Log.d("fffff", "Size 2 : " + String.valueOf(arrayList.size()));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops a preview that is still playing when the screen closes, since otherwise only the
        // play icon releases it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
