/*
 * Reaches each settings and edit screen from the menu, enters values, saves or leaves, and checks
 * both the RECORDS slot written and what the main screens show afterwards. Save and back close a
 * screen, so each step lands on the menu again.
 */
package ua.com.valdanex.powerofstrike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 11 and 14: the settings and edit screens, opened through their buttons. */
public class SettingsTest extends AppDriver {

    @Test
    public void theModeToggleSwitchesTheMainScreen() {
        launch();
        click("Menu");
        assertEquals("Strike mode", text(R.id.buttonRounds));
        click("Strike mode");
        // Strike mode writes 1 to slot 21 NAME and Back lands on the rounds screen; Rounds mode
        // writes 0.
        assertEquals("1", slot(21)[0]);
        click("Back");
        assertTrue(top() instanceof WorkOnRoundsActivity);

        click("Menu");
        assertEquals("Rounds mode", text(R.id.buttonRounds));
        click("Rounds mode");
        assertEquals("0", slot(21)[0]);
        click("Back");
        assertTrue(top() instanceof ScreenActivity);
    }

    @Test
    public void clearTableResetsTheBlockOfTheMode() {
        launch();
        sample(3, 4, 0);
        // Slot 13 is in the rounds block, which clearing the strike table must leave alone.
        store(13, "RESULT", "9.0");
        click("Menu");
        click("Clear table");
        assertEquals(app.getString(R.string.clear_table0), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof ScreenActivity);
        assertEquals("_ _ _ _ _ _", text(R.id.textViewName1));
        assertEquals("0.0", text(R.id.textViewResult1));
        // Slot 7 held the 5.0 strike and is emptied.
        assertArrayEquals(new String[]{"_ _ _ _ _ _", "0.0"}, slot(7));
        assertEquals("9.0", slot(13)[1]);

        store(21, "NAME", "1");
        restart();
        // In rounds mode the clear empties the rounds block, slot 13 included, and keeps strike
        // slot 7.
        store(7, "RESULT", "5.0");
        click("Menu");
        click("Clear table");
        assertEquals(app.getString(R.string.clear_table1), ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", slot(13)[1]);
        assertEquals("5.0", slot(7)[1]);
    }

    @Test
    public void namesAreEditedAndSaved() {
        launch();
        click("Menu");
        click("Names");
        assertEquals("No Name 2", text(R.id.editTextName2));
        assertTrue(((CheckBox) top().findViewById(R.id.checkBox2)).isChecked());
        assertEquals(Color.WHITE, ((EditText) top().findViewById(R.id.editTextName2)).getCurrentTextColor());
        // Unticking writes 0 to slot 9 RESULT, the used flag of the second name, and turns its
        // field red.
        press(R.id.checkBox2);
        assertEquals("0", slot(9)[1]);
        assertEquals(Color.RED, ((EditText) top().findViewById(R.id.editTextName2)).getCurrentTextColor());
        type(R.id.editTextName1, "Ivan");
        // An emptied name is saved as NO NAME 3.
        type(R.id.editTextName3, "");
        click("Save");
        assertArrayEquals(new String[]{"Ivan", "1"}, slot(8));
        assertArrayEquals(new String[]{"NO NAME 3", "1"}, slot(10));
        click("Back");
        assertEquals("Ivan", text(R.id.textViewNameUse));
        // Next skips the now unused No Name 2.
        click("Next");
        assertEquals("NO NAME 3", text(R.id.textViewNameUse));
    }

    @Test
    public void aNewWeightRescalesTheTable() {
        launch();
        sample(3, 4, 0);
        assertEquals("200.0", text(R.id.textViewResult1));
        click("Menu");
        click("Weight");
        type(R.id.editTextTime, "50");
        click("Save");
        assertEquals("50", slot(12)[1]);
        click("Back");
        assertEquals("50.0", text(R.id.textViewWeight));
        // The table holds the raw 5.0, so a new weight rescales it: 5 × 50 = 250.0; a magnitude-10
        // sample gives 500.0.
        assertEquals("250.0", text(R.id.textViewResult1));
        sample(6, 8, 0);
        assertEquals("500.0", text(R.id.textViewResult1));
    }

    @Test
    public void theRoundTimeIsSavedAndUsed() {
        launch();
        click("Menu");
        click("Round time");
        type(R.id.editTextTime, "5");
        click("Save");
        assertEquals("5", slot(20)[0]);
        // Save leaves the menu in front, so its mode button can be clicked.
        click("Strike mode");
        click("Back");
        assertEquals("5", text(R.id.textViewTimeR));
    }

    @Test
    public void theThresholdIsSavedAndUsed() {
        launch();
        click("Menu");
        click("Threshold");
        type(R.id.editTextLimit, "3");
        click("Save");
        assertEquals("3", slot(22)[0]);
        click("Back");
        sample(3, 0, 0);
        // 3 is not over a threshold of 3; 3.1 is, shown as 3.1 × 40 = 124.0.
        assertEquals("", text(R.id.textViewStrike));
        sample(3.1f, 0, 0);
        assertEquals("124.0", text(R.id.textViewStrike));
    }

    @Test
    public void emptyInputsAreKeptOnLeavingAndSaveTheirDefaults() {
        store(12, "RESULT", "60.0");
        store(20, "NAME", "30");
        store(22, "NAME", "4");
        launch();
        click("Menu");
        click("Weight");
        // Leaving by back without Save writes nothing.
        back();
        click("Round time");
        back();
        click("Threshold");
        back();
        assertEquals("60.0", slot(12)[1]);
        assertEquals("30", slot(20)[0]);
        assertEquals("4", slot(22)[0]);
        click("Weight");
        click("Save");
        // An empty weight is stored as an empty string yet shown as 40.0; empty round time and
        // threshold store 180 and 2.5.
        assertEquals("", slot(12)[1]);
        click("Round time");
        click("Save");
        assertEquals("180", slot(20)[0]);
        click("Threshold");
        click("Save");
        assertEquals("2.5", slot(22)[0]);
        click("Back");
        assertEquals("40.0", text(R.id.textViewWeight));
    }

    @Test
    public void eachSettingsScreenOpensWithItsAd() {
        launch();
        click("Menu");
        assertTrue(top().findViewById(R.id.ad_view4) instanceof AdView);
        int[] ads = {R.id.ad_view2, R.id.ad_view, R.id.ad_view3, R.id.ad_view5};
        String[] buttons = {"Names", "Weight", "Round time", "Threshold"};
        for (int i = 0; i < ads.length; i++) {
            click(buttons[i]);
            assertTrue(buttons[i], top().findViewById(ads[i]) instanceof AdView);
            // Save closes each screen, so the next button is found on the menu again.
            click("Save");
        }
    }
}
