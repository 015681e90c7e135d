package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The monthly spending limit (R.integer.pay_month_limit: 50000 fen). */
@RunWith(RobolectricTestRunner.class)
public class QuotaTrackerTest {

    private static PayParams result(int code, float amount) {
        PayParams params = new PayParams();
        params.setAmount(amount);
        params.setResultCode(code);
        return params;
    }

    @Test
    public void onlyPaidOrdersCountAndTheSumIsKeptAcrossAReload() {
        QuotaTracker quota = new QuotaTracker();
        quota.loadPrefs("quota-test");
        assertFalse(quota.checkLimit(50000));
        assertTrue(quota.checkLimit(50001));

        quota.recordUsage(result(0, 30000));
        quota.recordUsage(result(1, 30000));
        quota.recordUsage(result(2, 30000));
        assertFalse(quota.checkLimit(20000));
        assertTrue(quota.checkLimit(20001));

        QuotaTracker reloaded = new QuotaTracker();
        reloaded.loadPrefs("quota-test");
        assertTrue(reloaded.checkLimit(20001));
        reloaded.recordUsage(result(0, 20000));
        assertTrue(reloaded.checkLimit(1));
    }
}
