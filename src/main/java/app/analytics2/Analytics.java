package app.analytics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.crash.UmengCrashClient;
import app.core.sdk.base.report.EventReporter;
import ad.feed.AndroidUtils;
import ad.feed.LogUtils;
import ad.sdk.bridge.AdBootstrap;
import app.core.sdk.boot.base.AppContextHolder;

public class Analytics {

    public static final String decryptedText = HexDecryptUtils.decrypt(new byte[]{}, 110);


    /**
     * 快捷方法:上报一次性事件
     */
    public static void logEvent(String eventId) {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 104).equals(eventId)) {
            sessionId = DeviceInfo.getWifiSsid();
        }

        HashMap<String, Object> map = buildTimedParams(eventId, 0);
        sendEvent(eventId, map);
    }

    /**
     * 快捷方法:上报带参数自定义事件
     */
    public static void logEventWithParams(String eventId, Map<String, Object> extraParams) {
        HashMap<String, Object> paramMap = buildTimedParams(eventId, 0);
        if (extraParams != null) {
            paramMap.putAll(extraParams);
        }
        sendEvent(eventId, paramMap);
    }

    /**
     * 快捷方法:上报时长事件
     */
    public static void logTimedEvent(String eventId, int durationSeconds) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 59) + eventId);

        HashMap<String, Object> timedParams = buildTimedParams(eventId, durationSeconds);
        sendEvent(eventId, timedParams);
    }



    // Initialization guard
    private static boolean initialized = false;

    // Initialization timestamp
    private static long startTime;

    // Session identifier
    private static String sessionId = "";


    /**
     * Initialize analytics SDK
     */
    public static void initAnalytics(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);
        String appkey = AndroidUtils.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 84));
        String channel = AndroidUtils.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 236));

        final String deviceId = DeviceInfo.getDeviceSerial();
        LogUtils.i(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 152) + deviceId);

        UMConfigure.init(context, appkey, deviceId, UMConfigure.DEVICE_TYPE_PHONE, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        initCrashReporter();
    }


    /**
     * Event dispatcher
     */
    public static void sendEvent(String name, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 19) + name + Base64DecryptUtils.decrypt(new byte[]{}, 147) + params);
        Context ctx = AdBootstrap.getInstance().getContext();
        if (ctx != null) {
            if (params != null) {
                HashMap<String, Object> extraParams = buildExtraParams(params);
                MobclickAgent.onEventObject(ctx, name, extraParams);
            } else {
                MobclickAgent.onEvent(ctx, name);
            }
        }
    }

    /**
     * Registers the crash client through reflection
     */
    private static void initCrashReporter() {
        try {
            UmengCrashClient client = new UmengCrashClient();
            Class<?> targetClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            Method clientMethod = targetClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 136), ICrashClient.class);
            clientMethod.invoke(null, client);
            LogUtils.i(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 231));
        } catch (Throwable err) {
            err.printStackTrace();
            LogUtils.i(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 193) + err);
        }
    }


    /**
     * Forwards a message to the event reporter
     */
    public static void reportMessage(String text) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 137) + text);
        if (EventReporter.instance != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), text);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 140));
            EventReporter.instance.report(HexDecryptUtils.decrypt(new byte[]{}, 122), params);
        }
    }




    /**
     * Compose base parameters
     */
    public static HashMap<String, Object> buildParams(Map<String, String> custom) {
        HashMap<String, Object> result = new HashMap<>();
        result.put(HexDecryptUtils.decrypt(new byte[]{}, 64), DeviceInfo.getSdkDeviceId());

        if (!TextUtils.isEmpty(DeviceInfo.getStoredCarrier())) {
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), DeviceInfo.getStoredCarrier());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueH())) {
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), DeviceInfo.getStoredValueH());
        }

        result.put(HexDecryptUtils.decrypt(new byte[]{}, 151), DeviceInfo.getSdkToken());

        if (custom != null) {
            for (String key : custom.keySet()) {
                result.put(key, custom.get(key));
            }
        }

        return result;
    }



    /**
     * Build duration event payload
     */
    private static HashMap<String, Object> buildTimedParams(String eventId, int forcedDuration) {
        HashMap<String, Object> base = buildParams(null);

        int launchDuration = (int) (System.currentTimeMillis() - startTime);
        if (launchDuration < 0) {
            launchDuration = 0;
        }

        base.put(HexDecryptUtils.decrypt(new byte[]{}, 181), launchDuration);

        int playTime = 0;

        if (forcedDuration != 0) {
            playTime = forcedDuration;
        } else {
            playTime = (int) (System.currentTimeMillis() - AppContextHolder.getInstance()) / 1000;
        }
        if (playTime > 40) {
            base.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), 40);
            base.put(HexDecryptUtils.decrypt(new byte[]{}, 165), "" + 40);
            base.put(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 9));
        } else {
            base.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), playTime);
            base.put(HexDecryptUtils.decrypt(new byte[]{}, 107), "" + playTime);
        }

        return base;
    }



    /**
     * Assemble analytics payload
     */
    public static HashMap<String, Object> buildExtraParams(Map<String, Object> extraParams) {
        HashMap<String, Object> base1 = new HashMap<>();
        base1.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), DeviceInfo.getSdkDeviceId());

        String ctry = DeviceInfo.getStoredCarrier();
        if (!TextUtils.isEmpty(ctry)) {
            base1.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), DeviceInfo.getStoredCarrier());
        }

        String regionInfo = DeviceInfo.getStoredValueH();
        if (!TextUtils.isEmpty(regionInfo)) {
            base1.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), DeviceInfo.getStoredValueH());
        }

        base1.put(HexDecryptUtils.decrypt(new byte[]{}, 56), DeviceInfo.getSdkToken());

        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                base1.put(key, extraParams.get(key));
            }
        }

        return base1;
    }



}
