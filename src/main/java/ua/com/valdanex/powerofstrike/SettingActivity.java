/*
 * Shows a settings screen whose toggle switches a stored mode flag between "0" and "1" in the
 * RECORDS table, and whose buttons open editing screens, reset a block of record rows, or close
 * the screen. onCreate reads the flag through getStateForToggleButton before attaching the
 * listener, and each toggle change is written back at once by onSaveWorkOnRoundsOrImpact.
 * onClickClearTable reads the same flag to choose which seven rows to reset, so the rows cleared
 * follow the toggle's last saved position. Each database access creates its own DataBaseSQLite
 * helper and closes the database when done, and onCreate ends by loading a banner ad.
 */
package ua.com.valdanex.powerofstrike;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SettingActivity extends AppCompatActivity {

    /**
     * Log tag used by every method in this class.
     */
    private static final String MAIN_LOG = "MyLog";

    /**
     * Bound in onCreate and kept so the listener and the loaded state refer to the same button.
     */
    ToggleButton mToggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mToggleButton = findViewById(R.id.buttonRounds);
        // Checked means the stored value is 0, so the button shows the inverse of
        // getStateForToggleButton(). It is set before the listener is attached, so loading the
        // state does not write it back.
        mToggleButton.setChecked(!getStateForToggleButton());
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores "0" and unchecked stores "1", which matches the inversion applied
                // when the state is loaded.
                if (isChecked) {
                    onSaveWorkOnRoundsOrImpact("0");
                    Log.i(MAIN_LOG, "onCheckedChanged: 0");
                } else {
                    onSaveWorkOnRoundsOrImpact("1");
                    Log.i(MAIN_LOG, " onCheckedChanged: 1");
                }
            }
        });

        // The Ads SDK is initialized before the banner in ad_view4 requests its ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.ad_view4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Puts mode into NAME of the row whose PLACE is 21. A SQLiteException is shown as a toast and
     * logged, and the stored flag then keeps its old value.
     */
    private void onSaveWorkOnRoundsOrImpact(String mode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", mode);

        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(SettingActivity.this);
        try {
            SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();

            db.update("RECORDS", contentValues, "PLACE=?", new String[]{"21"});
            db.close();
        } catch (SQLiteException e) {
            Toast.makeText(SettingActivity.this, "Database unavailable", Toast.LENGTH_SHORT).show();
            Log.i(MAIN_LOG, "onClickWorkOnRounds: " + e);
        }
    }

    /**
     * Returns true when NAME of the row with _id 21 parses to a nonzero integer. For example, "1"
     * gives true and an unchecked toggle. If no row matches, x stays 0 and the result is false. A
     * NAME that is not an integer string makes Integer.parseInt throw NumberFormatException.
     */
    private boolean getStateForToggleButton() {
        String name = "";
        int x = 0;
        SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(SettingActivity.this);
        SQLiteDatabase db = dataBaseSQLite.getReadableDatabase();
        Cursor cursor = db.query("RECORDS", new String[]{"NAME"},
                "_id = ?",
                new String[]{"21"}, null, null, null);

        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
            x = Integer.parseInt(name);
        }
        cursor.close();
        db.close();
        return x != 0;
    }

    /**
     * Starts the editor on top of this screen, which stays in the back stack and shows again when
     * the editor finishes.
     */
    public void onClickChangeName(View view) {
        Intent intent = new Intent(SettingActivity.this, EditActivity.class);
        startActivity(intent);
    }

    public void onClickChangeWeight(View view) {
        Intent intent = new Intent(SettingActivity.this, EditWeightActivity.class);
        startActivity(intent);
    }

    public void onClickBack(View view) {
        // Closes this screen and returns to the one below it.
        finish();
    }

    public void onClickClearTable(View view) {
        // A flag of 0 resets PLACE 1 through 7 (i + 1 for i from 0 to 6). Any other value resets
        // PLACE 13 through 19 (i + 13). Each row gets the placeholder name and a RESULT of "0.0".
        if (!getStateForToggleButton()) {
            Toast.makeText(getApplicationContext(), R.string.clear_table0, Toast.LENGTH_SHORT).show();
            for (int i = 0; i < 7; i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", getString(R.string.no_name));
                contentValues.put("RESULT", "0.0");
                SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(SettingActivity.this);
                try {
                    // A failure on one row only shows a toast and logs it, and the loop moves on,
                    // so some rows can be reset while others are not.
                    SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();

                    db.update("RECORDS", contentValues, "PLACE=?", new String[]{Integer.toString(i + 1)});
                    db.close();
                } catch (SQLiteException e) {
                    Toast.makeText(SettingActivity.this, "Database unavailable", Toast.LENGTH_SHORT).show();
                    Log.i(MAIN_LOG, "onPause: " + e);

                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.clear_table1, Toast.LENGTH_SHORT).show();
            for (int i = 0; i < 7; i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", getString(R.string.no_name));
                contentValues.put("RESULT", "0.0");
                SQLiteOpenHelper dataBaseSQLite = new DataBaseSQLite(SettingActivity.this);
                try {
                    SQLiteDatabase db = dataBaseSQLite.getWritableDatabase();

                    db.update("RECORDS", contentValues, "PLACE=?", new String[]{Integer.toString(i + 13)});
                    db.close();
                } catch (SQLiteException e) {
                    Toast.makeText(SettingActivity.this, "Database unavailable", Toast.LENGTH_SHORT).show();
                    Log.i(MAIN_LOG, "onPause: " + e);

                }
            }
        }
        Log.i(MAIN_LOG, "onClickClearTable");
        // The screen closes after the reset, whichever branch ran.
        finish();
    }

    public void onClickTime(View view) {
        Intent intent = new Intent(SettingActivity.this, EditTimeActivity.class);
        startActivity(intent);
    }

    public void onClickChangeThreshold(View view) {
        Intent intent = new Intent(SettingActivity.this, EditThresholdActivity.class);
        startActivity(intent);
    }

}
