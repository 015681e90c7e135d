/*
 * Handles an Intent handed over by an ActionReceiver: when the action matches either of two
 * strings it dispatches uploads and starts the TaskScheduler, and any other action is ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.TaskScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentActionTask implements Runnable {

  public final Intent intent;

  public final ActionReceiver owner;

  public IntentActionTask(ActionReceiver owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void run() {
    String action = intent.getAction();
    if (action.equals(
        HexDecryptUtils.decrypt(new byte[]{}, 89))
        || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
      Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 92),
          Base64DecryptUtils.decrypt(new byte[]{}, 101));
      // The event type is 0 when the action matches this third string and 2 otherwise, so a match
      // on the first checks alone dispatches type 2.
      int eventType = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 69)) ? 0 : 2;
      UploadManager.getInstance().dispatch(eventType, false);
      TaskScheduler.getInstance().start();
    }
  }
}
