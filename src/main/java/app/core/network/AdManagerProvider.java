/*
 * Measures foreground time in whole seconds. onResume sets a start mark on the elapsed-realtime
 * clock, and each onPause adds the seconds since that mark to the session and total counters.
 * Those seconds also go to the today and recent counters when the dates stored in MmkvStore allow
 * it. The counters are plain fields that start at zero, and nothing here reads the stored values
 * back.
 */
package app.core.network;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.feed.MmkvStore;

public class AdManagerProvider {
    public long startTime;
    public long totalTime;
    public long sessionTime;
    public long todayTime;
    public long recentTime;

    public void onStart() {

    }

    public final String getTodayDate() {
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        // Locale.CHINA fixes the formatting locale, so the date string does not change with device
        // settings.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public boolean isToday() {
        String storedDate = MmkvStore.getString((Base64DecryptUtils.decrypt(new byte[]{}, 123)), "");
        // A missing entry reads as "", which never matches, so the result is false.
        return storedDate.equals(getTodayDate());
    }

    public void accumulateTime() {
        // A startTime of 0 means onResume has set no mark yet, so nothing is counted.
        if (startTime > 0) {
            // Integer division drops partial seconds: 2.9 s adds 2, and anything under one second
            // adds nothing.
            long elapsed = (DeviceInfo.getElapsedRealtime() - startTime) / 1000;
            if (elapsed > 0) {
                sessionTime += elapsed;
                totalTime += elapsed;
                MmkvStore.putLong((Base64DecryptUtils.decrypt(new byte[]{}, 251)), totalTime);
                if (isToday()) {
                    todayTime += elapsed;
                    MmkvStore.putLong((Base64DecryptUtils.decrypt(new byte[]{}, 153)), todayTime);
                }
                if (isWithinLastDay()) {
                    recentTime += elapsed;
                    MmkvStore.putLong((HexDecryptUtils.decrypt(new byte[]{}, 246)), recentTime);
                }
            }
            // The mark moves forward even when elapsed is 0, so the next call counts only time
            // after this one.
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }

    public boolean isWithinLastDay() {
        long current = System.currentTimeMillis();
        long lastTime = MmkvStore.getLong((Base64DecryptUtils.decrypt(new byte[]{}, 254)), 0);
        long diff = current - lastTime;
        // The window is (0, 86400000] ms, which is one day. A stored time of 0 or a future time
        // gives false.
        return diff > 0 && diff <= 86400000;
    }

    public void onStop() {

    }

    public void onPause() {
        accumulateTime();
    }

    public void onResume() {
        startTime = DeviceInfo.getElapsedRealtime();
    }
}
