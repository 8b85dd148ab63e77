/*
 * Edits one threshold value, kept as text in NAME of the RECORDS row with PLACE 22. The save
 * button writes it, putting "2.5" in place of an empty field, and then finishes; pausing or
 * stopping writes only when the field has text, so an empty field there leaves the stored value
 * alone.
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

public class EditThresholdActivity extends AppCompatActivity {

    EditText editTextLimit;
    /**
     * Holds the last text read from the field, or "2.5" after an empty read; it is read again on
     * every save.
     */
    String useLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_threshold);

        editTextLimit = findViewById(R.id.editTextLimit);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view5);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    /**
     * No check is made that the text is a number; whatever is typed is stored as given.
     */
    private void putLimitInBase() {

        useLimit = editTextLimit.getText().toString();
        if (useLimit.equals("")) {
            useLimit = "2.5";
        }
        ContentValues resultsLimit = new ContentValues();

        resultsLimit.put("NAME", useLimit);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(this);

        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();
            // Matches the row by PLACE "22"; if there is no such row, nothing is updated and no
            // error is raised.
            db.update("RECORDS", resultsLimit,
                    "PLACE=?", new String[]{"22"});
            db.close();
        } catch (SQLiteException e) {
            Toast toast = Toast.makeText(this, "Database unavailable", Toast.LENGTH_SHORT);
            toast.show();
            Log.i("MyLog", "onPause: " + e);
        }
    }

    public void onClickSaveLimit(View view) {
        putLimitInBase();

        Log.i("MyLog", "In onClickSaveLimit");
        finish();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // An empty field, as left by a user who typed nothing, keeps the stored value.
        if (!editTextLimit.getText().toString().equals("")) {
            putLimitInBase();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs before onStop, so a typed value is written here first and again in onStop.
        if (!editTextLimit.getText().toString().equals("")) {
            putLimitInBase();
        }
    }
}
