/*
 * Writes RECORDS tables by hand at versions 1 and 2, or corrupts the current one, then launches
 * and checks by slot what the app's database code leaves behind and what the screens show.
 */
package ua.com.valdanex.powerofstrike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 13: older databases are upgraded, and a table whose RESULT does not parse is rebuilt. */
public class DataBaseTest extends AppDriver {

    /**
     * A database of an earlier version: slots 1 to 6 are empty, slot 7 holds 7.5 under the old
     * default name, then the rest.
     */
    private void oldDatabase(int version, String... rest) {
        // Entry n is "NAME|RESULT" and becomes PLACE n, split at the pipe below.
        List<String> rows = new ArrayList<>();
        for (int place = 1; place <= 6; place++) {
            rows.add("_ _ _ _ _ _|0.0");
        }
        rows.add("No Name|7.5");
        rows.addAll(Arrays.asList(rest));
        app.getDatabasePath("records").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("records"), null);
        db.execSQL("CREATE TABLE RECORDS(_id INTEGER PRIMARY KEY AUTOINCREMENT, PLACE, NAME, RESULT);");
        for (int place = 1; place <= rows.size(); place++) {
            db.execSQL("INSERT INTO RECORDS(PLACE, NAME, RESULT) VALUES (?, ?, ?)",
                    new Object[]{"" + place, rows.get(place - 1).split("\\|")[0], rows.get(place - 1).split("\\|")[1]});
        }
        // The stored version is what makes launch treat the file as an older one to upgrade.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void aVersion1DatabaseIsUpgraded() {
        oldDatabase(1, "No Name|50.0");
        launch();
        assertArrayEquals(new String[]{"No Name 1", "1"}, slot(8));
        assertArrayEquals(new String[]{"No Name 4", "1"}, slot(11));
        assertArrayEquals(new String[]{"_ _ _ _ _ _", "0.0"}, slot(19));
        assertArrayEquals(new String[]{"180", "0.0"}, slot(20));
        assertArrayEquals(new String[]{"0", "0.0"}, slot(22));
        assertEquals("No Name 1", text(R.id.textViewNameUse));
        assertEquals("40.0", text(R.id.textViewWeight));
        // 300.0 is slot 7's 7.5 times the default weight of 40.
        assertEquals("No Name 300.0", text(R.id.textViewName1) + " " + text(R.id.textViewResult1));
    }

    @Test
    public void aVersion2DatabaseIsUpgraded() {
        // Slots 8 to 21 only; slot 22 is missing and the upgrade must add it.
        List<String> rest = new ArrayList<>(Arrays.asList("A|1", "B|1", "C|1", "D|1", "2|60.0"));
        for (int place = 13; place <= 19; place++) {
            rest.add("_ _ _ _ _ _|0.0");
        }
        rest.addAll(Arrays.asList("90|0.0", "0|0.0"));
        oldDatabase(2, rest.toArray(new String[0]));
        launch();
        assertArrayEquals(new String[]{"0", "0.0"}, slot(22));
        assertEquals("90", slot(20)[0]);
        // Slot 12 NAME 2 picks the third of A to D, so C is in use; 450.0 is 7.5 times slot 12's
        // weight of 60.
        assertEquals("C", text(R.id.textViewNameUse));
        assertEquals("No Name 450.0", text(R.id.textViewName1) + " " + text(R.id.textViewResult1));
    }

    @Test
    public void bothScreensRebuildATableThatDoesNotParse() {
        store(3, "RESULT", "broken");
        // Slot 20 shows the rebuild resets every slot, not just the broken one: 60 comes back as
        // 180.
        store(20, "NAME", "60");
        launch();
        assertArrayEquals(new String[]{"_ _ _ _ _ _", "0.0"}, slot(3));
        assertEquals("180", slot(20)[0]);

        // Rounds mode and a broken rounds-table slot; the rebuild sets the mode back to 0, so the
        // restart ends on the strike screen.
        store(21, "NAME", "1");
        store(14, "RESULT", "broken");
        restart();
        assertArrayEquals(new String[]{"_ _ _ _ _ _", "0.0"}, slot(14));
        assertEquals("0", slot(21)[0]);
        assertTrue(top() instanceof ScreenActivity);
    }
}
