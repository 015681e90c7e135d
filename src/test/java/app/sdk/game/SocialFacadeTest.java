package app.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torletor.login.AgentManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import run.Harness;
import standin.SocialAgent;

/** The game's social calls through the facade reach the platform agent and come back to the game. */
@RunWith(RobolectricTestRunner.class)
public class SocialFacadeTest {
    private final List<Object[]> answers = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInAnswersWithTheAccount() throws Exception {
        AdInitializer facade = AdInitializer.getInstance();
        assertFalse(facade.isSupportSocialAgent(1));
        facade.loginAndGetUserInfo(1, (ok, desc) -> answers.add(new Object[]{ok, desc}));
        idle();
        assertEquals(false, answers.get(0)[0]);

        Harness.loadSocialAgent(SocialAgent.class.getName());
        assertTrue(facade.isSupportSocialAgent(1));
        facade.loginAndGetUserInfo(1, (ok, desc) -> answers.add(new Object[]{ok, desc}));
        idle();
        assertEquals(true, answers.get(1)[0]);
        assertEquals("standin-0001", new JSONObject((String) answers.get(1)[1]).getString("openid"));
        assertTrue(AgentManager.getInstance().isLogined(1));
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
