package app.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torletor.login.AgentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cdkey.MessageEvent;
import run.Harness;
import standin.GameServer;
import standin.SocialAgent;

/** The game's social calls through the facade reach the platform agent (sign-in: the WeChat members). */
@RunWith(RobolectricTestRunner.class)
public class SocialFacadeTest {
    private final List<Object[]> answers = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Subscribe
    public void on(MessageEvent event) {
        if (event.getCode() == 7) {
            answers.add(event.getArgs());
        }
    }

    /** The game's WeChat sign-in (netCashWXLogin): the agent's account goes with the game-server call; none, no call. */
    @Test
    public void wxSignInCarriesTheAccountToTheGameServer() throws Exception {
        Harness.startServer();
        EventBus.getDefault().register(this);
        AdInitializer facade = AdInitializer.getInstance();
        assertFalse(facade.isSupportSocialAgent(1));
        facade.netCashWXLogin("wx-app", "", "", "");
        idle();
        assertEquals(-1, answers.get(0)[0]);
        assertTrue(GameServer.received("/netcash").isEmpty());

        Harness.loadSocialAgent(SocialAgent.class.getName());
        assertTrue(facade.isSupportSocialAgent(1));
        facade.netCashWXLogin("wx-app", "", "", "");
        assertTrue(Harness.waitFor(() -> answers.size() == 2, 5000));
        assertEquals(0, answers.get(1)[0]);
        JSONArray args = new JSONArray(GameServer.received("/netcash").get(0).form().get("args"));
        assertEquals("wx-app", args.getString(0));
        assertEquals("standin-0001", args.getJSONObject(4).getString("openid"));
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
