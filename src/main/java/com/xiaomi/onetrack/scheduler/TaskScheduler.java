/*
 * Runs event uploads on one background thread, created once through a lazily built singleton. The
 * constructor starts a HandlerThread, binds a SchedulerHandler to its looper and registers a
 * broadcast receiver for a single action. start() and schedule() queue message code 0 with a delay
 * taken from SwitchManager. Code 10 first checks connectivity and, when connected, queues code 0
 * one second later. Every other code runs UploadTask.upload() on that thread.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 任务调度器
 */
public class TaskScheduler {

    private static final String NULL_STRING = null;
    /**
     * Message code for the connectivity check; the handler treats any other code as an upload
     * request.
     */
    private static final int MSG_CHECK_NETWORK = 10;

    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * scheduler to other threads.
     */
    private static volatile TaskScheduler instance;

    private SchedulerHandler handler;

    private TaskScheduler() {
        // The thread must be started before getLooper() is called, so that the handler and every
        // upload it runs stay on this thread rather than the caller's.
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 107));
        handlerThread.start();
        handler = new SchedulerHandler(handlerThread.getLooper());
        // The receiver field is already set here, because field initializers run before the
        // constructor body.
        registerReceiver(AppContext.getContext());
    }

    public static SchedulerHandler getHandler(TaskScheduler scheduler) {
        return scheduler.handler;
    }

    public void start() {
        // Uses the delay configured for code 0; if a code 0 message is already pending, nothing
        // new is queued.
        handler.schedule(0);
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    private void registerReceiver(Context context) {
        // With no context the receiver is not registered, but scheduling through the handler still
        // works.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            // Any exception from registration is logged and swallowed, so the constructor still
            // finishes and the singleton is created.
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 100) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int what) {
            // Keeping the pending message stops repeated calls from pushing its deadline later;
            // the existing delay stands.
            if (!hasMessages(what)) {
                long delayMillis = SwitchManager.getIntervalMillis(what);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 9),
                        HexDecryptUtils.decrypt(new byte[]{}, 225) + what
                                + Base64DecryptUtils.decrypt(new byte[]{}, 116) + delayMillis);

                enqueueDelayed(what, delayMillis);
            } else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 133),
                        HexDecryptUtils.decrypt(new byte[]{}, 61) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 69) + msg.what);

            // The connectivity check never uploads by itself: when connected it queues code 0 for
            // 1000 ms later, which then reaches the upload path; when offline nothing more is
            // queued.
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean connected = NetworkUtils.isNetworkConnected();
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43),
                        HexDecryptUtils.decrypt(new byte[]{}, 131) + connected);
                if (connected) {
                    enqueueDelayed(0, 1000);
                }
                return;
            }

            // Runs synchronously on the handler thread, so later messages wait until the whole
            // upload loop returns.
            UploadTask.upload();
        }

        public void cancelAll() {
            // A null token makes removeCallbacksAndMessages clear every pending message and
            // callback on this handler.
            removeCallbacksAndMessages(NULL_STRING);
        }

        private void enqueueDelayed(int what, long delayMillis) {
            // Removing first keeps at most one pending message per code, and the new delay
            // replaces the old one. schedule() instead leaves a pending message alone.
            removeMessages(what);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    Base64DecryptUtils.decrypt(new byte[]{}, 241) + what
                            + HexDecryptUtils.decrypt(new byte[]{}, 185) + delayMillis);
            sendEmptyMessageDelayed(what, delayMillis);
        }
    }
}
