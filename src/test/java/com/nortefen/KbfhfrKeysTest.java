package com.nortefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import run.Harness;

/**
 * The game's key switch: the game's own choice holds over the activity's pause and resume (a class of its own: the
 * activity tracker that tells the game's calls from the activity's is registered once, with the first Application).
 */
@RunWith(RobolectricTestRunner.class)
public class KbfhfrKeysTest {
    @BeforeClass
    public static void server() throws IOException {
        Harness.startServer();
    }

    @Test
    public void keysFollowTheGamesChoiceOverPauseAndResume() {
        ActivityController<kbfhfr> controller = Robolectric.buildActivity(kbfhfr.class).setup();
        kbfhfr game = controller.get();
        Harness.runLooper(700);
        assertTrue(game.gameManager.getKeyEnable());

        game.setKeyEnable(false);
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        controller.pause().resume();
        Harness.runLooper(700);
        assertFalse(game.gameManager.getKeyEnable());

        game.setKeyEnable(true);
        controller.pause();
        assertFalse(game.gameManager.getKeyEnable());
        controller.resume();
        assertFalse(game.gameManager.getKeyEnable());
        Harness.runLooper(700);
        assertTrue(game.gameManager.getKeyEnable());
    }
}
