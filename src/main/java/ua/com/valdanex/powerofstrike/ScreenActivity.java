/*
 * Turns linear-acceleration readings into strike magnitudes, keeps the seven best in a ranked
 * table with fighter names, and persists everything in the SQLite table RECORDS. Rows 1–7 hold the
 * ranking, rows 8–11 hold fighter names with an in-use flag in RESULT, row 12 holds the selected
 * fighter index and the body weight, and rows 21 and 22 hold the mode switch and the trigger
 * limit. The sensor listener passes each reading through setText, sortingStrike and setAllResult.
 * onCreate and onResume load state from the database before the listener is registered, and
 * onPause and onStop write the arrays and the selected index back.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class ScreenActivity extends AppCompatActivity{
    public static final String LOG_TAG = "MyLog";

    private SensorManager sensorManager;
    Sensor mAccelerometerSensor;

    /**
     * result1 carries the RESULT text of the last row getData read successfully and is what
     * getData returns at index 2.
     */
    String result1, name1, newName, newName1, newName2, newName3, newName4; /* переменные для промежуточного использвания данных */

    TextView textViewForce, textViewStrike; // Результаты
    TextView textViewResult1, textViewResult2, textViewResult3, textViewResult4, textViewResult5, // Все результаты
            textViewResult6, textViewResult7, textViewNameUse, textViewWeight;
    TextView textViewName1, textViewName2, textViewName3, textViewName4, textViewName5, textViewName6, textViewName7;
    ToggleButton toggle;
    /**
     * Remembers whether the stop toggle left measuring on, so onResume registers the listener only
     * when measuring was not stopped.
     */
    boolean toggleSensor;
    boolean roundsOpened; // set by onCreate, so its onResume opens no second rounds screen

    String[] allName;// имена бойцов
    /**
     * sLimit is the magnitude a reading must exceed to count as a strike; 2.5 is the fallback when
     * the stored limit is missing, unparsable or not above 0.1. newWeight multiplies every
     * displayed result.
     */
    float newWeight, sLimit = 2.5f;// вес бойца, предел срабатывания
    /**
     * Index of the selected fighter: 0 to 3 select rows 8 to 11, and 5 is set when no fighter is
     * flagged active.
     */
    int numberNameforUse = 0;

    /**
     * Highest magnitude recorded in the current attempt; only readings above it are recorded, and
     * onClickAgain resets it to 0.
     */
    float bestForce = 0;
    /**
     * Kept in ascending order: index 0 is the weakest of the seven kept strikes and index 6 the
     * best. Values are raw acceleration magnitudes, not multiplied by weight, and allName holds
     * the matching name at the same index.
     */
    float[] allStrike;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);

        // Linear acceleration excludes gravity, so a phone at rest reads near zero and only
        // movement can pass sLimit.
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        mAccelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

            textViewForce = findViewById(R.id.textViewForce);
            textViewStrike = findViewById(R.id.textViewStrike);
            textViewResult1 = findViewById(R.id.textViewResult1);
            textViewResult2 = findViewById(R.id.textViewResult2);
            textViewResult3 = findViewById(R.id.textViewResult3);
            textViewResult4 = findViewById(R.id.textViewResult4);
            textViewResult5 = findViewById(R.id.textViewResult5);
            textViewResult6 = findViewById(R.id.textViewResult6);
            textViewResult7 = findViewById(R.id.textViewResult7);
            textViewNameUse = findViewById(R.id.textViewNameUse);
            textViewWeight = findViewById(R.id.textViewWeight);

            toggleSensor = true;

            textViewName1 = findViewById(R.id.textViewName1);
            textViewName2 = findViewById(R.id.textViewName2);
            textViewName3 = findViewById(R.id.textViewName3);
            textViewName4 = findViewById(R.id.textViewName4);
            textViewName5 = findViewById(R.id.textViewName5);
            textViewName6 = findViewById(R.id.textViewName6);
            textViewName7 = findViewById(R.id.textViewName7);
            toggle = findViewById(R.id.buttonStop);
            // Checked means stopped: the listener is removed at once, and toggleSensor keeps
            // onResume from registering it again until the button is unchecked.
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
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
            // Must run before getData, which writes into allStrike and allName at idDB-1.
            initializationMyNumber();

            // Each pass writes only into the first result and name views, so after the loop they
            // hold row 7's values; onResume later fills all seven views through setAllResult.
            // Parse failures, including a null RESULT, are logged and skipped.
            for (int i = 1; i<8; i++) {                /* получение и вывод имени и рекорда */
                String[] someAllData = getData(i);
                try {
                    setRecord(Float.parseFloat(someAllData[2]));
                } catch (Exception e) {
                    Log.i(LOG_TAG,someAllData[2] + " initializationMyNumber: " + e );
                }
                setNameBoxer(someAllData[1]);
            }

            // The saved fighter index must be loaded before getNewName, which reads row 8 plus
            // that index.
            numberNameforUse = getNumberName();
            newName = getNewName();
            setTextNameUse();

            textViewWeight.setText(String.format("%1.1f", newWeight));
            Log.i(LOG_TAG, "onCreate");
        // onResume runs the same check on later resumes.
        try {
            // choiceMode reads row 21; any database or parse failure is logged and this screen
            // stays in front.
            if (choiceMode()){
                Intent intent = new Intent(this, WorkOnRoundsActivity.class);
                startActivity(intent);
                roundsOpened = true;
            }
        } catch (Exception e) {
            Log.i(LOG_TAG,"Get Choice Mode:" + e);
        }
    }

    /**
     * Allocates the seven-slot arrays and loads the trigger limit and weight. getLimit and
     * getWeight throw NumberFormatException when their row is absent or its text is not a number,
     * and the catch blocks then fall back to 2.5 and 50.0.
     */
    void initializationMyNumber (){
        allStrike = new float[7];
        allName = new String[7];
        try {
            sLimit = getLimit();
        } catch (Exception e) {
            sLimit = 2.5f;
            Log.d(LOG_TAG, "sLimit set 2.5: " + e);
        }
        try {
            newWeight = getWeight();
        } catch (Exception e) {
            newWeight = 50.0f;
        }

    }

    /**
     * Reads one ranking row by _id into allName and allStrike at idDB-1, so idDB must be 1 to 7.
     * The returned array leaves index 0 unset and fills indexes 1 and 2 from the fields name1 and
     * result1; if the query fails, result1 keeps its value from the previous call.
     */
    String[] getData(int idDB) {       /* получение имени и рекорда по id */

        String[] returnstring = new String[3];
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String []{ "PLACE", "NAME", "RESULT" }, "_id = ?",
                new String []{Integer.toString(idDB)}, null, null, null);
            if (cursor.moveToFirst()){
                allName[idDB-1] = cursor.getString(1);
                result1 = cursor.getString(2);
                try {
                    allStrike[idDB-1] = Float.parseFloat(result1);
                } catch (NumberFormatException e) {
                    Log.i(LOG_TAG, e + " 209 result1: " + result1 );
                    allStrike[idDB-1] = 0;
                    db.execSQL("DROP TABLE RECORDS");
                    db.execSQL("CREATE TABLE RECORDS (" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "PLACE, " +
                            "NAME, " +
                            "RESULT);");
                    insertRecord(db, "1", "_ _ _ _ _ _","0.0");
                    insertRecord(db, "2", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "3", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "4", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "5", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "6", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "7", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "8", "No Name 1", "1");
                    insertRecord(db, "9", "No Name 2", "1");
                    insertRecord(db, "10", "No Name 3", "1");
                    insertRecord(db, "11", "No Name 4", "1");
                    insertRecord(db, "12", "0", "40.0");
                    insertRecord(db, "13", "_ _ _ _ _ _","0.0");
                    insertRecord(db, "14", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "15", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "16", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "17", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "18", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "19", "_ _ _ _ _ _", "0.0");
                    insertRecord(db, "20", "180", "0.0");
                    insertRecord(db, "21", "0", "0.0");
                    insertRecord(db, "22", "0", "0.0");
                    Log.i(LOG_TAG, e + " 219 deleteDatabase");
                }
            }
            cursor.close();
            db.close();
        } catch(SQLiteException e) {
            Toast toast = Toast.makeText(this,
                "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
        Log.i(LOG_TAG, "In getData: " + e);
        }
        for (int i = 1; i<3; i++) {
            switch (i) {
                case 1: returnstring[i]=name1;
                    break;
                case 2: returnstring[i]=result1;
                    break;
            }
        }
        return returnstring;
    }

    /**
     * Adds one seed row; PLACE receives the position string that putData and numberNameSave later
     * match on.
     */
    private static void insertRecord (SQLiteDatabase db, String idDB, String name, String result){
        ContentValues contentValues = new ContentValues();
        contentValues.put("PLACE", idDB);
        contentValues.put("NAME", name);
        contentValues.put("RESULT", result);
        db.insert("RECORDS", null, contentValues);
    }

    /**
     * Updates by PLACE, not _id, storing the float as text via Float.toString, e.g. 7.5f becomes
     * "7.5", which getData can parse back.
     */
    void putData (int idDB, String name, float result){     /* Запись имени и рекорда в базу по id*/
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", name);
        contentValues.put("RESULT", Float.toString(result));
        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            db.update("RECORDS", contentValues, "PLACE=?", new String[]{Integer.toString(idDB)});
            db.close();
        } catch(SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "onPause: " + e);
        }
        Log.i(LOG_TAG, "In putData");
    }

    /**
     * Writes only to textViewResult1 with one decimal, e.g. 12.34f shows as "12.3". Any exception,
     * such as a missing view, is logged.
     */
    void setRecord(float record){   /* вывод рекорда на экран */
        try {
            textViewResult1.setText(String.format("%1.1f", record));
        } catch (Exception e) {
            Log.d(LOG_TAG, "" +e);
        }
    }

    /**
     * Writes only to textViewName1, so when onCreate calls it for each row the last call wins.
     */
    void setNameBoxer(String name){     /* вывод имени на экран */
        Log.i(LOG_TAG, "In setNameBoxer");
        try {
            textViewName1.setText(name);
        } catch (Exception e) {
            Log.i(LOG_TAG,""+e);
        }
    }

    /**
     * Stops the listener, then writes each of the seven slots to PLACE 1–7 and the fighter index
     * to row 12.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(listener);
        for (int i = 1; i<8; i++) {             /* получение и отправка имени и результата */
            putData(i, allName[i-1], allStrike[i-1]);
        }
        numberNameSave(numberNameforUse);
        Log.i(LOG_TAG,"onPause 999: " + numberNameforUse);
    }

    /**
     * Performs the same unregister and save as onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(listener);
        for (int i = 1; i<8; i++) {
            putData(i, allName[i-1], allStrike[i-1]);
        }
        numberNameSave(numberNameforUse);
        Log.i(LOG_TAG, "onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the seven ranking rows into the arrays; the returned copies are discarded
        // because getData fills allName and allStrike itself.
        int idDB = 0;
        while (idDB < 7){
            idDB++;
            getData(idDB);
        }

        try {
            // On the resume that directly follows onCreate, roundsOpened is true, so the rounds
            // screen started there is not started again; clearing it afterwards lets later resumes
            // check the mode anew.
            if (choiceMode() && !roundsOpened){
                Intent intent = new Intent(this, WorkOnRoundsActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.i(LOG_TAG,"Get Choice Mode:" + e);
        }
        roundsOpened = false;

        try {
            sLimit = getLimit();
        } catch (Exception e) {
            sLimit = 2.5f;
            Log.d(LOG_TAG, "sLimit set 2.5: " + e);
        }
        try {
            newWeight = getWeight();
            Log.i(LOG_TAG, "newWeightDone");
        } catch (Exception e) {
            // The fallback weight here is 40.0, while initializationMyNumber uses 50.0.
            newWeight = 40.0f;
            Log.i(LOG_TAG, "newWeight set 40 kg " + e);
        }
        textViewWeight.setText(String.format("%1.1f", newWeight));
        // setAllResult must follow the weight reload, because every shown result is the stored
        // magnitude times newWeight.
        setAllResult();
        // setNumberNameforUse picks the first active fighter starting at the saved index and saves
        // it; newName is then read again for that index.
        setNumberNameforUse();
        newName = getNewName();
        Log.i(LOG_TAG, "onResume");
        if (toggleSensor) {
            sensorManager.registerListener(listener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private int numberNameNow(){            // функция получения номера бойца для каунта
        return numberNameforUse;
    }

    /**
     * Stores the index as an integer in NAME of PLACE 12, sharing that row with the weight in
     * RESULT, which this update leaves untouched.
     */
    private void numberNameSave(int number){
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", number);
        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            db.update("RECORDS", contentValues, "PLACE=?", new String[]{"12"});
            db.close();
        } catch(SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "onPause: " + e);
        }
        Log.i(LOG_TAG, "In numberNameSave");
    }

    /**
     * Reads NAME of row 12 as the fighter index; a missing row or non-integer text yields 0. No
     * SQLiteException is caught here, so a database failure propagates to the caller.
     */
    private int getNumberName(){
        int idDB = 0;
        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String []{ "NAME" }, "_id = ?",
                new String []{"12"}, null, null, null);
            if (cursor.moveToFirst()){
                try {
                    idDB = Integer.parseInt(cursor.getString(0));
                } catch (NumberFormatException ignored) {

                }
            }
            cursor.close();
            db.close();
        return idDB;
    }

    /**
     * Looks up row 8 plus the current index, so indexes 0–3 read rows 8–11 and index 5 reads row
     * 13. Returns an empty string when the row is missing or the database cannot be opened.
     */
    private String getNewName() {       // функция получения имени бойца для каунта
        String name = "";
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{Integer.toString(8 + numberNameNow())}, null, null, null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(1);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewName: " + e);
        }
        Log.i(LOG_TAG, "In getNewName: " + name);
        return name;
    }

    /**
     * Reads RESULT of row 12; parseFloat on the empty default throws NumberFormatException when no
     * row was found, leaving the fallback to the caller.
     */
    private float getWeight() {       // функция получения веса бойца для увеличения результата
        String wei = "";
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{Integer.toString(12)}, null, null, null);
            if (cursor.moveToFirst()) {
                wei = cursor.getString(2);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewWeight: " + e);
        }
        return Float.parseFloat(wei);
    }

    /**
     * Reads the limit from NAME of row 22. Values at or below 0.1, such as the seeded "0", give
     * 2.5, while "3.0" gives 3.0. An empty or non-numeric value throws NumberFormatException
     * already in the log line, and callers catch it.
     */
    private float getLimit() {       // функция получения предела срабатывания
        String lim = "";
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String[]{"PLACE", "NAME", "RESULT"}, "_id = ?",
                    new String[]{Integer.toString(22)}, null, null, null);
            if (cursor.moveToFirst()) {
                lim = cursor.getString(1);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "In getNewWeight: " + e);
        }
        Log.i(LOG_TAG, "DB have Limit: " +Float.parseFloat(lim));
        if (Float.parseFloat(lim)>0.1f ){
            return Float.parseFloat(lim);
        } else return 2.5f;
    }


    /**
     * Inserts a magnitude into the ascending ranking, dropping the smallest entry. sorting ends as
     * the number of entries not above the new value, minus one, which is the insertion index. Each
     * case shifts entries 1 through sorting down one slot, then writes the new value and newName
     * at sorting. Example: [1,2,3,4,5,6,7] with 3.5 counts three entries, so sorting is 2 and the
     * result is [2,3,3.5,4,5,6,7]. A value below every entry leaves sorting at -1 and hits
     * default, changing nothing.
     */
    void sortingStrike (float competitorStrike){
    float[] bestStrike = new float[7];// для сортировки результатов
        int i;
    int sorting = -1;
    // With >=, an equal entry counts, so a tie is ranked above the existing value; because the
    // array is ascending, slots 0 through sorting of bestStrike all hold the new value.
    for (i = 0; i<7; i++){
        if (competitorStrike >= allStrike[i]) {
            bestStrike[i] = competitorStrike;/* записали лучший результат в новый массив */
            sorting++;
        }
    }
        int y;
        int z;
        // Case n runs the shift loop with bound n; case 0 only overwrites slot 0, the smallest
        // entry.
        switch (sorting){
            case 0:
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 1:
                y = 0;
                while (y<1) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 2:
                y = 0;
                while (y<2) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 3:
                y = 0;
                while (y<3) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 4:
                y = 0;
                while (y<4) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 5:
                y = 0;
                while (y<5) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            case 6:
                y = 0;
                while (y<6) {
                    z = y+1;
                    allStrike[y] = allStrike[z];
                    allName[y] = allName[z];
                    y=z;
                }
                allStrike[sorting] = bestStrike[sorting];
                allName[sorting] = newName;
                break;
            default:
                break;
        }
    }

    /**
     * Fills the views from best to weakest: view 1 shows index 6 and view 7 shows index 0. Each
     * result is magnitude times weight, e.g. 7.5 at weight 50.0 shows "375.0".
     */
    void setAllResult(){
        try {
            textViewName1.setText(allName[6]);
            textViewName2.setText(allName[5]);
            textViewName3.setText(allName[4]);
            textViewName4.setText(allName[3]);
            textViewName5.setText(allName[2]);
            textViewName6.setText(allName[1]);
            textViewName7.setText(allName[0]);

            textViewResult1.setText(String.format("%1.1f", allStrike[6]*newWeight));
            textViewResult2.setText(String.format("%1.1f", allStrike[5]*newWeight));
            textViewResult3.setText(String.format("%1.1f", allStrike[4]*newWeight));
            textViewResult4.setText(String.format("%1.1f", allStrike[3]*newWeight));
            textViewResult5.setText(String.format("%1.1f", allStrike[2]*newWeight));
            textViewResult6.setText(String.format("%1.1f", allStrike[1]*newWeight));
            textViewResult7.setText(String.format("%1.1f", allStrike[0]*newWeight));
        } catch (Exception e) {
            Log.i(LOG_TAG, "In setAllResult: " + e);
        }
    }

    /**
     * Registered in onResume and by the toggle, and removed in onPause, onStop and when the toggle
     * is checked.
     */
    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType()==Sensor.TYPE_LINEAR_ACCELERATION) {
                float force= 0;
                // Magnitude of the three-axis vector: values (3, 4, 0) give sqrt(9+16+0) = 5.000,
                // shown with three decimals.
                for(int i =0; i<3; i++){
                    force += Math.pow(event.values[i], 2);
                }
                force = (float) Math.sqrt(force);
                textViewForce.setText(String.format("%1.3f", force));
                setText(force);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
        // A reading counts only above sLimit and above the attempt's current peak, so as one
        // strike builds up, each new peak is shown and inserted into the ranking. Example: with
        // sLimit 2.5 and bestForce 0, readings 3.0 then 2.8 record only 3.0, and a following 4.0
        // records again.
        void setText (float force){ //измерение ускорения
            Log.d(LOG_TAG, "sLimit: " + sLimit);
            if (force>sLimit && bestForce < force){
                // Shows the weighted value, e.g. 5.0 times 40.0 gives "200.0".
                textViewStrike.setText(String.format("%1.1f", force*newWeight));
                bestForce = force;
                sortingStrike(bestForce);
                setAllResult();

            }
        }
    };

    /**
     * Starts a new attempt: clearing bestForce lets the next reading above sLimit record even if
     * it is weaker than the last peak.
     */
    public void onClickAgain(View view) {
        textViewStrike.setText(R.string.null_data);
        bestForce = 0;
        Log.i(LOG_TAG, "onClickAgain clicked");
    }

    private void setTextNameUse() {       // функция set имени бойца для каунта
        textViewNameUse.setText(newName);
    }

    /**
     * Reads RESULT of rows 8–11 as integers; a value of 1 marks that fighter active. Unparsable
     * text or a failed query leaves the slot 0, meaning inactive.
     */
    private int[] getUseOrNot() {
        int[] dataUse = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
                SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
                Cursor cursor = db.query("RECORDS", new String[]{"RESULT"}, "_id = ?",
                        new String[]{Integer.toString(8 + i)}, null, null, null);
                if (cursor.moveToFirst()) {
                    try {
                        dataUse[i] = Integer.parseInt(cursor.getString(0));
                    } catch (NumberFormatException e) {
                        Log.i(LOG_TAG, e + " In getUseOrNot " + cursor.getString(0));
                    }
                }
                cursor.close();
                db.close();
            } catch (SQLiteException e) {
                Toast toast = Toast.makeText(this,
                        "Database unavailable", Toast.LENGTH_SHORT);
                toast.show();
                Log.i(LOG_TAG, "getUseOrNot()" + e);
            }
        }
        Log.i(LOG_TAG, "getUseOrNot()");
        return dataUse;
    }
    /**
     * True when NAME of row 21 holds a nonzero integer; a missing row or failed query gives false.
     * Non-integer text throws NumberFormatException out of this method, which onCreate and
     * onResume catch.
     */
    private boolean choiceMode(){
        int choice = 0;
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS", new String[]{"NAME"}, "_id = ?",
                    new String[]{Integer.toString(21)}, null, null, null);
            if (cursor.moveToFirst()) {
                    choice = Integer.parseInt(cursor.getString(0));
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this,
                    "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i(LOG_TAG, "getUseOrNot()" + e);
        }
        Log.i(LOG_TAG, "choiceMode");
        if (choice==0){
           return false;
        }else return true;
    }

    /**
     * On return from the settings screen, onResume reloads limit, weight, fighters and mode.
     */
    public void onClickMenu(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Steps backwards through fighters 3, 2, 1, 0 with wrap, skipping inactive ones; from 0 or
     * from 5 the next candidate is 3. After four candidates with none active, count passes 3 and
     * the index becomes 5. Example: flags [0,1,0,0] at index 0 tries 3, then 2, then stops at 1.
     * The chosen index is saved to row 12 at once.
     */
    public void onClickPrevious(View view) {

        int[] useOrNot = getUseOrNot();
        boolean found = false;
        int count = 0;

        do {                            /* переход между бойцами (-) */
            if (numberNameforUse>0 && numberNameforUse!=5) {
                numberNameforUse--;
            } else numberNameforUse=3;
            Log.i(LOG_TAG, "onClickPrevious: numberNameforUse = "+numberNameforUse);
            if ( 1 == useOrNot[numberNameforUse] ){
                newName = getNewName();
                setTextNameUse();
                found = true;
            }
            if (count>3) {
                numberNameforUse=5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            count++;
        }while ( !found );
        numberNameSave(numberNameforUse);
    }

    /**
     * Steps forward through 0 to 3 with wrap; from 3 or 5 the next candidate is 0. It uses the
     * same five-pass limit as onClickPrevious, ending at 5 when no fighter is active.
     */
    public void onClickNext(View view) {

        int[] useOrNot = getUseOrNot();
        boolean found = false;
        int count = 0;
        do {                            /* переход всегда вперёд */
            if (numberNameforUse<3) {
                numberNameforUse++;
            } else numberNameforUse=0;
            if ( 1 == useOrNot[numberNameforUse] ){
                newName = getNewName();
                setTextNameUse();
                found = true;
            }
            if (count>3) {
                numberNameforUse=5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            count++;
        }while ( !found );
        numberNameSave(numberNameforUse);
    }

    /**
     * Restores the saved fighter, moving forward to the next active one if needed. The index is
     * decremented before the loop so the first pass re-increments it and checks the saved index
     * itself. Example: saved 2 with flags [1,0,0,0] tries 2, 3, then 0. A saved 0 becomes -1 and
     * is checked as 0; a saved 5 becomes 4, which wraps to 0.
     */
    public void setNumberNameforUse() {                         /* выбор бойцов активных */

        int count = 0;

        int[] useOrNot = getUseOrNot();
        numberNameforUse = getNumberName();
        numberNameforUse--;
        boolean found = false;
        do {
            if (numberNameforUse<3) {
                numberNameforUse++;
            } else numberNameforUse=0;
            if ( 1 == useOrNot[numberNameforUse] ){
                newName = getNewName();
                setTextNameUse();
                found = true;
            }
            if (count>3) {
                numberNameforUse=5;
                newName = getNewName();
                setTextNameUse();
                break;
            }
            count++;
        }while ( !found );
        numberNameSave(numberNameforUse);
    }

}
