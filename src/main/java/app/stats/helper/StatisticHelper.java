/*
 * Wraps an event-report client and a user-property client behind static entry points. init stores
 * the StatConfig and builds the base device and channel parameters. It then wires suppliers and
 * response handlers into StatisticsClient and UserStatCollector, and both clients call back here
 * for timeouts, extra parameters and the actual POST, which goes through a Volley queue and is
 * awaited synchronously. All state lives in public static fields shared by every caller, such as
 * the trigger type, the pending user properties and the readiness flags. init must run before
 * reportEvent, sendEvent or flushUserInfo, which drop their input while the matching ready flag is
 * false.
 */
package app.stats.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.pdragon.common.UserAppEnv;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import app.stats.core.client.ConfigManager;
import app.stats.core.client.StatisticsClient;
import app.stats.core.client.AppIdentity;
import app.stats.core.client.util.ResponseHandler;
import app.stats.core.client.util.CompletionListener;
import app.stats.core.client.util.Logger;
import app.stats.core.client.UserStatCollector;
import sdk.util.HashUtil;
import onlineconfig.SdkEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计辅助工具类。
 * 提供统计SDK的初始化、事件上报、用户属性采集等功能的封装。
 */
public class StatisticHelper {

    // 最新请求版本号
    private static final String REQUEST_VERSION_KEY = "Request_Version_Key";

    // 为 true 时跳过事件上报的初始化
    public static Boolean initialized = null;
    // 用户属性上报是否已初始化
    public static boolean userStatReady = false;
    // 事件上报是否已初始化
    public static boolean eventStatReady = false;
    // 请求超时时间(ms)
    public static Integer timeout;
    // 触发类型
    public static int triggerType = 0;
    // 基础信息参数
    public static JSONObject config;
    // 待上传的用户属性信息
    public static JSONObject pendingUserInfo = new JSONObject();
    // 配置信息
    public static StatConfig statConfig;

    /**
     * Opened lazily by the version getter and saver on first use, then reused for every later read
     * and write.
     */
    public static SharedPreferences prefs;
    /**
     * Read through isFirstLaunchFlag, which treats null as true; it chooses apiVer 3.7, which
     * version fields go into the base or per-event parameters, and JSON parsing of event
     * responses.
     */
    public static Boolean firstLaunchFlag = null;

    /**
     * 获取当前触发类型。
     *
     * @return 触发类型
     */
    public static int getTriggerType() {
        // Holds 1 after a first-install check, 5 after a version change, or the value passed to
        // updateUserInfo; the user-parameter supplier reads it once per build and then resets it
        // to 0.
        return triggerType;
    }

    public static void resetTriggerType() {
        // Called after each user-parameter build and when updateUserInfo gets invalid JSON, so a
        // stale trigger type is not sent with a later report.
        triggerType = 0;
    }

    public static String checkNotEmpty(String str) {
        // Delegates to nullIfEmpty, so both null and "" come back as null.
        return nullIfEmpty(str);
    }

    /**
     * 初始化SDK
     *
     * @param context 全局上下文
     * @param config  配置信息 {@link StatConfig}
     */
    public static void init(final Context context, final StatConfig config) {
        logDebug("正式初始化SDK");
        UserAppEnv.getAppEnv();
        // statConfig must be assigned before buildBaseParams, which reads dbtId, channel and
        // origin channel from it; passing a null config makes those reads throw.
        StatisticHelper.statConfig = config;
        // Base parameters are computed once here and cached in config, so later changes to the
        // channel or device data are not seen until init runs again.
        StatisticHelper.config = buildBaseParams(context);
        // isTrackingEnabled stores false when initialized was never set, so by default the event
        // client is wired up.
        if (!StatisticHelper.isTrackingEnabled()) {
            initEventStat(context);
        }

        // Runs even when event setup was skipped, so the event client always receives the context.
        StatisticsClient.getInstance().initContext(context);
        // User-property reporting is set up on every init, independent of the initialized flag.
        initUserStat(context);
    }

    public static boolean isTrackingEnabled() {
        // A never-set flag is stored as false, so later reads no longer see null.
        if (initialized == null) {
            initialized = false;
        }
        return initialized;
    }

    /**
     * 初始化事件上报
     */
    public static void initEventStat(final Context context) {
        // Needs statConfig to be non-null, because isDebug reads its debug field directly.
        Logger.setDebug(StatConfig.isDebug(statConfig));
        // When the first-launch flag has been set to false, ConfigManager is switched off before
        // the client starts.
        if (!isFirstLaunchFlag()) {
            final ConfigManager configManager = ConfigManager.getInstance(context);
            if (configManager != null) {
                configManager.setEnabled(false);
            }
        }
        // Falls back to 30000 ms and stores it in timeout, so later requests reuse that value
        // until setTimeout assigns another.
        StatisticsClient.getInstance().setTimeoutSupplier(new StatisticsClient.TimeoutSupplier() {
            @Override
            public int get() {
                if (getTimeout() == null) {
                    setTimeout(30_000);
                }
                return getTimeout();
            }
        });
        // Event time is taken from SdkEntry.getSessionTime each time the client asks, not from the
        // device clock here.
        StatisticsClient.getInstance().setTimeSupplier(new StatisticsClient.TimeSupplier() {
            @Override
            public long get() {
                return SdkEntry.getSessionTime();
            }
        });
        // Extra parameters are rebuilt on every call, so the date and attribution values follow
        // the current statConfig.
        StatisticsClient.getInstance().init(context, new StatisticsClient.ExtraParamsSupplier() {
            @Override
            public JSONObject get() {
                // _date is the eight-digit yyyyMMdd day in the Asia/Shanghai zone, which can
                // differ from the device's local day near midnight.
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                formatter.setTimeZone(tz);
                String currentDate = formatter.format(new Date());

                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                // The install time in milliseconds is rendered as yyyyMMdd HH:mm:ss in the same
                // zone for _fst_time.
                long firstInstallTime = DeviceInfo.getFirstInstallTime(context);
                formatter2.setTimeZone(tz);
                String firstTime = formatter2.format(new Date(firstInstallTime));

                String oaId = "";
                String gaId = "";
                String _inst_ver = DeviceInfo.getInstallVersion(context);
                // Null attribution values become empty strings, so every one of these keys is
                // present in the event payload.
                String afId = statConfig.getAfId() != null ? statConfig.getAfId() : "";
                String afSource = statConfig.getAfSource() != null ? statConfig.getAfSource() : "";
                String afCampaign = statConfig.getAfCampaign() != null ? statConfig.getAfCampaign() : "";
                String afSite = statConfig.getAfSite() != null ? statConfig.getAfSite() : "";
                String chnlAb = statConfig.getChannelAb() != null ? statConfig.getChannelAb() : "";

                JSONObject extra = new JSONObject();
                try {
                    // Base parameters from init are combined with extra first; each put below
                    // replaces any base key with the same name.
                    CompletionListener.merge(getBaseParams(), extra);
                    extra.put("_date", currentDate);
                    extra.put("_oaid", oaId);
                    extra.put("_inst_ver", _inst_ver);
                    extra.put("_fst_time", firstTime);
                    extra.put("_gaid", gaId);

                    extra.put("afid", afId);
                    extra.put("afsource", afSource);
                    extra.put("afcampaign", afCampaign);
                    extra.put("afsite", afSite);
                    extra.put("_chnl_ab", chnlAb);
                } catch (JSONException e) {
                    // A JSON error is only printed, and the partly filled object is still
                    // returned.
                    e.printStackTrace();
                }
                return extra;
            }
        }, new ResponseHandler() {
            @Override
            public String handleResponse(String url, String data, boolean gzip, SSLSocketFactory sslSocketFactory)
                    throws IOException, JSONException, ResponseHandler.RequestException {
                // A configured event URL replaces the URL given by the client, with the report
                // path appended; when it is unset, the client's URL is used unchanged.
                if (statConfig.getEventStatUrl() != null) {
                    url = statConfig.getEventStatUrl() + "/EventStatServ/report.do";
                }
                logInfo("Current request url is ==" + url + ",param is ==" + data);

                // Blocks until the POST ends; null means the request failed or the thread was
                // interrupted.
                Object responseObject = StatisticHelper.sendEventStatRequest(context, url, data);
                if (responseObject != null) {
                    if (responseObject instanceof String) {
                        // 未解析时直接以响应内容作为 code
                        String code = (String) responseObject;
                        // Without the first-launch flag the raw body itself is the code, e.g. a
                        // body of "0". With the flag the body must be JSON such as
                        // {"code":"-1","msg":""}, and a missing code or msg makes getString throw
                        // JSONException out of the handler.
                        if (StatisticHelper.isFirstLaunch()) {
                            JSONObject object;
                            try {
                                object = new JSONObject((String) responseObject);
                            } catch (JSONException e) {
                                logUserInfo("request successful，" + " but response is not valid date format.");
                                throw new ResponseHandler.RequestException("Service unavailable");
                            }
                            code = object.getString("code");
                            String msg = object.getString("msg");
                            // A non-empty msg is logged as an error but does not fail the request.
                            if (!TextUtils.isEmpty(msg)) {
                                Logger.error("DBT-NDStatisticHelper", "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                            }
                        }

                        // The code text is converted with 10 as the fallback argument; only -3 to
                        // 0 are accepted, e.g. "-2" returns {code:0} while "1" throws
                        // RequestException.
                        int errorCode = DeviceInfo.toIntOrDefault(code, 10);
                        if (errorCode == -3
                                || errorCode == -2
                                || errorCode == -1
                                || errorCode == 0) {
                            logInfo("Request successful res code is==" + errorCode);
                            return "{code:0}";
                        } else {
                            logInfo("request successful，" + " but code is not valid");
                            throw new ResponseHandler.RequestException("Service unavailable");
                        }
                    } else {
                        logInfo("Request successful but res fail");
                    }
                } else {
                    logInfo("Bad Request");
                }
                // Reached for a null or non-string response, so every failure path ends in the
                // same RequestException.
                throw new ResponseHandler.RequestException("Service unavailable");
            }
        });
        // Set only after the client init returns; until then reportEvent and sendEvent discard
        // events.
        eventStatReady = true;
    }

    /**
     * 初始化用户属性信息上报
     */
    public static void initUserStat(final Context context) {
        UserStatCollector.getInstance().setEnabled(true);
        // The first supplier builds the common fields and consumes the trigger type: it is written
        // to _trigger_type and then reset to 0, so each trigger goes out with one build only.
        UserStatCollector.getInstance().init(context, new UserStatCollector.UserParamsSupplier() {
                    @Override
                    public JSONObject get() {
                        JSONObject commonParams = new JSONObject();
                        try {
                            commonParams.put("_dev_id", DeviceInfo.getDeviceId(context));
                            commonParams.put("_dbt_id", StatisticHelper.statConfig.getDbtId());
                            commonParams.put("apiver", "3.6");
                            commonParams.put("_trigger_type", StatisticHelper.getTriggerType());
                            // The reset is inside the try, so a JSON error on an earlier put
                            // leaves the trigger type in place for the next build.
                            StatisticHelper.clearTriggerType();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return commonParams;
                    }

                }, new UserStatCollector.EventParamsSupplier() {

                    @Override
                    public JSONObject get() {
                        JSONObject extra = new JSONObject();
                        StatisticHelper.wrapParams(extra);
                        String mac = StatisticHelper.checkNotEmpty("");
                        String imei = StatisticHelper.checkNotEmpty("");
                        String imsi = StatisticHelper.checkNotEmpty("");
                        // Attribution values are normalized to "" and then passed through
                        // checkNotEmpty, so an unset value ends up as null.
                        String afIdStr = statConfig.getAfId() != null ? statConfig.getAfId() : "";
                        String afSource = statConfig.getAfSource() != null ? statConfig.getAfSource() : "";
                        String afCampaign = statConfig.getAfCampaign() != null ? statConfig.getAfCampaign() : "";
                        String afSite = statConfig.getAfSite() != null ? statConfig.getAfSite() : "";
                        String afId = StatisticHelper.checkNotEmpty(afIdStr);
                        String _afsource = StatisticHelper.checkNotEmpty(afSource);
                        String _afcampaign = StatisticHelper.checkNotEmpty(afCampaign);
                        String _afsite = StatisticHelper.checkNotEmpty(afSite);
                        String _gaid = StatisticHelper.checkNotEmpty("");
                        String _chnl_flag = StatisticHelper.checkNotEmpty("");
                        String _chnl2_flag = StatisticHelper.checkNotEmpty("");
                        String _chnl_azb = StatisticHelper.checkNotEmpty("");
                        String afs = statConfig.getChannelAb() != null ? statConfig.getChannelAb() : "";
                        String _chnl_ab = StatisticHelper.checkNotEmpty(afs);
                        String _oaid = StatisticHelper.checkNotEmpty("");
                        String _cpu_abi = StatisticHelper.checkNotEmpty("");

                        // Install time here uses yyyy-MM-dd HH:mm:ss, unlike the event payload's
                        // yyyyMMdd HH:mm:ss; both use the Asia/Shanghai zone.
                        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        long firstInstallTime = DeviceInfo.getFirstInstallTime(context);
                        formatter.setTimeZone(tz);
                        String firstTime = formatter.format(new Date(firstInstallTime));
                        // Device values are read from this map by the keys _mfr, _brand,
                        // _dev_model and _os_ver; a missing key yields null.
                        Map<String, Object> deviceInfo = AppIdentity.getInstance(context).getDeviceInfo();
                        try {
                            extra.put("_pkg", DeviceInfo.getPackageName(context));
                            extra.put("_app_version", AppIdentity.getInstance(context).getVersionName());
                            String channelString = statConfig.getChannel() != null ? statConfig.getChannel() : "";
                            extra.put("_chnl", channelString);

                            extra.put("_manufacturer", deviceInfo.get("_mfr"));
                            extra.put("_brand", deviceInfo.get("_brand"));

                            extra.put("afid", afId);
                            extra.put("afsource", _afsource);
                            extra.put("afcampaign", _afcampaign);
                            extra.put("afsite", _afsite);
                            extra.put("lang", DeviceInfo.getLanguageTag(context));
                            extra.put("zone", DeviceInfo.getTimeZoneName(context));

                            extra.put("_ad_id", "");
                            extra.put("_andr_id", DeviceInfo.getAndroidId(context));
                            extra.put("_dev_model", deviceInfo.get("_dev_model"));
                            extra.put("_imei", imei);
                            extra.put("_imsi", imsi);
                            extra.put("_inst_time", firstTime);
                            extra.put("_inst_ver", DeviceInfo.getInstallVersion(context));
                            extra.put("_mac", mac);
                            extra.put("_ori_chnl", statConfig.getOriginChannel());
                            extra.put("_os_type", 1);
                            extra.put("_dev_type", 1);
                            extra.put("_os_version", deviceInfo.get("_os_ver"));
                            extra.put("_region", "");
                            extra.put("_gaid", _gaid);
                            extra.put("_chnl_flag", _chnl_flag);
                            extra.put("_chnl2_flag", _chnl2_flag);
                            extra.put("_chnl_country", "");
                            extra.put("_chnl_azb", _chnl_azb);
                            extra.put("_chnl_ab", _chnl_ab);
                            extra.put("_oaid", _oaid);
                            extra.put("_cpu_abi", _cpu_abi);
                            // Properties queued by updateUserInfo are merged once and then cleared
                            // to null, so the next build sends only device fields unless new
                            // properties are queued.
                            if (StatisticHelper.getPendingUserInfo() != null && StatisticHelper.getPendingUserInfo().length() > 0) {
                                CompletionListener.merge(StatisticHelper.getPendingUserInfo(), extra);
                                StatisticHelper.clearUserInfo();
                            }
                        } catch (JSONException e) {
                            // As in the other builders, a JSON error is printed and the partial
                            // object is returned.
                            e.printStackTrace();
                        }
                        return extra;
                    }

                }, new UserStatCollector.FlushCallback() {

                    @Override
                    public boolean shouldFlush() {
                        // Asks for a flush on first install or when the version name differs from
                        // the stored one; the check also sets triggerType to 1 or 5.
                        return StatisticHelper.isVersionChanged(context);
                    }

                    @Override
                    public void onFlush() {
                        // Stores the current version name after a flush, so the next check returns
                        // false until the app version changes.
                        StatisticHelper.updateStoredVersion(context);
                    }
                }, new ResponseHandler() {

                    @Override
                    public String handleResponse(String url, String data, boolean gzip, SSLSocketFactory sslSocketFactory)
                            throws IOException, JSONException, ResponseHandler.RequestException {
                        // A configured user URL replaces the client's URL with the reportV2 path
                        // appended; when it is unset, the client's URL is kept.
                        if (statConfig.getUserStatUrl() != null) {
                            url = statConfig.getUserStatUrl() + "/UserStatServ/reportV2";
                        }
                        logUserInfo("Current request url is ==" + url + ",param is ==" + data);

                        Object responseObject = StatisticHelper.sendUserStatRequest(context, url, data);
                        if (responseObject != null) {
                            if (responseObject instanceof String) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject((String) responseObject);
                                } catch (JSONException e) {
                                    logUserInfo("request successful，" + " but response is not valid date format.");
                                    throw new ResponseHandler.RequestException("Service unavailable");
                                }
                                // Both code and msg must be present; getString throws
                                // JSONException otherwise, and that exception leaves the handler.
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                // Codes 9999, 0000, 3009 and 3001 are accepted and return
                                // {code:0}; any other, e.g. "1000", throws. The comparison is on
                                // strings, so "0" does not match "0000".
                                switch (code) {
                                    case "9999":
                                    case "0000":
                                    case "3009":
                                    case "3001": // 用户属性接口存在报错信息。
                                        // Only 3001 with a non-empty msg is raised to an error
                                        // log, and the response still counts as accepted.
                                        if ("3001".equals(code) && !TextUtils.isEmpty(msg)) {
                                            Logger.error("DBT-NDStatisticHelper", "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                        }
                                        logUserInfo("Request successful res code is==" + code);
                                        return "{code:0}";
                                    default:
                                        logUserInfo("request successful，" + " but code is not valid");
                                        throw new ResponseHandler.RequestException("Service unavailable");
                                }
                            } else {
                                logUserInfo("Request successful but res fail");
                            }
                        } else {
                            logUserInfo("Bad Request");
                        }
                        throw new ResponseHandler.RequestException("Service unavailable");
                    }
                }
        );
        // Set last, so flushUserInfo drops updates until the collector init has returned.
        userStatReady = true;
    }

    public static JSONObject buildBaseParams(final Context context) {
        // Reads statConfig below, so this must run after init has stored it.
        final Map<String, Object> deviceInfo = AppIdentity.getInstance(context).getDeviceInfo();
        final String androidId = DeviceInfo.getAndroidId(context);
        // Kept as a float, so a half-hour offset such as 5.5 survives.
        float timeZoneOffset = DeviceInfo.getTimeZoneOffsetHours();
        JSONObject clientConfig = new JSONObject();
        try {
            clientConfig.put("_dbt_id", statConfig.getDbtId());
            clientConfig.put("_dev_id", DeviceInfo.getDeviceId(context));
            clientConfig.put("_user_id", "");
            clientConfig.put("_mfr", deviceInfo.get("_mfr"));
            clientConfig.put("_brand", deviceInfo.get("_brand"));
            clientConfig.put("_ori_chnl", statConfig.getOriginChannel());

            clientConfig.put("_chnl2_flag", "");
            String chnl = statConfig.getChannel() != null ? statConfig.getChannel() : "";
            clientConfig.put("_chnl", chnl);

            clientConfig.put("_pkg", DeviceInfo.getPackageName(context));
            clientConfig.put("_mac", "");
            clientConfig.put("_ad_id", "");
            clientConfig.put("_imei", "");
            clientConfig.put("_imsi", "");
            clientConfig.put("_devsn", "");
            clientConfig.put("_andr_id", androidId);
            clientConfig.put("_zone_offset", timeZoneOffset);
            // Version, OS and carrier go into the base set only under the first-launch flag;
            // without it, buildCommonParams adds them to each event instead.
            if (isFirstLaunchFlag()) {
                clientConfig.put("_app_ver", AppIdentity.getInstance(context).getVersionName());
                clientConfig.put("_os_ver", deviceInfo.get("_os_ver"));
                clientConfig.put("_carrier", deviceInfo.get("_carrier"));
            }

            clientConfig.put("_chnl_flag", "");
            clientConfig.put("_chnl_country", "");
            clientConfig.put("_chnl_azb", "");
            clientConfig.put("_chnl_ab", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clientConfig;
    }


    public static JSONObject wrapParams(JSONObject extra) {
        return extra;
    }

    public static JSONObject buildCommonParams(Context context, JSONObject params) {
        final Map<String, Object> deviceInfo = AppIdentity.getInstance(context).getDeviceInfo();
        JSONObject extra = new JSONObject();
        try {
            // Mirrors buildBaseParams: without the first-launch flag each event carries version,
            // OS, carrier and network type; with it, only the version and _active_duration 0.
            if (!StatisticHelper.isFirstLaunchFlag()) {
                extra.put("_app_ver", AppIdentity.getInstance(context).getVersionName());
                extra.put("_os_ver", deviceInfo.get("_os_ver"));
                extra.put("_carrier", deviceInfo.get("_carrier"));
                extra.put("_network_type", AppIdentity.getInstance(context).getNetworkType());
            } else {
                extra.put("_app_ver", AppIdentity.getInstance(context).getVersionName());
                extra.put("_active_duration", 0);
            }
            // Caller parameters are merged in when present; null, as passed by sendEvent, leaves
            // only these defaults.
            if (params != null) {
                CompletionListener.merge(params, extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    public static JSONObject getBaseParams() {
        // Null until init has run buildBaseParams.
        return config;
    }

    public static boolean isFirstLaunch() {
        // Same value as isFirstLaunchFlag; the event response handler uses it to decide whether
        // the body is parsed as JSON.
        return isFirstLaunchFlag();
    }

    /**
     * 发送事件上报请求
     */
    public static Object sendEventStatRequest(final Context context, String url, final String data) {
        // Returns the response body, or null when the POST fails or is interrupted.
        return postEventStatRequest(context, url, data);
    }

    /**
     * 发送用户属性上报请求
     */
    public static Object sendUserStatRequest(final Context context, String url, final String data) {
        // Returns the response body, or null when the POST fails or is interrupted.
        return postUserStatRequest(context, url, data);
    }

    public static Integer setTimeout(Integer timeout) {
        // The timeout supplier reads this on each request; setting null makes it fall back to
        // 30000 again.
        StatisticHelper.timeout = timeout;
        return timeout;
    }

    public static Map encodeParams(String param) {
        // Used for user-property POSTs; event POSTs go through encodeEventParams, which also adds
        // apiVer.
        return encodeAndSign(param);
    }

    public static Map<String, String> encodeAndSign(String param) {
        Map<String, String> postData = new HashMap<String, String>();
        // ENCODE_DATA carries the HashUtil.nativeSign result of the payload and sign carries its
        // md5String; if md5String throws, the map is sent without sign.
        String md5 = HashUtil.nativeSign(param);
        postData.put("ENCODE_DATA", md5);
        try {
            String sign = HashUtil.md5String(param);
            postData.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    public static Map encodeEventParams(String param) {
        return encodeEventParamsWithVersion(param);
    }

    public static Map<String, String> encodeEventParamsWithVersion(String param) {
        Map<String, String> postData = new HashMap<String, String>();
        // apiVer is 3.7 under the first-launch flag and 3.5 otherwise; this is the only difference
        // from encodeAndSign.
        String apiVer = isFirstLaunchFlag() ? "3.7" : "3.5";
        postData.put("apiVer", apiVer);
        String md5 = HashUtil.nativeSign(param);
        postData.put("ENCODE_DATA", md5);
        try {
            String sign = HashUtil.md5String(param);
            postData.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    public static Object postUserStatRequest(final Context context, String url, final String params) {
        // The future serves as both the success and the error listener, so get() returns the body
        // or throws ExecutionException carrying the Volley error.
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Form fields are computed when Volley builds the body, from the captured params
                // string.
                return StatisticHelper.encodeParams(params);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                // Every request carries dbtid and the package name as headers.
                header.put("dbtid", statConfig.getDbtId());
                header.put("pkg", DeviceInfo.getPackageName(context));
                return header;
            }
        };
        request.setTag("NDStatisticsThread");
        // A 5000 ms timeout with zero retries and no backoff, so each handleResponse call makes
        // exactly one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            // get() has no limit of its own; the 5000 ms request timeout is what ends a hung
            // request, by way of ExecutionException.
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to return null, which the handler
            // turns into RequestException.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object postEventStatRequest(final Context context, String url, final String params) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // Same flow as postUserStatRequest, except the form data is built by encodeEventParams and
        // so includes apiVer.
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return StatisticHelper.encodeEventParams(params);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("dbtid", statConfig.getDbtId());
                header.put("pkg", DeviceInfo.getPackageName(context));
                return header;
            }
        };
        request.setTag("NDStatisticsThread");
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isVersionChanged(Context paramContext) {
        return checkVersionChanged(paramContext);
    }

    public static boolean checkVersionChanged(Context paramContext) {
        String requestVersion = getStoredRequestVersion(paramContext);
        String packageVersion = AppIdentity.getInstance(paramContext).getVersionName();
        // null means no version has been stored yet: trigger 1. A stored "1.2" with a current
        // "1.3" gives trigger 5, and equal names return false with triggerType unchanged.
        if (requestVersion == null) {
            triggerType = 1;// 首次安装，初始化
            return true;
        }
        if (!requestVersion.equals(packageVersion)) {
            triggerType = 5;// 版本号变化，刷新
            return true;
        }
        return false;
    }

    public static void saveVersionIfChanged(Context paramContext) {
        String requestVersion = getStoredRequestVersion(paramContext);
        String curVersion = AppIdentity.getInstance(paramContext).getVersionName();
        // Writes only when the version is missing or different, so an unchanged version causes no
        // preferences write.
        if ((requestVersion == null) || (!requestVersion.equals(curVersion))) {
            saveRequestVersion(paramContext, curVersion);
        }
    }

    //保存版本号
    public static void saveRequestVersion(Context paramContext, String version) {
        if (prefs == null) {
            // Opened once and cached in prefs, using the context of whichever caller comes first.
            prefs = paramContext.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        // apply() writes to disk in the background, but reads through the same SharedPreferences
        // instance see the new value at once.
        prefs.edit().putString(REQUEST_VERSION_KEY, version).apply();
    }

    public static String getStoredRequestVersion(Context paramContext) {
        if (prefs == null) {
            prefs = paramContext.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        // Returns null when nothing has been stored, which checkVersionChanged treats as a first
        // install.
        return prefs.getString(REQUEST_VERSION_KEY, null);
    }

    public static void logDebug(String paramString) {
        Logger.debug("DBT-NDStatisticHelper", paramString);
    }

    public static void logInfo(final String log) {
        // Event-side logs use the plain tag; user-property logs use the separate tag in
        // logUserInfo.
        logDebug(log);
    }

    public static void logUserInfo(final String log) {
        Logger.debug("DBT-NDStatisticHelper【User Info】", log);
    }


    /**
     * 获取触发上报的超时时间。
     *
     * @return 超时时间
     */
    public static Integer getTimeout() {
        // Null until the timeout supplier first runs or setTimeout is called.
        return timeout;
    }

    /**
     * Holds the values passed to init; several setters return this for chaining, setUserStatUrl
     * and setChannelAb return nothing, and the remaining fields are assigned directly.
     */
    public static class StatConfig {

        public String userStatUrl;
        public String channel;
        public String afSource;
        public String originChannel;
        public String afId;
        public String afSite;
        public String dbtId;
        public boolean debug;
        public String afCampaign;
        public String eventStatUrl;
        public String channelAb;
        public String sdkVersion;
        public String secretKey;
        public String apiHost;

        public StatConfig setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public StatConfig setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public StatConfig setApiHost(String apiHost) {
            this.apiHost = apiHost;
            return this;
        }

        public static boolean isDebug(StatConfig statConfig) {
            // Throws if statConfig is null, so initEventStat needs init to have stored a config.
            return statConfig.debug;
        }

        public StatConfig setEventStatUrl(String eventStatUrl) {
            this.eventStatUrl = eventStatUrl;
            return this;
        }

        public String getAfCampaign() {
            return afCampaign;
        }

        public String getAfSource() {
            return afSource;
        }

        public String getChannelAb() {
            return channelAb;
        }

        public StatConfig setAfSource(String afSource) {
            this.afSource = afSource;
            return this;
        }

        public String getAfSite() {
            return afSite;
        }

        public String getEventStatUrl() {
            // Null keeps the URL supplied by the event client.
            return eventStatUrl;
        }

        public String getOriginChannel() {
            return originChannel;
        }

        public String getAfId() {
            return afId;
        }

        public StatConfig setOriginChannel(String originChannel) {
            this.originChannel = originChannel;
            return this;
        }

        public StatConfig setDbtId(String dbtId) {
            this.dbtId = dbtId;
            return this;
        }

        public void setUserStatUrl(String userStatUrl) {
            this.userStatUrl = userStatUrl;
        }

        public String getChannel() {
            return channel;
        }

        public StatConfig setAfCampaign(String afCampaign) {
            this.afCampaign = afCampaign;
            return this;
        }

        public void setChannelAb(String channelAb) {
            this.channelAb = channelAb;
        }

        public String getDbtId() {
            return dbtId;
        }

        public String getUserStatUrl() {
            // Null keeps the URL supplied by the user-property collector.
            return userStatUrl;
        }

    }

    public static void flushUserInfo(String json) {
        // Calls made before initUserStat completes are logged and dropped, not queued.
        if (!userStatReady) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        // Explicit flushes always use trigger type 0.
        updateUserInfo(0, json);
    }

    public static void updateUserInfo(int tType, String json) {
        // triggerType is set before parsing so the flush below can send it; on invalid JSON both
        // it and the pending properties are reset.
        triggerType = tType;
        try {
            // Replaces, without merging, any properties still pending from an earlier call.
            pendingUserInfo = new JSONObject(json);
            UserStatCollector.getInstance().flush();
        } catch (JSONException e) {
            resetTriggerType();
            clearPendingUserInfo();
            e.printStackTrace();
        }
    }

    public static void clearPendingUserInfo() {
        // Leaves null, not an empty object, so readers of getPendingUserInfo must check for null,
        // as the event-parameter supplier does.
        pendingUserInfo = null;
    }

    public static void clearTriggerType() {
        resetTriggerType();
    }

    public static JSONObject getPendingUserInfo() {
        return pendingUserInfo;
    }

    public static void flushEvents() {
        UserStatCollector.getInstance().flushEvents();
    }

    public static void clearUserInfo() {
        clearPendingUserInfo();
    }

    public static void reportEvent(Context context, String eventId, String params) {
        if (!eventStatReady) {
            logDebug("统计SDK未初始化，丢弃传入事件" + eventId);
            Logger.info("DBT-NDStatisticHelper", "");
            return;
        }
        JSONObject extra;
        try {
            // params must be a JSON object string: e.g. {"level":3} is combined with the common
            // fields, while invalid text is logged and the event is dropped.
            extra = new JSONObject(params);
            extra = buildCommonParams(context, extra);
            StatisticsClient.getInstance().sendEvent(eventId, extra);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * 上报事件
     */
    public static void sendEvent(Context context, String eventId) {
        if (!eventStatReady) {
            logDebug("统计SDK未初始化，丢弃传入事件" + eventId);
            Logger.info("DBT-NDStatisticHelper", "");
            return;
        }
        // Sends only the common fields, because there are no caller parameters.
        JSONObject extra = buildCommonParams(context, null);
        StatisticsClient.getInstance().sendEvent(eventId, extra);
    }

    public static void addUserProperty(String k, String v) {
        // The pair goes to the collector and events are flushed, then it is sent again as a
        // one-key user-info update, e.g. k "vip" and v "1" become {"vip":"1"} with trigger type 0.
        UserStatCollector.getInstance().addProperty(k, v);
        StatisticHelper.flushEvents();

        JSONObject extra = new JSONObject();
        try {
            extra.put(k, v);
            StatisticHelper.flushUserInfo(extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFirstLaunchFlag() {
        // Unset reads as true and is stored; the flag is false only if something assigns false to
        // the public field.
        if (firstLaunchFlag == null) {
            firstLaunchFlag = true;
        }
        return firstLaunchFlag;
    }

    public static void updateStoredVersion(Context context) {
        StatisticHelper.saveVersionIfChanged(context);
    }

    public static String nullIfEmpty(String s) {
        // null and "" both give null; any other string, including whitespace, is returned
        // unchanged.
        if (s != null && !"".equals(s)) {
            return s;
        }
        return null;
    }

}
