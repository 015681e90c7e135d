/*
 * Counts how many whole seconds pass between ticks, measured with elapsed realtime. startTracking
 * sets the starting tick. Each onPause or flushUsage call then adds the seconds since the last
 * tick to the session and total counters, and to the today and recent counters when their date
 * checks pass. Each updated counter is written to MmkvStore and the tick is reset. Flushing does
 * nothing until startTracking has run.
 */
package analytics.tracker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.feed.MmkvStore;

public class UsageTracker {

    /**
     * Zero means tracking has not started, and flushUsage skips all work in that state.
     */
    public long lastTickTime;

    public long sessionUsage;
    public long totalUsage;
    public long todayUsage;
    public long recentUsage;

    public void startTracking() {
        lastTickTime = DeviceInfo.getElapsedRealtime();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
        flushUsage();
    }

    public void flushUsage() {
        if (lastTickTime > 0L) {
            // elapsed seconds since the last tick
            long delta = (DeviceInfo.getElapsedRealtime() - lastTickTime) / 1000L;
            // Division truncates, so a 1.9 s gap adds 1 and a 0.9 s gap adds 0; the tick is still
            // reset at the end, so the fraction is dropped.
            if (delta > 0L) {
                sessionUsage += delta;
                totalUsage += delta;
                MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 242), totalUsage);
                if (isTodayRecorded()) {
                    todayUsage += delta;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 11), todayUsage);
                }
                if (wasActiveWithinDay()) {
                    recentUsage += delta;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 149), recentUsage);
                }
            }
            // Resetting the tick after every flush keeps the same time span from being counted
            // twice.
            lastTickTime = DeviceInfo.getElapsedRealtime();
        }
    }

    public boolean wasActiveWithinDay() {
        // If nothing is stored, the default 0 makes delta the current epoch time, far beyond
        // 86400000 ms (24 h), so the result is false.
        long delta = System.currentTimeMillis() - MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 95), 0L);
        return delta > 0L && delta <= 86400000L;
    }

    public boolean isTodayRecorded() {
        // True only when the stored string exactly matches today's date from getTodayDate.
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 251), "").equals(getTodayDate());
    }

    public final String getTodayDate() {
        // SimpleDateFormat uses the device's default time zone, so which day counts as today
        // follows that zone.
        SimpleDateFormat format = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 177), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
