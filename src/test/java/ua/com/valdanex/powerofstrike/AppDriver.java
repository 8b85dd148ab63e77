/*
 * Drives the app's activities under Robolectric for the test classes built on it, which act only
 * through these helpers. The screens deque stands in for the back stack, head first. launch,
 * click, press and back each end in follow, which opens every activity the app started and pops
 * any that finished, so top is the screen in front. phone runs before each test to register the
 * sensor and sound. slot and store read and write RECORDS rows by PLACE on their own connections.
 */
package ua.com.valdanex.powerofstrike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Drives the app as a user does under Robolectric: screens open and close as Android's back stack
 * does, buttons are found by their word and clicked, samples come through the sensor manager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the screen in front: push, pop and peek all work there.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    ShadowSensorManager sensors;
    Sensor sensor;

    @Before
    public void phone() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(sensor);
        // Registers the raw sound's URI with the shadow media player as 500 ms long with no
        // preparation delay, so the app's player can load it and report playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Starts the launcher activity that the manifest names, then follows whatever it opens. */
    Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity answering a launcher intent for this package is started; follow then
        // opens whatever it forwards to, such as the rounds screen.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        screens.push(Robolectric.buildActivity(forName(launcher), main).setup());
        follow();
        return top();
    }

    Activity top() {
        return screens.peek().get();
    }

    /** Leaves the app and starts it again, as after a restart. */
    Activity restart() {
        // Only the top screen is still resumed; follow already paused and stopped those below, so
        // they need destroy alone. The database outlives this, as the application stays the same.
        screens.pop().pause().stop().destroy();
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        return launch();
    }

    void click(String word) {
        // Searches the whole window by exact button text; with no match find returns null and the
        // click throws.
        find(top().getWindow().getDecorView(), word).performClick();
        follow();
    }

    void press(int id) {
        top().findViewById(id).performClick();
        follow();
    }

    void back() {
        top().onBackPressed();
        follow();
    }

    void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /**
     * One event with x, y and z as given; 3, 4, 0 reads as magnitude 5.000 on screen.
     */
    void sample(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build());
    }

    void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** NAME and RESULT of the slot with this PLACE. */
    String[] slot(int place) {
        SQLiteDatabase db = new DataBaseSQLite(app).getReadableDatabase();
        Cursor cursor = db.query("RECORDS", new String[]{"NAME", "RESULT"}, "PLACE = ?",
                new String[]{"" + place}, null, null, null);
        // Only the first row with that PLACE is read; with none, getString fails.
        cursor.moveToFirst();
        String[] row = {cursor.getString(0), cursor.getString(1)};
        cursor.close();
        db.close();
        return row;
    }

    void store(int place, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        SQLiteDatabase db = new DataBaseSQLite(app).getWritableDatabase();
        // Changes every row with that PLACE; with none, nothing changes and no row is added.
        db.update("RECORDS", values, "PLACE = ?", new String[]{"" + place});
        db.close();
    }

    /** Opens each screen that was started and closes each that finished, like the back stack. */
    private void follow() {
        // Loops until idle, so chains are followed: a screen that opens another, or one that
        // finishes as soon as it opens.
        while (true) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                // Pauses the screen below before the new one is set up and stops it afterwards,
                // the order Android uses.
                ActivityController<? extends Activity> below = screens.peek().pause();
                Class<? extends Activity> type = forName(started.getComponent().getClassName());
                screens.push(Robolectric.buildActivity(type, started).setup());
                below.stop();
            } else if (top().isFinishing()) {
                ActivityController<? extends Activity> done = screens.pop().pause();
                screens.peek().restart().resume();
                done.stop().destroy();
            } else {
                return;
            }
        }
    }

    private static Class<? extends Activity> forName(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String word) {
        // Depth-first in child order: the first Button whose whole text equals word wins.
        if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
