/*
 * Lets the user edit four names and mark each as in use or not, backed by RECORDS rows 8 to 11,
 * where NAME holds the name and RESULT holds "1" or "0". Loading reads those rows by _id, fills
 * the fields and checkboxes, and paints a name white when it is in use and red when it is not. A
 * checkbox click writes its flag at once, and names and flags are written again when the screen
 * pauses or stops; the save button writes the names and finishes. Every read or write builds a new
 * DataBaseSQLite and closes the database it opened.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class EditActivity extends AppCompatActivity {

    EditText editTextName1;
    EditText editTextName2;
    EditText editTextName3;
    EditText editTextName4;
    CheckBox mCheckBox1;
    CheckBox mCheckBox2;
    CheckBox mCheckBox3;
    CheckBox mCheckBox4;
    /**
     * Scratch copy of the four field texts, filled by onPutNameInBase just before it writes them;
     * index i goes to PLACE i + 8.
     */
    String[] useName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        editTextName1 = findViewById(R.id.editTextName1);
        editTextName2 = findViewById(R.id.editTextName2);
        editTextName3 = findViewById(R.id.editTextName3);
        editTextName4 = findViewById(R.id.editTextName4);
        mCheckBox1 = findViewById(R.id.checkBox1);
        mCheckBox2 = findViewById(R.id.checkBox2);
        mCheckBox3 = findViewById(R.id.checkBox3);
        mCheckBox4 = findViewById(R.id.checkBox4);


        useName = new String[4];

        // Starts the Mobile Ads SDK and loads a banner into ad_view2; the name data does not
        // depend on it.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // onResume runs right after onCreate and calls the same two loaders, so on first show the
        // fields are filled from the database twice.
        setName();
        setCheckBox();

        Log.i("MyLog", "onCreate");


    }


    private void setCheckBox() {
        // Entries stay 0 when a row is missing or the database throws, so such a name shows
        // unchecked and red.
        int[] checkBoxUse = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
                SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
                Cursor cursor = db.query("RECORDS",
                        new String[]{"RESULT"}, "_id = ?",
                        new String[]{"" + (i + 8)}, null, null, null);
                if (cursor.moveToFirst()) {
                    String nameText = cursor.getString(0);
                    // RESULT must hold an integer string; saveStateUseName writes only "1" or "0",
                    // and the catch below handles only SQLiteException.
                    checkBoxUse[i] = Integer.parseInt(nameText);
                }
                cursor.close();
                db.close();
            } catch (SQLiteException e) {
                Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
                toast.show();
                Log.i("MyLog", "getUseOrNot()" + e);
            }
        }



        // Only the exact value 1 counts as in use; any other number, such as 0, leaves the box
        // clear.
        if (checkBoxUse[0] == 1) {
            mCheckBox1.setChecked(true);
            editTextName1.setTextColor(Color.WHITE);
        } else {
            mCheckBox1.setChecked(false);
            editTextName1.setTextColor(Color.RED);
        }
        if (checkBoxUse[1] == 1) {
            mCheckBox2.setChecked(true);
            editTextName2.setTextColor(Color.WHITE);
        } else {
            mCheckBox2.setChecked(false);
            editTextName2.setTextColor(Color.RED);
            Log.i("MyLog", "In setCheckBox:  mCheckBox2 must be RED");
        }
        if (checkBoxUse[2] == 1) {
            mCheckBox3.setChecked(true);
            editTextName3.setTextColor(Color.WHITE);
        } else {
            mCheckBox3.setChecked(false);
            editTextName3.setTextColor(Color.RED);
        }
        if (checkBoxUse[3] == 1) {
            mCheckBox4.setChecked(true);
            editTextName4.setTextColor(Color.WHITE);
        } else {
            mCheckBox4.setChecked(false);
            editTextName4.setTextColor(Color.RED);
        }
        Log.i("MyLog", "In setCheckBox");
    }

    /**
     * Flags need no save here because each click already stored them, and the onPause and onStop
     * that follow finish() write names and flags again.
     */
    public void onClickSaveName(View view) {
        onPutNameInBase();

        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        setName();
        setCheckBox();
        Log.i("MyLog", "onResume");


    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause has already run these two writes; they are repeated with whatever the fields
        // hold now.
        onPutNameInBase();
        saveCheckBoxes();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android pauses this screen before the next one resumes, so writing here lets a screen
        // that reads these rows on resume see the edits.
        onPutNameInBase();
        saveCheckBoxes();

    }

    private void onPutNameInBase() {


        useName[0] = editTextName1.getText().toString();
        useName[1] = editTextName2.getText().toString();
        useName[2] = editTextName3.getText().toString();
        useName[3] = editTextName4.getText().toString();

        for (int i = 0; i < 4; i++) {

            ContentValues resultsValues = new ContentValues();
            Log.i("MyLog", "onPutNameInBase: " + useName[i]);
            // An empty field is stored as "NO NAME" plus its number, so clearing the second field
            // stores "NO NAME 2" instead of an empty name.
            if (useName[i].equals("")) {
                resultsValues.put("NAME", "NO NAME" + " " + (i + 1));
            } else {
                resultsValues.put("NAME", useName[i]);

            }
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

            try {
                SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
                // Rows are matched by PLACE i + 8 as text, so field 1 updates PLACE "8" and field
                // 4 updates PLACE "11"; if a row is absent, nothing is updated.
                db.update("RECORDS", resultsValues,
                        "PLACE=?", new String[]{"" + (i + 8)});
                db.close();
            } catch (SQLiteException e) {
                Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
                toast.show();
                Log.i("MyLog", "onPutNameInBase: " + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Stores the flag as the text of the integer, so 1 becomes "1", in RESULT of the row whose
     * PLACE equals saveAtPLACE.
     */
    private void saveStateUseName(int saveRESULT, int saveAtPLACE) {
        ContentValues resultsStateUseName = new ContentValues();
        Log.i("MyLog", "In saveState: " + saveRESULT);
        resultsStateUseName.put("RESULT", Integer.toString(saveRESULT));

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            db.update("RECORDS", resultsStateUseName,
                    "PLACE=?", new String[]{Integer.toString(saveAtPLACE)});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onPutNameInBase: " + e);
        }

    }

    /**
     * Checkbox n maps to PLACE n + 7, the same rows setCheckBox reads; each box does its own open,
     * update and close.
     */
    private void saveCheckBoxes() {

        if (mCheckBox1.isChecked()) {
            saveStateUseName(1, 8);
        } else {
            saveStateUseName(0, 8);
        }
        if (mCheckBox2.isChecked()) {
            saveStateUseName(1, 9);
        } else {
            saveStateUseName(0, 9);
        }
        if (mCheckBox3.isChecked()) {
            saveStateUseName(1, 10);
        } else {
            saveStateUseName(0, 10);
        }
        if (mCheckBox4.isChecked()) {
            saveStateUseName(1, 11);
        } else {
            saveStateUseName(0, 11);
        }

    }

    /**
     * Reads the state after the click has toggled it, writes that flag at once and recolours the
     * name to match, as setCheckBox would on the next load.
     */
    public void onClickCheckBox1(View view) {

        if (mCheckBox1.isChecked()) {
            saveStateUseName(1, 8);
            editTextName1.setTextColor(Color.WHITE);
        } else {
            saveStateUseName(0, 8);
            editTextName1.setTextColor(Color.RED);
        }

    }

    public void onClickCheckBox2(View view) {

        if (mCheckBox2.isChecked()) {
            saveStateUseName(1, 9);
            editTextName2.setTextColor(Color.WHITE);
        } else {
            saveStateUseName(0, 9);
            editTextName2.setTextColor(Color.RED);
        }
    }

    public void onClickCheckBox3(View view) {

        if (mCheckBox3.isChecked()) {
            saveStateUseName(1, 10);
            editTextName3.setTextColor(Color.WHITE);
        } else {
            saveStateUseName(0, 10);
            editTextName3.setTextColor(Color.RED);
        }
    }

    public void onClickCheckBox4(View view){

        if (mCheckBox4.isChecked()) {
            saveStateUseName(1, 11);
            editTextName4.setTextColor(Color.WHITE);
        } else {
            saveStateUseName(0, 11);
            editTextName4.setTextColor(Color.RED);
        }

    }

    /**
     * Returns the NAME at _id place, or an empty string when the row is missing or the database
     * throws, so a failure shows as an empty field.
     */
    private String getUseName(int place) {
        String nameText = "";
        try {
            SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);
            SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
            Cursor cursor = db.query("RECORDS",
                    new String[]{"NAME"}, "_id = ?",
                    new String[]{""+place}, null, null, null);
            if (cursor.moveToFirst()) {
               nameText = cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "In getUseName: " + e);
        }
        Log.i("MyLog", "In getUseName: " + nameText);
        return nameText;

    }

    private void setName() {

        // _id 8 to 11 feed fields 1 to 4, the same order in which onPutNameInBase writes them
        // back.
        editTextName1.setText(getUseName(8));
        editTextName2.setText(getUseName(9));
        editTextName3.setText(getUseName(10));
        editTextName4.setText(getUseName(11));

    }
}
