/*
 * Covers the Settings screen. The screen must show the stored mode, vibration and tone. The
 * vibration switch and the tone spinner save changes at once. The play icon previews the chosen
 * tone on a loop, and a second tap stops and releases it. Switching the mode requires a proximity
 * sensor. In the PIN popup, a first PIN needs four digits and turns the lock on, while changing a
 * PIN needs the previous one first.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {
    /**
     * The controller is kept so a test can drive the screen's later lifecycle steps.
     */
    private ActivityController<Settings> controller;

    private Settings open() {
        controller = Robolectric.buildActivity(Settings.class).setup();
        return controller.get();
    }

    @Test
    public void showsStoredChoicesAndStoresNewOnes() {
        preference.set_vib("vib", true);
        // Tone 5 must appear as spinner position 5 of 8 entries.
        preference.save_tone("tone", 5);
        Settings screen = open();
        Spinner spinner = screen.findViewById(R.id.spinner1);
        assertEquals("SURFACE MODE", text(screen.mode_btn));
        assertTrue(screen.vib_sw.isChecked());
        assertEquals("VIBRATION ON", text(screen.vib_btn));
        assertEquals(8, spinner.getCount());
        assertEquals(5, spinner.getSelectedItemPosition());
        // put_text_size stores the number 18, yet get_text_size is expected to give it back as the
        // string "18".
        preference.put_text_size("size", 18);
        assertEquals("18", preference.get_text_size("size"));

        // setChecked calls the change listener at once, so the preference is updated before the
        // next line.
        screen.vib_sw.setChecked(false);
        assertFalse(preference.get_vib("vib"));
        assertEquals("VIBRATION OFF", text(screen.vib_btn));

        // Spinner reports the new selection through the main looper, so idle(0) is needed before
        // the saved tone changes to 6 (R.raw.t7).
        spinner.setSelection(6);
        idle(0);
        assertEquals(6, preference.get_tone("tone"));
        screen.play_icon.performClick();
        // The player is kept before the second tap because the screen then sets its field to null;
        // the kept reference shows the player reached END, that is, it was released.
        MediaPlayer player = screen.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(toneSource(R.raw.t7), shadowOf(player).getDataSource());
        assertEquals(R.drawable.terminate_icon, image(screen.play_icon));
        screen.play_icon.performClick();
        assertNull(screen.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.play_icon, image(screen.play_icon));

        screen.help_btn.performClick();
        assertEquals(Surface_Instructions.class.getName(), nextScreen(screen));
        screen.intro_btn.performClick();
        Intent intro = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intro_Activity.class.getName(), intro.getComponent().getClassName());
        assertEquals("hello_st", intro.getStringExtra("frm_set"));
        screen.bk_btn.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheScreenStopsThePreview() {
        Settings screen = open();
        screen.play_icon.performClick();
        MediaPlayer player = screen.mediaPlayer;
        // Some step of pausing, stopping and destroying the screen must release a preview that is
        // still playing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void modeTogglesOnlyWithAProximitySensor() {
        // Robolectric reports no proximity sensor feature by default, so the tap only shows the
        // toast and the mode stays off.
        Settings screen = open();
        screen.mode_btn.performClick();
        assertEquals("Sorry your phone does not have Proximity sensor to support this feature",
                ShadowToast.getTextOfLatestToast());
        assertFalse(preference.get_mode("mode"));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
        screen.mode_btn.performClick();
        assertTrue(preference.get_mode("mode"));
        assertEquals("POCKET MODE", text(screen.mode_btn));
        screen.help_btn.performClick();
        assertEquals(Pocket_Instructions.class.getName(), nextScreen(screen));
        screen.mode_btn.performClick();
        assertFalse(preference.get_mode("mode"));
        assertEquals("SURFACE MODE", text(screen.mode_btn));
    }

    private static void type(Settings screen, ImageView... keys) {
        for (ImageView key : keys) {
            key.performClick();
        }
    }

    @Test
    public void firstPinIsStoredWithFourDigitsOnlyAndTurnsTheLockOn() {
        Settings screen = open();
        // With no stored PIN, the lock switch is disabled and off.
        assertFalse(screen.sw_btn.isEnabled());
        assertFalse(screen.sw_btn.isChecked());
        screen.pin_btn.performClick();
        assertEquals("Enter 4 Digit PIN", text(screen.tv));

        // 1, 2, 3 and then the cross leave "12", so the second box shows "2" and the third is
        // empty.
        type(screen, screen.one, screen.two, screen.three, screen.cross);
        assertEquals("2", text(screen.d2));
        assertEquals("", text(screen.d3));
        // A tick with only two digits stores nothing and leaves the popup open.
        screen.tick.performClick();
        assertEquals("", preference.get_pass("pass"));
        assertTrue(screen.enter_pin_window.isShowing());

        // 0 and 9 complete 1209 (12 followed by 0 and 9). The tick then stores it and enables and
        // checks the lock.
        type(screen, screen.zero, screen.nine, screen.tick);
        assertEquals("1209", preference.get_pass("pass"));
        assertFalse(screen.enter_pin_window.isShowing());
        assertTrue(screen.sw_btn.isEnabled());
        assertTrue(screen.sw_btn.isChecked());
        assertTrue(preference.get_sw("sw"));

        screen.sw_btn.setChecked(false);
        assertFalse(preference.get_sw("sw"));
    }

    @Test
    public void pinChangeNeedsThePreviousPin() {
        preference.save_pass("pass", "1234");
        Settings screen = open();
        assertTrue(screen.sw_btn.isEnabled());
        screen.pin_btn.performClick();
        assertEquals("Enter Previous PIN", text(screen.tv));

        // 4321 does not match 1234, so the popup stays open and shows the mismatch message.
        type(screen, screen.four, screen.three, screen.two, screen.one, screen.tick);
        assertEquals("Password Not Matched", text(screen.tv));
        assertTrue(screen.enter_pin_window.isShowing());

        // Four crosses clear the four wrong digits before the right PIN is typed.
        type(screen, screen.cross, screen.cross, screen.cross, screen.cross);
        type(screen, screen.one, screen.two, screen.three, screen.four, screen.tick);
        assertEquals("Enter New PIN", text(screen.tv));
        // The new PIN replaces the old one, confirmed by a toast, and the popup closes.
        type(screen, screen.five, screen.six, screen.seven, screen.eight, screen.tick);
        assertEquals("5678", preference.get_pass("pass"));
        assertEquals("New Password Added", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.enter_pin_window.isShowing());
    }
}
