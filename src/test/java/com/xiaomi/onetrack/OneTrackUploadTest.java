package com.xiaomi.onetrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.event.ActionReceiver;
import com.xiaomi.onetrack.security.CipherUtils;
import com.xiaomi.onetrack.security.ConfigManager;
import com.xiaomi.onetrack.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import run.Harness;
import standin.GameServer;

/**
 * The OneTrack event SDK's upload, started as the SDK starts it (a broadcast its store listens for); it stops before
 * any request, on the hidden algorithm name of the key exchange's first step.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackUploadTest {
    @Test
    public void uploadStopsForWantOfTheKeyConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Harness.startServer();
        GameServer.reset();
        // the store listens for its two (hidden) actions; such a broadcast schedules an upload and a url check
        EventStore.getInstance();
        Intent action = new Intent("");
        assertTrue(shadowOf(app).getReceiversForIntent(action).stream().anyMatch(r -> r instanceof ActionReceiver));
        app.sendBroadcast(action);

        // the upload asks for the key config first; its exchange starts with a fresh AES key, whose generator is
        // asked for under a hidden algorithm name: there is none, so no key, no request, no tokens
        assertTrue(Harness.waitFor(OneTrackUploadTest::keyGeneratorMissed, 5000));
        try {
            CipherUtils.generateKey();
            fail("no key generator under the hidden name");
        } catch (NullPointerException expected) {
        }
        assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getTokens());
        assertFalse(Config.isConfigValid());
        assertEquals("", AppUtil.getEncryptedConfig());
        for (GameServer.Received r : GameServer.received()) {
            assertFalse(r.toString(), r.path.startsWith("/onetrack"));
        }
    }

    private static boolean keyGeneratorMissed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("keyGenerator")) {
                return true;
            }
        }
        return false;
    }
}
