/*
 * Reacts to a broadcast intent by comparing its action with two action strings and, on a match,
 * asks the upload manager to schedule an upload and then triggers the upload scheduler at once. A
 * third comparison chooses the priority passed along.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.ActionReceiver;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class ActionTask implements Runnable {

    public final ActionReceiver dispatcher;
    public final Intent intent;

    public ActionTask(final ActionReceiver receiver, final Intent intent) {
        this.dispatcher = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        // The intent must carry an action, because each comparison is called on the action itself.
        if(action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 87)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 217))) {
            int priority;
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            // Priority is 0 when the action equals this string and 2 otherwise, and scheduleUpload
            // receives it with false as its second argument.
            priority = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 212)) ? 0 : 2;
            UploadManager.getInstance().scheduleUpload(priority, false);
            UploadScheduler.getInstance().triggerNow();
        }
    }
}
