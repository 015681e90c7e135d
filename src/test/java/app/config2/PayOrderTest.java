package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    }
}
