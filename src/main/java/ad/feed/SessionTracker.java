/*
 * Singleton that tracks the app's timing. init stores the first-launch time in MmkvStore once and
 * keeps it, then records the current session's start in memory and in storage. The getters measure
 * elapsed time from those fields, so init must run first. Before that, both fields are 0 and the
 * getters measure from the epoch.
 */
package ad.feed;

import app.base.registry.SingletonBase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SessionTracker extends SingletonBase {

    public static SessionTracker shared() {
        return (SessionTracker) SingletonBase.getInstance(SessionTracker.class);
    }

    public void init() {
        long now = System.currentTimeMillis();
        firstLaunchMillis = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[] {

                }, 16), 0);
        // A stored 0 is taken as "never recorded", so the current time is saved and used as the
        // first launch.
        if (0 == firstLaunchMillis) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[] {

            }, 189), now);
            firstLaunchMillis = now;
        }

        long lastLaunchMillis = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[] {

        }, 39), 0);
        sessionStartMillis = now;
        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[] {

        }, 88), now);
    }

    public long getTotalElapsedMillis() {
        long now = System.currentTimeMillis();
        // If the clock reads earlier than the stored time, the result is 0 rather than a negative
        // value.
        if (now > firstLaunchMillis) {
            return now - firstLaunchMillis;
        }
        return 0;
    }

    public int getSessionSeconds() {
        long now = System.currentTimeMillis();
        if (now > sessionStartMillis) {
            // Integer division truncates, so 2999 ms gives 2 seconds.
            return (int)((now - sessionStartMillis) / 1000L);
        }
        return 0;
    }


    public long firstLaunchMillis;
    public long sessionStartMillis;
}
