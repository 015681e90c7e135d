package app.sdk.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import run.Harness;
import standin.SocialAgent;

/** The game's social calls through the facade reach the platform agent (sign-in: the WeChat members). */
@RunWith(RobolectricTestRunner.class)
public class SocialFacadeTest {
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareReachesTheAgentOfTheGivenType() throws Exception {
        Harness.loadSocialAgent(SocialAgent.class.getName());
        ShadowLog.clear();
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");
        share.put("title", "Hi");
        AdInitializer.getInstance().share(share);
        idle();
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            answered |= item.msg.equals(SocialAgent.CHANNEL);
        }
        assertTrue(answered);
    }
}
