/*
 * Runs the alarm as a started service that registers either the proximity sensor or the
 * accelerometer, depending on the stored mode, and loads the chosen tone. Start and stop actions
 * from Consta move it into or out of the foreground with a notification that opens Open_Act. Each
 * sensor event decides whether the phone left a pocket or moved hard enough. If so, it loops the
 * tone, vibrates if enabled and periodically forces music volume to maximum. onDestroy releases
 * the player, sensors and vibration.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class Serv extends Service implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelSensor;
    private Sensor proxSensor;
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    MyPreference myPreference;
    public static boolean check_ser;
    /**
     * Limit for the scaled speed computed in onSensorChanged; the comparison is strict, so a speed
     * of exactly 100 does not trigger.
     */
    private static final int SHAKE_THRESHOLD = 100;
    /**
     * Time in milliseconds of the last processed reading; starting at 0 makes the first diffTime
     * the whole clock value, so the first speed is near zero.
     */
    private long lastUpdate = 0;
    int counter = 0;
    /**
     * Indexed by the stored "tone" preference, which must lie in 0..7 or the lookup in onCreate
     * throws.
     */
    int[] tones = {R.raw.t1, R.raw.t2, R.raw.t3, R.raw.t4,R.raw.t5,R.raw.t6,R.raw.t7,R.raw.t8};
    int lastShownNotificationId = 1;
    int volume_counter = 0;
    float speed, last_x, last_y, last_z;
    /**
     * No initial delay, 500 ms on, 500 ms off; passed with repeat index 0, so it loops until
     * cancelled.
     */
    long[] pattern = {0, 500, 500};
    boolean check_vib = false;
    public static boolean IS_SERVICE_RUNNING = false;
    /**
     * Set once the proximity sensor reports something near; only onDestroy clears it, so every
     * later far reading sounds the alarm.
     */
    boolean chk_prox_trig = false;

    @Override
    public void onCreate() {
        super.onCreate();
        counter = 0;
        myPreference = MyPreference.getInstance(this);
        int get_tone = myPreference.get_tone("tone");
        // Created once per service instance, so a tone changed later applies only after the
        // service is recreated.
        mediaPlayer = MediaPlayer.create(Serv.this, tones[get_tone]);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        proxSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Pocket mode listens to the proximity sensor, otherwise motion is detected with the accelerometer
        boolean get_mode = myPreference.get_mode("mode");
        if (get_mode == true) {
            // The last argument is a requested sampling period in microseconds, here two seconds.
            sensorManager.registerListener(this, proxSensor, 2000*1000);
        } else if (get_mode == false) {
            sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarting the count means the first three accelerometer readings after every start
        // command are discarded.
        counter = 0;
        // A sticky restart delivers no intent
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }
        if (intent.getAction().equals(Consta.ACTION.STARTFOREGROUND_ACTION)) {
            startInForeground();
            Log.d("sssss", "Service Started");
        } else if (intent.getAction().equals(Consta.ACTION.STOPFOREGROUND_ACTION)) {
            stopForeground(true);
            stopSelf();
        }
        return START_STICKY;
    }

    private void startInForeground() {
        Intent notificationIntent = new Intent(this, Open_Act.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification notification = new NotificationCompat.Builder(this, "2")
                .setSmallIcon(R.drawable.buzzer_icon)
                .setContentTitle("Protection Activated")
                .setContentText("Tap to stop the service")
                .setContentIntent(pendingIntent).build();

        // From Android 8.0 a notification needs an existing channel, so channel "2", the id given
        // to the builder, is created before startForeground posts it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "2";
            String channelName = "Phone Protected";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("descp");

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        startForeground(Consta.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        speed = 0;
        sensorManager.unregisterListener(this);
        mediaPlayer.release();
        mediaPlayer = null;
        lastUpdate = 0;
        speed = 0;
        vibrator.cancel();
        check_vib = false;
        stopForeground(true);
        stopSelf();
        chk_prox_trig = false;
        Log.d("sssss", "Service stoped");
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // The alarm fires when the phone is taken out after having been covered
            if (sensorEvent.values[0] < proxSensor.getMaximumRange()) {
                chk_prox_trig = true;
            } else if (chk_prox_trig) {
                // volume_counter reaches 3 after three triggers, so the fourth forces maximum
                // music volume and restarts the count, which reaches 3 again three triggers later.
                if (volume_counter >= 3) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    volume_counter = 0;
                }
                volume_counter++;
                if (mediaPlayer != null) {
                    // Looping is set after start, so the tone repeats until onDestroy stops it.
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }

                if (myPreference.get_vib("vib")) {
                    if (!check_vib) {
                        vibrator.vibrate(pattern, 0);
                        check_vib = true;
                    }
                }

            }
        } else {
            // The first few accelerometer readings are ignored
            if (counter >= 3) {
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                Log.d("aaa", String.valueOf(x));
                long curTime = System.currentTimeMillis();

                // Readings within 100 ms of the last processed one are skipped without updating
                // the stored axes.
                if ((curTime - lastUpdate) > 100) {
                    long diffTime = (curTime - lastUpdate);
                    lastUpdate = curTime;

                    // Change in the summed axes per millisecond, scaled by 10000: a change of 3
                    // over 200 ms gives 150, which triggers, while 2 over 200 ms gives 100, which
                    // does not.
                    speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;

                    Log.d("nnnkkll", String.valueOf(speed));
                    if (speed > SHAKE_THRESHOLD) {
                        // As in pocket mode, every third trigger resets music volume to maximum.
                        if (volume_counter >= 3) {
                            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                            volume_counter = 0;
                        }
                        volume_counter++;
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                        if (myPreference.get_vib("vib")) {
                            if (!check_vib) {
                                vibrator.vibrate(pattern, 0);
                                check_vib = true;
                            }
                        }
                        speed = 0;
                    }

                    last_x = x;
                    last_y = y;
                    last_z = z;
                }
            }
            // Counted for every accelerometer event, including skipped ones, so it keeps rising
            // past 3 while the service runs.
            counter++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
