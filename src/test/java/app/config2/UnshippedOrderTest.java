package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;
import standin.GameServer;

/**
 * An order the game server holds as paid but not delivered reaches the game at the launch check (and when the game
 * asks for it again), only once the server's status says paid.
 */
@RunWith(RobolectricTestRunner.class)
public class UnshippedOrderTest {

    private static boolean gameGot(String tradeId) {
        synchronized (UnityPlayer.sentMessages) {
            return UnityPlayer.sentMessages.stream().anyMatch(m -> m[2].endsWith(tradeId));
        }
    }

    @Test
    public void anUndeliveredOrderReachesTheGameOnlyWhenTheServerSaysPaid() throws Exception {
        PaySetup pay = new PaySetup(true);
        GameServer.answer(PromoManager.UNSHIPPED_PATH, "{\"code\":0,\"orders\":[{\"tradeId\":\"lost-1\",\"payId\":\"7\","
                + "\"title\":\"gems\",\"desc\":\"60 gems\",\"payType\":106,\"amount\":600}]}");
        pay.game.replenishmentPayOrder();
        assertTrue(Harness.waitFor(() -> !GameServer.received(PromoManager.STATUS_PATH).isEmpty(), 10000));
        Harness.runLooper(1000);
        assertFalse("the stand-in's status is unpaid", gameGot("lost-1"));

        GameServer.answer(PromoManager.STATUS_PATH, "{\"code\":0,\"tradeId\":\"lost-1\",\"paid\":true,\"token\":\"tk\"}");
        pay.game.replenishmentPayOrder();
        assertTrue(Harness.waitFor(() -> gameGot("lost-1"), 10000));
        assertEquals(0, PaySetup.lastResult());
        // the order's report: its field names are hidden, so every field goes under "" and only the last one stays
        assertTrue(Harness.waitFor(() -> !GameServer.received("/pay/report/order").isEmpty(), 10000));
    }
}
