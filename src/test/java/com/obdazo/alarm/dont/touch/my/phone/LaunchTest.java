/*
 * Covers app launch and the intro. The launcher intent opens Splash, which finishes and starts
 * Intro_Activity on the first run, or Open_Act once the "inst" preference is true. The intro shows
 * four slides through the AppIntro class under stubs. Pressing Done marks the intro as seen and
 * opens the main screen, unless the intro was opened from Settings, in which case it only closes.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class LaunchTest extends AppTestCase {
    private Intent launchSplash() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // The splash's thread is read by reflection and joined, so its work is complete before
        // idle(0) runs any main-looper tasks already due.
        Field thread = Splash.class.getDeclaredField("splashThread");
        thread.setAccessible(true);
        ((Thread) thread.get(splash)).join();
        idle(0);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensIntroOnFirstRunAndMainScreenAfter() throws Exception {
        assertEquals(Intro_Activity.class.getName(), launchSplash().getComponent().getClassName());

        // The second launch reads the updated flag and goes straight to the main screen.
        preference.set_inst("inst", true);
        assertEquals(Open_Act.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void introShowsFourSlidesInOrderAndDoneOpensMainScreen() {
        Intro_Activity intro = Robolectric.buildActivity(Intro_Activity.class).setup().get();
        View root = intro.getWindow().getDecorView();
        ViewPager pager = (ViewPager) find(root, ViewPager.class, null);
        String[] titles = {"Alarm Protection", "How To Activate Surface Mode?",
                "How To Activate Pocket Mode?", "PIN Protection"};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // Runs the page change caused by the previous NEXT click before the current item is
            // read.
            idle(0);
            assertEquals(i, pager.getCurrentItem());
            // getItem returns the fragment held in the slide list, so getView gives the view the
            // pager already created for it.
            View slide = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertNotNull(find(slide, null, titles[i]));
            // 0xff605f5f is an opaque grey, the background each slide must have.
            assertEquals(0xff605f5f, ((ColorDrawable) slide.getBackground()).getColor());
            // DONE is shown only on the last slide (i == 3), so NEXT is clicked on slides 0 to 2
            // and DONE on slide 3.
            assertEquals(i == 3, find(root, null, "DONE").isShown());
            find(root, null, i < 3 ? "NEXT" : "DONE").performClick();
        }
        assertTrue(preference.get_inst("inst"));
        assertTrue(intro.isFinishing());
        assertEquals(Open_Act.class.getName(), nextScreen(intro));
    }

    @Test
    public void introFromSettingsOnlyClosesOnDone() {
        // The extra name and value match what Settings sends when it opens the intro.
        Intent fromSettings = new Intent(app, Intro_Activity.class)
                .putExtra("frm_set", "hello_st");
        Intro_Activity intro = Robolectric.buildActivity(Intro_Activity.class, fromSettings).setup().get();
        ((ViewPager) find(intro.getWindow().getDecorView(), ViewPager.class, null)).setCurrentItem(3);
        find(intro.getWindow().getDecorView(), null, "DONE").performClick();
        assertTrue(intro.isFinishing());
        // Opened from Settings, Done must close the intro without starting any screen.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
