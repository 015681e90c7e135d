/*
 * Wraps the game analytics SDK behind static helpers. initSdk configures it once from meta-data
 * values, the channel and the debug flag, then registers a crash client by reflection.
 * trackPageEnd, trackEvent and trackTimedEvent build fields in buildDurationParams, which adds
 * base parameters plus elapsed-time values, and pass them to sendEvent. sendEvent merges them
 * again through buildEventParams and reports with MobclickAgent when an active context exists.
 * trackPageStart reports instead through SdkRegistry.instance's onCrashUpload.
 */
package app.analytics.provider.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.stats.report.StatsReporter;
import app.stats.report.SdkManager;
import app.registry.SdkRegistry;
import app.cache.util.AndroidUtils;
import app.cache.util.LogUtils;
import app.crash.UmengCrashClient;

public class UmengTracker {

    /**
     * Computed once, when the class is loaded.
     */
    public static final String DECODED_CONSTANT = HexDecryptUtils.decrypt(new byte[]{},
            171);

    /**
     * Set to wall-clock milliseconds by the first initSdk call; buildDurationParams measures its
     * millisecond field from here.
     */
    private static long startTime;
    /**
     * Makes initSdk run its setup only once per process; later calls return at once.
     */
    private static boolean initialized;
    /**
     * Replaced by Utils.getPageName when trackPageEnd sees one specific event name.
     */
    private static String pageName = "";

    public static void initSdk(Context context) {
        if (initialized) return;
        initialized = true;
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);
        // App key and message secret come from AndroidUtils.getMetaDataValue, the channel from
        // Utils.getChannel.
        String mUmengAppKey = AndroidUtils.getMetaDataValue(context, Base64DecryptUtils.decrypt(new byte[]{}, 122));
        String mUmengMessageSecret = AndroidUtils.getMetaDataValue(context, HexDecryptUtils.decrypt(new byte[]{}, 12));
        String mUmengChannel = Utils.getChannel();
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 58) + mUmengChannel);
        // The fourth argument, 1, is the SDK's phone device type.
        UMConfigure.init(context, mUmengAppKey, mUmengChannel, 1, mUmengMessageSecret);

        // Only a debug flag of exactly 1 turns SDK logging on; any other value leaves it off.
        boolean isDebug = Utils.getDebugFlag() == 1;
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 18) + isDebug);
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.setProcessEvent(true);
        // In legacy manual mode the SDK records pages only when the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporter();
    }

    // Registers the crash callback through reflection
    private static void initCrashReporter() {
        // Loads a class and a static method by name at runtime and invokes it with a null
        // receiver, passing the crash client as an ICrashClient. Any Throwable, such as a class or
        // method not found, is printed and logged, so initSdk still completes.
        try {
            UmengCrashClient client = new UmengCrashClient();
            Class<?> targetClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 151));
            targetClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 160), ICrashClient.class).invoke(null, client);
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 60));
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 127) + t);
        }
    }

    public static void trackPageStart(String pageName) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 95) + pageName);
        // With no registry instance, only the debug log line is written and nothing is reported.
        if (SdkRegistry.instance != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 34), pageName);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 133));
            // Sends the page name together with one fixed value through the registry's crash
            // upload path rather than sendEvent.
            SdkRegistry.instance.onCrashUpload(HexDecryptUtils.decrypt(new byte[]{}, 98), params);
        }
    }

    public static void trackPageEnd(String eventName) {
        // Calling equals on the decoded constant means a null eventName simply fails the check.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 10).equals(eventName)) {
            pageName = Utils.getPageName();
        }
        // An override of 0 makes the seconds field come from StatsReporter's start time.
        sendEvent(eventName, buildDurationParams(eventName, 0));
    }

    public static void trackEvent(String eventName, Map<String, Object> params) {
        HashMap<String, Object> eventParams = buildDurationParams(eventName, 0);
        if (params != null) {
            // Caller values go in after the defaults, so a caller key replaces a built-in key with
            // the same name.
            eventParams.putAll(params);
        }
        sendEvent(eventName, eventParams);
    }

    public static void trackTimedEvent(String eventName, int durationSeconds) {
        // A nonzero durationSeconds replaces the computed elapsed seconds; 0 falls back to the
        // computed value.
        sendEvent(eventName, buildDurationParams(eventName, durationSeconds));
    }

    public static void sendEvent(String eventName, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 227) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 56) + params);
        Context context = SdkManager.getSdkInstance().getActiveContext();
        // With no active context from SdkManager the event is dropped after logging.
        if (context != null) {
            if (params != null) {
                // buildEventParams adds its own base fields, then copies the given map over them,
                // so given values win on equal keys.
                MobclickAgent.onEventObject(context, eventName, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Always puts the base and common values, puts the extra and optional ones only when
     * non-empty, then copies extraParams last so its entries overwrite equal keys.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), Utils.getBaseParam());

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), Utils.getExtraParam());
        }

        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), Utils.getOptionalParam());
        }

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), Utils.getCommonParam());

        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    /**
     * Builds the same set of values as buildBaseParams, each under a key from its own decode call,
     * and accepts Object values in extraParams.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 24), Utils.getBaseParam());

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), Utils.getExtraParam());
        }

        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 79), Utils.getOptionalParam());
        }

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 62), Utils.getCommonParam());

        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    // Reported seconds are capped at 40
    private static HashMap<String, Object> buildDurationParams(String event, int durationOverride) {
        HashMap<String, Object> params = buildBaseParams(null);

        // Milliseconds since initSdk, truncated to int and clamped to 0 if the clock went
        // backwards.
        int durationMs = (int) (System.currentTimeMillis() - startTime);
        if (durationMs < 0) durationMs = 0;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 76), durationMs);

        int seconds = durationOverride;
        if (seconds == 0) {
            // The cast applies before the division, so the long difference is truncated to int
            // first and then divided; 95,400 ms elapsed gives 95.
            seconds = (int) (System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000;
        }

        // Example: 95 seconds is over 40, so the number 40, the string "40" and an extra marker
        // field are stored; 25 seconds stores 25 and "25" with no marker.
        if (seconds > 40) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), "" + 40);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 174));
        } else {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 205), seconds);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), "" + seconds);
        }

        return params;
    }
}
