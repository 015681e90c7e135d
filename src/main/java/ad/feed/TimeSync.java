/*
 * Keeps a process-wide clock that can be corrected by NTP. sync runs a background task that asks
 * each server in turn and, on the first success, records a pair of bases: the elapsed-realtime at
 * that moment and the corrected wall time. now then adds the elapsed time since that point to the
 * corrected time, and falls back to the system wall clock while elapsedBase is still 0.
 */
package ad.feed;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

import app.task.TaskExecutor;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync instance;
    public long elapsedBase;
    public long ntpBase;
    public String[] servers = {};
    public boolean synced = false;

    public static String[] getServers(TimeSync timeSync) {
        return timeSync.servers;
    }

    /**
     * These static accessors let the anonymous Runnable in sync write the instance's fields, and
     * they return the stored value.
     */
    public static long setElapsedBase(TimeSync timeSync, long value) {
        timeSync.elapsedBase = value;
        return value;
    }

    public static long setNtpBase(TimeSync timeSync, long value) {
        timeSync.ntpBase = value;
        return value;
    }

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public Date now() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Once synced, for example with elapsedBase 5000 and ntpBase 1,000,000, an elapsed reading
        // of 8000 gives 1,003,000.
        return this.elapsedBase == 0L
                ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime)
                : new Date((elapsedRealtime - this.elapsedBase) + this.ntpBase);
    }

    public void sync() {
        // Runs off the calling thread. If the server list is empty or every request fails, the
        // bases stay unchanged and synced stays false.
        TaskExecutor.getInstance().cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                NtpClient ntpClient = new NtpClient();
                for (String server : TimeSync.getServers(TimeSync.this)) {
                    if (ntpClient.requestTime(server, 30000)) {
                        LogUtils.logWarn(TimeSync.TAG, HexDecryptUtils.decrypt(new byte[]{}, 30)
                                + ((ntpClient.getNtpTime() + SystemClock.elapsedRealtime() - ntpClient.getElapsedRealtime()) / 1000L));
                        // Both bases are taken at nearly the same instant, so their difference
                        // stays consistent with the monotonic clock used later in now.
                        TimeSync.setElapsedBase(TimeSync.this, SystemClock.elapsedRealtime());
                        TimeSync.setNtpBase(TimeSync.this, System.currentTimeMillis() + ntpClient.getClockOffset());
                        TimeSync.this.synced = true;
                        return;
                    }
                }
            }
        });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
