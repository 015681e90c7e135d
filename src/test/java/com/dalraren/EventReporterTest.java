package com.dalraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.game.AdInitializer;
import run.Harness;
import standin.GameServer;

/** The game's kafkaReport through the facade: no account is signed in, so each report goes to the report service. */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    private static List<String> reports() {
        List<String> bodies = new ArrayList<>();
        for (GameServer.Received r : GameServer.received()) {
            if (r.path.equals("/report")) {
                bodies.add(r.method + " " + r.body);
            }
        }
        return bodies;
    }

    @Test
    public void theGameReportsReachTheReportServiceInTheirOrder() {
        GameServer.reset();
        AdInitializer.getInstance().kafkaReport(3, "{\"event\":\"level_end\",\"level\":3}");
        AdInitializer.getInstance().kafkaReport(4, "second");

        assertTrue(Harness.waitFor(() -> reports().size() == 2, 10000));
        assertEquals(Arrays.asList("POST {\"event\":\"level_end\",\"level\":3}", "POST second"), reports());
    }
}
