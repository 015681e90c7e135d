/*
 * Drives periodic uploads on a Looper: message codes 0, 1 and 2 each stand for an upload slot
 * handled by UploadManager.uploadPending, and code 1000 is a retry. A failed slot upload queues
 * the retry at currentDelay; the retry re-attempts slot 2, doubles the delay on each further
 * failure and resets it to 10000 ms on success. While a retry is queued, schedule refuses new slot
 * requests. Every message is skipped unless the config is valid, the network is connected and
 * uploads are not paused.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final int maxDelay = 1200000;
    private static final int pollDelay = 15000;
    private static final String tag = null;
    private final int maxBackoff = maxDelay;
    /**
     * Worked example: 10000 doubles to 20000, 40000 and so on up to 640000, and the seventh
     * doubling, 1280000, is cut to maxBackoff 1200000.
     */
    private int currentDelay = 10000;
    private AtomicBoolean running = new AtomicBoolean(false);
    private final int baseDelay = 10000;
    private final int retryMessage = 1000;
    private static final int startDelay = 5000;

    public RetryHandler(Looper looper) {
        super(looper);
    }

    // Retries message 2; on failure the delay doubles up to maxBackoff, otherwise it is reset.
    private void retryWithBackoff() {
        if (UploadManager.getInstance().uploadPending(2)) {
            this.currentDelay = 10000;
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            return;
        }
        // Drops any duplicate retry so at most one stays queued.
        removeMessages(this.retryMessage);
        this.currentDelay *= 2;
        if (this.currentDelay > this.maxBackoff) {
            this.currentDelay = this.maxBackoff;
        }
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 72) + this.currentDelay);
        sendEmptyMessageDelayed(this.retryMessage, this.currentDelay);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // When a condition fails the message is only logged and nothing is requeued, so that slot
        // stays idle until schedule or ScheduleTask queues it again.
        if (Config.isConfigValid() && NetworkUtils.isNetworkConnected() && !Config.isPaused()) {
            boolean uploadPending;
            if (message.what == this.retryMessage) {
                retryWithBackoff();
            } else {
                uploadPending = UploadManager.getInstance().uploadPending(message.what);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 192) + uploadPending + Base64DecryptUtils.decrypt(new byte[]{}, 67) + message.what);
                if (!uploadPending) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    // The first retry after a slot failure waits currentDelay unchanged, 10000 ms
                    // at the start; only failures inside retryWithBackoff double it.
                    if (!hasMessages(this.retryMessage)) {
                        sendEmptyMessageDelayed(this.retryMessage, this.currentDelay);
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 64) + this.currentDelay);
                    }
                }
            }
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 55) + Config.isConfigValid() + HexDecryptUtils.decrypt(new byte[]{}, 169) + NetworkUtils.isNetworkConnected() + Base64DecryptUtils.decrypt(new byte[]{}, 79) + Config.isPaused());
        }
    }

    /**
     * Returns the flag object itself, so callers can read and set it.
     */
    public static AtomicBoolean getRunning(RetryHandler retryHandler) {
        return retryHandler.running;
    }

    /**
     * immediate replaces any queued message for the slot with one at delay 0; otherwise a queued
     * message is kept, and a new one waits Config.getInterval(what).
     */
    public void schedule(int what, boolean immediate) {
        if (hasMessages(this.retryMessage)) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 47) + what);
        } else {
            if (immediate) {
                removeMessages(what);
            }
            if (!hasMessages(what)) {
                long delay;
                if (immediate) {
                    delay = 0;
                } else {
                    delay = Config.getInterval(what);
                }
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 245) + what + Base64DecryptUtils.decrypt(new byte[]{}, 77) + delay);
                scheduleMessage(what, delay);
            }
        }
    }

    private void scheduleMessage(int what, long delay) {
        // Clears the slot again so it never holds two pending messages.
        removeMessages(what);
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 118) + what + Base64DecryptUtils.decrypt(new byte[]{}, 32) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void loadAsync(boolean forceSchedule) {
        WorkerHandler.post(new ScheduleTask(this, forceSchedule));
    }

    public void runInBackground() {
        TaskHandler.post(new RunInBackgroundTask(this));
    }
}
