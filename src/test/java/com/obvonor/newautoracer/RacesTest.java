/*
 * Runs the race job against GameServer through the choose dialog's race button. It checks the race
 * count in the notification, the fuel paid and races done on the server, stopping, and the shape
 * of the search loop. Tests that start in mode 0 fill the bonus list and those in mode 1 fill the
 * id list before starting.
 */
package com.obvonor.newautoracer;

import android.content.Intent;

import com.obvonor.newautoracer.Classes.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RacesTest extends GameTest {

    @Test
    public void racesEveryRacerOfMatchingTaxisAndPaysFuel() throws Exception {
        // Leaving out Чужое's 4, which is not on the bonus list, the matching taxis' 2 and 1 add
        // up to the 3 races asserted below.
        game.addTaxi("Молния", "+1071", "1", 2);
        game.addTaxi("Чужое", "+1166", "2", 4);
        game.addTaxi("Ветер", "+1118", "3", 1);
        game.fuel = 11;
        Utils.setBonusPref(host.app, "+1071,+1118");
        host.startJob(activity, game.url("searchClan"), R.id.bRace, 0);
        assertTrue(Host.await(() -> host.notice().startsWith("Гонок сделано: 3\n")));
        assertTrue(host.notice().contains("Название такси: Ветер"));
        assertEquals(1, game.fuelPaid);
        assertEquals(3, game.racesDone);
        host.stopJob(activity);
    }

    @Test
    public void stopEndsTheJob() throws Exception {
        game.addTaxi("Молния", "+1071", "213123", 5);
        Utils.setIdPref(host.app, "213123");
        host.startJob(activity, game.url("searchClan"), R.id.bRace, 1);
        // Stopping straight after the start means no race gets done, the notice returns to its
        // idle text and a toast confirms the stop.
        host.stopJob(activity);
        assertFalse(AutoracerService.myThread.isAlive());
        assertEquals(0, game.racesDone);
        assertEquals("Ждем задачи!", host.notice());
        assertEquals("Автогонщик остановлен", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingOnKeepsTheStackFlat() throws Exception {
        // No taxi matches, so the racer searches again every few seconds.
        Utils.setBonusPref(host.app, "+1071");
        host.startJob(activity, game.url("searchClan"), R.id.bRace, 0);
        long deepest = 0;
        // For 7 seconds the job thread's stack is sampled every 100 ms. The deepest count of
        // LoadTaxiList frames must be exactly 1, so each new search replaces the last one instead
        // of running inside it.
        for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            deepest = Math.max(deepest, framesOf("LoadTaxiList"));
        }
        assertEquals(1, deepest);
        host.stopJob(activity);
    }

    @Test
    public void secondStartEndsTheRunningLoop() throws Exception {
        Utils.setIdPref(host.app, "213123");
        host.startJob(activity, game.url("searchClan"), R.id.bRace, 1);
        Thread first = AutoracerService.myThread;
        // A second start with other extras arrives while the first job runs, and the first thread
        // must end, so only one loop runs at a time.
        host.app.startService(new Intent(host.app, AutoracerService.class).putExtra("type", 0).putExtra("vid", 1)
                .putExtra("url", game.url("searchClan") + "&sstr=&sstr_id=").putExtra("cookies", "sid=player"));
        host.deliverStarts();
        first.join(15000);
        assertFalse(first.isAlive());
        host.stopJob(activity);
    }
}
