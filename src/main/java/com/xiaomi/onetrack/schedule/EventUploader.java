/*
 * Drains the event store in batches on the calling thread once a pre-check passes. Each round
 * prunes the store and queries a batch. It then deletes the entries whose names
 * HttpUtil.checkRedirects accepts and marks the rest as uploaded, using the value from getType()
 * as the id. Rounds stop on an empty batch, on a batch flagged shouldStop, or after the round
 * limit, and any Throwable ends the run with a log line.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database.result.QueryResult;
import com.xiaomi.onetrack.storage.model.PendingEvent;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

/** 事件上传器，负责主动拉取事件存储中的事件并进行上传 */
public class EventUploader {

  private static final String TAG = null;

  /** 触发上传 */
  public static void uploadEvents() {
    try {
      boolean canUpload = canUpload();
      if (!canUpload) {
        return;
      }
      Logger.log(
          Base64DecryptUtils.decrypt(new byte[] {}, 93),
          HexDecryptUtils.decrypt(
              new byte[] {},
              194));
      int index = 0;
      // index runs from 0 through 20, so one call handles at most 21 batches.
      while (index <= 20) {
        // Pruning runs before every query, so each batch is read after that pass.
        EventStore.getInstance().pruneEvents();
        QueryResult eventBatch = EventStore.getInstance().queryEvents();
        // A null result, a null list and an empty list all mean nothing is left to process.
        if (eventBatch == null || eventBatch.events == null || eventBatch.events.size() <= 0) {
          Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 54), HexDecryptUtils.decrypt(new byte[] {}, 118));
          break;
        }
        ArrayList<Integer> redirectEventIds = new ArrayList<>();
        ArrayList<Integer> normalEventIds = new ArrayList<>();
        for (PendingEvent pendingEvent : eventBatch.events) {
          boolean isRedirectEvent = HttpUtil.checkRedirects(pendingEvent.getName());
          // The value from getType(), not a separate id field, is what the store calls below
          // receive.
          int id = pendingEvent.getType();
          if (isRedirectEvent) {
            redirectEventIds.add(id);
          } else {
            normalEventIds.add(id);
          }
        }
        // The size checks keep the store from being called with an empty id list.
        if (redirectEventIds.size() > 0) {
          EventStore.getInstance().deleteByIds(redirectEventIds);
        }
        if (normalEventIds.size() > 0) {
          EventStore.getInstance().markUploaded(normalEventIds);
        }
        // The round is counted before the shouldStop check, so a stopping batch still uses one
        // round.
        index++;
        // 该批次要求停止时，不再继续拉取
        if (eventBatch.shouldStop) {
          Logger.log(
              Base64DecryptUtils.decrypt(new byte[] {}, 75),
              Base64DecryptUtils.decrypt(new byte[] {}, 70));
          break;
        }
      }
    } catch (Throwable e) {
      // Catching Throwable keeps store and runtime failures, including Errors, from reaching the
      // caller; only the message is logged.
      Logger.log(
          HexDecryptUtils.decrypt(new byte[] {}, 133),
          HexDecryptUtils.decrypt(new byte[] {}, 247) + e.getMessage());
    }
  }

  /**
   * The checks run in order and the first failing one returns false: a flag from AppInfoUtil, then
   * network connectivity, then an empty store. The count query runs only when the network is up.
   */
  private static boolean canUpload() {
    if (AppInfoUtil.isFlagSet(Base64DecryptUtils.decrypt(new byte[] {}, 142))) {
      Logger.log(
          Base64DecryptUtils.decrypt(new byte[] {}, 226),
          HexDecryptUtils.decrypt(new byte[] {}, 120));
      return false;
    }
    // 1、无可用网络
    if (!NetworkUtils.isNetworkConnected()) {
      Logger.log(
          HexDecryptUtils.decrypt(new byte[] {}, 2),
          HexDecryptUtils.decrypt(new byte[] {}, 177));
      return false;
    }
    // 2、当前无事件可上传
    if (EventStore.getInstance().getEventCount() == 0) {
      Logger.log(
          HexDecryptUtils.decrypt(new byte[] {}, 15),
          HexDecryptUtils.decrypt(new byte[] {}, 66));
      return false;
    }
    return true;
  }
}
