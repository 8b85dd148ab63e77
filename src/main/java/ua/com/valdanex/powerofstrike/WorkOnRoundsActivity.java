/*
 * Runs a timed strike-counting round from the device's linear acceleration sensor and keeps a
 * seven-entry leaderboard in a SQLite table named RECORDS. Sensor samples go through the listener,
 * which counts samples above the sLimit threshold and starts a CountDownTimer and a sound on the
 * first one. When the timer finishes or the round is cancelled, sortingStrike ranks the count into
 * the allStrike/allName arrays and setAllResult redraws them. The arrays are loaded from rows 13
 * to 19 in onCreate and onResume and written back in onPause and onStop. Other rows hold settings:
 * name slots and their enabled flags, the selected slot, weight, timer length, a mode flag and the
 * limit.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class WorkOnRoundsActivity extends AppCompatActivity {
    TextView textViewForce;
    TextView textViewStrike;
    TextView textViewResult1;
    TextView textViewResult2;
    TextView textViewResult3;
    TextView textViewResult4;
    TextView textViewResult5;
    TextView textViewResult6;
    TextView textViewResult7;

    TextView textViewName1;
    TextView textViewName2;
    TextView textViewName3;
    TextView textViewName4;
    TextView textViewName5;
    TextView textViewName6;
    TextView textViewName7;

    TextView textViewNameUse;
    TextView textViewWeight;
    TextView textViewTimeR;
    String name1;
    String result1;
    String newName;
    /**
     * Weight read from the RESULT column of row 12, falling back to 40 when it cannot be read or
     * parsed; here it is only displayed.
     */
    float newWeight;
    /**
     * Remembers the stop toggle's state, so onResume and onClickAgain re-register the sensor
     * listener only while the toggle is off.
     */
    boolean toggleSensor;
    ToggleButton toggle;

    /**
     * Both arrays hold seven leaderboard entries in ascending order of result: index 0 is the
     * lowest place and index 6 the highest. allName[k] belongs to allStrike[k].
     */
    float[] allStrike;
    String[] allName;
    /**
     * Samples over the limit in the current round; it is ranked by sortingStrike and then cleared.
     */
    float strikeCount = 0;
    int totalStrike = 0;

    double sLimit = 2.5;// sensitive for strike

    Sensor mAccelerometerSensor;
    private SensorManager sensorManager;

    /**
     * Selected name slot: 0 to 3 map to rows 8 to 11, and 5 is used when no slot is enabled. It is
     * saved to the NAME column of row 12.
     */
    int numberNameforUse = 0;

    public static final String LOG_TAG = "MyLog";

    CountDownTimer myCountDownTimer;
    MediaPlayer myMediaPlayer;
    /**
     * 1 while the next over-limit sample should start the countdown and sound, 0 once a round is
     * running.
     */
    private int itFirst;

    /**
     * Registered only for the linear acceleration sensor, so its samples exclude gravity; the type
     * check guards against other events.
     */
    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                float x = 0;

                // Force is the magnitude of the three axes, sqrt(x²+y²+z²). For example (1.5, 2,
                // 0) gives sqrt(2.25+4) = 2.5, which is not above the default limit of 2.5 and so
                // is not counted.
                for (int i = 0; i < 3; i++) {
                    x += Math.pow((event.values[i]), 2);
                }

                float y = (float) Math.sqrt(x);

                textViewForce.setText(String.format("%1.3f", y));
                setText(y);
            }
        }

        // Each sensor sample above sLimit adds one to strikeCount. The shown value is a count of
        // samples over the limit, not the peak force.
        void setText(float y) {
            if (y > sLimit) {
                // Only the first sample over the limit in a round starts the countdown and the
                // sound. itFirst is set back to 1 by onCreate, onResume and mCountCancel, so the
                // next round can start again.
                if(itFirst == 1){
                    startTimer();
                    itFirst = 0;
                }
                strikeCount++;
                textViewStrike.setText(String.format("%1.1f", strikeCount));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        // Uses myCountDownTimer and myMediaPlayer, which onCreate creates before onResume first
        // registers the listener.
        protected void startTimer() {
            Log.i(LOG_TAG,"StartTimer");
            myCountDownTimer.start();
            myMediaPlayer.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_on_raunds);

            // A mode flag of 0 in row 21, or a row that cannot be read, sends the user to
            // ScreenActivity; this screen still finishes its own setup.
            try {
                if (choiceMode() == false) {
                    Intent intent = new Intent(this, ScreenActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Log.i(LOG_TAG, "Get Choice Mode:" + e);
            }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        textViewForce = findViewById(R.id.textViewForceR);
        textViewStrike = findViewById(R.id.textViewStrikeR);

        textViewResult1 = findViewById(R.id.textViewResult1R);
        textViewResult2 = findViewById(R.id.textViewResult2R);
        textViewResult3 = findViewById(R.id.textViewResult3R);
        textViewResult4 = findViewById(R.id.textViewResult4R);
        textViewResult5 = findViewById(R.id.textViewResult5R);
        textViewResult6 = findViewById(R.id.textViewResult6R);
        textViewResult7 = findViewById(R.id.textViewResult7R);

        textViewNameUse = findViewById(R.id.textViewNameUseR);
        textViewWeight = findViewById(R.id.textViewWeightR);
        textViewTimeR = findViewById(R.id.textViewTimeR);

        toggleSensor = true;

        textViewName1 = findViewById(R.id.textViewName1R);
        textViewName2 = findViewById(R.id.textViewName2R);
        textViewName3 = findViewById(R.id.textViewName3R);
        textViewName4 = findViewById(R.id.textViewName4R);
        textViewName5 = findViewById(R.id.textViewName5R);
        textViewName6 = findViewById(R.id.textViewName6R);
        textViewName7 = findViewById(R.id.textViewName7R);

        toggle = findViewById(R.id.buttonStopR);

        // Checked stops sensor delivery entirely. Unchecked re-registers it at normal delay, so
        // samples resume without resetting the count or the timer.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sensorManager.unregisterListener(listener);
                    toggleSensor = false;
                } else {
                    toggleSensor = true;
                    sensorManager.registerListener(listener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        });

        // Must run before getData, because getData writes into the allStrike and allName arrays
        // created here.
        initializationMyNumber();

        // Places 1 to 7 map to table rows 13 to 19. Each getData call also fills allStrike[i-1]
        // and allName[i-1] as a side effect.
        for (int i = 1; i < 8; i++) {
            String[] data = getData(i);
            try {
                // A result that does not parse has made getData rebuild the table; only log it.
                setRecord(Float.parseFloat(data[2]));
            } catch (NumberFormatException e) {
                Log.i(LOG_TAG, data[2] + " onCreate: " + e);
            }
            setNameBoxer(data[1]);
        }
        // The stored slot index selects which of rows 8 to 11 supplies the name shown for new
        // records.
        numberNameforUse = getNumberName();
        newName = getNewName();
        setTextNameUse();
        textViewWeight.setText(String.format("%1.1f", newWeight));
        textViewTimeR.setText("" + getTime());
        textViewTimeR.setTextColor(Color.WHITE);
        Log.i(LOG_TAG, "onCreate");

        itFirst = 1;
        int timeForTimer = getTime();
        myMediaPlayer = MediaPlayer.create(this, R.raw.sound);

        // The length comes from row 20 in seconds. For example 180 gives 180000 ms with a tick
        // every 1000 ms. The timer is only started from startTimer, not here.
        myCountDownTimer = new CountDownTimer(timeForTimer * 1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                // The cast applies to millisUntilFinished before the integer division, so 179500
                // ms shows as 179.
                textViewTimeR.setText("" +(int) millisUntilFinished / 1000);
                textViewTimeR.setTextColor(Color.YELLOW);
                Log.i(LOG_TAG, "startTimer: " + millisUntilFinished / 1000);
            }

            public void onFinish()
            {
                Log.i(LOG_TAG, "onFinish");
                textViewTimeR.setText(R.string.finished);
                textViewTimeR.setTextColor(Color.RED);
                // When time runs out, the round's strike count is ranked into the table and the
                // sensor is stopped until it is registered again. The count is then cleared, so
                // Again or leaving the screen does not rank it a second time.
                sortingStrike(strikeCount);
                strikeCount = 0;
                setAllResult();
                sensorManager.unregisterListener(listener);
                myMediaPlayer.start();
            }
        };
        showInstruction();
    }

    /**
     * Cancelling still ranks the current strikeCount, so a round stopped early is recorded as well.
     * This must run before strikeCount is cleared.
     */
    void mCountCancel(){
        // Cancelling an unstarted or finished CountDownTimer has no effect, so this is also
        // reached when no round ran.
        myCountDownTimer.cancel();
        sortingStrike(strikeCount);
        setAllResult();
        itFirst = 1;
    }


    /**
     * Fresh seven-slot arrays start at 0.0 and null until getData fills them.
     */
    void initializationMyNumber() {
        allStrike = new float[7];
        allName = new String[7];

        try {
            // getLimit throws when row 22 cannot be parsed, and the default 2.5 m/s² threshold is
            // then kept.
            sLimit = getLimit();
        } catch (Exception e) {
            sLimit = 2.5;
        }

        try {
            newWeight = getWeight();
        } catch (Exception e) {
            newWeight = 40;
        }
    }

    void showInstruction(){
        String instructionRound = getString(R.string.instruction);
        Toast.makeText(getApplicationContext(), instructionRound, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads table row _id = i + 12 (i from 1 to 7) and stores its name and result into
     * allName[i-1] and allStrike[i-1]. It returns a three-element array whose index 1 is the name1
     * field and index 2 is the last result read. Index 0 stays null. If the row is missing,
     * result1 keeps the value from the previous call.
     */
    String[] getData(int i) {
        String[] data = new String[3];

        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{
                            Integer.toString(i + 12)
                    }, null, null, null);
            // An empty cursor leaves the arrays and result1 untouched.
            if (cursor.moveToFirst()) {

                allName[i - 1] = cursor.getString(1);
                result1 = cursor.getString(2);
                try {
                    allStrike[i - 1] = Float.parseFloat(result1);
                } catch (NumberFormatException e1) {
                    Log.i(LOG_TAG, e1 + " 247 result1: " + result1);
                    allStrike[i - 1] = 0;
                    // An unparsable result rebuilds the whole table with 22 default rows, inserted
                    // in order 1 to 22. Reads here look rows up by _id while writes match PLACE,
                    // so the two must agree. Entries already loaded into the arrays are not
                    // cleared and are written back on the next pause.
                    db.execSQL("DROP TABLE RECORDS");
                    db.execSQL("CREATE TABLE RECORDS(_id INTEGER PRIMARY KEY AUTOINCREMENT, PLACE, NAME, RESULT);");
                    insertRecord(db, "1", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "2", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "3", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "4", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "5", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "6", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "7", "_ _ _ _ _ _", "0.0");
                    // not used or not (1,1,1,1)
                    insertRecord(db, "8", "No Name 1", "1");
                    insertRecord(db, "9", "No Name 2", "1");
                    insertRecord(db, "10", "No Name 3", "1");
                    insertRecord(db, "11", "No Name 4", "1");
                    // new Weight
                    insertRecord(db, "12", "0", "40.0");
                    insertRecord(db, "13", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "14", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "15", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "16", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "17", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "18", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "19", "_ _ _ _ _ _", "0.0");
                    // max time in timer
                    insertRecord(db, "20", "180", "0.0");
                    // choice mode
                    insertRecord(db, "21", "0", "0.0");
                    // measurement limit in m/s2
                    insertRecord(db, "22", "0", "0.0");

                    Log.i(LOG_TAG, e1 + " 219 deleteDatabase");
                }
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getData: " + e);
        }
        // Only indexes 1 and 2 are filled.
        for (int i1 = 1; i1 < 3; i1++
        ) {
            switch (i1) {
                case 1:
                    data[i1] = name1;
                    break;
                case 2:
                    data[i1] = result1;
                    break;
            }

        }
        return data;
    }

    /**
     * Stores every column as text; readers such as getTime and getWeight parse the text back.
     */
    private static void insertRecord(SQLiteDatabase db, String place, String name, String result) {
        ContentValues recordValues = new ContentValues();
        recordValues.put("PLACE", place);
        recordValues.put("NAME", name);
        recordValues.put("RESULT", result);
        db.insert("RECORDS", null, recordValues);
    }

    /**
     * Overwrites the name and result of leaderboard place i (1 to 7) in the row whose PLACE is i +
     * 12. The float is stored as text, for example 12.0f becomes "12.0".
     */
    void putData(int i, String allName, float allData) {

        ContentValues recordValues = new ContentValues();
        recordValues.put("NAME", allName);
        recordValues.put("RESULT", Float.toString(allData));
        SQLiteOpenHelper dbHelper = new DataBaseSQLite(WorkOnRoundsActivity.this);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.update("RECORDS", recordValues, "PLACE=?", new String[]{
                    Integer.toString(i + 12)
            });
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "onPause: " + e);
        }
        Log.i(LOG_TAG, "In putData");
    }

    /**
     * Always writes the first result view, so each call overwrites the previous one. onResume's
     * setAllResult later fills all seven views.
     */
    void setRecord(float result1) {

        try {
            textViewResult1.setText(String.format("%1.1f", result1));
        } catch (Exception e) {
            Log.d(LOG_TAG, "" + e);
        }
    }

    /**
     * Like setRecord, only the first name view is written on each call.
     */
    void setNameBoxer(String name1) {
        Log.i(LOG_TAG, "In setNameBoxer");
        try {
            textViewName1.setText(name1);
        } catch (Exception e) {
            Log.i(LOG_TAG, "" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listener is removed so no samples arrive while the screen is not in front. onResume
        // re-registers it only if toggleSensor is set.
        sensorManager.unregisterListener(listener);

        // Persists the whole in-memory leaderboard back to rows 13 to 19 so onResume can reload
        // it.
        for (int i = 1; i < 8; i++) {
            putData(i, allName[i - 1], allStrike[i - 1]);
        }
        numberNameSave(numberNameforUse);
        Log.i(LOG_TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(listener);
        // A round's count is ranked and cleared before the rows are saved, so onResume reads it
        // back and the next round does not rank it again.
        if (strikeCount > 0) {
            mCountCancel();
            strikeCount = 0;
        }
        for (int i = 1; i < 8; i++) {
            putData(i, allName[i - 1], allStrike[i - 1]);
        }
        numberNameSave(numberNameforUse);
        Log.i(LOG_TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, after any final sound from onFinish or startTimer.
        myMediaPlayer.release();
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (choiceMode() == false) {
                Intent intent = new Intent(this, ScreenActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.i(LOG_TAG, "Get Choice Mode:" + e);
        }

        // Reloads the leaderboard from the table, which onPause has just written. setAllResult
        // runs on every pass, so the views end up showing the fully loaded arrays.
        for (int i = 0; i < 7; i++) {

            getData(i + 1);
            setAllResult();
        }

        // Settings are re-read because the settings screen may have changed the limit or weight
        // while this screen was paused.
        try {
            sLimit = getLimit();
        } catch (Exception e) {
            sLimit = 2.5;
        }

        try {
            newWeight = getWeight();
            Log.i(LOG_TAG, "newWeightDone");
        } catch (Exception e) {
            newWeight = 40;
            Log.i(LOG_TAG, "newWeight set 40 kg " + e);
        }

        textViewWeight.setText(String.format("%1.1f", newWeight));
        // Rebuilds the slot choice in case name slots were enabled or disabled elsewhere.
        setNumberNameforUse();
        newName = getNewName();

        Log.i(LOG_TAG, "onResume");
        // The listener is re-registered here even after a finished round unregistered it.
        if (toggleSensor) {
            sensorManager.registerListener(listener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        itFirst = 1;
        textViewTimeR.setText("" + getTime());
        textViewTimeR.setTextColor(Color.WHITE);
        int timeForTimer = getTime();

        // A new timer replaces the previous one, which is cancelled, on every resume. Its length
        // follows the current setting in row 20.
        myCountDownTimer.cancel();
        myCountDownTimer = new CountDownTimer(timeForTimer * 1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                textViewTimeR.setText("" +(int) millisUntilFinished / 1000);
                textViewTimeR.setTextColor(Color.YELLOW);
                Log.i(LOG_TAG, "startTimer: " + millisUntilFinished / 1000);
            }

            public void onFinish()
            {
                Log.i(LOG_TAG, "onFinish");
                textViewTimeR.setText(R.string.finished);
                textViewTimeR.setTextColor(Color.RED);
                sortingStrike(strikeCount);
                strikeCount = 0;
                setAllResult();
                sensorManager.unregisterListener(listener);
                myMediaPlayer.start();
            }
        };
    }



    /**
     * Used by getNewName to pick the row for the current slot.
     */
    private int numberNameNow() {

        return numberNameforUse;
    }

    /**
     * Writes the slot index into the NAME column of row 12. The RESULT column of the same row
     * holds the weight, which is left untouched.
     */
    private void numberNameSave(int numberNameforUse) {
        ContentValues recordValues = new ContentValues();
        recordValues.put("NAME", numberNameforUse);
        SQLiteOpenHelper dbHelper = new DataBaseSQLite(WorkOnRoundsActivity.this);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.update("RECORDS", recordValues, "PLACE=?", new String[]{
                    Integer.toString(12)
            });
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "onPause: " + e);
        }
        Log.i(LOG_TAG, "In numberNameSave");
    }

    /**
     * Parses NAME of row 12 as the slot index; a missing row gives 0. A non-integer value throws
     * NumberFormatException, which this method does not catch.
     */
    private int getNumberName() {
        int x = 0;

        DataBaseSQLite dbHelper = new DataBaseSQLite(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("RECORDS",
                new String[]{"NAME"}, "_id = ?",
                new String[]{
                        Integer.toString(12)
                }, null, null, null);
        if (cursor.moveToFirst())
            x = Integer.parseInt(cursor.getString(0));
        cursor.close();
        db.close();
        return x;
    }

    /**
     * Returns the NAME of row slot + 8. Slots 0 to 3 give rows 8 to 11, and slot 5 gives row 13.
     * An unreadable database or a missing row returns an empty name.
     */
    private String getNewName() {

        String name = "";
        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{
                            (numberNameNow() + 8) + ""
                    }, null, null, null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(1);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewName: " + e);
        }
        Log.i(LOG_TAG, "In getNewName: " + name);
        return name;
    }

    /**
     * True when NAME of row 21 parses to a non-zero integer. A missing row or a database error
     * leaves x at 0 and returns false.
     */
    private boolean choiceMode() {
        int x = 0;
        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"NAME"}, "_id = ?",
                    new String[]{
                            Integer.toString(21)
                    }, null, null, null);
            if (cursor.moveToFirst())
                x = Integer.parseInt(cursor.getString(0));
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "getUseOrNot()" + e);
        }
        Log.i(LOG_TAG, "choiceMode");
        if (x == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the RESULT of row 12 as a float. If the row cannot be read, parsing fails and
     * callers fall back to 40.
     */
    private float getWeight() {

        String weight = "";
        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{
                            (12) + ""
                    }, null, null, null);
            if (cursor.moveToFirst()) {
                weight = cursor.getString(2);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewWeight: " + e);
        }
        return Float.parseFloat(weight);
    }

    /**
     * Reads NAME of row 22. Values of 0.1 or below, such as the seeded "0", give the 2.5 default;
     * an unreadable row makes parsing throw, and callers fall back to 2.5.
     */
    private float getLimit() {

        String mLimit = "";
        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{
                            (22) + ""
                    }, null, null, null);
            if (cursor.moveToFirst()) {
                mLimit = cursor.getString(1);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewWeight: " + e);
        }
        // For example "3.5" returns 3.5 and "0.05" returns 2.5.
        if (Float.parseFloat(mLimit) > 0.1f) {
            return Float.parseFloat(mLimit);
        } else {
            return 2.5f;
        }

    }

    /**
     * Timer length in whole seconds from NAME of row 20, seeded as 180. A non-integer value throws
     * NumberFormatException, which this method does not catch.
     */
    private int getTime() {
        String mTimeR = "";
        try {
            DataBaseSQLite dbHelper = new DataBaseSQLite(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"NAME"}, "_id = ?",
                    new String[]{
                            (20) + ""
                    }, null, null, null);
            if (cursor.moveToFirst()) {
                mTimeR = cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewWeight: " + e);
        }
        return Integer.valueOf(mTimeR);
    }

    /**
     * Inserts result y into the ascending leaderboard and drops the lowest entry. Since the array
     * is sorted, every index counted below holds a value at or under y, so g ends as the last such
     * index. Ties place y above the existing entry, and a y below every entry leaves g at -1 and
     * changes nothing.
     */
    void sortingStrike(float y) {

        float[] mAllStrike = new float[7];
        int g = -1;

        // g becomes the highest place (ascending order) that the new result reaches
        for (int i = 0; i < 7; i++) {
            if (y >= allStrike[i]) {
                mAllStrike[i] = y;
                g++;
            }
        }
        // Entries 1 to g move down one place, the old index 0 is lost, and y with newName fills
        // index g. For example [0,0,0,0,5,8,10] with y = 6 gives g = 4 and becomes
        // [0,0,0,5,6,8,10].
        switch (g) {
            case 0:
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;
                break;
            case 1:

                for (int i = 0; i < 1; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            case 2:

                for (int i = 0; i < 2; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            case 3:

                for (int i = 0; i < 3; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            case 4:

                for (int i = 0; i < 4; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            case 5:

                for (int i = 0; i < 5; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            case 6:

                for (int i = 0; i < 6; i++) {
                    allStrike[i] = allStrike[i + 1];
                    allName[i] = allName[i + 1];
                }
                allStrike[g] = mAllStrike[g];
                allName[g] = newName;

                break;
            default:
                break;
        }
    }

    /**
     * Shows the highest entry, index 6, in the first row of views and the lowest, index 0, in the
     * seventh. An exception from any view is only logged, leaving the later views unchanged.
     */
    void setAllResult() {
        try {
            textViewName1.setText(allName[6]);
            textViewName2.setText(allName[5]);
            textViewName3.setText(allName[4]);
            textViewName4.setText(allName[3]);
            textViewName5.setText(allName[2]);
            textViewName6.setText(allName[1]);
            textViewName7.setText(allName[0]);
            textViewResult1.setText(String.format("%1.1f", allStrike[6]));
            textViewResult2.setText(String.format("%1.1f", allStrike[5]));
            textViewResult3.setText(String.format("%1.1f", allStrike[4]));
            textViewResult4.setText(String.format("%1.1f", allStrike[3]));
            textViewResult5.setText(String.format("%1.1f", allStrike[2]));
            textViewResult6.setText(String.format("%1.1f", allStrike[1]));
            textViewResult7.setText(String.format("%1.1f", allStrike[0]));

        } catch (Exception e) {
            Log.i(LOG_TAG, "In setAllResult: " + e);
        }

    }

    public void onClickAgain(View view) {
        // mCountCancel records the finished round before strikeCount is cleared. Moving the reset
        // above it would rank a zero.
        textViewStrike.setText(R.string.null_data);
        mCountCancel();
        Log.i(LOG_TAG, "onClickAgain clicked");
        strikeCount = 0;
        totalStrike = 0;
        // onFinish unregisters the listener, so it must be re-registered here for the next round.
        // itFirst was reset by mCountCancel, so the next over-limit sample restarts the countdown.
        if (toggleSensor) {
            sensorManager.registerListener(listener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Shows the full length again; the countdown itself starts only on the next strike.
        textViewTimeR.setText("" + getTime());
        textViewTimeR.setTextColor(Color.WHITE);
        showInstruction();
    }

    private void setTextNameUse() {
        textViewNameUse.setText(newName);
    }

    /**
     * Reads the RESULT of rows 8 to 11 as enabled flags, where 1 means the slot can be chosen.
     * Rows that are missing or unreadable leave their flag at 0.
     */
    private int[] getUseOrNot() {

        int[] useOrNot = new int[4];
        for (int i = 0; i < 4; i++
        ) {
            try {
                DataBaseSQLite dbHelper = new DataBaseSQLite(this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.query("RECORDS",
                        new String[]{"RESULT"}, "_id = ?",
                        new String[]{
                                (i + 8) + ""
                        }, null, null, null);
                if (cursor.moveToFirst()) {
                    useOrNot[i] = Integer.parseInt(cursor.getString(0));

                }
                cursor.close();
                db.close();
            } catch (SQLiteException e) {
                Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
                toast.show();
                Log.i(LOG_TAG, "getUseOrNot()" + e);
            }
        }
        Log.i(LOG_TAG, "getUseOrNot()");
        return useOrNot;
    }

    public void onClickMenu(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Steps backwards through the four slots, wrapping from 0 to 3, until an enabled one is found.
     * The result is saved at once to row 12.
     */
    public void onClickPrevious(View view) {

        int[] use = getUseOrNot();
        int x = 0;
        boolean found = false;
        do {
            // Slot 5 (no slot enabled) also jumps to 3, so the search restarts from the top.
            if (numberNameforUse > 0 && numberNameforUse != 5) {
                numberNameforUse--;
            } else {
                numberNameforUse = 3;
            }
            Log.i(LOG_TAG, "onClickPrevious: numberNameforUse = " + numberNameforUse);
            if (use[numberNameforUse] == 1) {
                newName = getNewName();

                setTextNameUse();
                found = true;
            }
            // The first four steps visit all four slots once. If none is enabled, the fifth step
            // sets slot 5 and ends the loop, so it always stops.
            if (x > 3) {
                numberNameforUse = 5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            x++;
        } while (!found);
        numberNameSave(numberNameforUse);

    }

    /**
     * Same search as onClickPrevious but forwards, wrapping from 3 to 0. From slot 5 the first
     * step goes to 0.
     */
    public void onClickNext(View view) {
        int[] use = getUseOrNot();
        int x = 0;
        boolean found = false;
        do {
            if (numberNameforUse < 3) {
                numberNameforUse++;
            } else {
                numberNameforUse = 0;
            }
            if (use[numberNameforUse] == 1) {
                newName = getNewName();
                setTextNameUse();
                found = true;
            }
            if (x > 3) {
                numberNameforUse = 5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            x++;
        } while (!found);
        numberNameSave(numberNameforUse);
    }

    /**
     * Restores the stored slot if it is still enabled, otherwise moves forward to the next enabled
     * slot, or to 5 when none is enabled. The result is saved back to row 12.
     */
    public void setNumberNameforUse() {

        int[] use = getUseOrNot();

        numberNameforUse = getNumberName();
        // Starting one below the stored index makes the first step land on it again. For example a
        // stored 2 becomes 1 and then 2. A stored 5 becomes 4, which wraps to 0.
        numberNameforUse--;
        int x = 0;

        boolean found = false;
        do {
            if (numberNameforUse < 3) {
                numberNameforUse++;
            } else {
                numberNameforUse = 0;
            }
            if (use[numberNameforUse] == 1) {
                newName = getNewName();
                setTextNameUse();
                found = true;
            }
            if (x > 3) {
                numberNameforUse = 5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            x++;
        } while (!found);
        numberNameSave(numberNameforUse);
    }
}
