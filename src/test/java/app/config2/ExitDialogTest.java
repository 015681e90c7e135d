package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ex.mtrld.mi.R;
import com.nortefen.kbfhfr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import run.Harness;

/** The game's exit question (R.layout.gbw): the right button keeps the game, the left one closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    private static Dialog openExit(kbfhfr game) {
        game.openExitGame();
        Harness.runLooper(500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGameClosesOnlyWhenThePlayerConfirms() throws Exception {
        Harness.startServer();
        kbfhfr game = Robolectric.buildActivity(kbfhfr.class).setup().get();
        game.init();
        assertTrue(game.isSupportExit());

        Dialog kept = openExit(game);
        kept.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(kept.isShowing());
        assertFalse(game.isFinishing());

        openExit(game).findViewById(R.id.tv_left_btn).performClick();
        assertTrue(game.isFinishing());
    }
}
