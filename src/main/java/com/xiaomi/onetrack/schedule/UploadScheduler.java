/*
 * Runs event uploads on one background thread by timed messages. A lazily created singleton starts
 * a HandlerThread and binds a SchedulerHandler to its looper, and every message the handler
 * receives calls EventUploader.uploadEvents on that thread. triggerNow queues message 0 with the
 * interval from Config only if none is pending, while scheduleWhenReady replaces any pending
 * message 0 with one due in 1 second.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.db.Config;
import com.xiaomi.onetrack.util.Logger;

/** 上传调度器，负责定时触发事件上传 */
public class UploadScheduler {
  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile UploadScheduler instance;
  private SchedulerHandler handler;

  private static final String TAG = null;

  /**
   * The thread is started before its looper is read, so getLooper has a looper to return.
   */
  private UploadScheduler() {
    HandlerThread handlerThread =
        new HandlerThread(Base64DecryptUtils.decrypt(new byte[] {}, 135));
    handlerThread.start();
    handler = new SchedulerHandler(handlerThread.getLooper());
  }

  public static UploadScheduler getInstance() {
    if (instance == null) {
      synchronized (UploadScheduler.class) {
        if (instance == null) {
          instance = new UploadScheduler();
        }
      }
    }
    return instance;
  }

  public void triggerNow() {
    // Leaves an already pending message 0 and its due time untouched.
    handler.scheduleIfNotPending(0);
  }

  public void scheduleWhenReady(boolean canUpload) {
    // Because scheduleMessage removes first, this resets any pending message 0 to fire 1000 ms
    // from now.
    if (canUpload && handler != null) {
      SchedulerHandler.postMessage(handler, 0, 1000L);
    }
  }

  // 消息处理 Handler
  public static final class SchedulerHandler extends Handler {
    public SchedulerHandler(Looper looper) {
      super(looper);
    }

    public static void postMessage(SchedulerHandler instance, int what, long delayMillis) {
      instance.scheduleMessage(what, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
      // The what value is only logged; every message leads to the same upload call.
      super.handleMessage(msg);
      Logger.log(
          Base64DecryptUtils.decrypt(new byte[] {}, 194),
          HexDecryptUtils.decrypt(new byte[] {}, 216) + msg.what);
      EventUploader.uploadEvents();
    }

    public void scheduleIfNotPending(int what) {
      if (!hasMessages(what)) {
        // The delay comes from Config, keyed by the message's what value.
        long delay = Config.getInterval(what);
        Logger.log(
            Base64DecryptUtils.decrypt(new byte[] {}, 67),
            HexDecryptUtils.decrypt(new byte[] {}, 206) + what + Base64DecryptUtils.decrypt(new byte[] {}, 176) + delay);
        scheduleMessage(what, delay);
      } else {
        Logger.log(
            Base64DecryptUtils.decrypt(new byte[] {}, 45),
            Base64DecryptUtils.decrypt(new byte[] {}, 194) + what);
      }
    }

    private void scheduleMessage(int what, long delayMillis) {
      // Removing first keeps at most one message per what value queued, so repeated calls move the
      // due time instead of stacking uploads.
      removeMessages(what);
      Logger.log(
          HexDecryptUtils.decrypt(new byte[] {}, 210),
          HexDecryptUtils.decrypt(new byte[] {}, 154) + what
              + HexDecryptUtils.decrypt(new byte[] {}, 185) + delayMillis);
      sendEmptyMessageDelayed(what, delayMillis);
    }
  }
}
