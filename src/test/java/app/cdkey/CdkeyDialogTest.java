package app.cdkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortefen.kbfhfr;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Harness;
import standin.GameServer;

/** The CD-key job as the game starts it: kbfhfr.useCDKey, and the redemption's answer back to the game. */
@RunWith(RobolectricTestRunner.class)
public class CdkeyDialogTest {
    private kbfhfr game;

    @BeforeClass
    public static void server() throws Exception {
        Harness.startServer();
    }

    @Before
    public void open() {
        GameServer.reset();
        game = Robolectric.setupActivity(kbfhfr.class);
    }

    /** The dialog asks for its layout inflater by a hidden service name (""), gets none, and stops there. */
    @Test
    public void useCDKeyStopsWhereTheDialogAsksForItsInflaterByAHiddenName() {
        try {
            game.useCDKey("");
            Harness.runLooper(100);
            fail("the dialog inflated its views");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("mLayoutInflater"));
            assertEquals("initViews", e.getStackTrace()[0].getMethodName());
        }
    }

    /**
     * What the dialog's confirm button hands the code to: the redemption at the server, whose answer comes back as
     * event 14 to the game activity, which sends it to Unity (object and method names hidden: "").
     */
    @Test
    public void aCodeToRedeemReachesTheServerAndItsAnswerReachesTheGame() {
        int before = UnityPlayer.sentMessages.size();
        new CdkeyRedeemer(game).startUseCDKey("GIFT-2024");

        assertTrue(Harness.waitFor(() -> UnityPlayer.sentMessages.size() > before, 10000));
        assertEquals("GIFT-2024", GameServer.received(CdkeyRedeemer.USE_PATH).get(0).form().get("code"));
        assertArrayEquals(new String[]{"", "", "1code not valid"}, UnityPlayer.sentMessages.get(before));
    }
}
