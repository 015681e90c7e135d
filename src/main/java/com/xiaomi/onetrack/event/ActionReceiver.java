/*
 * Receives broadcasts, acts only on two action strings, logs which of two labels applies and hands
 * the intent to an ActionTask queued on TaskHandler instead of handling it inside onReceive.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ActionTask;
import com.xiaomi.onetrack.cache.TaskHandler;
import com.xiaomi.onetrack.util.Logger;

/**
 * 描述：接收行为事件
 */
public final class ActionReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action other than these two decoded strings is ignored.
        if (action.equals(HexDecryptUtils.decrypt(new byte[] {},165)) || action
                .equals(Base64DecryptUtils.decrypt(new byte[] {},126))) {
            // The label only feeds the log line below; ActionTask receives the intent, not the
            // label.
            String cmd = action
                    .equals(HexDecryptUtils.decrypt(new byte[] {},211))
                    ? HexDecryptUtils.decrypt(new byte[] {},157) : HexDecryptUtils.decrypt(new byte[] {},107);
            Logger.info(HexDecryptUtils.decrypt(new byte[] {},235),cmd);
            TaskHandler.post(new ActionTask(this, intent));
        }
    }
}
