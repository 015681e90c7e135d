/*
 * Keeps launch timestamps in milliseconds on one instance obtained through SingletonBase,
 * persisting them with MmkvStore. init must run before the getters, or both fields are still zero.
 */
package app.cache.util;

import ad.feed.MmkvStore;
import app.base.registry.SingletonBase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class UsageTracker extends SingletonBase {
    public static UsageTracker getTracker() {
        return (UsageTracker) getInstance(UsageTracker.class);
    }

    /**
     * 最后一次启动的毫秒数
     */
    public long lastLaunchTime;
    /**
     * 首次启动的毫秒数
     */
    public long firstLaunchTime;

    public void init() {
        // One timestamp serves as the first launch when none was stored (stored 0) and as the new
        // last-launch value.
        long nowTime = System.currentTimeMillis();
        firstLaunchTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 247), 0L);
        if (0L == firstLaunchTime) {
            firstLaunchTime = nowTime;
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 204), firstLaunchTime);
        }
        MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 196), 0L);
        MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 110), nowTime);
        lastLaunchTime = nowTime;
    }

    /**
     * 获取距离上一次启动的秒数
     */
    public int getSecondsSinceLaunch() {
        long now = System.currentTimeMillis();
        // A clock set back before the last launch gives 0 rather than a negative count; 2500 ms
        // elapsed gives 2.
        if (now > lastLaunchTime) {
            return (int) ((now - lastLaunchTime) / 1000L);
        }
        return 0;
    }

    public long getElapsedSinceFirstLaunch() {
        long now = System.currentTimeMillis();
        if (now > firstLaunchTime) {
            return now - firstLaunchTime;
        }
        return 0L;
    }
}
