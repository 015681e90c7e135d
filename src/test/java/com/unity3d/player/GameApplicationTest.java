package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import onlineconfig.SdkEntry;
import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    @BeforeClass
    public static void server() throws Exception {
        GameServer.config.put("level_cap", "30");
        Harness.startServer();
    }

    @Test
    public void startSendsTheInstallReportAndCachesTheOnlineConfig() throws Exception {
        assertTrue(Harness.waitFor(() -> "30".equals(SdkEntry.fetchSetting("level_cap")), 15000));
        assertTrue(SdkEntry.getSessionTime() > 0);

        GameServer.Received report = GameServer.received("/UserStatServ/reportV2").get(0);
        assertEquals(SDKID.DBTId, report.headers.get("dbtid"));
        JSONObject data = new JSONObject(report.form().get("ENCODE_DATA"));
        assertEquals(1, data.getInt("_trigger_type"));
        assertEquals(SDKID.DBTId, data.getString("_dbt_id"));
    }
}
