/*
 * Runs the rounds screen through its countdown, strike count and ranking. Each test sets rounds
 * mode and a round time, launches, then feeds samples, advances fake time and clicks, reading the
 * screen's text views and colours.
 */
package ua.com.valdanex.powerofstrike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 12, a round, and the rules of the countdown, the count and its ranking. */
public class RoundsTest extends AppDriver {

    /**
     * Slot 21 NAME 1 is rounds mode and slot 20 NAME the seconds, set before launch so the
     * launcher forwards to the rounds screen and the cast holds.
     */
    private WorkOnRoundsActivity rounds(String seconds) {
        store(21, "NAME", "1");
        store(20, "NAME", seconds);
        return (WorkOnRoundsActivity) launch();
    }

    private void count(int strikes) {
        for (int i = 0; i < strikes; i++) {
            sample(3, 4, 0);
        }
        click("Again");
    }

    private int timerColor() {
        return ((TextView) top().findViewById(R.id.textViewTimeR)).getCurrentTextColor();
    }

    private String row(int name, int result) {
        return text(name) + " " + text(result);
    }

    @Test
    public void aRoundCountsStrikesUntilTimeRunsOut() {
        WorkOnRoundsActivity round = rounds("10");
        // The launcher screen stays below the rounds screen.
        assertEquals(2, screens.size());
        assertEquals("10", text(R.id.textViewTimeR));
        sample(3, 4, 0);
        assertEquals("1.0", text(R.id.textViewStrikeR));
        assertTrue(round.myMediaPlayer.isPlaying());
        sample(3, 4, 0);
        // Two strikes, then 4 of 10 seconds pass: 6 is left, in yellow.
        waitSeconds(4);
        assertEquals("6", text(R.id.textViewTimeR));
        assertEquals(Color.YELLOW, timerColor());
        waitSeconds(6);
        assertEquals(app.getString(R.string.finished), text(R.id.textViewTimeR));
        assertEquals(Color.RED, timerColor());
        assertEquals("No Name 1 2.0", row(R.id.textViewName1R, R.id.textViewResult1R));
        assertTrue(round.myMediaPlayer.isPlaying());
        // After the end a magnitude-10 sample leaves the force at 5.000, so it is not shown; Again
        // ranks no second row, as the count was ranked when time ran out.
        sample(6, 8, 0);
        assertEquals("5.000", text(R.id.textViewForceR));
        click("Again");
        assertEquals("0.0", text(R.id.textViewResult2R));
        restart();
        assertEquals("No Name 1 2.0", row(R.id.textViewName1R, R.id.textViewResult1R));
    }

    @Test
    public void theCountdownStartsOnTheFirstSampleOverTheThresholdOnly() {
        rounds("10");
        // 2.5 is not over the threshold, so neither clock nor count starts; 3 starts both, and 3 +
        // 3 seconds leave 4.
        sample(2.5f, 0, 0);
        waitSeconds(3);
        assertEquals("10", text(R.id.textViewTimeR));
        assertEquals("", text(R.id.textViewStrikeR));
        sample(3, 0, 0);
        waitSeconds(3);
        sample(3, 0, 0);
        waitSeconds(3);
        assertEquals("4", text(R.id.textViewTimeR));
        assertEquals("2.0", text(R.id.textViewStrikeR));
    }

    @Test
    public void againRanksTheCountAndStartsOver() {
        rounds("10");
        sample(3, 4, 0);
        sample(3, 4, 0);
        waitSeconds(3);
        click("Again");
        assertEquals("No Name 1 2.0", row(R.id.textViewName1R, R.id.textViewResult1R));
        assertEquals("0.0", text(R.id.textViewStrikeR));
        assertEquals("10", text(R.id.textViewTimeR));
        assertEquals(Color.WHITE, timerColor());
        assertEquals(app.getString(R.string.instruction), ShadowToast.getTextOfLatestToast());
        // The clock still reads 10 after 11 seconds: the new countdown waits for a first strike.
        waitSeconds(11);
        assertEquals("10", text(R.id.textViewTimeR));
        sample(3, 4, 0);
        assertEquals("1.0", text(R.id.textViewStrikeR));
    }

    @Test
    public void leavingDuringARoundRanksItsCountOnce() {
        rounds("10");
        sample(3, 4, 0);
        sample(3, 4, 0);
        // Leaving and coming back ranks 2.0 once; the count restarts, so Again ranks 1.0, not 3.0.
        click("Menu");
        click("Back");
        assertEquals("No Name 1 2.0", row(R.id.textViewName1R, R.id.textViewResult1R));
        sample(3, 4, 0);
        click("Again");
        assertEquals("1.0", text(R.id.textViewResult2R));
    }

    @Test
    public void countsAreRankedUnweightedInTheBestSeven() {
        rounds("60");
        for (int strikes = 1; strikes <= 7; strikes++) {
            count(strikes);
        }
        // Counts are not multiplied by the weight: seven strikes show as 7.0.
        assertEquals("No Name 1 7.0", row(R.id.textViewName1R, R.id.textViewResult1R));
        assertEquals("No Name 1 1.0", row(R.id.textViewName7R, R.id.textViewResult7R));
        // A zero count does not beat the 1.0 in row 7.
        count(0);
        assertEquals("No Name 1 1.0", row(R.id.textViewName7R, R.id.textViewResult7R));
        click("Next");
        count(4);
        // The newer 4.0 ranks above the older 4.0, and the 1.0 drops out, leaving 2.0 last.
        assertEquals("No Name 2 4.0", row(R.id.textViewName4R, R.id.textViewResult4R));
        assertEquals("No Name 1 4.0", row(R.id.textViewName5R, R.id.textViewResult5R));
        assertEquals("No Name 1 2.0", row(R.id.textViewName7R, R.id.textViewResult7R));
    }
}
