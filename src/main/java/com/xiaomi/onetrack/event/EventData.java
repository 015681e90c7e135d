/*
 * Holds one tracked event, either as a mutable record or built through EventDataBuilder, and
 * assembles the JSON envelope of device, app and session fields that goes with events. isValid
 * accepts a record only when its properties carry two required keys and its name and id are
 * non-empty. Both static builders read the same sources (DeviceUtil, ConfigSwitch, AppContext,
 * PrefStore, SessionManager). buildEventJsonWithPlugin stamps the current time and takes account
 * and app id from local state and config, while buildEventJsonFromRequest takes them from an
 * EventRequest. In both, isInternal decides whether identifier, session, plugin and account fields
 * are added, and every key name comes from EventKeys.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigSwitch;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefStore;
import com.xiaomi.onetrack.util.SampleStrategy;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：事件属性
 */
public class EventData {

    /**
     * Values for eventType; 0 is what the no-argument constructor or a builder without
     * withEventType leaves, so an unset event counts as TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_EXTERNAL = 2;

    private static final String TAG = null;

    // 事件时间
    private long eventTime;
    // ONETRACK默认，内部，外部事件
    private int eventType;
    // 事件名
    private String eventName;
    private String eventSource;

    private String eventId;
    // 属性
    private JSONObject properties;

    /**
     * Set independently of eventTime; nothing here fills either value automatically, so both stay
     * 0 unless set.
     */
    private long createTime;

    /**
     * Leaves every field at 0 or null; callers fill it through the setters, and isValid rejects it
     * until properties, name and id are set.
     */
    public EventData() {
    }

    /**
     * Copies each field through the builder's static accessors and checks nothing, so build() can
     * return a record that isValid rejects.
     */
    private EventData(EventDataBuilder builder) {
        eventTime = builder.getEventTime(builder);
        eventName = builder.getEventName(builder);
        eventId = builder.getEventId(builder);
        eventSource = builder.getEventSource(builder);
        eventType = builder.getEventType(builder);
        properties = builder.getProperties(builder);
        createTime = builder.getCreateTime(builder);
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventSource() {
        return eventSource;
    }

    public int getEventType() {
        return eventType;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Checks in order: properties non-null and holding the first required key, then the second
     * key, then a non-empty eventName and eventId. For example, properties holding only the first
     * key returns false before the name is examined.
     */
    public boolean isValid() {
        try {
            if (properties == null || !properties.has(Base64DecryptUtils.decrypt(new byte[] {},148))) {
                return false;
            }
            if (!properties.has(HexDecryptUtils.decrypt(new byte[] {},213))) {
                return false;
            }
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(eventId)) {
                return false;
            }
        } catch (Exception e) {
            // Any exception raised during the checks is logged and reported as invalid rather than
            // rethrown.
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {},187),HexDecryptUtils.decrypt(new byte[] {},41), e);
            return false;
        }
        return true;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    /**
     * Produces the same envelope as buildEventJsonWithPlugin with an empty plugin id, which
     * putPluginId treats as absent, so the plugin id comes from config.
     */
    public static JSONObject buildEventJson(String eventName, Configuration config,
                                            OneTrack.IEventHook eventHook,
                                             SampleStrategy sampleStrategy, boolean isInternal,
                                             boolean adEvent)
            throws JSONException {
        return buildEventJsonWithPlugin(eventName, config, eventHook, "", sampleStrategy,
                isInternal,adEvent);
    }

    /**
     * Builds a new JSONObject on each call. When isInternal is true the identifier, session,
     * plugin, account and system-property fields are skipped; otherwise they are added. config and
     * sampleStrategy are dereferenced without null checks, so both must be non-null.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration config,
                                                      OneTrack.IEventHook eventHook,
                                                       String pluginId,
                                                       SampleStrategy sampleStrategy,
                                                       boolean isInternal, boolean adEvent)
            throws JSONException {
        JSONObject eventJson = new JSONObject();

        Context context = AppContext.getContext();

        // org.json's put removes the key for a null value, so a null eventName leaves the key out
        // rather than storing null.
        eventJson.put(EventKeys.EVENT_NAME, eventName);

        if (!isInternal) {
            // 仅国内版本使用 imei 和 oaid, 国际版按推荐事件设置 recommendId
            boolean isInternational = ConfigSwitch.isCustomSwitchEnabled()
                    ? ConfigSwitch.isInternationalSwitch() : config.isInternational();
            // The international flag comes from ConfigSwitch when its custom switch is on,
            // otherwise from config; international events can get only a recommend id, domestic
            // ones get IMEI and OAID.
            if (isInternational) {
                // A recommend id is added only when a hook exists, reports this event name as a
                // recommend event, and DeviceUtil returns a non-empty id.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    // 国际版且为推荐事件时设置推荐ID
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                // A null IMEI or OAID makes put drop the key instead of storing null, so the key
                // is simply absent.
                eventJson.put(EventKeys.IMEI, imei);
                eventJson.put(EventKeys.OAID,
                        OaidManager.getInstance().getOaid(context));
            }
            eventJson.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            // A non-empty plugin id passed in wins over the configured one.
            putPluginId(eventJson, config, pluginId);
            // Account name and id come from PrefStore and are written only as a pair.
            putUserInfo(eventJson, context);
            eventJson.put(EventKeys.SYSTEM_PROPERTY, ConfigSwitch.getSystemProperty());
        }

        // Fields from here on are written for internal and external events alike.
        eventJson.put(EventKeys.DEVICE_MODEL, DeviceUtil.getDeviceModel());
        eventJson.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.SDK_PLATFORM, Base64DecryptUtils.decrypt(new byte[] {},143));

        eventJson.put(EventKeys.SCREEN_SIZE, ConfigSwitch.getScreenSize());
        eventJson.put(EventKeys.LANGUAGE, ConfigSwitch.getLanguage());
        eventJson.put(EventKeys.TIMEZONE, ConfigSwitch.getTimezone());
        eventJson.put(EventKeys.CARRIER, AppContext.getCarrier());

        // The event time is the moment this JSON is built, not a caller-supplied time; the request
        // variant uses the request's time instead.
        eventJson.put(EventKeys.EVENT_TIME, System.currentTimeMillis());

        eventJson.put(EventKeys.BRAND, ConfigSwitch.getBrand());
        // 系统当前网络状态
        eventJson.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetworkType(context).toString());
        eventJson.put(EventKeys.ROM_VERSION, ConfigSwitch.getRomVersion());
        eventJson.put(EventKeys.OS_NAME, HexDecryptUtils.decrypt(new byte[] {},183));

        // 所属应用appId
        if (adEvent) {
            // Ad events are attributed to a separate app id from config; IS_AD_EVENT below records
            // which branch was taken.
            eventJson.put(EventKeys.APP_ID, config.getAdEventAppId());
        } else {
            eventJson.put(EventKeys.APP_ID, config.getAppId());
        }
        eventJson.put(EventKeys.IS_AD_EVENT, adEvent);
        eventJson.put(EventKeys.REGION, AppContext.getRegion());

        // 分发渠道
        String channel = !TextUtils.isEmpty(config.getChannel()) ?
                config.getChannel() : Base64DecryptUtils.decrypt(new byte[] {},80);
        // The channel falls back to a fixed default when config's channel is null or empty.
        eventJson.put(EventKeys.CHANNEL, channel);


        // A null mode in config is reported as APP.
        OneTrack.Mode mode =
                config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String type = mode.getType();
        eventJson.put(EventKeys.MODE_TYPE, type);

        // The stored process-state integer is written as text via StringUtils.toText.
        int processState = PrefStore.getProcessState();
        eventJson.put(EventKeys.PROCESS_STATE, StringUtils.toText(processState));

        // The debug key is added only when Logger2.DEBUG is true; otherwise it is absent rather
        // than false.
        if (Logger2.DEBUG) {
            eventJson.put(EventKeys.DEBUG_FLAG, true);
        }
        // The rate comes from the caller's sampleStrategy, so each call site decides which
        // strategy applies to the event.
        eventJson.put(EventKeys.SAMPLE_RATE, sampleStrategy.getSampleRate());
        eventJson.put(EventKeys.MEMORY_INFO, DeviceUtil.getMemoryInfo());

        // IS_MANUAL mirrors isInternal, the same flag that gated the identifier block above.
        eventJson.put(EventKeys.IS_MANUAL, isInternal);
        return eventJson;
    }

    /**
     * Builds the same envelope as buildEventJsonWithPlugin, but event name, event time, account
     * pair, app id and channel come from the request, the plugin id always comes from config, and
     * adEvent only sets a flag. It also writes CHANNEL_EXTRA, which the other builder never does.
     */
    public static JSONObject buildEventJsonFromRequest(EventRequest request, Configuration config,
                                                       OneTrack.IEventHook eventHook,
                                                       SampleStrategy sampleStrategy,
                                                       boolean isInternal,
                                                       boolean adEvent)
            throws JSONException {
        JSONObject eventJson = new JSONObject();

        Context context = AppContext.getContext();

        // 同 buildEventJsonWithPlugin 里面的 eventName
        eventJson.put(EventKeys.EVENT_NAME, request.getEventName());

        // Same gate as the other builder: when isInternal is true, none of the identifier,
        // session, plugin, account or system-property keys are written.
        if (!isInternal) {
            // 仅国内版本使用 imei 和 oaid, 国际版按推荐事件设置 recommendId
            boolean isInternational = ConfigSwitch.isCustomSwitchEnabled()
                    ? ConfigSwitch.isInternationalSwitch() : config.isInternational();
            if (isInternational) {
                if (eventHook != null && eventHook.isRecommendEvent(request.getEventName())) {
                    // 国际版且为推荐事件时设置推荐ID
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // 国内版本
                String imei = DeviceUtil.getImei(context);
                eventJson.put(EventKeys.IMEI, imei);
                eventJson.put(EventKeys.OAID,
                        OaidManager.getInstance().getOaid(context));
            }
            eventJson.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            // There is no per-call plugin id here; config's value is always used.
            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());

            // The account pair is written only when the request has both a non-empty name and id;
            // PrefStore is not consulted.
            if (!TextUtils.isEmpty(request.getAccountName())
                    && !TextUtils.isEmpty(request.getAccountId())) {
                eventJson.put(EventKeys.ACCOUNT_NAME, request.getAccountName());
                eventJson.put(EventKeys.ACCOUNT_ID, request.getAccountId());
            }
            eventJson.put(EventKeys.SYSTEM_PROPERTY, ConfigSwitch.getSystemProperty());
        }
        // adEvent only sets this flag here; the app id below is taken from the request whatever
        // its value.
        eventJson.put(EventKeys.IS_AD_EVENT, adEvent);
        eventJson.put(EventKeys.DEVICE_MODEL, DeviceUtil.getDeviceModel());
        eventJson.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.SDK_PLATFORM, Base64DecryptUtils.decrypt(new byte[] {},12));
        eventJson.put(EventKeys.SCREEN_SIZE, ConfigSwitch.getScreenSize());
        eventJson.put(EventKeys.LANGUAGE, ConfigSwitch.getLanguage());
        eventJson.put(EventKeys.TIMEZONE, ConfigSwitch.getTimezone());
        eventJson.put(EventKeys.CARRIER, AppContext.getCarrier());
        // Uses the time carried by the request rather than the current clock.
        eventJson.put(EventKeys.EVENT_TIME, request.getEventTime());
        eventJson.put(EventKeys.BRAND, ConfigSwitch.getBrand());
        // 系统当前网络状态
        eventJson.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetworkType(context).toString());
        eventJson.put(EventKeys.ROM_VERSION, ConfigSwitch.getRomVersion());
        eventJson.put(EventKeys.OS_NAME, Base64DecryptUtils.decrypt(new byte[] {},246));
        // 所属应用appId
        eventJson.put(EventKeys.APP_ID, request.getAppId());
        eventJson.put(EventKeys.REGION, AppContext.getRegion());
        // 分发渠道
        String channel = !TextUtils.isEmpty(request.getChannel()) ?
                request.getChannel() : HexDecryptUtils.decrypt(new byte[] {},245);
        // The channel falls back to a fixed default when the request's channel is null or empty.
        eventJson.put(EventKeys.CHANNEL, channel);

        OneTrack.Mode mode =
                config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String type = mode.getType();
        eventJson.put(EventKeys.MODE_TYPE, type);

        int processState = PrefStore.getProcessState();
        eventJson.put(EventKeys.PROCESS_STATE, StringUtils.toText(processState));

        if (Logger2.DEBUG) {
            eventJson.put(EventKeys.DEBUG_FLAG, true);
        }
        eventJson.put(EventKeys.SAMPLE_RATE, sampleStrategy.getSampleRate());
        eventJson.put(EventKeys.MEMORY_INFO, DeviceUtil.getMemoryInfo());

        eventJson.put(EventKeys.IS_MANUAL, isInternal);
        // Written for every event from this builder, internal or not.
        eventJson.put(EventKeys.CHANNEL_EXTRA, HexDecryptUtils.decrypt(new byte[] {},216));
        return eventJson;
    }

    /**
     * Writes nothing unless both stored values are non-empty; with only a name or only an id,
     * neither key is added.
     */
    private static void putUserInfo(JSONObject eventJson, Context context) throws JSONException {
        String accountName = PrefStore.getAccountName();
        String accountId = PrefStore.getAccountId();
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountId)) {
            eventJson.put(EventKeys.ACCOUNT_NAME, accountName);
            eventJson.put(EventKeys.ACCOUNT_ID, accountId);
        }
    }

    /**
     * A non-empty pluginId argument is written; otherwise config's plugin id is. For example, a
     * null or empty pluginId yields config.getPluginId().
     */
    private static void putPluginId(JSONObject eventJson, Configuration config, String pluginId)
            throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            // 插件id不为空
            eventJson.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            eventJson.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * JSON key names shared by both builders, each decoded once when EventKeys is first
     * initialised.
     */
    public static class EventKeys {
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[] {},87);
        public static String IMEI = Base64DecryptUtils.decrypt(new byte[] {},146);
        public static String OAID = HexDecryptUtils.decrypt(new byte[] {},134);
        public static String ANDROID_ID = Base64DecryptUtils.decrypt(new byte[] {},199);
        public static String RECOMMEND_ID = HexDecryptUtils.decrypt(new byte[] {},160);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[] {},131);
        public static String SESSION_ID = HexDecryptUtils.decrypt(new byte[] {},202);
        public static String DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[] {},114);
        public static String OS_VERSION = HexDecryptUtils.decrypt(new byte[] {},160);
        public static String SDK_PLATFORM = HexDecryptUtils.decrypt(new byte[] {},191);
        public static String SCREEN_SIZE = HexDecryptUtils.decrypt(new byte[] {},29);
        public static String LANGUAGE = HexDecryptUtils.decrypt(new byte[] {},127);
        public static String TIMEZONE = Base64DecryptUtils.decrypt(new byte[] {},101);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[] {},168);
        public static String CARRIER = Base64DecryptUtils.decrypt(new byte[] {},117);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[] {},212);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[] {},91);
        public static String EVENT_TIME = Base64DecryptUtils.decrypt(new byte[] {},42);
        public static String BRAND = Base64DecryptUtils.decrypt(new byte[] {},234);
        public static String NETWORK_INFO = HexDecryptUtils.decrypt(new byte[] {},207);
        public static String ROM_VERSION = Base64DecryptUtils.decrypt(new byte[] {},221);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[] {},32);
        public static String OS_NAME = HexDecryptUtils.decrypt(new byte[] {},172);
        public static String ACCOUNT_NAME = Base64DecryptUtils.decrypt(new byte[] {},129);
        public static String ACCOUNT_ID = HexDecryptUtils.decrypt(new byte[] {},25);
        public static String SYSTEM_PROPERTY = HexDecryptUtils.decrypt(new byte[] {},28);

        public static String MODE_TYPE = Base64DecryptUtils.decrypt(new byte[] {},136);
        public static String PROCESS_STATE = HexDecryptUtils.decrypt(new byte[] {},139);

        public static String DEBUG_FLAG = Base64DecryptUtils.decrypt(new byte[] {},173);
        public static String SAMPLE_RATE = HexDecryptUtils.decrypt(new byte[] {},171);
        public static String MEMORY_INFO = HexDecryptUtils.decrypt(new byte[] {},152);
        public static String IS_AD_EVENT = HexDecryptUtils.decrypt(new byte[] {},191);

        public static String IS_MANUAL = HexDecryptUtils.decrypt(new byte[] {},97);
        public static String RESERVED = Base64DecryptUtils.decrypt(new byte[] {},123);

        public static String CHANNEL_EXTRA = HexDecryptUtils.decrypt(new byte[] {},204);
    }

    /**
     * Each with* call sets one field and returns the same builder, so calls chain in any order and
     * unset fields keep 0 or null. properties is passed by reference, not copied, so later changes
     * to that JSONObject show in the built event.
     */
    public static class EventDataBuilder {
        // 事件时间
        private long eventTime;
        // 事件名
        private String eventName;

        private String eventId;

        private String eventSource;
        // ONETRACK默认，内部，外部事件
        private int eventType;
        // 属性
        private JSONObject properties;

        private long createTime;

        /**
         * Static accessors reading a given builder's fields; the EventData constructor calls them
         * through the builder it receives.
         */
        public static long getEventTime(EventDataBuilder builder) {
            return builder.eventTime;
        }


        public static String getEventName(EventDataBuilder builder) {
            return builder.eventName;
        }

        public static String getEventId(EventDataBuilder builder) {
            return builder.eventId;
        }

        public static String getEventSource(EventDataBuilder builder) {
            return builder.eventSource;
        }

        public static int getEventType(EventDataBuilder builder) {
            return builder.eventType;
        }

        public static JSONObject getProperties(EventDataBuilder builder) {
            return builder.properties;
        }

        public static long getCreateTime(EventDataBuilder builder) {
            return builder.createTime;
        }

        public EventDataBuilder withEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public EventDataBuilder withEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventDataBuilder withEventSource(String eventSource) {
            this.eventSource = eventSource;
            return this;
        }

        public EventDataBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventDataBuilder withEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventDataBuilder withProperties(JSONObject properties) {
            this.properties = properties;
            return this;
        }

        /**
         * Creates a new EventData from the builder's current values; the builder stays usable
         * afterwards.
         */
        public EventData build() {
            return new EventData(this);
        }

    }
}
