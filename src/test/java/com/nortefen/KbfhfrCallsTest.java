package com.nortefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;

import com.braratra.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import run.Harness;
import standin.GameServer;

/** The game's own calls that the app answers at once: config, toast, vibration, pages, exit, and where they stop. */
@RunWith(RobolectricTestRunner.class)
public class KbfhfrCallsTest {
    @BeforeClass
    public static void server() throws IOException {
        Harness.startServer();
        // the online parameters the app fetches at its start
        GameServer.config.put("music_on", "1");
    }

    private static kbfhfr open() {
        return Robolectric.buildActivity(kbfhfr.class).setup().get();
    }

    @Test
    public void configValuesComeFromTheOnlineConfig() {
        kbfhfr game = open();
        assertTrue(Harness.waitFor(() -> "1".equals(game.getConfigValue("music_on")), 10000));
        assertEquals("", game.getConfigValue("no_such_key"));
    }

    @Test
    public void toastVibrationAndPages() {
        kbfhfr game = open();
        game.showToast("Hello player");
        assertEquals("Hello player", ShadowToast.getTextOfLatestToast());
        game.shockPhoneTime(1200);
        assertEquals(1200, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());

        while (shadowOf(game).getNextStartedActivity() != null) {
            // what the start opened
        }
        game.openUrl("http://127.0.0.1/news");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/news", view.getDataString());
        game.openInnerUrl("file:///android_asset/agreement/user_0.html");
        Harness.runLooper(200);
        assertEquals(WebViewActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesTheGame() {
        kbfhfr game = open();
        game.applicationExit();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pathsThatStopOnHiddenNames() {
        kbfhfr game = open();
        // the asset reader and the downloader split paths on a hidden separator
        assertThrows(StringIndexOutOfBoundsException.class, () -> game.getAssetsFileData("ad_config.json"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> game.downloadApp("http://127.0.0.1/game.apk"));
    }
}
