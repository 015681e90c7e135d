/*
 * Runnable posted by RetryHandler.loadAsync that first asks the owner to start its background task
 * and then, when forceSchedule is set, seeds the upload slots.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final boolean forceSchedule;
    public final RetryHandler owner;

    public ScheduleTask(RetryHandler retryHandler, boolean forceSchedule) {
        this.owner = retryHandler;
        this.forceSchedule = forceSchedule;
    }

    @Override
    public void run() {
        this.owner.runInBackground();
        try {
            if (this.forceSchedule) {
                int interval;
                // Queues slots 0, 1 and 2 at their configured intervals, skipping any slot that
                // already has a message; unlike RetryHandler.schedule it ignores a pending retry.
                for (int what : new int[]{0, 1, 2}) {
                    interval = Config.getInterval(what);
                    if (!this.owner.hasMessages(what)) {
                        this.owner.sendEmptyMessageDelayed(what, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 181) + e);
        }
    }
}
