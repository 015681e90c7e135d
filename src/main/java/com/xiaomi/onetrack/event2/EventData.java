/*
 * Assembles the JSON header for events, and also holds a plain event record with a builder.
 * buildEvent and buildEventWithPlugin take the timestamp from the clock at build time and the
 * identity and account data from device and app utilities. buildTrackEvent takes the event name,
 * timestamp, app id, channel and account from a TrackEvent instead. Both builders first pass the
 * caller's basic-mode flag through resolveBasicMode, so the global OneTrack setting can override
 * it. In basic mode the identifier, session, plugin, account and environment fields are left out.
 * Every JSON key comes from the static strings in EventKeys, which are resolved once when that
 * class is initialised.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.db.StrategyManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.security.HashUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.ExtraInfoProvider;
import com.xiaomi.onetrack.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable event record, filled either through setters after the no-argument constructor or all at
 * once through Builder. No field is checked until isValid is called.
 */
public class EventData {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_EXTENDED = 2;

    private static final String TAG = null;

    private long timestamp;
    private String eventName;
    private String eventId;
    private String eventType;
    private int priority;
    /**
     * Holds the event's own attributes. isValid requires two specific keys to be present in this
     * object.
     */
    private JSONObject properties;
    private long duration;

    public EventData() {
    }

    /**
     * Copies each builder field by reference, so the builder and every EventData built from it
     * share the same properties JSONObject. A later change made through any of them shows in all.
     */
    private EventData(Builder builder) {
        timestamp = builder.timestamp;
        eventName = builder.eventName;
        eventId = builder.eventId;
        eventType = builder.eventType;
        priority = builder.priority;
        properties = builder.properties;
        duration = builder.duration;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Returns true only when properties is non-null, holds both required keys, and eventName and
     * eventId are both non-empty (TextUtils.isEmpty counts null as empty). The checks
     * short-circuit left to right, so a null properties never reaches has().
     */
    public boolean isValid() {
        boolean valid = false;
        try {
            valid = properties != null && properties.has(HexDecryptUtils.decrypt(new byte[]{}, 149)) && properties.has(Base64DecryptUtils.decrypt(new byte[]{}, 240)) && !TextUtils.isEmpty(eventName) &&
                !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            // Any exception during the key lookups is logged here, and the method then returns
            // false, the initial value.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 97), e);
        }
        return valid;
    }

    /**
     * Fluent builder: each setter returns the same instance so calls can be chained. Unset fields
     * keep Java defaults (0 or null). build() may be called repeatedly, and each call yields a new
     * EventData from the current values.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String eventId;
        private String eventType;
        private int priority;
        private JSONObject properties;
        private long duration;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setProperties(JSONObject properties) {
            this.properties = properties;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }
    }

    /**
     * Delegates with an empty plugin id, so putPluginId falls back to the configuration's plugin
     * id. isBasic is still subject to the global override in resolveBasicMode.
     */
    public static JSONObject buildEvent(String eventName, Configuration config, OneTrack.IEventHook iHook, ExtraInfoProvider extraInfoProvider, boolean isBasic,
        boolean isAd) throws JSONException {
        return buildEventWithPlugin(eventName, config, iHook, "", extraInfoProvider, isBasic, isAd);
    }

    public static JSONObject buildEventWithPlugin(String eventName, Configuration config, OneTrack.IEventHook iHook, String pluginId, ExtraInfoProvider extraInfoProvider,
        boolean isBasicMode, boolean isAd) throws JSONException {
        JSONObject ob = new JSONObject();
        // The context is fetched once and reused for the device id, OAID, fallback id and network
        // lookups below.
        Context context = AppContext.getContext();

        // 上报参数部分和是否开启基础模式强相关
        ob.put(EventKeys.KEY_EVENT_NAME, eventName);

        // The parameter is replaced by the resolved value. That resolved value gates the block
        // below and is also what gets reported under KEY_BASIC_MODE at the end.
        isBasicMode = resolveBasicMode(isBasicMode);

        if (!isBasicMode) { // 基础模式不上报以下参数
            // When the app follows the system region, the system's international check decides;
            // otherwise the configuration's flag does. On the international side the device id is
            // added only for events the hook marks as recommended, and only if it is non-empty.
            // With a null hook, no device id is added.
            if (AppInfoUtil.useSystemRegion() ? AppInfoUtil.isInternationalRegion() : config.isInternational()) {
                if (iHook != null && iHook.isRecommendEvent(eventName)) {
                    String imei = DeviceUtil.getDeviceId(context);
                    if (!TextUtils.isEmpty(imei)) {
                        ob.put(EventKeys.KEY_DEVICE_ID, imei);
                    }
                }
            } else {
                // Outside the international branch the OAID is written even when it is not valid.
                // A fallback id is added only when StringUtil.isValid rejects the OAID.
                String oaid = OaidProvider.getInstance().getOaid(context);
                ob.put(EventKeys.KEY_OAID, oaid);
                if (!StringUtil.isValid(oaid)) {
                    String fallbackId = DeviceUtil.getFallbackId(context);
                    ob.put(EventKeys.KEY_FALLBACK_ID, fallbackId);
                }
            }
            ob.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // putPluginId prefers the pluginId argument over the configuration's value.
            putPluginId(ob, config, pluginId);
            putAccountInfo(ob, context);
            ob.put(EventKeys.KEY_ENV, AppInfoUtil.getEnv());
        }

        // Every field from here on is written whether or not basic mode is on.
        ob.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        ob.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());

        ob.put(EventKeys.KEY_SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 55));

        ob.put(EventKeys.KEY_LOCALE, AppInfoUtil.getLocale());

        ob.put(EventKeys.KEY_SYSTEM_TYPE, AppInfoUtil.getSystemType());

        ob.put(EventKeys.KEY_REGION, AppInfoUtil.getRegion());

        ob.put(EventKeys.KEY_PROCESS, AppInfoUtil.getProcessName());

        ob.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());

        // Here the timestamp is the build time, whereas buildTrackEvent reports the event's own
        // recorded timestamp.
        ob.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis()); // 当前时间戳

        ob.put(EventKeys.KEY_MODEL_CODE, AppInfoUtil.getModelCode());

        ob.put(EventKeys.KEY_NETWORK, NetworkUtils.getNetworkType(context).toString());

        String userId = AppInfoUtil.getUserId();
        // markAllInvalid runs with the current user id on every call, before that id is written.
        // Building any event through this path therefore also touches StrategyManager state.
        StrategyManager.getInstance().markAllInvalid(userId);
        ob.put(EventKeys.KEY_USER_ID, userId);

        ob.put(EventKeys.KEY_SDK_NAME, Base64DecryptUtils.decrypt(new byte[]{}, 143));

        // Ad events report the configuration's ad app id instead of the regular app id, and
        // KEY_IS_AD records which one was chosen.
        if (isAd) {
            ob.put(EventKeys.KEY_APP_ID, config.getAdEventAppId());
        } else {
            ob.put(EventKeys.KEY_APP_ID, config.getAppId()); // 应用ID
        }

        ob.put(EventKeys.KEY_IS_AD, isAd);

        ob.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());

        // A null or empty configured channel falls back to a fixed default value.
        String channel = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 176);
        ob.put(EventKeys.KEY_CHANNEL, channel);

        // A null mode defaults to APP, so KEY_MODE is written on every call.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        ob.put(EventKeys.KEY_MODE, modeType);

        // The process id is reported only as a hex digest of the value from AppUtil.
        ob.put(EventKeys.KEY_PROCESS_ID, HashUtils.digestStringHex(AppUtil.getProcessId()));

        // The debug key is added only while debug logging is on. Otherwise the key is absent
        // rather than false.
        if (Logger.debugEnabled) {
            ob.put(EventKeys.KEY_DEBUG, true);
        }

        // extraInfoProvider is dereferenced without a null check, so passing null throws
        // NullPointerException after most fields are already in ob.
        ob.put(EventKeys.KEY_EXTRA, extraInfoProvider.getExtraInfo());
        ob.put(EventKeys.KEY_BUILD_ID, DeviceUtil.getBuildId());

        ob.put(EventKeys.KEY_BASIC_MODE, isBasicMode);

        return ob;
    }

    /**
     * Same field layout as buildEventWithPlugin, but the event name, timestamp, app id, channel
     * and account come from trackEvent. Here the ad flag does not switch the app id, and no
     * StrategyManager call is made.
     */
    public static JSONObject buildTrackEvent(TrackEvent trackEvent, Configuration config, OneTrack.IEventHook iHook, ExtraInfoProvider extraInfoProvider, boolean isBasic,
        boolean isAd) throws JSONException {
        JSONObject ob = new JSONObject();
        Context context = AppContext.getContext();

        // 上报参数部分和是否开启基础模式强相关
        ob.put(EventKeys.KEY_EVENT_NAME, trackEvent.getEventName());

        // As in buildEventWithPlugin, the resolved flag both selects the branch below and is the
        // value reported under KEY_BASIC_MODE.
        isBasic = resolveBasicMode(isBasic);

        // In basic mode nothing is added at this point, so the identifiers, session, plugin,
        // account and environment keys are absent from the result.
        if (isBasic) { // 基础模式不上报以下参数

        } else {
            // Region and device-id rules match buildEventWithPlugin, except that the
            // recommended-event check uses the TrackEvent's name.
            if (AppInfoUtil.useSystemRegion() ? AppInfoUtil.isInternationalRegion() : config.isInternational()) {
                if (iHook != null && iHook.isRecommendEvent(trackEvent.getEventName())) {
                    String imei = DeviceUtil.getDeviceId(context);
                    if (!TextUtils.isEmpty(imei)) {
                        ob.put(EventKeys.KEY_DEVICE_ID, imei);
                    }
                }
            } else {
                String oaid = OaidProvider.getInstance().getOaid(context);
                ob.put(EventKeys.KEY_OAID, oaid);
                if (!StringUtil.isValid(oaid)) {
                    String fallbackId = DeviceUtil.getFallbackId(context);
                    ob.put(EventKeys.KEY_FALLBACK_ID, fallbackId);
                }
            }
            ob.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // The plugin id always comes from the configuration; this path has no per-call
            // override.
            ob.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
            // Account fields are written as a pair, and only when both the event's account and
            // account type are non-empty. Neither is written otherwise.
            if (!TextUtils.isEmpty(trackEvent.getAccount()) && !TextUtils.isEmpty(trackEvent.getAccountType())) {
                ob.put(EventKeys.KEY_ACCOUNT, trackEvent.getAccount());
                ob.put(EventKeys.KEY_ACCOUNT_TYPE, trackEvent.getAccountType());
            }

            ob.put(EventKeys.KEY_ENV, AppInfoUtil.getEnv());
        }
        ob.put(EventKeys.KEY_IS_AD, isAd);
        ob.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        ob.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        ob.put(EventKeys.KEY_SDK_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 64));
        ob.put(EventKeys.KEY_LOCALE, AppInfoUtil.getLocale());
        ob.put(EventKeys.KEY_SYSTEM_TYPE, AppInfoUtil.getSystemType());
        ob.put(EventKeys.KEY_REGION, AppInfoUtil.getRegion());
        ob.put(EventKeys.KEY_PROCESS, AppInfoUtil.getProcessName());
        ob.put(EventKeys.KEY_PACKAGE_NAME, AppContext.getPackageName());

        // Uses the timestamp recorded on the event, so an event built later still reports when it
        // happened.
        ob.put(EventKeys.KEY_TIMESTAMP, trackEvent.getTimestamp());

        ob.put(EventKeys.KEY_MODEL_CODE, AppInfoUtil.getModelCode());
        ob.put(EventKeys.KEY_NETWORK, NetworkUtils.getNetworkType(context).toString());
        ob.put(EventKeys.KEY_USER_ID, AppInfoUtil.getUserId());
        ob.put(EventKeys.KEY_SDK_NAME, Base64DecryptUtils.decrypt(new byte[]{}, 135));
        // The app id comes from the event, regardless of isAd or the configuration.
        ob.put(EventKeys.KEY_APP_ID, trackEvent.getAppId());

        ob.put(EventKeys.KEY_APP_VERSION, AppContext.getAppVersion());
        // A null or empty channel on the event falls back to a fixed default value.
        String channel = !TextUtils.isEmpty(trackEvent.getChannel()) ? trackEvent.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 82);
        ob.put(EventKeys.KEY_CHANNEL, channel);

        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        ob.put(EventKeys.KEY_MODE, modeType);
        ob.put(EventKeys.KEY_PROCESS_ID, HashUtils.digestStringHex(AppUtil.getProcessId()));
        if (Logger.debugEnabled) {
            ob.put(EventKeys.KEY_DEBUG, true);
        }

        ob.put(EventKeys.KEY_EXTRA, extraInfoProvider.getExtraInfo());
        ob.put(EventKeys.KEY_BUILD_ID, DeviceUtil.getBuildId());
        ob.put(EventKeys.KEY_BASIC_MODE, isBasic);
        // Of the two builders, only this one writes the carrier field.
        ob.put(EventKeys.KEY_CARRIER, HexDecryptUtils.decrypt(new byte[]{}, 134));
        return ob;
    }

    /**
     * Adds account and account type only together: if either is null or empty, neither key is
     * written.
     */
    private static void putAccountInfo(JSONObject ob, Context context) throws JSONException {
        String account = AppUtil.getAccount();
        String accountType = AppUtil.getAccountType();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(accountType)) {
            ob.put(EventKeys.KEY_ACCOUNT, account);
            ob.put(EventKeys.KEY_ACCOUNT_TYPE, accountType);
        }
    }

    /**
     * Always writes KEY_PLUGIN_ID: the argument when it is non-empty, otherwise the
     * configuration's value. Example: the "" passed by buildEvent yields config.getPluginId().
     */
    private static void putPluginId(JSONObject ob, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            ob.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            ob.put(EventKeys.KEY_PLUGIN_ID, config.getPluginId());
        }
    }

    // 0：沿用调用方设置，1：强制关闭基础模式，2：强制开启基础模式
    public static boolean resolveBasicMode(boolean isBasic) {
        // The global setting is read afresh for each comparison. Any value other than 0, 1 or 2
        // turns basic mode off, the same as 1. Example: a caller passing true gets true under 0,
        // false under 1, and true under 2.
        if (OneTrack.getGlobalBasicModeEnable() == 0) {
            return isBasic;
        }
        if (OneTrack.getGlobalBasicModeEnable() == 1) {
            return false;
        }

        if (OneTrack.getGlobalBasicModeEnable() == 2) {
            return true;
        }

        return false;
    }

    /**
     * Key names shared by both builders. The fields are public, static and not final: they are
     * computed once when the class is initialised, and any code that reassigns one changes the key
     * used by every later build.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        public static String KEY_RESERVED_B = HexDecryptUtils.decrypt(new byte[]{}, 222);
        public static String KEY_OAID = HexDecryptUtils.decrypt(new byte[]{}, 222);
        public static String KEY_RESERVED_D = HexDecryptUtils.decrypt(new byte[]{}, 27);
        public static String KEY_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        public static String KEY_FALLBACK_ID = HexDecryptUtils.decrypt(new byte[]{}, 83);
        public static String KEY_SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 92);

        public static String KEY_DEVICE_MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 184);
        public static String KEY_OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 224);
        public static String KEY_SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 86);
        public static String KEY_LOCALE = HexDecryptUtils.decrypt(new byte[]{}, 5);
        public static String KEY_REGION = HexDecryptUtils.decrypt(new byte[]{}, 85);
        public static String KEY_PROCESS = HexDecryptUtils.decrypt(new byte[]{}, 244);
        public static String KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 164);
        public static String KEY_PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 130);
        public static String KEY_APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 225);
        public static String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 37);
        public static String KEY_TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 255);
        public static String KEY_MODEL_CODE = HexDecryptUtils.decrypt(new byte[]{}, 32);

        public static String KEY_NETWORK = HexDecryptUtils.decrypt(new byte[]{}, 149);
        public static String KEY_USER_ID = HexDecryptUtils.decrypt(new byte[]{}, 204);
        public static String KEY_PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 37);
        public static String KEY_SDK_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 17);
        public static String KEY_ACCOUNT = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        public static String KEY_ACCOUNT_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 68);

        public static String KEY_ENV = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        public static String KEY_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 243);

        public static String KEY_PROCESS_ID = Base64DecryptUtils.decrypt(new byte[]{}, 65);
        public static String KEY_DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        public static String KEY_EXTRA = Base64DecryptUtils.decrypt(new byte[]{}, 211);
        public static String KEY_BUILD_ID = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        public static String KEY_IS_AD = HexDecryptUtils.decrypt(new byte[]{}, 146);
        public static String KEY_BASIC_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        public static String KEY_RESERVED_H = HexDecryptUtils.decrypt(new byte[]{}, 200);
        public static String KEY_CARRIER = Base64DecryptUtils.decrypt(new byte[]{}, 121);
        public static String KEY_SYSTEM_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 66);
    }
}
