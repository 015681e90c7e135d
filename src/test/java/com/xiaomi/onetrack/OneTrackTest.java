package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.TaskHandler;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.security.CipherUtils;
import com.xiaomi.onetrack.storage.model.EventBatch;
import com.xiaomi.onetrack.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import run.Harness;
import standin.GameServer;

/**
 * The OneTrack event SDK (track, store, upload) on the app's own input. Every name it stores, sends or encrypts
 * under is hidden (""), so each job stops on one: these tests pin where.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Harness.startServer();
        GameServer.reset();
    }

    @Test
    public void trackedEventStopsAtTheStoresHiddenDatabaseName() throws Exception {
        // an event passes the store's check when its properties hold the two (hidden) keys it asks for
        TrackEvent event = new TrackEvent("level_up", "user-1", "game", "{\"\":\"3\"}");
        assertTrue(event.isValid());
        assertEquals("no event config could be read, so the default priority", 1, event.getPriority());

        EventStore.getInstance().enqueue(event);
        awaitStoreThread();

        // the insert ran and failed on opening the database: its file name is hidden, and Android takes "" for none
        assertTrue(loggedError(StringIndexOutOfBoundsException.class));
        assertEquals(0, EventStore.getInstance().getCount());
        assertEquals(0, app.databaseList().length);
        assertNoOneTrackRequest();
    }

    @Test
    public void uploadIntervalsComeFromTheCachedConfigOrTheDefaults() {
        assertEquals(1000, Config.getInterval(0));
        assertEquals(15000, Config.getInterval(1));
        assertEquals(900000, Config.getInterval(2));

        // a cached cloud config replaces the defaults; its group and interval keys are both hidden, so its one entry
        // is filed under its own interval, and each group falls back to a minute
        AppUtil.saveConfigJson("{\"\":[{\"\":30000}]}");
        assertEquals(60000, Config.getInterval(0));
        assertEquals(60000, Config.getInterval(2));
    }

    @Test
    public void fileCacheKeepsNothing() {
        EventCache.saveRecord("level_up", "{\"level\":3}");

        // the record is encrypted with the store key (hidden key material: an empty key) and written to a file whose
        // name is hidden, so the "file" is the files folder itself: nothing is kept
        assertTrue(loggedError(IllegalArgumentException.class));
        assertTrue(EventCache.loadRecords().isEmpty());
        assertEquals(0, app.getFilesDir().list().length);

        // the flush waits for a marker file whose name is hidden too: the folder stands for it, so it never runs
        List<String> tracked = new ArrayList<>();
        EventCache.uploadCache((name, data) -> tracked.add(name));
        assertFalse(EventCache.isMarkerAbsent());
        assertTrue(tracked.isEmpty());
    }

    @Test
    public void trackingUrlsOfAnEventAreReadButNotStored() throws Exception {
        String url = Harness.serverUrl() + "/onetrack/track";
        // the urls sit in an array under a hidden key, in an object under another hidden key
        EventBatch batch = new EventBatch("ad_view", "ad-1", "ads", "{\"\":{\"\":[\"" + url + "\"]}}");
        assertEquals(1, batch.getRecords().size());
        assertEquals(url, batch.getRecords().get(0).getName());

        com.xiaomi.onetrack.database.EventStore store = com.xiaomi.onetrack.database.EventStore.getInstance();
        store.runAsync(batch);
        UploadScheduler.getInstance().triggerNow();
        Harness.runLooper(2500);

        // the url store's database name is hidden as well, so no url is kept or called
        assertEquals(0, store.getEventCount());
        assertNoOneTrackRequest();
    }

    @Test
    public void aCipherTextThatFailsToDecryptGivesNoText() {
        // the cipher's name is hidden, so decrypting fails here as it would with a wrong key
        assertNull(CipherUtils.decryptFromHex("00ff", "key"));
    }

    @Test
    public void aTextThatFailsToEncryptGivesNoCipherText() {
        // the cipher's name is hidden, so encrypting fails here as it would with a key of no valid length
        assertNull(CipherUtils.encryptToBase64("text", "key"));
    }

    private static void awaitStoreThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static boolean loggedError(Class<? extends Throwable> type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (type.isInstance(item.throwable)) {
                return true;
            }
        }
        return false;
    }

    private static void assertNoOneTrackRequest() {
        for (GameServer.Received r : GameServer.received()) {
            assertFalse(r.toString(), r.path.startsWith("/onetrack"));
        }
    }
}
