package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import app.sdk.game.AdInitializer;

import static org.robolectric.Shadows.shadowOf;

/** The checks an order passes before the billing sees it: a plugin of the pay type, ready; amount, spending limit, sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class PayChecksTest {

    private static int order(PaySetup pay, int price) {
        pay.order(price);
        return PaySetup.lastResult();
    }

    @Test
    public void ordersAreRefusedBeforeTheBillingUntilEveryCheckPasses() throws Exception {
        PaySetup pay = new PaySetup(false);
        assertTrue("the pay-plugin list names its classes under hidden tags", PayManager2.payClassNames.isEmpty());
        pay.order(PaySetup.PRICE, 105);
        assertEquals("no plugin has the pay type", 1, PaySetup.lastResult());
        assertEquals("the channel has no app id, so it does not start", false, pay.channel.isInited());
        assertEquals(1, order(pay, PaySetup.PRICE));

        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("", "mi:2882303761517000000");
        assertEquals("a refused order starts the channel again", 1, order(pay, PaySetup.PRICE));
        assertTrue(pay.channel.isInited());
        pay.addFeeItem();

        assertEquals(1, order(pay, 0));
        assertEquals(1, order(pay, 50001));
        assertEquals(0, pay.gameCenter.count("miLogin"));
        assertEquals(0, pay.gameCenter.count("miUniPay"));

        assertEquals(2, order(pay, 50000));
        List<String> calls = pay.gameCenter.calls();
        assertTrue(calls.toString(), calls.indexOf(calls.stream().filter(c -> c.startsWith("miLogin")).findFirst().get())
                < calls.indexOf(calls.stream().filter(c -> c.startsWith("miUniPay")).findFirst().get()));

        // an order given as a map stops before any check: its price key and the default price text are hidden ("")
        HashMap<String, String> order = new HashMap<>();
        order.put("price", String.valueOf(PaySetup.PRICE));
        assertThrows(NumberFormatException.class, () -> AdInitializer.getInstance().orderPay(order));
    }
}
