package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.task.cache.manager.DownloadCacheManager;
import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadCacheManagerTest {
    @Test
    public void aDownloadStopsOnTheManagersHiddenPathSeparator() throws Exception {
        Harness.startServer();
        Context context = RuntimeEnvironment.getApplication();
        DownloadCacheManager manager = DownloadCacheManager.getInstance(context);
        DownloadCacheManager.TaskConfig task = new DownloadCacheManager.TaskConfig(Harness.serverUrl() + "/files/game.apk")
                .setRetryable(true).setResumable(true);

        // the file name is cut from the url after its last hidden separator (""): the cut runs past the url's end
        try {
            manager.addTask(task);
            fail("the download was enqueued");
        } catch (StringIndexOutOfBoundsException expected) {
            // where the job stops
        }
        Harness.runLooper(500);

        assertTrue(GameServer.received("/files/game.apk").isEmpty());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }
}
