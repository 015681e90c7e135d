package app.stats.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticHelperTest {
    private static final String EVENTS = "/EventStatServ/report.do";
    private static final String USERS = "/UserStatServ/reportV2";
    private Context app;

    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        // the start's install report has come and gone
        assertTrue(Harness.waitFor(() -> !GameServer.received(USERS).isEmpty(), 10000));
        Harness.runLooper(300);
    }

    private static JSONArray events(GameServer.Received report) throws Exception {
        return new JSONObject(report.form().get("ENCODE_DATA")).getJSONArray("events");
    }

    @Test
    public void eventsStayQueuedUntilTheServerAnswersACodeFromMinusThreeToZero() throws Exception {
        StatisticHelper.setTimeout(100);
        GameServer.answer(EVENTS, "{\"code\":\"1\",\"msg\":\"\"}");
        StatisticHelper.sendEvent(app, "level_start");
        assertTrue(Harness.waitFor(() -> GameServer.received(EVENTS).size() >= 2, 5000));
        assertEquals("level_start", events(GameServer.received(EVENTS).get(1)).getJSONObject(0).getString("_event_id"));

        GameServer.answer(EVENTS, "{\"code\":\"-3\",\"msg\":\"\"}");
        Harness.runLooper(500);
        int before = GameServer.received(EVENTS).size();
        StatisticHelper.sendEvent(app, "level_end");
        assertTrue(Harness.waitFor(() -> GameServer.received(EVENTS).size() > before, 5000));
        List<GameServer.Received> reports = GameServer.received(EVENTS);
        JSONArray last = events(reports.get(reports.size() - 1));
        assertEquals(1, last.length());
        assertEquals("level_end", last.getJSONObject(0).getString("_event_id"));
    }

    @Test
    public void theVersionIsStoredOnlyWhenTheUserReportIsAccepted() {
        StatisticHelper.prefs = null;
        app.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE).edit().clear().commit();
        GameServer.answer(USERS, "{\"code\":\"0\",\"msg\":\"\"}");
        int before = GameServer.received(USERS).size();
        StatisticHelper.updateUserInfo(0, "{\"vip\":\"1\"}");
        assertTrue(Harness.waitFor(() -> GameServer.received(USERS).size() > before, 5000));
        Harness.runLooper(300);
        assertNull(StatisticHelper.getStoredRequestVersion(app));

        GameServer.answer(USERS, "{\"code\":\"3001\",\"msg\":\"\"}");
        StatisticHelper.updateUserInfo(0, "{\"vip\":\"2\"}");
        assertTrue(Harness.waitFor(() -> "1.0".equals(StatisticHelper.getStoredRequestVersion(app)), 5000));
    }
}
