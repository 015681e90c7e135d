/*
 * Sets up one process-wide ActionReceiver for two broadcast actions. init creates the singleton
 * once, and its constructor passes the application context to a RegisterTask run on TaskExecutor;
 * register builds the IntentFilter and registers the shared static receiver on whatever context it
 * is given.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 描述：事件接收管理类
 */
public class EventReceiverManager {
    private static EventReceiverManager instance;
    private static BroadcastReceiver actionReceiver = new ActionReceiver();

    private static final String ACTION_NAME = HexDecryptUtils.decrypt(new byte[] {},207);

    private EventReceiverManager (Context context) {
        // Switching to the application context ties the registration to the app's lifetime rather
        // than a short-lived component's.
        context = context.getApplicationContext();
        TaskExecutor.execute(new RegisterTask(this, context));
    }

    /**
     * Only the first call creates the instance and starts registration; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new EventReceiverManager(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[] {},8));
        filter.addAction(Base64DecryptUtils.decrypt(new byte[] {},221));
        // The same static receiver instance is registered for both actions.
        context.registerReceiver(EventReceiverManager.actionReceiver, filter);
    }
}
