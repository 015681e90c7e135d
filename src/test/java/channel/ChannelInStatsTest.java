package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import run.Harness;
import standin.GameServer;

/** The app starts from an APK that carries a channel: the stats it reports at its start name that channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChannelInStatsTest.InstalledFromChannelApk.class)
public class ChannelInStatsTest {
    static File apk;

    /** The game's Application, installed from the test's APK (what the package manager would give as sourceDir). */
    public static class InstalledFromChannelApk extends GameApplication {
        @Override
        public void onCreate() {
            getApplicationInfo().sourceDir = apk.getAbsolutePath();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void apkAndServer() throws Exception {
        apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(ChannelManagerTest.withSigningBlock(ChannelManagerTest.apk(), "store_12"));
        }
        Harness.startServer();
    }

    @Test
    public void theStartReportCarriesTheApksChannel() throws Exception {
        assertTrue(Harness.waitFor(() -> !GameServer.received("/UserStatServ/reportV2").isEmpty(), 15000));

        JSONObject data = new JSONObject(GameServer.received("/UserStatServ/reportV2").get(0).form().get("ENCODE_DATA"));
        assertEquals("store", data.getString("_chnl"));
        assertEquals("store_12", data.getString("_ori_chnl"));
    }
}
