package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.pay.MiPayChannel;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.Harness;
import standin.GameServer;

/** An order from the game to the game-center's billing and its result back to the game. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void anOrderIsCancelledByTheStandInAndPaidWhenTheTestPays() throws Exception {
        PaySetup pay = new PaySetup(true);

        String cancelled = pay.order(PaySetup.PRICE);
        PayParams first = ContextChecks.getInstance().getPayParams();
        assertEquals(2, first.getResultCode());
        assertEquals(PaySetup.PAY_ID + "game-order-1" + first.getProductName(), cancelled);
        assertTrue(pay.gameCenter.calls().toString(), pay.gameCenter.calls().stream().anyMatch(c -> c.startsWith("miUniPay")
                && c.contains("cpOrderId=" + first.getProductName()) && c.contains("productCode=" + PaySetup.PRODUCT)));

        pay.gameCenter.payAnswer = 0;
        String paid = pay.order(PaySetup.PRICE);
        PayParams delivered = ContextChecks.getInstance().getPayParams();
        assertEquals(0, delivered.getResultCode());
        assertEquals(PaySetup.PAY_ID + "game-order-1" + delivered.getProductName(), paid);
        assertTrue(Harness.waitFor(() -> GameServer.received("/gamecenter/sdk/reportOrder").stream()
                .anyMatch(r -> r.toString().contains(delivered.getProductName()) && r.toString().contains("\"delivery\":true")), 10000));

        // the pay-plugin list would make the channel's pay type the market type (its tags are hidden): the game's
        // pay readiness, fee item and an order by pay id alone (priced from the fee info) then go to the channel
        PayManager2.getInstance2().payTypeByKey.put("", MiPayChannel.PAY_TYPE_CODE);
        PayManager2.getInstance2().refreshMarketType();
        assertTrue(pay.game.isPayReady());
        assertEquals(pay.channel.getFeeInfo().findFirstItem(PaySetup.PAY_ID).toDisplayString(),
                pay.game.getFeeItemByTypeAndId(MiPayChannel.PAY_TYPE_CODE, Integer.parseInt(PaySetup.PAY_ID)));
        int sent = UnityPlayer.sentMessages.size();
        pay.game.orderPay(Integer.parseInt(PaySetup.PAY_ID));
        assertTrue(Harness.waitFor(() -> UnityPlayer.sentMessages.size() > sent, 15000));
        assertEquals(PaySetup.PRICE, (int) ContextChecks.getInstance().getPayParams().getAmount());
        assertEquals(0, PaySetup.lastResult());

        // the server's confirmation of a paid order stops on its hidden cache keys: the order just cached under ""
        // counts as confirmed already, so the status is never asked
        Harness.runLooper(2500);
        assertTrue(GameServer.received("/pay/order/status").isEmpty());
    }
}
