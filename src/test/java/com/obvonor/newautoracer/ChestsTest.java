package com.obvonor.newautoracer;

import com.obvonor.newautoracer.Classes.Utils;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChestsTest {

    @Test
    public void opensEveryClosedChest() throws Exception {
        GameServer game = new GameServer(0);
        Host host = new Host();
        try {
            game.addTaxi("Молния", "+1071", "1", 0, true, false, true);
            game.addTaxi("Ветер", "+1118", "2", 0, false, true);
            Utils.setBonusPref(host.app, "+1071,+1118");
            MainActivity activity = host.launch(true);
            host.startJob(activity, game.url("searchClan"), R.id.bSunduk, 0);
            assertTrue(Host.await(() -> game.chestsOpened == 3 && host.notice().startsWith("Сундуков найдено: 3\n")));
            assertTrue(host.notice().endsWith("Такси: Ветер"));
            host.stopJob(activity);
            assertEquals("Ждем задачи!", host.notice());
        } finally {
            game.stop();
        }
    }

    @Test
    public void lostTaxiPageDoesNotEndTheJob() throws Exception {
        GameServer game = new GameServer(0);
        Host host = new Host();
        try {
            game.addTaxi("Молния", "+1071", "1", 0, true);
            Utils.setBonusPref(host.app, "+1071");
            MainActivity activity = host.launch(true);
            host.startJob(activity, game.url("searchClan"), R.id.bSunduk, 0);
            // The taxi list is read; the server goes away before the taxi page loads.
            assertTrue(Host.await(() -> Arrays.stream(AutoracerService.myThread.getStackTrace())
                    .anyMatch(frame -> frame.getMethodName().equals("ChangeTaxi"))));
            game.stop();
            assertTrue(Host.await(() -> host.notice().contains("Баксы: - - -")));
            AutoracerService.myThread.join(1000);
            assertTrue(AutoracerService.myThread.isAlive());
            host.stopJob(activity);
        } finally {
            game.stop();
        }
    }
}
