/*
 * Runs the chest job against GameServer. Taxis are added to the server, the bonus setting lists
 * which ones the job visits, and the job starts from the choose dialog's chest button. Each
 * outcome is read from the service's notification, which Host.await polls while the job thread
 * works.
 */
package com.obvonor.newautoracer;

import com.obvonor.newautoracer.Classes.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChestsTest extends GameTest {

    @Test
    public void opensEveryClosedChest() throws Exception {
        // With both taxis on the bonus list, the job is expected to open 3 chests in all and to
        // name the last taxi visited, Ветер, at the end of the notice.
        game.addTaxi("Молния", "+1071", "1", 0, true, false, true);
        game.addTaxi("Ветер", "+1118", "2", 0, false, true);
        Utils.setBonusPref(host.app, "+1071,+1118");
        host.startJob(activity, game.url("searchClan"), R.id.bSunduk, 0);
        assertTrue(Host.await(() -> game.chestsOpened == 3 && host.notice().startsWith("Сундуков найдено: 3\n")));
        assertTrue(host.notice().endsWith("Такси: Ветер"));
        host.stopJob(activity);
        assertEquals("Ждем задачи!", host.notice());
    }

    @Test
    public void lostTaxiPageDoesNotEndTheJob() throws Exception {
        // Only one taxi is added and listed, so the job's first taxi page is the one that goes
        // missing.
        game.addTaxi("Молния", "+1071", "1", 0, true);
        Utils.setBonusPref(host.app, "+1071");
        host.startJob(activity, game.url("searchClan"), R.id.bSunduk, 0);
        // The taxi list is read; the server goes away before the taxi page loads.
        assertTrue(Host.await(() -> framesOf("ChangeTaxi") > 0));
        game.stop();
        // After the server stops, the notice must show dashes on the money line. The thread must
        // also still be alive after a one-second join, which shows the failed page did not end the
        // job.
        assertTrue(Host.await(() -> host.notice().contains("Баксы: - - -")));
        AutoracerService.myThread.join(1000);
        assertTrue(AutoracerService.myThread.isAlive());
        host.stopJob(activity);
    }
}
