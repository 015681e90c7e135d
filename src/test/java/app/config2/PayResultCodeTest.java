package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the billing's answers come back as the order's result: any other code fails (the game's retry dialog then
 * stops on its hidden layout name); -102 signs in again, and fails the order when the retried payment answers it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultCodeTest {

    private static int resultOf(PaySetup pay, int... answers) {
        for (int answer : answers) {
            pay.gameCenter.nextAnswers.add(answer);
        }
        pay.order(PaySetup.PRICE);
        return PaySetup.lastResult();
    }

    @Test
    public void theBillingsCodesMapToTheOrdersResult() throws Exception {
        PaySetup pay = new PaySetup(true);
        assertEquals(1, resultOf(pay, -18003));
        assertThrows("the retry dialog's layout has a hidden name", Resources.NotFoundException.class, pay.game::showPayFailDialog);

        long logins = pay.gameCenter.count("miLogin");
        long payments = pay.gameCenter.count("miUniPay");
        assertEquals(0, resultOf(pay, -102, 0));
        assertEquals(logins + 1, pay.gameCenter.count("miLogin"));
        assertEquals(payments + 2, pay.gameCenter.count("miUniPay"));
        assertEquals(1, resultOf(pay, -102, -102));
    }
}
