/*
 * Base class for the app's Robolectric tests. Before each test it clears the MyPreference
 * singleton and the static flags of Serv, which would otherwise carry over from earlier tests. It
 * also registers playable media for every tone Serv lists, so ShadowMediaPlayer accepts them.
 * Helpers advance the main looper, open the main screen, read the resource behind an ImageView or
 * the text of a view, and search view trees.
 */
package com.obdazo.alarm.dont.touch.my.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Resets the app's process-wide state before each test and holds what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    Application app;
    MyPreference preference;

    @Before
    public void resetAppState() throws Exception {
        // The static singleton is set to null by reflection so getInstance builds a new one on
        // this test's application.
        Field instance = MyPreference.class.getDeclaredField("myPreference");
        instance.setAccessible(true);
        instance.set(null, null);
        // Static fields are not reset between tests, so these flags are cleared by hand.
        Serv.check_ser = false;
        Serv.IS_SERVICE_RUNNING = false;
        app = RuntimeEnvironment.getApplication();
        preference = MyPreference.getInstance(app);
        // A Serv is constructed only to read its tones. ShadowMediaPlayer rejects data sources
        // with no registered MediaInfo; each one here lasts 1000 ms and prepares with no delay.
        for (int tone : new Serv().tones) {
            ShadowMediaPlayer.addMediaInfo(toneSource(tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    DataSource toneSource(int tone) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + tone);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Open_Act openMain() {
        return Robolectric.buildActivity(Open_Act.class).setup().get();
    }

    static String nextScreen(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    static int image(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so tests can
        // compare it with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view under root whose class is type, or whose text is text when type is null. */
    static View find(View root, Class<?> type, String text) {
        if (type != null ? type.isInstance(root)
                : root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
