package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryScheduler extends Handler {
    private static final String logTag = null;
    private static final int MIN_DELAY = 5000;
    private static final int MID_DELAY = 15000;
    private static final int MAX_BACKOFF = 1200000;
    private final int baseDelay = 1000;
    private final int initialDelay = 10 * 1000;
    private final int maxDelay = 20 * 60 * 1000;
    private int currentDelay = initialDelay;
    private BroadcastReceiver receiver;
    private AtomicBoolean running = new AtomicBoolean(false);


    public RetryScheduler(Looper mLooper) {
        super(mLooper);
        receiver = new ScheduleReceiver(this);
        this.registerReceiver(AppContext.getContext());
    }


    public static AtomicBoolean getRunning(RetryScheduler mMessageHandler) {
        return mMessageHandler.running;
    }

    private void retryWithBackoff() {
        boolean success = UploadManager.getInstance().uploadPending(2);
        if (!success) {
            removeMessages(baseDelay);
            currentDelay *= 2;
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 240);
            Logger2.log(msg, Base64DecryptUtils.decrypt(new byte[]{}, 29) + currentDelay);
            sendEmptyMessageDelayed(baseDelay, currentDelay);
        } else {
            currentDelay = initialDelay;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 208));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!SwitchManager.hasCompleteDeviceIds() || !SwitchManager.isGateOpen() || SwitchManager.isPaused()) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 165) + SwitchManager.hasCompleteDeviceIds()
                    + HexDecryptUtils.decrypt(new byte[]{}, 227) + SwitchManager.isGateOpen()
                    + HexDecryptUtils.decrypt(new byte[]{}, 239) + SwitchManager.isPaused());
            return;
        }

        int what = msg.what;
        if (what == baseDelay) {
            retryWithBackoff();
            return;
        }
        boolean isSuccess = UploadManager.getInstance().uploadPending(what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 146) + isSuccess +
                Base64DecryptUtils.decrypt(new byte[]{}, 67) + what);
        if (!isSuccess) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 70));
            if (!hasMessages(baseDelay)) {
                sendEmptyMessageDelayed(baseDelay, currentDelay);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 37) + currentDelay);
            }
        }
    }

    public void scheduleMessage(int eventBatchType, boolean immediately) {
        if (hasMessages(baseDelay)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 22) + eventBatchType);
            return;
        }
        //移除同类型eventBatchType的任务
        if (immediately) {
            removeMessages(eventBatchType);
        }
        if (!hasMessages(eventBatchType)) {
            long delay = 0;
            if (!immediately) delay = SwitchManager.getIntervalMillis(eventBatchType);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 124) + eventBatchType + Base64DecryptUtils.decrypt(new byte[]{}, 12) + delay);
            scheduleDelayed(eventBatchType, delay);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 89));
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 138) + e);
        }
    }

    private void scheduleDelayed(int type, long delay) {
        this.removeMessages(type);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 106) + type + HexDecryptUtils.decrypt(new byte[]{}, 167) + (delay));
        this.sendEmptyMessageDelayed(type, delay);
    }

    public void start() {
        TaskExecutor.execute(new StartTask(this));
    }
}
