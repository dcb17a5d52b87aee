/*
 * Base for the job tests. Each test gets a fresh GameServer, a fresh Host and a launched
 * MainActivity, and the server is stopped after the test.
 */
package com.obvonor.newautoracer;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;

import java.util.Arrays;

/**
 * The job tests' fixture: a fresh game-server stand-in, the host, and the app launched with the
 * phone-state permission granted.
 */
public abstract class GameTest {

    GameServer game;
    Host host;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        game = new GameServer(0);
        host = new Host();
        activity = host.launch(true);
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /** How many frames of the job's thread are running the named method. */
    static long framesOf(String method) {
        // getStackTrace is a snapshot of the thread's current stack, so tests poll this to see
        // where the job is or how deeply it has recursed.
        return Arrays.stream(AutoracerService.myThread.getStackTrace())
                .filter(frame -> frame.getMethodName().equals(method)).count();
    }
}
