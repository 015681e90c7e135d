/*
 * Sends analytics events to EventTracker, including a progress event sent only when a level rises.
 * reportLevel, reportPair and reportEvent all go through report into send, which copies the
 * parameters, logs the event id and passes both to EventTracker.trackEvent. The static startTime
 * and level fields are shared by every call and have no locking. fetchConfig makes an HTTP request
 * through TaskExecutor and hands the result to a ResultCallback.
 */
package app.stats.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.EventTracker;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.http.HttpRequestHelper;
import app.net.http.HttpResponse;
import app.task.TaskExecutor;
import ad.feed.MmkvStore;
import app.cache.util.LogUtils;
import app.cache.util.UsageTracker;

public final class StatsReporter {
   public static long startTime;
   /**
    * The highest level seen so far; starting at -1 lets a first call with level 0 or more through.
    */
   public static int level = -1;

   public static long getStartTime() {
      return startTime;
   }

   public static void reportLevel(int level) {
      // Only a strictly higher level goes on, so repeated or lower levels are ignored; startTime
      // is set on the first rise, and every later duration is measured from it.
      if (level > StatsReporter.level) {
         StatsReporter.level = level;
         if (startTime == 0L) {
            startTime = System.currentTimeMillis();
         }

         String eventId;
         switch(StatsReporter.level) {
         case 1:
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 123);
            break;
         case 2:
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 197);
            break;
         case 3:
            eventId = HexDecryptUtils.decrypt(new byte[]{}, 173);
            break;
         // Level 0, or any level above 3, still becomes the stored level, but it maps to an empty
         // id, so nothing is sent.
         default:
            eventId = "";
         }

         if (eventId.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            String abi = Build.CPU_ABI;
            
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), abi);
            // elapsed time, capped at ten minutes, -1 if negative, else rounded down to 100 ms
            long duration = System.currentTimeMillis() - startTime;
            // For example, 12,345 ms becomes 12300, 700,000 ms becomes 600000, and -5 ms becomes
            // -1.
            String durationStr = "" + (duration > 600000L ? 600000L : (duration < 0L ? -1L : duration / 100L * 100L));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), durationStr);
            // When the id matches this value, an extra event with the same parameters is sent
            // before the main one.
            if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
               report(HexDecryptUtils.decrypt(new byte[]{}, 242), params);
            }

            report(eventId, params);
            // reported only once, guarded by a stored flag
            if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 154))
                    && MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 44), 0) == 0) {
               // This event fires only while the stored int reads 0, and 1 is written before it is
               // sent.
               String deltaTime = "" + UsageTracker.getTracker().getElapsedSinceFirstLaunch();
               Map<String, String> params1 = new HashMap<>();
               params1.put(HexDecryptUtils.decrypt(new byte[]{}, 120), deltaTime);
               MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 85), 1);
               report(Base64DecryptUtils.decrypt(new byte[]{}, 225), params1);
            }

         }
      }
   }

   public static void reportPair(String paramName, String paramValue) {
      Map<String, String> params = new ArrayMap<>(1);
      params.put(paramName, paramValue);
      // The parameter name also serves as the event id.
      report(paramName, params);
   }

   public static void reportEvent(String eventId) {
      reportPair(eventId, eventId);
   }

   public static void report(String eventId, Map<String, String> params) {
      send(eventId, params, false);
   }

   public static void send(String eventId, Map<String, String> params, boolean flag) {
      // A null params map is allowed and gives an empty copy; the copy keeps later changes to the
      // caller's map away from the tracker.
      Map<String, String> logParams = new HashMap<>();
      if (params != null) {
         java.util.Iterator paramIterator = params.keySet().iterator();

         while(paramIterator.hasNext()) {
            String key = (String) paramIterator.next();
            String value = params.get(key);
            logParams.put(key, value);
         }
      }

      String debugEventInfo = "" + eventId;
      String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 185);
      String debugMessage = logPrefix + debugEventInfo;
      LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 91), debugMessage);
      EventTracker.trackEvent(eventId, logParams);
   }

   public static void fetchConfig(final String url, final ResultCallback callback) {
      String debugMsg = "" + url;
      String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 219);
      String logMessage = logPrefix + debugMsg;
      LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 222), logMessage);
      // The request and the callback both run inside the posted task.
      TaskExecutor.getInstance().post(new Runnable() {
         @Override
         public void run() {
            HttpResponse response = new HttpRequestHelper().postJson(url, "");
            if (response.getStatusCode() == 200) {
               String successMsg = "" + response.getBody();
               String successPrefix = HexDecryptUtils.decrypt(new byte[]{}, 144);
               LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 197), successPrefix + successMsg);
               if (callback != null) {
                  callback.onResult(response.getBody());
               }
            } else {
               // A non-200 status still calls back, with an empty string, so callers can't tell a
               // failure from an empty body.
               if (callback != null) {
                  callback.onResult("");
               }

               LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                       Base64DecryptUtils.decrypt(new byte[]{}, 159));
            }

         }
      });
   }

   public interface ResultCallback {
      void onResult(String result);
   }
}
