/*
 * Checks the main screen and the screens it leads to. On resume the main screen should show the
 * saved mode and the protection state. The tests also cover opening and closing the drawer and
 * where each menu entry leads, with the counters those entries update. They check the share and
 * rate intents, the six tips pages, the text and back button of each info screen, and that each
 * banner slot holds an AdView.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestCase {
    /**
     * Drawer movement is driven by computeScroll, which normally runs during drawing that these
     * tests never do. Calling it between two looper idles lets the slide reach its end before
     * isDrawerOpen is read.
     */
    private static void settle(DrawerLayout drawer) {
        idle(1000);
        drawer.computeScroll();
        idle(1000);
    }

    @Test
    public void resumeShowsModeAndProtectionState() {
        preference.set_mode("mode", true);
        // With this flag set, the screen must show protection as on without any service having
        // been started.
        Serv.check_ser = true;
        Open_Act screen = openMain();
        assertEquals("POCKET MODE", text(screen.mode_txt));
        assertEquals("Activated", text(screen.act_txt));
        assertEquals(R.drawable.red_btn, image(screen.strt_btn));
    }

    @Test
    public void drawerOpensClosesAndLeadsToEachScreen() {
        Open_Act screen = openMain();
        assertEquals("SURFACE MODE", text(screen.mode_txt));
        DrawerLayout drawer = screen.drawer;
        View menu = screen.findViewById(R.id.dr_btn);
        // The first tap opens the drawer, the second closes it and the third reopens it, then the
        // drawer's own close button shuts it.
        menu.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        menu.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        menu.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        screen.findViewById(R.id.close_dr_btn).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        screen.about_btn.performClick();
        assertEquals(Company_Info.class.getName(), nextScreen(screen));
        // The counter is static and survives earlier tests, so the test reads its current value
        // instead of assuming zero.
        int tipsCount = Fix_Val.tips_ad_counter;
        screen.tips_btn.performClick();
        assertEquals(Tips.class.getName(), nextScreen(screen));
        assertEquals(tipsCount + 1, Fix_Val.tips_ad_counter);
        screen.drwr_set.performClick();
        assertEquals(Settings.class.getName(), nextScreen(screen));
        screen.set_btn.performClick();
        assertEquals(Settings.class.getName(), nextScreen(screen));
        // After the two ways of opening Settings above, the count stored under "setadcountt" must
        // be 6.
        assertEquals(6, preference.get_ad_count("setadcountt"));

        screen.share_btn.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrSaysNothingCanOpenIt() {
        Open_Act screen = openMain();
        screen.rate_btn.performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());

        shadowOf(app).checkActivities(true);
        screen.rate_btn.performClick();
        assertEquals("Something happened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipsShowSixNumberedPages() {
        Tips tips = Robolectric.buildActivity(Tips.class).setup().get();
        ViewPager pager = tips.findViewById(R.id.viewPager);
        String[] titles = app.getResources().getStringArray(R.array.titles);
        String[] descriptions = app.getResources().getStringArray(R.array.descriptions);
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            // Jumps without smooth scrolling; idle(0) then lets the pager create the page.
            pager.setCurrentItem(i, false);
            idle(0);
            // Each page is found by its counter text, such as "1/6" for the first; that text's
            // parent holds the page's title and description.
            View page = (View) find(pager, null, (i + 1) + "/6").getParent();
            assertEquals(titles[i], text(page.findViewById(R.id.title)));
            assertEquals(descriptions[i], text(page.findViewById(R.id.descp)));
        }
        tips.findViewById(R.id.bk_btn).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void infoScreensShowTheirTextAndBackClosesThem() {
        // Each row pairs an activity with the string resource it must show.
        Object[][] screens = {{Company_Info.class, R.string.about_text},
                {Pocket_Instructions.class, R.string.pocket_text}, {Surface_Instructions.class, R.string.surface_text}};
        for (Object[] screen : screens) {
            Activity info = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            assertNotNull(find(info.getWindow().getDecorView(), null, app.getString((Integer) screen[1])));
            info.findViewById(R.id.bk_btn).performClick();
            assertTrue(info.isFinishing());
        }
    }

    @Test
    public void bannerSlotsHoldTheAdStandIn() {
        Class<?>[] screens = {Open_Act.class, Settings.class, Tips.class, Company_Info.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        }
    }
}
