package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ex.mtrld.mi.R;

import java.util.Calendar;

import app.stats.report.SdkManager;

/**
 * The app's spending limit: the amounts paid in the current calendar month are summed (kept in prefs), and
 * an order that would take the sum past the monthly limit (R.integer.pay_month_limit, in fen) is over it.
 */
public class QuotaTracker {
    static final String KEY_MONTH = "month";
    static final String KEY_SPENT = "spent";

    private SharedPreferences prefs;
    private int month;
    private long spent;

    public void loadPrefs(String name) {
        prefs = SdkManager.getSdkInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        month = prefs.getInt(KEY_MONTH, 0);
        spent = prefs.getLong(KEY_SPENT, 0);
    }

    /** Whether paying the amount (fen) would pass this month's limit. */
    public synchronized boolean checkLimit(int amount) {
        rollMonth();
        int limit = SdkManager.getSdkInstance().getApplication().getResources().getInteger(R.integer.pay_month_limit);
        return spent + amount > limit;
    }

    /** Adds a paid order's amount to this month's sum; other results pay nothing. */
    public synchronized void recordUsage(PayParams params) {
        if (params == null || params.getResultCode() != 0 || params.getAmount() <= 0) {
            return;
        }
        rollMonth();
        spent += (long) params.getAmount();
        if (prefs != null) {
            prefs.edit().putInt(KEY_MONTH, month).putLong(KEY_SPENT, spent).apply();
        }
    }

    private void rollMonth() {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
        if (current != month) {
            month = current;
            spent = 0;
        }
    }
}
