/*
 * Runs a four-slide introduction built on the AppIntro library, all slides sharing one gray
 * background, then records that the intro was completed. onCreate reads an optional frm_set extra,
 * builds the slides and configures the buttons; onDonePressed saves the inst flag through
 * MyPreference and either starts Open_Act or just closes, depending on whether that extra was
 * supplied.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class Intro_Activity extends AppIntro{
    MyPreference myPreference;
    /**
     * Stays empty unless the launching intent carries extras; onDonePressed uses emptiness to
     * choose between starting Open_Act and returning to the caller.
     */
    String confm_string = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared singleton is fetched here so onDonePressed can write the inst flag later.
        myPreference = MyPreference.getInstance(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            confm_string = b.getString("frm_set");
        }
    SliderPage sliderPage1 = new SliderPage();
    sliderPage1.setTitle("Alarm Protection");
    sliderPage1.setDescription("Activate alarm by clicking Activate button. Alarm will trigger when someone touches your phone");
    sliderPage1.setImageDrawable(R.drawable.wlcm_one);
    sliderPage1.setBgColor(Color.parseColor("#605f5f"));
    addSlide(AppIntroFragment.newInstance(sliderPage1));

    SliderPage sliderPage2 = new SliderPage();
    sliderPage2.setTitle("How To Activate Surface Mode?");
    sliderPage2.setDescription("Put the phone on a flat surface and press the Power button");
    sliderPage2.setImageDrawable(R.drawable.wlcm_three);
    sliderPage2.setBgColor(Color.parseColor("#605f5f"));
    addSlide(AppIntroFragment.newInstance(sliderPage2));

    SliderPage sliderPage3 = new SliderPage();
    sliderPage3.setTitle("How To Activate Pocket Mode?");
    sliderPage3.setDescription("Select the Pocket Mode in settings, press the Power button and put your phone in your pocket in upside down position as shown above");
    sliderPage3.setImageDrawable(R.drawable.wlcm_four);
    sliderPage3.setBgColor(Color.parseColor("#605f5f"));
    addSlide(AppIntroFragment.newInstance(sliderPage3));

    SliderPage sliderPage4 = new SliderPage();
    sliderPage4.setTitle("PIN Protection");
    sliderPage4.setDescription("PIN protection system");
    sliderPage4.setImageDrawable(R.drawable.wlcm_two);
    sliderPage4.setBgColor(Color.parseColor("#605f5f"));
    addSlide(AppIntroFragment.newInstance(sliderPage4));


    setBarColor(Color.parseColor("#605f5f"));
    setSeparatorColor(Color.parseColor("#ffffff"));

    // Hide Skip button, show Done button.
    showSkipButton(false);
    // Progress and Done buttons are the user's way forward through the slides now that Skip is
    // hidden.
    setProgressButtonEnabled(true);
    showDoneButton(true);
}

@Override
public void onSkipPressed(Fragment currentFragment) {
    super.onSkipPressed(currentFragment);

}

@Override
public void onDonePressed(Fragment currentFragment) {
    super.onDonePressed(currentFragment);
    finish();
    // finish only schedules closing, so this write and the launch below still run; the flag is
    // stored with commit, so it is on disk before Open_Act starts.
    myPreference.set_inst("inst", true);
    if(confm_string.equals("")){
        startActivity(new Intent(this, Open_Act.class));
    } else {
        finish();
    }

}

@Override
public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    super.onSlideChanged(oldFragment, newFragment);
}


}
