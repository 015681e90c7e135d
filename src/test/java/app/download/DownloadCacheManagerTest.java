package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.braratra.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.launcher.LauncherManager;
import run.Harness;
import standin.GameServer;

/** A download a web page starts goes to DownloadCacheManager once the user confirms it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCacheManagerTest {
    @Test
    public void aPagesDownloadStopsOnTheManagersHiddenPathSeparator() throws Exception {
        Harness.startServer();
        GameServer.answer("/events.html", "<html><body><a href=\"/files/game.apk\">Get the game</a></body></html>");
        String page = Harness.serverUrl() + "/events.html";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherManager.getDefault().openPage(host, page, "Events", page);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();

        // the page's link is a download: the screen asks first
        shadowOf(web.webView).getDownloadListener().onDownloadStart(Harness.serverUrl() + "/files/game.apk",
                "Mozilla/5.0", "attachment; filename=game.apk", "application/vnd.android.package-archive", 1024);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        // the manager cuts the file name after the url's last hidden separator (""): the cut runs past the url's end
        try {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("the download was enqueued");
        } catch (StringIndexOutOfBoundsException expected) {
            // where the job stops: before WorkManager, any request or any notification
        }
        Harness.runLooper(500);

        assertTrue(GameServer.received("/files/game.apk").isEmpty());
        NotificationManager notifications = (NotificationManager) web.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }
}
