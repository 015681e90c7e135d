package app.base.agent.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game-event tracker: its events go to the stats report and to Umeng (the stand-in records them). */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    @Before
    public void clear() {
        MobclickAgent.received.clear();
    }

    private static List<String> umengEvents() {
        List<String> events = new ArrayList<>();
        for (String call : MobclickAgent.received) {
            if (call.startsWith("onEventObject(")) {
                events.add(call.substring(0, call.indexOf(',')));
            }
        }
        return events;
    }

    @Test
    public void aTrackedEventReachesUmeng() {
        GameApi.getInstance().track("level_start");

        assertEquals(List.of("onEventObject(level_start"), umengEvents());
    }

    /**
     * Ten events within the burst window report the burst once (its event name is hidden: ""); none is counted in the
     * ring, because the filter's words are hidden ("") and every name contains "".
     */
    @Test
    public void aBurstOfTenEventsIsReportedOnceAndTheFilterRefusesEveryName() {
        GameApi api = GameApi.getInstance();
        for (int i = 0; i < 10; i++) {
            api.recordEvent("tap");
        }

        assertEquals(List.of("onEventObject("), umengEvents());
        assertEquals(0, api.pendingCount);
        assertTrue(!api.isAllowed("tap"));
    }
}
