/*
 * Edits one weight value, kept as text in RESULT of the RECORDS row with PLACE 12, which a new
 * database seeds with "40.0". The field is found by the id editTextTime in the
 * activity_edit_weight layout. The same update is written out three times: in the save button
 * handler, which then finishes, and in onPause and onStop, which return early on an empty field.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class EditWeightActivity extends AppCompatActivity {

    EditText editTextWeight;
    /**
     * Shared by all three writers; each sets it from the field before use.
     */
    String useWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_weight);

        editTextWeight = findViewById(R.id.editTextTime);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void onClickSaveName(View view) {

        // Unlike onPause and onStop, this has no empty check, so an empty field stores an empty
        // RESULT over the previous weight.
        useWeight = editTextWeight.getText().toString();

        ContentValues resultsWeight = new ContentValues();

        resultsWeight.put("RESULT", useWeight);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            // No check is made that the text is a number; the row is matched by PLACE "12", and if
            // that row is missing nothing changes.
            db.update("RECORDS", resultsWeight,
                    "PLACE=?", new String[]{"12"});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onPause: " + e);
        }
        Log.i("MyLog", "In onClickSaveName");
        // finish() is followed by onPause and onStop, which write a non-empty value a second and a
        // third time.
        finish();


    }

    /**
     * This is the same write as the button and onPause, so leaving the screen by any path saves
     * what is in the field. An empty field, as left by a user who typed nothing, keeps the stored
     * weight.
     */
    @Override
    protected void onStop() {
        super.onStop();
        useWeight = editTextWeight.getText().toString();
        if (useWeight.equals("")) {
            return;
        }

        ContentValues resultsWeight = new ContentValues();

        resultsWeight.put("RESULT", useWeight);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            db.update("RECORDS", resultsWeight,
                    "PLACE=?", new String[]{"12"});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onStop: " + e);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs before onStop, so this is the first lifecycle write; an empty field returns
        // here before the database is opened.
        useWeight = editTextWeight.getText().toString();
        if (useWeight.equals("")) {
            return;
        }

        ContentValues resultsWeight = new ContentValues();

        resultsWeight.put("RESULT", useWeight);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            db.update("RECORDS", resultsWeight,
                    "PLACE=?", new String[]{"12"});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onPause: " + e);
        }
    }
}
