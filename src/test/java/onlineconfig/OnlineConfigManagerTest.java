package onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    private static final String CONFIG = "/DbtRemoteConfig/getParameter/obtain";

    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    /** Runs the fetch task off the main thread, as its executor does, while the main looper delivers. */
    private static void runOnce(OnlineConfigManager.ConfigFetchTask task) {
        Thread thread = new Thread(task);
        thread.start();
        assertTrue(Harness.waitFor(() -> !thread.isAlive(), 15000));
    }

    @Test
    public void tenFailedFetchesRestartTheScheduleAndASuccessToo() {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        GameServer.answer(CONFIG, GameServer.encryptConfig("{\"code\":\"9999\"}"));
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        OnlineConfigManager.ConfigFetchTask task = manager.new ConfigFetchTask(
                service, RuntimeEnvironment.getApplication(), manager.requestQueue, manager.requestParams);
        for (int i = 0; i < 9; i++) {
            runOnce(task);
        }
        assertEquals(9, task.failureCount);
        assertFalse(service.isShutdown());
        runOnce(task);
        assertEquals(0, task.failureCount);
        assertTrue(service.isShutdown());

        GameServer.reset();
        ScheduledExecutorService next = Executors.newSingleThreadScheduledExecutor();
        OnlineConfigManager.ConfigFetchTask ok = manager.new ConfigFetchTask(
                next, RuntimeEnvironment.getApplication(), manager.requestQueue, manager.requestParams);
        runOnce(ok);
        runOnce(ok);
        assertEquals(0, ok.failureCount);
        assertTrue(next.isShutdown());
    }

    @Test
    public void anAnswerThatCannotBeDecryptedCountsAsAFailureAndTheFetchesGoOn() {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        GameServer.answer(CONFIG, "not encrypted");
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        OnlineConfigManager.ConfigFetchTask task = manager.new ConfigFetchTask(
                service, RuntimeEnvironment.getApplication(), manager.requestQueue, manager.requestParams);
        runOnce(task);
        assertEquals(1, task.failureCount);
        assertFalse(service.isShutdown());
    }

    @Test
    public void aSecondRefreshReplacesTheFetchLoopInsteadOfAddingOne() {
        OnlineConfigManager.getInstance().refresh();
        OnlineConfigManager.getInstance().refresh();
        assertTrue(Harness.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("OnlineConfigNewThreadPool")).count() == 1, 15000));
    }
}
