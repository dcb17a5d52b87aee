/*
 * Runs the night-tournament job against the game fields set up by GameTest and checks the win
 * count, the notification text and how a lost tournament is resumed.
 */
package com.obvonor.newautoracer;

import com.obvonor.newautoracer.Classes.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TourTest extends GameTest {

    void runTournament() throws Exception {
        host.startJob(activity, game.url("nightTour"), R.id.bTurnir, -1);
        // Waits at most 30 seconds, so a hung job fails the assertions instead of blocking the
        // test run.
        AutoracerService.myThread.join(30000);
    }

    @Test
    public void countsWinsIntoNotification() throws Exception {
        Utils.setTourPref(host.app, "m,g:3");
        runTournament();
        assertEquals(3, game.tourWins);
        assertEquals("Побед: 3\nКонец турнира: 20:00", host.notice());
    }

    @Test
    public void afterLossTakesChanceAndRunsTacticAgain() throws Exception {
        Utils.setTourPref(host.app, "g:4");
        Utils.setTryPref(host.app, "true");
        game.fuel = 12;
        runTournament();
        assertEquals(1, game.fuelPaid);
        assertEquals(1, game.chancesTaken);
        assertEquals(4, game.tourWins);
    }
}
