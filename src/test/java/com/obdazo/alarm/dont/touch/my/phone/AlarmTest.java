/*
 * Drives the alarm flow through Robolectric and checks its results. Tapping the start button on
 * the main screen is expected to start Serv in the foreground with a notification. Sensor readings
 * are pushed through the shadow SensorManager into a Serv the test builds itself, and the test
 * checks when it rings. A second tap stops protection, or, with a stored PIN and the lock on,
 * first opens a PIN popup. Each test starts from the state AppTestCase resets, so the preferences
 * a test sets at its top apply to the screen or service it builds afterwards.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class AlarmTest extends AppTestCase {
    /** Taps the start button and lets its animation end. */
    private static void tapStart(Open_Act screen) {
        screen.strt_btn.performClick();
        idle(1000);
    }

    @Test
    public void startButtonActivatesProtectionInTheForeground() {
        Open_Act screen = openMain();
        tapStart(screen);

        // getNextStartedService removes the intent from the shadow's queue, so a later call in the
        // same test would return the next started service instead.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Serv.class.getName(), started.getComponent().getClassName());
        assertEquals(Consta.ACTION.STARTFOREGROUND_ACTION, started.getAction());
        assertEquals(R.drawable.red_btn, image(screen.strt_btn));
        assertEquals("Activated", text(screen.act_txt));
        assertEquals("(Press the Power button to deactivate the alarm)", text(screen.note_txt));

        // Robolectric only records startService calls and runs no service, so the test builds Serv
        // from the recorded intent. It then calls startCommand with flags 0 and start id 1 so
        // onStartCommand runs and posts the foreground notification read below.
        Serv serv = Robolectric.buildService(Serv.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(serv).getLastForegroundNotification();
        assertEquals("Protection Activated", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.buzzer_icon, notification.getSmallIcon().getResId());
        // The notification's contentIntent is a PendingIntent; the shadow's saved intent shows
        // which activity it opens.
        assertEquals(Open_Act.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Sends one reading, then waits past the service's 100 ms gap between counted readings. */
    private void send(Sensor sensor, float... values) throws InterruptedException {
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        // This is a real sleep, not idle(), so the 120 ms pass on the wall clock, 20 ms more than
        // the gap. Each reading therefore adds that much real time to the test.
        Thread.sleep(120);
    }

    @Test
    public void movementRingsTheChosenToneLoopingAndVibratesUntilDestroyed() throws Exception {
        // Tone index 2 must play R.raw.t3, as asserted below, so tone indexes count from zero.
        preference.save_tone("tone", 2);
        preference.set_vib("vib", true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        ServiceController<Serv> controller = Robolectric.buildService(Serv.class).create();
        Serv serv = controller.get();

        // These readings jump by 9 on the x axis each time, yet the asserts after the next two
        // sends expect no alarm. The service must therefore not treat its first readings as
        // movement.
        for (int i = 0; i < 3; i++) {
            send(accelerometer, 9 * i, 0, 9);
        }
        send(accelerometer, 0, 0, 9);
        // A change of 0.01 on x from the previous reading must stay below whatever counts as
        // movement.
        send(accelerometer, 0.01f, 0, 9);
        assertFalse(serv.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());

        // A jump of 6 on x and 3 on y from the last reading must start the looping tone and the
        // vibration.
        send(accelerometer, 6, 3, 9);
        assertTrue(serv.mediaPlayer.isPlaying());
        assertTrue(serv.mediaPlayer.isLooping());
        assertEquals(toneSource(R.raw.t3), shadowOf(serv.mediaPlayer).getDataSource());
        assertTrue(shadowOf(vibrator()).isVibrating());
        // Pattern: start at once, vibrate for 500 ms, then pause for 500 ms.
        assertArrayEquals(new long[] {0, 500, 500}, shadowOf(vibrator()).getPattern());

        // Destroying the service must release the player (the field becomes null), cancel
        // vibration and unregister the sensor listener.
        controller.destroy();
        assertNull(serv.mediaPlayer);
        assertTrue(shadowOf(vibrator()).isCancelled());
        assertFalse(shadowOf(sensors()).hasListener(serv));
    }

    @Test
    public void pocketModeRingsWhenTakenOutAfterBeingCovered() throws Exception {
        preference.set_mode("mode", true);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, a reading of 5 is far and 0 is near.
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors()).addSensor(proximity);
        Serv serv = Robolectric.buildService(Serv.class).create().get();
        assertTrue(shadowOf(sensors()).hasListener(serv, proximity));

        // A far reading alone does not ring, and neither does the near one. Only the far reading
        // that follows a near one does, and with no tone saved it plays R.raw.t1.
        send(proximity, 5);
        assertFalse(serv.mediaPlayer.isPlaying());
        send(proximity, 0);
        assertFalse(serv.mediaPlayer.isPlaying());
        send(proximity, 5);
        assertTrue(serv.mediaPlayer.isPlaying());
        assertEquals(toneSource(R.raw.t1), shadowOf(serv.mediaPlayer).getDataSource());
        // Vibration was never switched on in this test's preferences, so it must stay off.
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void secondTapWithoutLockDeactivatesAndGivesTheModeHint() {
        // Pocket mode is set before the screen opens, so the note text below leads to the pocket
        // instructions.
        preference.set_mode("mode", true);
        Open_Act screen = openMain();
        tapStart(screen);
        // With no PIN lock, the second tap stops the service directly.
        tapStart(screen);

        assertEquals(Serv.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(Serv.IS_SERVICE_RUNNING);
        assertEquals(R.drawable.green_btn, image(screen.strt_btn));
        assertEquals("Not Activated", text(screen.act_txt));
        screen.note_txt.performClick();
        assertEquals(Pocket_Instructions.class.getName(), nextScreen(screen));
    }

    /**
     * Keys are looked up by id inside pass_view, the PIN popup's view, so this only works while
     * that popup is open.
     */
    private static void type(Open_Act screen, int... ids) {
        for (int id : ids) {
            screen.pass_view.findViewById(id).performClick();
        }
    }

    /** Activates protection with a PIN and the lock on, then taps the start button again. */
    private Open_Act activateWithLock() {
        preference.save_pass("pass", "1234");
        preference.set_sw("sw", true);
        Open_Act screen = openMain();
        tapStart(screen);
        // The second tap opens the PIN popup instead of stopping the service.
        tapStart(screen);
        return screen;
    }

    @Test
    public void lockAsksForThePinBeforeDeactivating() {
        Open_Act screen = activateWithLock();
        assertTrue(screen.enter_pin_window.isShowing());
        assertNull(shadowOf(app).getNextStoppedService());

        // 1235 is four digits but wrong. After the 500 ms wait the message shows and the entered
        // digits are cleared, so the first dot is empty again.
        type(screen, R.id.one, R.id.two, R.id.three, R.id.five);
        idle(500);
        assertEquals("Wrong PIN", text(screen.tv));
        assertEquals(R.drawable.number_ring, image(screen.dot_one));
        assertTrue(Serv.IS_SERVICE_RUNNING);

        // Typing 1 and 9 fills two dots; the cross removes the 9, so then 2, 3 and 4 give 1234,
        // which matches the stored PIN.
        type(screen, R.id.one, R.id.nine);
        assertEquals(R.drawable.filled_ring_small, image(screen.dot_two));
        type(screen, R.id.cross);
        assertEquals(R.drawable.number_ring, image(screen.dot_two));
        type(screen, R.id.two, R.id.three, R.id.four);
        idle(500);
        // Once the correct PIN is accepted, the popup field is cleared to null and the service is
        // stopped.
        assertNull(screen.enter_pin_window);
        assertEquals(Serv.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.green_btn, image(screen.strt_btn));
        assertEquals("Not Activated", text(screen.act_txt));
    }

    @Test
    public void pinPopupBackKeepsProtectionOn() {
        Open_Act screen = activateWithLock();
        // The correct PIN is typed, but back is pressed before the 500 ms of looper time that the
        // previous test needed for a PIN to take effect. Protection must therefore still be on.
        type(screen, R.id.one, R.id.two, R.id.three, R.id.four);
        screen.pass_bk.performClick();
        idle(500);
        assertNull(screen.enter_pin_window);
        assertTrue(Serv.IS_SERVICE_RUNNING);
        assertEquals("Activated", text(screen.act_txt));
    }
}
