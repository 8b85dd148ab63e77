/*
 * Keeps the app's settings and names in one SQLite table, RECORDS, whose rows are addressed by a
 * text PLACE key from "1" to "22" and hold a NAME and a RESULT value. A new database is seeded
 * with all 22 rows in PLACE order, and onUpgrade adds rows to databases made under an older
 * version. SQLiteOpenHelper picks which of the two runs by comparing the stored version with
 * DB_VERSION on the first getReadableDatabase or getWritableDatabase call.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseSQLite extends SQLiteOpenHelper {

    private static final String DB_NAME = "records";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, with the stored
     * number as oldVersion; new databases go straight to onCreate and are stamped with this
     * number.
     */
    private static final int DB_VERSION = 3;


    DataBaseSQLite(Context context) {

        // A null CursorFactory selects the default cursors; nothing is opened until a database is
        // first requested.
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i("MyLog", "In onCreate Data Base");
        // PLACE, NAME and RESULT have no declared type, so SQLite keeps each value as given, here
        // as text. Inserting in order into an empty AUTOINCREMENT table gives _id 1 to 22 the same
        // numbers as PLACE, so a database made here can be read by either column.
        db.execSQL("CREATE TABLE RECORDS(_id INTEGER PRIMARY KEY AUTOINCREMENT, PLACE, NAME, RESULT);");
        insertRecord(db, "1", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "2", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "3", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "4", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "5", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "6", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "7", "_ _ _ _ _ _", "0.0");

        // Slots differ in which column carries the value: rows 8 to 11 pair a default name with
        // RESULT "1", row 12 keeps "40.0" in RESULT, and row 20 keeps "180" in NAME.
        insertRecord(db, "8", "No Name 1", "1");
        insertRecord(db, "9", "No Name 2", "1");
        insertRecord(db, "10", "No Name 3", "1");
        insertRecord(db, "11", "No Name 4", "1");
        insertRecord(db, "12", "0", "40.0");
        insertRecord(db, "13", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "14", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "15", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "16", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "17", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "18", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "19", "_ _ _ _ _ _", "0.0");
        insertRecord(db, "20", "180", "0.0");

        insertRecord(db, "21", "0", "0.0");
        insertRecord(db, "22", "0", "0.0");

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.i("MyLog", "In onUpgrade Data Base");

        // A version 1 database takes the first block only, which already inserts slot 22.
        if (oldVersion < 2) {  // upgrading from a version before 2 - the newer fields have to be added
            updateRecord(db, "8", "No Name 1", "1");
            insertRecord(db, "9", "No Name 2", "1");
            insertRecord(db, "10", "No Name 3", "1");
            insertRecord(db, "11", "No Name 4", "1");
            insertRecord(db, "12", "0", "40.0");
            insertRecord(db, "13", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "14", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "15", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "16", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "17", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "18", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "19", "_ _ _ _ _ _", "0.0");
            insertRecord(db, "20", "180", "0.0");
            insertRecord(db, "21", "0", "0.0");
            insertRecord(db, "22", "0", "0.0");

        } else if (oldVersion < 3) {
            insertRecord(db, "22", "0", "0.0");
        }
    }

    /**
     * The arguments give only the new values; the row is always chosen by PLACE "8".
     */
    private static void updateRecord(SQLiteDatabase db, String PLACE, String NAME, String RESULT) {

        Log.i("MyLog", "In updateRecord Data Base");
        ContentValues reg = new ContentValues();
        reg.put("PLACE", PLACE);
        reg.put("NAME", NAME);
        reg.put("RESULT", RESULT);
        // PLACE itself is overwritten along with NAME and RESULT, so passing anything but "8"
        // would re-key that row.
        db.update("RECORDS", reg, "PLACE = ?",
                new String[]{"8"});

    }

    private static void insertRecord(SQLiteDatabase db, String PLACE, String NAME, String RESULT) {
        ContentValues reg = new ContentValues();
        reg.put("PLACE", PLACE);
        reg.put("NAME", NAME);
        reg.put("RESULT", RESULT);
        // insert reports failure by returning -1 instead of throwing, so one failed row does not
        // stop the rows seeded after it.
        db.insert("RECORDS", null, reg);


    }

}
