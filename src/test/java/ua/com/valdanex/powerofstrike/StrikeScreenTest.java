/*
 * Runs the strike screen on a fresh database: the empty table, strikes over the threshold weighted
 * and ranked, the stop toggle, the fighter choice and its skipping of unused names. row reads the
 * table's name and result views by row number, and strike makes one attempt then starts the next.
 */
package ua.com.valdanex.powerofstrike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 to 5 on the strike screen, and the ranking, fighter and threshold rules under them. */
public class StrikeScreenTest extends AppDriver {

    /**
     * What an empty row or slot holds as its name.
     */
    private static final String EMPTY = "_ _ _ _ _ _";

    private final int[] names = {R.id.textViewName1, R.id.textViewName2, R.id.textViewName3,
            R.id.textViewName4, R.id.textViewName5, R.id.textViewName6, R.id.textViewName7};
    private final int[] results = {R.id.textViewResult1, R.id.textViewResult2, R.id.textViewResult3,
            R.id.textViewResult4, R.id.textViewResult5, R.id.textViewResult6, R.id.textViewResult7};

    private String row(int i) {
        return text(names[i - 1]) + " " + text(results[i - 1]);
    }

    private void strike(float magnitude) {
        sample(magnitude, 0, 0);
        click("Again");
    }

    @Test
    public void newInstallOpensOnTheStrikeTable() {
        assertTrue(launch() instanceof ScreenActivity);
        for (int i = 1; i <= 7; i++) {
            assertEquals(EMPTY + " 0.0", row(i));
        }
        assertEquals("No Name 1", text(R.id.textViewNameUse));
        assertEquals("40.0", text(R.id.textViewWeight));
        assertArrayEquals(new String[]{"0", "0.0"}, slot(22));
    }

    @Test
    public void aStrikeOverTheThresholdIsShownTimesWeightAndRanked() {
        launch();
        // Magnitude √2 ≈ 1.414 is under the threshold, so no strike is shown.
        sample(1, 1, 0);
        assertEquals("1.414", text(R.id.textViewForce));
        assertEquals("", text(R.id.textViewStrike));
        sample(3, 4, 0);
        assertEquals("5.000", text(R.id.textViewForce));
        // 5.000 × weight 40 = 200.0, ranked at once into row 1.
        assertEquals("200.0", text(R.id.textViewStrike));
        assertEquals("No Name 1 200.0", row(1));
        assertEquals(EMPTY + " 0.0", row(2));

        // A second sample in the same attempt adds no row; after Again the next strike ranks.
        sample(3, 4, 0);
        assertEquals(EMPTY + " 0.0", row(2));
        click("Again");
        assertEquals("0.0", text(R.id.textViewStrike));
        sample(3, 4, 0);
        assertEquals("No Name 1 200.0", row(2));
    }

    @Test
    public void stopTogglesTheSensor() {
        launch();
        click("Measuring");
        assertEquals("Stopped", text(R.id.buttonStop));
        sample(3, 4, 0);
        assertEquals("", text(R.id.textViewForce));
        click("Stopped");
        sample(3, 4, 0);
        assertEquals("5.000", text(R.id.textViewForce));
    }

    @Test
    public void theChosenFighterIsSavedAndKept() {
        launch();
        click("Next");
        assertEquals("No Name 2", text(R.id.textViewNameUse));
        click("Previous");
        click("Previous");
        // Previous goes from the second name to the first, then wraps to the fourth; slot 12 NAME
        // holds the 0-based index 3.
        assertEquals("No Name 4", text(R.id.textViewNameUse));
        assertEquals("3", slot(12)[0]);
        restart();
        assertEquals("No Name 4", text(R.id.textViewNameUse));
    }

    @Test
    public void theTableIsKeptAcrossRestarts() {
        launch();
        strike(5);
        restart();
        assertEquals("No Name 1 200.0", row(1));
        // Slot 7 holds the best strike unweighted: 5.0, shown as 200.0.
        assertArrayEquals(new String[]{"No Name 1", "5.0"}, slot(7));
    }

    @Test
    public void rankingKeepsTheBestSevenBestFirst() {
        launch();
        for (int m = 4; m <= 9; m++) {
            strike(m);
        }
        click("Next");
        strike(6);
        // Magnitudes 4 to 9 gave 160 to 360; the newer 240 ranks above the older one, and 160 is
        // now seventh.
        assertEquals("No Name 2 240.0", row(4));
        assertEquals("No Name 1 240.0", row(5));
        assertEquals("No Name 1 160.0", row(7));

        // 120 misses the full table; 400 goes first and pushes 160 out, leaving 200 last.
        strike(3);
        assertEquals("No Name 1 160.0", row(7));
        strike(10);
        assertEquals("No Name 2 400.0", row(1));
        assertEquals("No Name 1 200.0", row(7));
    }

    @Test
    public void choosingSkipsUnusedNamesBothWaysAndRechecksOnReturn() {
        // RESULT 0 marks names 2 and 3 unused, so Next and Previous skip them and wrap.
        store(9, "RESULT", "0");
        store(10, "RESULT", "0");
        launch();
        click("Next");
        assertEquals("No Name 4", text(R.id.textViewNameUse));
        click("Next");
        assertEquals("No Name 1", text(R.id.textViewNameUse));
        click("Previous");
        assertEquals("No Name 4", text(R.id.textViewNameUse));

        store(11, "RESULT", "0");
        // Name 4 is now unused too, so launch moves the saved choice back to name 1.
        restart();
        assertEquals("No Name 1", text(R.id.textViewNameUse));
        assertEquals("0", slot(12)[0]);

        store(8, "RESULT", "0");
        // With all four unused, Previous shows the empty name and stores 5, which Next leaves as
        // it is.
        click("Previous");
        assertEquals(EMPTY, text(R.id.textViewNameUse));
        assertEquals("5", slot(12)[0]);
        click("Next");
        assertEquals("5", slot(12)[0]);
    }

    @Test
    public void aStoredThresholdUpTo01Means25() {
        store(22, "NAME", "0.1");
        launch();
        // A stored 0.1 acts as 2.5: 2.4 is ignored, 2.6 shows 2.6 × 40 = 104.0.
        sample(2.4f, 0, 0);
        assertEquals("", text(R.id.textViewStrike));
        sample(2.6f, 0, 0);
        assertEquals("104.0", text(R.id.textViewStrike));
    }
}
