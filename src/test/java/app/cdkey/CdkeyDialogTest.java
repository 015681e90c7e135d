package app.cdkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.game.AdInitializer;
import run.Harness;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CdkeyDialogTest {
    /** The game's side: what reaches it on the EventBus. */
    public static class Game {
        final List<MessageEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void event(MessageEvent event) {
            events.add(event);
        }
    }

    private final Game game = new Game();
    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    @Before
    public void open() {
        GameServer.reset();
        EventBus.getDefault().register(game);
        activity = Robolectric.setupActivity(Activity.class);
        AdInitializer.getInstance().initContext(activity);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(game);
    }

    /** The dialog asks for its layout inflater by a hidden service name (""), gets none, and stops there. */
    @Test
    public void useCDKeyStopsWhereTheDialogAsksForItsInflaterByAHiddenName() {
        try {
            AdInitializer.getInstance().useCDKey("");
            Harness.runLooper(100);
            fail("the dialog inflated its views");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("mLayoutInflater"));
            assertEquals("initViews", e.getStackTrace()[0].getMethodName());
        }
    }

    /** What the dialog's confirm button hands the code to: the redemption and its answer to the game. */
    @Test
    public void aCodeToRedeemReachesTheServerAndItsAnswerReachesTheGame() {
        new CdkeyRedeemer(activity).startUseCDKey("GIFT-2024");

        assertTrue(Harness.waitFor(() -> !game.events.isEmpty(), 10000));
        assertEquals("GIFT-2024", GameServer.received(CdkeyRedeemer.USE_PATH).get(0).form().get("code"));
        MessageEvent answer = game.events.get(0);
        assertEquals(14, answer.getCode());
        assertArrayEquals(new Object[]{"1", "", "code not valid"}, answer.getArgs());
    }
}
