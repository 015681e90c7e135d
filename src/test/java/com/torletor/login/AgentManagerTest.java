package com.torletor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.callback.AnalyticsClient;
import run.Harness;
import standin.SocialAgent;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {
    private final List<AnalyticsClient> results = new ArrayList<>();

    @Before
    public void noAgents() {
        AgentManager.getAgents(AgentManager.getInstance()).clear();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Its own loading stops on the hidden descriptor names: no agent, so each call takes the "not supported" path. */
    @Test
    public void withoutAgentCallsAreNotSupported() {
        AgentManager manager = AgentManager.getInstance();
        manager.init();
        assertTrue(AgentManager.getAgents(manager).isEmpty());

        assertFalse(manager.isSupportSocialAgent(1));
        manager.login(1, results::add);
        idle();
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertNull(manager.getLoginResult(1));
    }

    /** An agent that was never inited is listed but says so; one loaded by class name is inited through init(). */
    @Test
    public void agentInitedOnlyWhenLoaded() throws Exception {
        AgentManager manager = AgentManager.getInstance();
        AgentManager.getAgents(manager).add(new SocialAgent());
        assertTrue(manager.isSupportSocialAgent(1));
        assertFalse(manager.isInited(1));

        noAgents();
        Harness.loadSocialAgent(SocialAgent.class.getName());
        assertTrue(manager.isInited(1));
    }

    /** Sign-in hands the account to the callback and keeps it as the login result; share answers with its channel. */
    @Test
    public void signInAndShareAnswerThroughCallbacks() throws Exception {
        AgentManager manager = AgentManager.getInstance();
        Harness.loadSocialAgent(SocialAgent.class.getName());

        manager.login(1, results::add);
        idle();
        assertEquals(SocialAgent.CHANNEL, results.get(0).getChannel());
        assertEquals(0, results.get(0).getVersionCode());
        assertTrue(manager.isLogined(1));
        assertEquals("standin-0001", manager.getLoginResult(1).get("openid"));

        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");
        share.put("title", "Hi");
        manager.share(share, results::add);
        idle();
        HashMap<String, String> answered = new HashMap<>();
        results.get(1).setParams(answered);
        assertEquals("Hi", answered.get("title"));

        manager.logout(1);
        idle();
        assertFalse(manager.isLogined(1));
    }
}
