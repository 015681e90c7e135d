/*
 * Sends analytics events through EventReporter and tracks a forward-only stage counter. sendEvent,
 * report and reportPair all end in sendRequest, which copies the parameters, logs a built address
 * and passes the path and the copy to EventReporter. advanceStage shares the static stage and
 * startTime fields: it only moves forward, fixes startTime at the first accepted move and reports
 * the new stage with the elapsed time. fetchAndNotify runs a POST on the cached pool and gives the
 * body, or an empty string, to a callback on that pool thread.
 */
package ad.sdk.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.torbeno.analytics.EventReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import ad.feed.SessionTracker;
import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.task.TaskExecutor;

public final class AdInitializer {
  /**
   * Starts at -1, so the first advanceStage call with a target of 0 or more is accepted;
   * advanceStage is the only method here that writes it.
   */
  public static int stage = -1;
  /**
   * 0 means no stage change has been accepted yet; advanceStage sets it once, at the first
   * accepted change.
   */
  public static long startTime = 0L;

  /** Reports an event with the given parameters. */
  public static void sendEvent(String eventName, Map<String, String> params) {
    // Passes false as the caching flag.
    sendRequest(eventName, params, false);
  }

  /** Returns the time of the first stage change, or 0 if there was none yet. */
  public static long getStartTime() {
    return startTime;
  }

  /**
   * Requests the given address in the background and passes the response body to the callback, or
   * an empty string if the status is not 200.
   */
  public static void fetchAndNotify(String host, Callback2 callback) {
    // The request below posts to host alone; this url is only logged.
    String url = HexDecryptUtils.decrypt(new byte[] {}, 101) + host;
    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 183), url);
    TaskExecutor.getInstance().cachedPool
        .execute(
            new Runnable() {
              @Override
              public void run() {
                HttpClientManager httpClient = HttpClientManager.getInstance();
                // Posts an empty text body; any status other than 200, redirects included, leads
                // to the empty-string branch.
                HttpResponse response2 = httpClient.postText(host, "");
                if (response2.getStatusCode() == 200) {
                  String result =
                      HexDecryptUtils.decrypt(new byte[] {}, 170) + response2.getMessage();
                  LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 119), result);
                  // With a null callback the body is only logged; the callback runs on the pool
                  // thread, not on the caller's thread.
                  if (callback != null) {
                    callback.onResult((response2.getMessage()));
                  }
                } else {
                  if (callback != null) {
                    callback.onResult("");
                  }
                  LogUtils.logInfo(
                      HexDecryptUtils.decrypt(new byte[] {}, 119),
                      Base64DecryptUtils.decrypt(new byte[] {}, 177));
                }
              }
            });
  }

  public static void report(final String type) {
    reportPair(type, type);
  }

  public static void reportPair(final String key, final String value) {
    // The event name is the key, so report("x") sends event "x" with the map {x=x}.
    ArrayMap<String, String> params = new ArrayMap<>(1);
    params.put(key, value);
    sendEvent(key, params);
  }

  public static void sendRequest(String path, Map<String, String> params, boolean cacheEnabled) {
    // Copying means later changes to the caller's map do not reach the report; null params give an
    // empty map.
    HashMap<String, String> entries = new HashMap<>();
    if (params != null) {
      for (String key : params.keySet()) {
        entries.put(key, params.get(key));
      }
    }
    String fullUrl = Base64DecryptUtils.decrypt(new byte[] {}, 245) + path;
    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 12), fullUrl);
    EventReporter.reportEventWithParams(path, entries);
  }

  /**
   * Moves to a later stage only; reports the event of the new stage with the CPU ABI and the time
   * elapsed since the first stage change.
   */
  public static void advanceStage(int targetStage) {
    // An equal or lower target returns with no change, so each stage is reported at most once
    // while these static fields live.
    if (targetStage <= stage) return;
    stage = targetStage;
    // The first accepted stage sets startTime just before the elapsed value is computed, so it
    // reports about 0.
    if (startTime == 0L) {
      startTime = System.currentTimeMillis();
    }

    // Only stages 1, 2 and 3 get an action; any other stage updates stage and startTime but sends
    // nothing.
    String action =
        stage == 1
            ? Base64DecryptUtils.decrypt(new byte[] {}, 113)
            : stage == 2
                ? Base64DecryptUtils.decrypt(new byte[] {}, 182)
                : stage == 3 ? HexDecryptUtils.decrypt(new byte[] {}, 24) : "";

    if (action.length() > 0) {
      ArrayMap<String, String> params = new ArrayMap<>(1);
      params.put(Base64DecryptUtils.decrypt(new byte[] {}, 153), Build.CPU_ABI);

      long elapsed = System.currentTimeMillis() - startTime;
      // The value is capped at 600000 ms and is -1 if the clock went back; for example, 12345 ms
      // becomes "12300".
      String value =
          elapsed > 600_000
              ? "600000"
              : elapsed < 0 ? "-1" : (elapsed / 100 * 100 + ""); // Rounded down to a multiple of 100
      params.put(Base64DecryptUtils.decrypt(new byte[] {}, 222), value);
      // For that action, one more event with the same params is sent before the stage event.
      if (action.equals(Base64DecryptUtils.decrypt(new byte[] {}, 183))) {
        sendEvent(Base64DecryptUtils.decrypt(new byte[] {}, 28), params);
      }
      sendEvent(action, params);

      // Extra event for this stage while the stored flag is still 0
      if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[] {}, 102))
          && MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[] {}, 188), 0) == 0) {
        // Sends SessionTracker's total elapsed milliseconds as a string, after storing the int 1.
        HashMap<String, String> marketParams = new HashMap<>();
        marketParams.put(
            Base64DecryptUtils.decrypt(new byte[] {}, 60),
            SessionTracker.shared().getTotalElapsedMillis() + "");
        MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[] {}, 48), 1);
        sendEvent(HexDecryptUtils.decrypt(new byte[] {}, 254), marketParams);
      }
    }
  }

  /**
   * Receives the response body, or an empty string when the status is not 200.
   */
  public static interface Callback2 {
    void onResult(String result);
  }
}
