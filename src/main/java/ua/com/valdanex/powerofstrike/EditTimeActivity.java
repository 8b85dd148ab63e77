/*
 * Edits one time value, kept as text in NAME of the RECORDS row with PLACE 20, which a new
 * database seeds with "180". The save button writes the field, storing "180" when it is empty, and
 * then finishes; onPause and onStop write only when the field holds text.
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

public class EditTimeActivity extends AppCompatActivity {

    EditText editTextTime;
     /**
      * Last text taken from the field, or "180" after an empty read; only putTimeInBase sets it.
      */
     String useTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_time);

        editTextTime = findViewById(R.id.editTextTime);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    private void putTimeInBase() {

        useTime = editTextTime.getText().toString();
        // Only the button path reaches this branch with an empty field, since the lifecycle
        // callbacks skip empty text; "180" matches the seeded value.
        if (useTime.equals("")) {
            useTime = "180";
        }
        ContentValues resultsTime = new ContentValues();

        resultsTime.put("NAME", useTime);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            // Matches by PLACE "20"; in a database without that row the update changes nothing and
            // raises no error.
            db.update("RECORDS", resultsTime,
                    "PLACE=?", new String[]{"20"});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onPause: " + e);
        }
    }

    public void onClickSaveTime(View view) {
        // finish() leads to onPause and onStop, which write a non-empty value again; the stored
        // text ends up the same.
        putTimeInBase();

        Log.i("MyLog", "In onClickSaveTime");
        finish();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // An empty field, as left by a user who typed nothing, keeps the stored value.
        if (!editTextTime.getText().toString().equals("")) {
            putTimeInBase();
        }
    }

    /**
     * Writing here as well as in onStop stores the value before the next screen resumes; the
     * button path writes a typed value again through finish().
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!editTextTime.getText().toString().equals("")) {
            putTimeInBase();
        }
    }
}
