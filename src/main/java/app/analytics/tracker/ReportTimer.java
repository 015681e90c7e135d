/*
 * Runs a repeating background job that first refreshes ConfigStore and then asks EventReporter to
 * upload events and pending data. A lazily created singleton owns one java.util.Timer.
 * startPeriodicTask schedules the job, and stopPeriodicTask cancels the timer and clears it so
 * that a later start builds a fresh one.
 */
package app.analytics.tracker;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;

import app.cache.util.LogUtils;

import app.config3.ConfigStore;

import app.stats.report2.EventReporter;

/**
 * 统计上报定时器
 */
public class ReportTimer {

    public static ReportTimer instance = null;
    public Timer timer;

    public ReportTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
    }

    public static ReportTimer getInstance() {
        if (instance == null) {
            instance = new ReportTimer();
        }
        return instance;
    }

    public void startPeriodicTask() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // The report interval is in seconds and is multiplied to milliseconds for both the first
        // delay and the period, so 60 gives a first run after 60000 ms and then one every 60000
        // ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 219),
                        Base64DecryptUtils.decrypt(new byte[]{}, 46));
                ConfigStore.getInstance().refresh();
                EventReporter.getInstance().uploadEvents();
                EventReporter.getInstance().uploadPending();
            }
        }, ConfigStore.getInstance().getReportInterval() * 1000, ConfigStore.getInstance().getReportInterval() * 1000);
    }

    public void stopPeriodicTask() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the field is nulled to let
            // startPeriodicTask create a new one.
            timer.cancel();
            timer = null;
        }
    }

}
