package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final boolean forceSchedule;
    public final RetryHandler owner;

    public ScheduleTask(RetryHandler retryHandler, boolean z) {
        this.owner = retryHandler;
        this.forceSchedule = z;
    }

    @Override
    public void run() {
        this.owner.runInBackground();
        try {
            if (this.forceSchedule) {
                int i;
                for (int i2 : new int[]{0, 1, 2}) {
                    i = Config.getInterval(i2);
                    if (!this.owner.hasMessages(i2)) {
                        this.owner.sendEmptyMessageDelayed(i2, i);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 181) + e);
        }
    }
}
