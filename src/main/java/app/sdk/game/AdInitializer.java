package app.sdk.game;

import com.xiaomi.onetrack.util.oaid.OaidProvider;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.debug.DebugActivity;
import com.ex.mtrld.mi.R;
import com.talmetec.AnalyticsManager;
import com.pay.sdk.base.BasePayment;
import com.torletor.login.AgentManager;
import com.unity3d.player.GameApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.feed.AssetUtils;
import ad.feed.LogUtils;
import ad.feed.MainThread;
import ad.feed.NetIpCity;
import app.ads.core.sdk.signed.AgreementManager;
import app.api.ActionHandler;
import app.base.toast.ToastUtils;
import app.cdkey.AdManager;
import app.cdkey.CdkeyRedeemer;
import app.cdkey.ConsentManager;
import app.cdkey.MessageEvent;
import app.config2.ConfigParser;
import app.config2.ContextChecks;
import app.config2.PayManager2;
import app.config2.PayParams;
import app.config2.PromoManager;
import app.download.task.cache.manager.DownloadCacheManager;
import app.loader.config.NoticeManager;
import app.net.http.HttpClientManager;
import app.notch.cutout.NotchUtils;
import app.sdk.core.service.provider.ServiceManager;
import app.stats.helper.DeviceInfo;
import app.stats.report.SdkManager;
import app.ui.launcher.LauncherManager;
import log.sink.LogManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import onlineconfig.SdkEntry;

/**
 * The game-SDK facade: every call the Unity game makes through the game activity (kbfhfr) lands here and is
 * handed to the part of the app that does the work. Answers that come later go back to the game as an
 * EventBus {@link MessageEvent} with the code kbfhfr's event() hands on to Unity.
 * <p>
 * The features that no part of the app holds (the game's own server features, and the groups whose parts
 * are not joined yet) are asked of the game's servers ({@code R.string.game_server + "/<feature>"}): the
 * call goes as form fields {@code method} and {@code args} (JSON array); the answer is JSON
 * {@code {"status":int,"result":string,"ext":string}} ("value", "sku", "payType", "tradeId" where an event
 * carries them).
 */
public class AdInitializer implements DefaultLifecycleObserver {
    private static final String TAG = "AdInitializer";
    /** Request code of the game's own permission requests; kbfhfr answers the game for this code. */
    public static final int PERMISSION_REQUEST = 1;
    private static final long SHOCK_MILLIS = 400L;

    public interface ResultCallback {
        void onResult(boolean result, String desc);
    }

    /** Told when the game is to close (the activity destroys its Unity player). */
    public interface AdLoadListener {
        void exit();
    }

    private interface Answer {
        void on(JSONObject answer);
    }

    private static AdInitializer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AdLoadListener exitCallBack;
    private boolean keyEnable = true;
    private boolean keyWanted = true;
    private boolean forceUpdate;
    private final Runnable applyKey = new Runnable() {
        @Override
        public void run() {
            keyEnable = keyPending;
        }
    };
    private boolean keyPending = true;
    private boolean payStarted;

    public static synchronized AdInitializer getInstance() {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        if (!payStarted) {
            payStarted = true;
            pay().init(activity);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (owner == activity) {
            activity = null;
        }
    }

    private Context context() {
        return activity != null ? activity : SdkManager.getSdkInstance().getApplication();
    }

    // ---- the game activity's own state

    public void setExitCallBack(AdLoadListener exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    /** Closes the game: the Unity player first, then the activity and the process. */
    public void applicationExit() {
        if (exitCallBack != null) {
            exitCallBack.exit();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /** Whether key events go on to the game now. */
    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** What the game last chose for its keys (kept while the activity is paused). */
    public boolean isKey() {
        return keyWanted;
    }

    /**
     * Lets key events through (or not) after the delay. A call made while the game activity is in front is
     * the game's own choice; the activity's pause and resume only switch the keys off and back to it.
     */
    public void setKeyEnable(boolean enable, long delay) {
        if (activity != null && SdkManager.getSdkInstance().getCurrentActivity() == activity && delay <= 0L) {
            keyWanted = enable;
        }
        handler.removeCallbacks(applyKey);
        keyPending = enable;
        if (delay <= 0L) {
            keyEnable = enable;
        } else {
            handler.postDelayed(applyKey, delay);
        }
    }

    /** Whether the module (a class of the given name) is part of this build. */
    public boolean isExistModule(String moduleName) {
        try {
            Class.forName(moduleName);
            return true;
        } catch (ClassNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void d(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public void setLogFlag(boolean flag) {
        LogManager.getInstance().setEnabled(flag);
    }

    public void setDebug(boolean isDebug) {
        app.stats.core.base.log.LogFacade.getInstance().setEnabled(isDebug);
    }

    // ---- device and app

    public String getAndroidId() {
        return DeviceInfo.getAndroidId(context());
    }

    public String getUuid() {
        return DeviceInfo.getDeviceId(context());
    }

    public String getDnid() {
        return DeviceInfo.getDeviceId(context());
    }

    /** The phone's IMEI (none from Android 10 on, or without the phone permission). */
    public String getImei() {
        return ad.feed.DeviceInfo.getDeviceId(context());
    }

    public String getImsi() {
        return ad.feed.DeviceInfo.getSubscriberId(context());
    }

    /** The public address as the address lookup last answered; asks it when it has not answered yet. */
    public String getIp() {
        NetIpCity.getInstance().requestCityInfo();
        return NetIpCity.getInstance().getCachedIp();
    }

    public String getCity() {
        NetIpCity.getInstance().requestCityInfo();
        return NetIpCity.getInstance().getCachedCity();
    }

    public String getOaid() {
        return OaidProvider.getInstance().getOaid(context());
    }

    public String getVerName() {
        return DeviceInfo.getVersionName(context());
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getAppName() {
        Context context = context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The MD5 of the app's signing certificate, in hex. */
    public String getSignature() {
        try {
            Context context = context();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? ""
                    : sdk.util.HashUtil.md5(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** Battery level in percent. */
    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? -1 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** -1 offline, 1 wifi, 2 mobile (as GameApplication tells it). */
    public int getNetState() {
        return GameApplication.getNetType();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? "" : manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    /** 1 on HarmonyOS (its build class names the OS brand), else 0. */
    public int getIsHarmonyOs() {
        try {
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(build.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    public String getWifiSSID() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getSSID();
    }

    /** The part of the screen clear of the cutout, as "left top right bottom". */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return activity == null ? "" : NotchUtils.getSafeArea(activity).flattenToString();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return activity != null && NotchUtils.hasCutout(activity);
    }

    /** The parameters the app was opened with (deep link or launch extras), as JSON. */
    public String getLaunchOption() {
        return new JSONObject(AdManager.getInstance().getDeeplinkParams()).toString();
    }

    /** The app's activities of each of its running tasks, "base activity" names joined by ','. */
    public String getTasksActvitys() {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder names = new StringBuilder();
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(10)) {
            if (task.baseActivity != null) {
                names.append(names.length() > 0 ? "," : "").append(task.baseActivity.toShortString());
            }
        }
        return names.toString();
    }

    public String getAssetsFileData(String fileName) {
        return AssetUtils.readAsset(fileName, context());
    }

    public boolean grantedPermission(String permission) {
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the player for the permission; kbfhfr tells the game the outcome. */
    public void requestPermissions(String permission) {
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    public boolean openNotificationSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return start(intent);
    }

    // ---- online config

    public String getConfigValue(String key) {
        return SdkEntry.fetchSetting(key);
    }

    public String getCustomSwitch(String switchId) {
        return SdkEntry.fetchSetting(switchId);
    }

    // ---- toast, vibration, pages

    public void showToast(String message) {
        ToastUtils.showToast(context(), message);
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(time);
        }
    }

    /** Opens the address in the browser (or the app that handles it). */
    public void openUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private boolean start(Intent intent) {
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.logWarn(TAG, "no app for " + intent);
            return false;
        }
    }

    // ---- web pages and agreements

    public void openInnerUrl(String url) {
        LauncherManager.getDefault().openPage(context(), url, "", "");
    }

    public void openActivityWeb(String url, String title) {
        LauncherManager.getDefault().openPage(context(), url, title, "");
    }

    public void openDialogWeb(String title, String url) {
        LauncherManager.getDefault().openPage(context(), url, title, "");
    }

    public void openQuestionH5(String url) {
        LauncherManager.getDefault().openPage(context(), url, "", "");
    }

    public void openSurveyH5(String url) {
        LauncherManager.getDefault().openPage(context(), url, "", "");
    }

    /** The questionnaire on the survey page (the ActionHandler service); the player's answer goes to the game as event 27. */
    public void openQuestionnaire(String url) {
        ConsentManager.getInstance().setListener(agreed -> EventBus.getDefault().post(new MessageEvent(27, agreed)));
        ServiceManager.getService(ActionHandler.class).openLink(activity, url);
    }

    public void OpenWebGLGame(String url) {
        LauncherManager.getDefault().openPage(context(), url, "", "");
    }

    public void openPrivacyPolicy() {
        if (activity != null) {
            AgreementManager.getInstance().openPrivacyPolicy(activity, 0);
        }
    }

    public void openUserAgreement() {
        if (activity != null) {
            AgreementManager.getInstance().openUserAgreement(activity, 0);
        }
    }

    public void openUserAgreementByWeb() {
        LauncherManager.getDefault().openPage(context(), AgreementManager.PAGES + "user_0.html", "", "");
    }

    public void openUserAgreementNoCompany() {
        if (activity != null) {
            AgreementManager.getInstance().openUserAgreement(activity, AgreementManager.NO_COMPANY);
        }
    }

    // ---- ads shown or hidden by the game

    public void setHideAdFlag(int flag) {
        AdManager.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag() {
        return AdManager.getInstance().getHideAdFlag();
    }

    // ---- pay and the channel's platform pages: ContextChecks -> PayBridge -> PayManager2 -> the pay plugin; the
    // results come back to the game as MessageEvent 11 (pay) and 26 (unshipped orders)

    private static ContextChecks pay() {
        return ContextChecks.getInstance();
    }

    /** The fee info's text as it was read ("" when the pay type has no plugin or the file none). */
    private static String feeContent(ConfigParser feeInfo) {
        return feeInfo == null || feeInfo.getContent() == null ? "" : feeInfo.getContent();
    }

    /** The channel's exit question; when the player confirms, the game closes. */
    public void openExitGame() {
        pay().openExitGame();
    }

    public void reportPayResult(String chargeInfo, int payType, int value, int status) {
        pay().reportPayResult(chargeInfo, payType, value, status);
    }

    public void TJChargeResult(String gameTips) {
        pay().TJChargeResult(gameTips);
    }

    public void checkOrderId(String status) {
        pay().checkOrderId(status);
    }

    public String consumePayOrder(String status) {
        return pay().consumeOrderLocked(status);
    }

    public int getChargeStatus() {
        return askInt("pay", "getChargeStatus");
    }

    public boolean getConsumeOrderSwitch() {
        return askBoolean("pay", "getConsumeOrderSwitch");
    }

    public String getDefaultFeeInfo() {
        return feeContent(pay().getDefaultFeeInfo());
    }

    public String getDefaultFeeItem(int index) {
        ConfigParser feeInfo = pay().getDefaultFeeInfo();
        return feeInfo == null || index < 0 || index >= feeInfo.getItemCount() ? "" : feeInfo.dataList.get(index).toDisplayString();
    }

    public int getDefaultPayType() {
        return pay().getDefaultPayType();
    }

    public String getFeeInfoByType(int id) {
        return feeContent(pay().getFeeInfo(id));
    }

    public String getFeeItemByTypeAndId(int types, int id) {
        ConfigParser feeInfo = pay().getFeeInfo(types);
        ConfigParser.ConfigItem item = feeInfo == null ? null : feeInfo.findFirstItem(String.valueOf(id));
        return item == null ? "" : item.toDisplayString();
    }

    public int getGiftCtrlFlagUse(int type) {
        return askInt("pay", "getGiftCtrlFlagUse", type);
    }

    public void getLostOrderData() {
        pay().getUnshippedOrderListInThread();
    }

    public void getLostOrderDataV3() {
        pay().getUnshippedOrderListInThread();
    }

    public int getMarketType() {
        return pay().getMarketType();
    }

    public void getOrderData(String orderInfo) {
        server("pay", 26, "getOrderData", orderInfo);
    }

    public void getOrderDataV3(String orderInfo) {
        server("pay", 26, "getOrderDataV3", orderInfo);
    }

    public void getProdouctData() {
        server("pay", -1, "getProdouctData");
    }

    public void getProdouctDataV3() {
        server("pay", -1, "getProdouctDataV3");
    }

    public String getUnshippedOrderList() {
        return pay().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        pay().getUnshippedOrderListInThread();
    }

    public boolean isBillingPointExist(String name) {
        ConfigParser feeInfo = pay().getDefaultFeeInfo();
        return feeInfo != null && feeInfo.findItemsByKey(name) != null;
    }

    public boolean isMoreGameBtn() {
        return pay().isMoreGame();
    }

    public boolean isPayReady() {
        BasePayment plugin = PayManager2.getInstance2().getPayPluginByType(pay().getDefaultPayType());
        return plugin != null && plugin.isInited();
    }

    public boolean isSupportExit() {
        return pay().isExitGame();
    }

    public void openAppraise() {
        pay().openAppraise();
    }

    public int openDeepLink(String jsonStr) {
        return askInt("pay", "openDeepLink", jsonStr);
    }

    public void openMarket(String packageName) {
        pay().openMarket(packageName);
    }

    public void openMarketPlus(String packageName, String extra) {
        server("pay", -1, "openMarketPlus", packageName, extra);
    }

    public void openMoreGame() {
        pay().openMoreGame();
    }

    public void orderPay(HashMap<String, String> params) {
        pay().orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(String orderInfo) {
        pay().orderPay(orderInfo);
    }

    public void orderPay(int goNum) {
        pay().orderPay(String.valueOf(goNum));
    }

    public void orderPay(int goId, HashMap<String, String> params) {
        pay().orderPay(goId, params);
    }

    public void orderPay(int goId, String extra) {
        pay().orderPay(String.valueOf(goId), extra);
    }

    public void orderPay(int goId, int goNum) {
        pay().orderPay(String.valueOf(goId), goNum);
    }

    public void orderPay(int goId, int goNum, String extra) {
        pay().orderPay(String.valueOf(goId), goNum, extra);
    }

    public void orderPay(int goId, int goNum, String reserved, String currencyType, int payMethod, String payType, String desc, String tradeId) {
        pay().orderPay(String.valueOf(goId), goNum, payMethod, desc, reserved);
    }

    public void orderPay(int goId, int goNum, String reserved, String currencyType, int payMethod, String param, String payType, String desc, String tradeId) {
        pay().orderPay(String.valueOf(goId), goNum, payMethod, desc, param);
    }

    public void orderPay(int goId, int goNum, int type, String orderId) {
        pay().orderPay(String.valueOf(goId), goNum, type, orderId);
    }

    public void orderPayWithType(int goNum, int type, int subType, String orderId) {
        PayManager2.getInstance2().setCurrentPayType(type);
        pay().orderPay(String.valueOf(goNum), orderId);
    }

    public void replenishmentPayOrder() {
        PromoManager.getInstance().scheduleRetry(context());
    }

    public void reportBalance(int month, int order) {
        server("pay", -1, "reportBalance", month, order);
    }

    public void setConsumeOrderSwitch(boolean consumeOrderSwitch) {
        server("pay", -1, "setConsumeOrderSwitch", consumeOrderSwitch);
    }

    public void setPayWxFirst() {
        server("pay", -1, "setPayWxFirst");
    }

    public void setPayZfbFirst() {
        server("pay", -1, "setPayZfbFirst");
    }

    public void showPayFailDialog() {
        PayParams last = pay().getPayParams();
        if (last != null && activity != null) {
            pay().showPayFailDialog(activity, last);
        }
    }

    public void updateOrderState(String orderInfo) {
        pay().checkOrderId(orderInfo);
    }

    public void updateOrderStateV3(String orderInfo) {
        pay().checkOrderId(orderInfo);
    }

    // ---- sign-in (the game-center SDK; the social sign-in goes through the WeChat members)

    /**
     * Signs in through the game-center SDK; the callback gets whether the sign-in succeeded and the SDK's code.
     * The game's number names no sign-in kind the SDK takes: the SDK has one sign-in.
     */
    public void login(int resultCode, ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity,
                (code, account) -> callback.onResult(code == 0, String.valueOf(code)));
    }

    /** The signed-in account as JSON (uid, nickname, session); false when nobody is signed in. */
    public void getUserInfo(int resultCode, ResultCallback callback) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        callback.onResult(account != null, accountJson(account));
    }

    /** Signs in through the game-center SDK and answers with the account as getUserInfo does. */
    public void loginAndGetUserInfo(int resultCode, ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity,
                (code, account) -> callback.onResult(code == 0 && account != null, accountJson(account)));
    }

    private static String accountJson(MiAccountInfo account) {
        JSONObject json = new JSONObject();
        if (account != null) {
            try {
                json.put("uid", account.getUid()).put("nickname", account.getNikename())
                        .put("session", account.getSessionId());
            } catch (JSONException impossible) {
                LogUtils.logWarn(TAG, "account: " + impossible);
            }
        }
        return json.toString();
    }

    // ---- account and real name (the game-center SDK)

    /** Asks the real-name server whether this ID number verifies the signed-in account (false when signed out). */
    public boolean identityCardVerification(String idCard) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account == null) {
            return false;
        }
        String response = new MessageRequestNewVerifyId(context(), idCard,
                MiCommplatform.getInstance().getMiAppInfo().getAppId(), account.getUid(), account.getSessionId(),
                account.getUid()).request();
        try {
            MessageVerifyId result = new MessageVerifyId(new JSONObject(response == null ? "{}" : response));
            boolean verified = result.getCode() == 200 && result.isVerified();
            UserInfo user = MiAntiSDK.getUserInfo();
            if (verified && user != null) {
                user.setVerifyIdResult(true);
            }
            return verified;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The signed-in account's real-name state: 1 verified, 0 not verified, -1 nobody signed in. */
    public int authState() {
        if (MiCommplatform.getInstance().getMiAccountInfo() == null) {
            return -1;
        }
        return MiAntiSDK.isVerified() ? 1 : 0;
    }

    /** Opens the SDK's real-name page for the signed-in account. */
    public void certification(String key, String openId) {
        MiAntiSDK.openVerifyPage(MiCommplatform.getInstance().getMiAccountInfo());
    }

    /** Signs the account out of the game-center SDK. */
    public void closeAccount() {
        MiCommplatform.getInstance().logout();
    }

    public void getAccountLevel() {
        server("account", 28, "getAccountLevel");
    }

    public String getAppKey() {
        return ask("account", "getAppKey");
    }

    public String getAppid() {
        return ask("account", "getAppid");
    }

    public String getCLsn() {
        return ask("account", "getCLsn");
    }

    public String getLsn() {
        return ask("account", "getLsn");
    }

    public String getPrjid() {
        return ask("account", "getPrjid");
    }

    public void getReportUserData() {
        server("account", 23, "getReportUserData");
    }

    public void getUserSysInfo(String info) {
        server("account", -1, "getUserSysInfo", info);
    }

    public boolean isPatch() {
        return askBoolean("account", "isPatch");
    }

    public void openAuth() {
        MiAntiSDK.openVerifyPage(MiCommplatform.getInstance().getMiAccountInfo());
    }

    public void reportUserData(String userRoleInfo) {
        server("account", 23, "reportUserData", userRoleInfo);
    }

    public void reportUserGameInfo(String sex, String birthday, int server, String roleLevel, String roleName, String roleId, int vipLevel, int vipRank, String serverName) {
        server("account", -1, "reportUserGameInfo", sex, birthday, server, roleLevel, roleName, roleId, vipLevel, vipRank, serverName);
    }

    public void setAuthForceClose(boolean flag) {
        server("account", -1, "setAuthForceClose", flag);
    }

    // ---- channel ids: the packer's channel (ChannelManager), the channel SDK's sub-channel

    public String getChannel() {
        return channel.ChannelManager.sharedInstance().resolveChannel(context());
    }

    public String getSubChannel() {
        return com.sztz.agh.xxy.wqe.xxx.Utils.getSubChannel();
    }

    // ---- ads: the ad core ad.base.agent.AdManager; openAd answers the game with onAdStart (event 20),
    // showMsgAD with msgAdResultCall (event 21); clicks and results come as BaseAdView events

    private static ad.base.agent.AdManager ads() {
        return ad.base.agent.AdManager.getInstance();
    }

    private static HashMap<String, String> values(Object... keysAndValues) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        return values;
    }

    private static void adStarted(boolean opened, String position) {
        EventBus.getDefault().post(new MessageEvent(20, opened, position));
    }

    public void closeAd(String position) {
        ads().closeAd(position);
    }

    public void closeMSGAD(String position) {
        ad.base.agent.NativeAdManager.getInstance().closeNativeAd(position);
    }

    public String getAdPositionParam(String position, String type) {
        return ads().getAdPositionParam(position, type);
    }

    public int getBannerHeight(String position) {
        return ads().getBannerHeight(position);
    }

    public int getVideoLimitOpenNum() {
        return ads().getVideoLimitOpenNum();
    }

    public boolean isAdBeOpenInLevel(String position, int minLevel) {
        return ads().isAdBeOpenInLevel(position, minLevel);
    }

    public boolean isAdReady(String position) {
        return ads().isAdReady(position);
    }

    public boolean isAdTypeExist(String position) {
        return ads().isAdTypeExist(position);
    }

    public void openAd(String position) {
        adStarted(ads().openAd(position), position);
    }

    public void openAd(String position, int gravity, int offsetX, int offsetY, int adType) {
        adStarted(ads().openAd(position, values("gravity", gravity, "offsetX", offsetX, "offsetY", offsetY,
                "adType", adType)), position);
    }

    public void openYsAd(String from, int margin, int width, int adType) {
        adStarted(ads().openAd(from, values("margin", margin, "width", width, "adType", adType)), from);
    }

    public void openYsAdLimitSize(String from, int margin, int width, int height, int adType, int limitSize) {
        adStarted(ads().openAd(from, values("margin", margin, "width", width, "height", height, "adType", adType,
                "limitSize", limitSize)), from);
    }

    public void showMsgAD(String position, String appId) {
        EventBus.getDefault().post(new MessageEvent(21, String.valueOf(ads().openAd(position, values("appId", appId)))));
    }

    public void updateADCfg() {
        ads().updateConfig();
    }

    // the cross-promotion (xyx) calls go to the game's servers

    public void closeAutoPos(String url) {
        server("ads", -1, "closeAutoPos", url);
    }

    public void exposure(String exposureSrc, String exposurePlace) {
        server("ads", -1, "exposure", exposureSrc, exposurePlace);
    }

    public String getXyxConfigString() {
        return ask("ads", "getXyxConfigString");
    }

    public void openAutoPos(String url) {
        server("ads", -1, "openAutoPos", url);
    }

    public void requestXyxConfig(String url) {
        server("ads", -1, "requestXyxConfig", url);
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
        server("ads", -1, "xyxAdClickExposure", isClick, adId);
    }

    // ---- statistics: the game-side analytics hub, com.talmetec.AnalyticsManager (as GameAnalytics)

    public void TJCustomEvent(String eventId) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> value) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId, value);
    }

    public void TJCustomEvent(String eventId, String value) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId, value);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        AnalyticsManager.getInstance().eventValue(SdkManager.getSdkInstance().getActiveContext(), eventId, params, value);
    }

    public void TJPay(double amountPay, double price, int amount) {
        AnalyticsManager.getInstance().pay(amountPay, price, amount);
    }

    public void TJPayAndBuy(double cash, String paytype, int amountPay, double buyprice, int amount) {
        AnalyticsManager.getInstance().pay(cash, paytype, amountPay, buyprice, amount);
    }

    public void bonus(String gift, int giftnum, double price, int bonusnum) {
        AnalyticsManager.getInstance().bonus(gift, giftnum, price, bonusnum);
    }

    public void bonus(double price, int amount) {
        AnalyticsManager.getInstance().bonus(price, amount);
    }

    public void buy(String gift, int giftnum, double price) {
        AnalyticsManager.getInstance().buy(gift, giftnum, price);
    }

    public void failLevel(String id, String value) {
        AnalyticsManager.getInstance().failLevel(id, value);
    }

    public void finishLevel(String id, String value) {
        AnalyticsManager.getInstance().finishLevel(id, value);
    }

    public String getBuyChannel() {
        return ask("stats", "getBuyChannel");
    }

    public String getBuyUserId() {
        return ask("stats", "getBuyUserId");
    }

    public void kafkaReport(int id, String name) {
        com.dalraren.EventReporter.reportEvent(id, name);
    }

    public void notifyNotification(int type, String title, long time, int duration, HashMap<String, String> params) {
        server("stats", -1, "notifyNotification", type, title, time, duration, params);
    }

    public void onPageEnd(String pageName) {
        AnalyticsManager.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        AnalyticsManager.getInstance().onPageStart(pageName);
    }

    public void profileSignIn(String accountId, String provider) {
        AnalyticsManager.getInstance().profileSignIn(provider, accountId);
    }

    public void profileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public void reportAbTestAction(String actionType) {
        server("stats", -1, "reportAbTestAction", actionType);
    }

    public void setALiYunUpData(String json) {
        server("stats", -1, "setALiYunUpData", json);
    }

    public void setAccountId(String roleId) {
        AnalyticsManager.getInstance().setAccountId(roleId);
    }

    public void setTjParameter(String str) {
        server("stats", -1, "setTjParameter", str);
    }

    public void setTrackArtifact(String str) {
        server("stats", -1, "setTrackArtifact", str);
    }

    public void startLevel(String id) {
        AnalyticsManager.getInstance().startLevel(id);
    }

    public void use(String gift, int giftnum, double price) {
        AnalyticsManager.getInstance().use(gift, giftnum, price);
    }

    // ---- social (AgentManager)

    public void openWxCustomer(String name, String openId, ResultCallback callback) {
        AgentManager.getInstance().openWxCustomer(name, openId, social(callback));
    }

    public void getWeChatInfo(int changeCount) {
        server("social", -1, "getWeChatInfo", changeCount);
    }

    public boolean isSupportSocialAgent(int socialType) {
        return AgentManager.getInstance().isSupportSocialAgent(socialType);
    }

    public void openMiniProgram(String id, String path) {
        // mini programs are the WeChat agent's (type 1), as AgentManager.openWxCustomer takes it
        AgentManager.getInstance().launchMiniProgram(1, id, path);
    }

    public void share(HashMap<String, String> shareParams) {
        AgentManager.getInstance().share(shareParams);
    }

    /**
     * A game-server call that carries the player's WeChat account: the WeChat agent (type 1, as openWxCustomer)
     * signs the player in, and its values go with the game's arguments as the last one. No agent, or a sign-in
     * that failed, and the game gets the call's failure (event code with the agent's code, -1 with none).
     */
    private void withWxAccount(String feature, int code, String method, Object... args) {
        AgentManager.getInstance().login(1, account -> {
            if (account == null || account.getVersionCode() != 0) {
                int status = account == null ? -1 : account.getVersionCode();
                try {
                    JSONObject failed = new JSONObject().put("status", status).put("result", "no WeChat account");
                    EventBus.getDefault().post(new MessageEvent(code, eventArgs(code, failed)));
                } catch (JSONException impossible) {
                    LogUtils.logWarn(TAG, method + ": " + impossible);
                }
                return;
            }
            HashMap<String, String> values = new HashMap<>();
            account.setParams(values);
            Object[] withAccount = Arrays.copyOf(args, args.length + 1);
            withAccount[args.length] = new JSONObject(values);
            server(feature, code, method, withAccount);
        });
    }

    /** The social platform's answer as the game takes it: whether the platform answered, and its values as JSON. */
    private static app.analytics.callback.ResultCallback social(ResultCallback callback) {
        return result -> {
            HashMap<String, String> values = new HashMap<>();
            if (result != null) {
                result.setParams(values);
            }
            callback.onResult(result != null, new JSONObject(values).toString());
        };
    }

    // ---- CD-key (CdkeyDialog)

    public boolean CDKeyIsSupport() {
        return CdkeyRedeemer.isSupported(context());
    }

    public void getDhmInfo(String packName) {
        server("cdkey", 14, "getDhmInfo", packName);
    }

    public boolean redeemEnable() {
        return askBoolean("cdkey", "redeemEnable");
    }

    /** Shows the CD-key dialog (with the given code in its field); the redemption's answer comes as event 14. */
    public void useCDKey(String code) {
        MainThread.runOnMainThread(() -> CdkeyRedeemer.show(activity, code));
    }

    // ---- debug page (DebugActivity)

    /** Opens the debug page (behind its passcode). */
    public void openDB() {
        context().startActivity(new Intent(context(), DebugActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- download: the app's downloader, as a web page's download goes

    public void downloadApp(String url) {
        DownloadCacheManager.getInstance(context()).addTask(new DownloadCacheManager.TaskConfig(url));
    }

    // ---- the game's own servers: account system

    public void gameSystemBind(String openId, String bindType, String bindId, String ext1, String ext2, int flag) {
        server("gamesystem", -1, "gameSystemBind", openId, bindType, bindId, ext1, ext2, flag);
    }

    public void gameSystemLogin(int type, String appId, String appKey, String platform, String openId, int sdkVer, int clientTm, int authFlay, int censusFlag, HashMap<String, String> maps, String ext1, String ext2, String ext3) {
        server("gamesystem", -1, "gameSystemLogin", type, appId, appKey, platform, openId, sdkVer, clientTm, authFlay, censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemLogin(int type, String appId, String appKey, String platform, String openId, int sdkVer, int clientTm, int authFlay, int censusFlag, String maps, String ext1, String ext2, String ext3) {
        server("gamesystem", -1, "gameSystemLogin", type, appId, appKey, platform, openId, sdkVer, clientTm, authFlay, censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemReport(int type, String openId, int serId, int roleLevel, int adCnt, HashMap<String, String> params, String ext1, String ext2) {
        server("gamesystem", -1, "gameSystemReport", type, openId, serId, roleLevel, adCnt, params, ext1, ext2);
    }

    public void gameSystemReport(int type, String openId, int serId, int roleLevel, int adCnt, String params, String ext1, String ext2) {
        server("gamesystem", -1, "gameSystemReport", type, openId, serId, roleLevel, adCnt, params, ext1, ext2);
    }

    public String getHostUrl(String style, String path) {
        return ask("gamesystem", "getHostUrl", style, path);
    }

    public void setDomainType(int domainType) {
        server("gamesystem", -1, "setDomainType", domainType);
    }

    public void setGameSystemUrl(String defUrl, String query) {
        server("gamesystem", -1, "setGameSystemUrl", defUrl, query);
    }

    // ---- the game's own servers: net cash

    public void netCashAwardCoins(int status) {
        server("netcash", 7, "netCashAwardCoins", status);
    }

    public void netCashBindAL(String status) {
        server("netcash", 7, "netCashBindAL", status);
    }

    public void netCashBindWX(String result, String content, String data, String status) {
        withWxAccount("netcash", 7, "netCashBindWX", result, content, data, status);
    }

    public void netCashCustomWithDraw(String status, float value) {
        server("netcash", 7, "netCashCustomWithDraw", status, value);
    }

    public void netCashEnterWallet() {
        server("netcash", 7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        server("netcash", 7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String status, String result, float value) {
        server("netcash", 7, "netCashGetNewWithDraw", status, result, value);
    }

    public void netCashGetPiggly() {
        server("netcash", 7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        server("netcash", 7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String status) {
        server("netcash", 7, "netCashGetRecordRequire", status);
    }

    public void netCashGetRequireWithDraw(String status, String result, float value) {
        server("netcash", 7, "netCashGetRequireWithDraw", status, result, value);
    }

    public void netCashGetRequireWithDraw(String status, String result, int value) {
        server("netcash", 7, "netCashGetRequireWithDraw", status, result, value);
    }

    public void netCashGetUserInfo(String status, String result) {
        server("netcash", 7, "netCashGetUserInfo", status, result);
    }

    public void netCashGetWithDrawConfig() {
        server("netcash", 7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String type, int id, float value) {
        server("netcash", 7, "netCashLimitWithdraw", type, id, value);
    }

    public void netCashLogin() {
        server("netcash", 7, "netCashLogin");
    }

    public void netCashQuickAward(int count, String status, int type) {
        server("netcash", 7, "netCashQuickAward", count, status, type);
    }

    public void netCashWXLogin(String appId, String openId, String code, String extra) {
        withWxAccount("netcash", 7, "netCashWXLogin", appId, openId, code, extra);
    }

    public void netCashWithDrawCoins(String count, int status, float value) {
        server("netcash", 7, "netCashWithDrawCoins", count, status, value);
    }

    public void netCashWithdraw(String type, int id, float value) {
        server("netcash", 7, "netCashWithdraw", type, id, value);
    }

    // ---- the game's own servers: invite

    public void getInviteDevoteList(int type, int page) {
        server("invite", 8, "getInviteDevoteList", type, page);
    }

    public void getInviteDrawList(int type, int page) {
        server("invite", 8, "getInviteDrawList", type, page);
    }

    public void getInviteInfo() {
        server("invite", 8, "getInviteInfo");
    }

    public void inviteADReport(int id) {
        server("invite", 8, "inviteADReport", id);
    }

    public void inviteBindWX(String gameName, String gameId, String inviteCode, String userId) {
        withWxAccount("invite", 8, "inviteBindWX", gameName, gameId, inviteCode, userId);
    }

    public void inviteGetRankInfo() {
        server("invite", 8, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        server("invite", 8, "inviteLogin");
    }

    public void invitePassReport(int level) {
        server("invite", 8, "invitePassReport", level);
    }

    public void inviteShare() {
        server("invite", 8, "inviteShare");
    }

    public void inviteVisit() {
        server("invite", 8, "inviteVisit");
    }

    public void inviteWithDraw(int type, float value) {
        server("invite", 8, "inviteWithDraw", type, value);
    }

    // ---- the game's own servers: pvp

    public void pvpAdReport(int gold) {
        server("pvp", 15, "pvpAdReport", gold);
    }

    public void pvpBindWX(String gamename, String openId, String codeStr) {
        withWxAccount("pvp", 15, "pvpBindWX", gamename, openId, codeStr);
    }

    public void pvpGameStart(String status) {
        server("pvp", 15, "pvpGameStart", status);
    }

    public void pvpLogin(String serverName, String openId, String uuid) {
        server("pvp", 15, "pvpLogin", serverName, openId, uuid);
    }

    public void pvpReceiveAward(String openId) {
        server("pvp", 15, "pvpReceiveAward", openId);
    }

    public void pvpTicketReport(int ticketCount, int scene) {
        server("pvp", 15, "pvpTicketReport", ticketCount, scene);
    }

    public void pvpWithDraw(String openId) {
        server("pvp", 15, "pvpWithDraw", openId);
    }

    public void pvpWithDrawList(int page, int size) {
        server("pvp", 15, "pvpWithDrawList", page, size);
    }

    // ---- the game's own servers: cash

    public void cashMoney(int times, String bizOrderId, String money, float query, int userTimes) {
        server("cash", 5, "cashMoney", times, bizOrderId, money, query, userTimes);
    }

    public void getCashConfig() {
        server("cash", 5, "getCashConfig");
    }

    // ---- the game's own servers: integral

    public void getIntegralData() {
        server("integral", 6, "getIntegralData");
    }

    public void openIntegralActivity() {
        server("integral", 6, "openIntegralActivity");
    }

    public void openNewIntegralActivity(String ycmOrderId) {
        server("integral", 6, "openNewIntegralActivity", ycmOrderId);
    }

    public void openNewIntegralActivityV3(String ycmOrderId) {
        server("integral", 6, "openNewIntegralActivityV3", ycmOrderId);
    }

    public void reportIntegral(String data) {
        server("integral", 6, "reportIntegral", data);
    }

    // ---- the game's own servers: red-packet groups

    public void getChatList() {
        server("hbgroup", 12, "getChatList");
    }

    public void getHbGroupMsg(int type, String groupIds) {
        server("hbgroup", 12, "getHbGroupMsg", type, groupIds);
    }

    // ---- the game's own servers: game parameters

    public void initGameConfig(int gameId) {
        server("gameparam", 4, "initGameConfig", gameId);
    }

    // ---- the game's own servers: questions

    public int getQuestionResState() {
        return askInt("question", "getQuestionResState");
    }

    public void getQuestionWinConfig() {
        server("question", 13, "getQuestionWinConfig");
    }

    // ---- the game's own servers: survey

    public int getSurveyResState() {
        return askInt("survey", "getSurveyResState");
    }

    public void getSurveyVerForNet() {
        server("survey", 16, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        server("survey", 16, "getSurveyWinConfig");
    }

    // ---- the game's own servers: app update

    public void getVerForNet() {
        server("update", 17, "getVerForNet", forceUpdate);
    }

    public void hideUpdateWin() {
        server("update", -1, "hideUpdateWin");
    }

    public String getUpdateInfo() {
        return ask("update", "getUpdateInfo");
    }

    // ---- the game's own servers: node info

    public String getAutoNodeInfo() {
        return ask("node", "getAutoNodeInfo");
    }

    public void setNodeInfo(String info) {
        server("node", -1, "setNodeInfo", info);
    }

    // ---- the game's own servers: scene

    public void setSceneName(String sceneName) {
        server("scene", -1, "setSceneName", sceneName);
    }

    // ---- the game's own servers: rank, feedback

    public void openFeedback() {
        server("feedback", -1, "openFeedback");
    }

    public void openFeedback(String content) {
        server("feedback", -1, "openFeedback", content);
    }

    public void openFeedback(String content, String contact) {
        server("feedback", -1, "openFeedback", content, contact);
    }

    public void openClientCenter(String userId, String extra, boolean hasTip) {
        server("feedback", -1, "openClientCenter", userId, extra, hasTip);
    }

    public void openRank() {
        server("rank", -1, "openRank");
    }

    public void sumbitRankData(String level, int gold, int diamond, int rankId, int lifeId) {
        server("rank", -1, "sumbitRankData", level, gold, diamond, rankId, lifeId);
    }

    // ---- the game's own servers: notices, mail

    public void gameHolidays() {
        server("notice", -1, "gameHolidays");
    }

    /** Asks the notice service for the game's notices; NoticeManager shows them (by priority, each as often as it says). */
    public void getGameNoticeConfig() {
        call("notice", "getGameNoticeConfig", new Object[0], this::showNotices);
    }

    public void getLoginNoticeConfig() {
        call("notice", "getLoginNoticeConfig", new Object[0], this::showNotices);
    }

    private void showNotices(JSONObject answer) {
        if (ok(answer)) {
            NoticeManager.getInstance().showNotice(answer.optString("result"));
        }
    }

    public void getMailConfig(String postUrl) {
        server("notice", -1, "getMailConfig", postUrl);
    }

    public void openActivityNotice() {
        server("notice", -1, "openActivityNotice");
    }

    public void openActivityPage() {
        server("notice", -1, "openActivityPage");
    }

    // ---- the game's own servers: switches and config

    public boolean getAuditSwitch() {
        return askBoolean("config", "getAuditSwitch");
    }

    public void getBlackConfig(String url) {
        server("config", -1, "getBlackConfig", url);
    }

    public int getButtonType(int type) {
        return askInt("config", "getButtonType", type);
    }

    public String getConfigVigameValue(String key) {
        return ask("config", "getConfigVigameValue", key);
    }

    public String getNativeData(String key) {
        return ask("config", "getNativeData", key);
    }

    public String nativeGetConfigString() {
        return ask("config", "nativeGetConfigString");
    }

    public String getRedPacketSwitch() {
        return ask("config", "getRedPacketSwitch");
    }

    public void pullLaunchAppList(String jsonInfo) {
        server("config", -1, "pullLaunchAppList", jsonInfo);
    }

    public void setCommonParameter(String json) {
        server("config", -1, "setCommonParameter", json);
    }

    public void setGameName(String gameName) {
        server("config", -1, "setGameName", gameName);
    }

    // ---- the game's own servers: word filter

    public String wordFilter(String inputStr) {
        return ask("wordfilter", "wordFilter", inputStr);
    }

    public void wordFilterUpdate() {
        server("wordfilter", -1, "wordFilterUpdate");
    }

    // ---- the game's servers

    /** Sends the call to the feature's server; its answer goes to the game as event {@code code} (-1: none). */
    private void server(String feature, int code, String method, Object... args) {
        call(feature, method, args, answer -> {
            if (code >= 0) {
                EventBus.getDefault().post(new MessageEvent(code, eventArgs(code, answer)));
            }
        });
    }

    /** The answer in the form kbfhfr's event() reads for the code. */
    static Object[] eventArgs(int code, JSONObject answer) {
        int status = answer.optInt("status", -1);
        String result = answer.optString("result");
        String ext = answer.optString("ext");
        switch (code) {
            case 0: case 3: case 27:
                return new Object[]{status == 0};
            case 1: case 2: case 20:
                return new Object[]{status == 0, result};
            case 4:
                return new Object[]{result, status};
            case 5:
                return new Object[]{status, answer.optInt("value"), result};
            case 9: case 18:
                return new Object[0];
            case 11:
                return new Object[]{result, status, answer.optString("payType"), answer.optString("tradeId")};
            case 14:
                return new Object[]{String.valueOf(status), answer.optString("sku"), result};
            case 17: case 21: case 24: case 28:
                return new Object[]{result};
            case 23:
                return new Object[]{result, status, ext};
            case 6: case 13: case 16: case 22: case 25: case 26:
                return new Object[]{result, ext};
            default:
                return new Object[]{status, result, ext};
        }
    }

    /** Sends the call; the callback gets whether it succeeded (status 0) and the answer's result. */
    private void answer(String feature, String method, ResultCallback callback, Object... args) {
        call(feature, method, args, answer -> callback.onResult(ok(answer), answer.optString("result")));
    }

    private static boolean ok(JSONObject answer) {
        return answer.optInt("status", -1) == 0;
    }

    /** Asks the feature's server and waits for its "result" ("" when it can't be reached). */
    private String ask(String feature, String method, Object... args) {
        try (Response response = http().newCall(request(feature, method, args)).execute()) {
            return parse(response).optString("result");
        } catch (IOException e) {
            LogUtils.logWarn(TAG, feature + "/" + method + ": " + e);
            return "";
        }
    }

    private int askInt(String feature, String method, Object... args) {
        String result = ask(feature, method, args);
        try {
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean askBoolean(String feature, String method, Object... args) {
        return Boolean.parseBoolean(ask(feature, method, args).trim());
    }

    /** Sends the call; the answer (or, when the server can't be reached, status -1) comes on the main thread. */
    private void call(String feature, String method, Object[] args, Answer then) {
        http().newCall(request(feature, method, args)).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject answer;
                try (Response r = response) {
                    answer = parse(r);
                } catch (IOException e) {
                    answer = failure(e);
                }
                deliver(then, answer);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.logWarn(TAG, feature + "/" + method + ": " + e);
                deliver(then, failure(e));
            }
        });
    }

    private static void deliver(Answer then, JSONObject answer) {
        MainThread.runOnMainThread(() -> then.on(answer));
    }

    private Request request(String feature, String method, Object[] args) {
        String base = SdkManager.getSdkInstance().getApplication().getString(R.string.game_server);
        FormBody form = new FormBody.Builder().add("method", method)
                .add("args", new JSONArray(Arrays.asList(args)).toString()).build();
        return new Request.Builder().url(base + "/" + feature).post(form).build();
    }

    private static JSONObject parse(Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new IOException("not JSON: " + body);
        }
    }

    private static JSONObject failure(IOException e) {
        try {
            return new JSONObject().put("status", -1).put("result", String.valueOf(e.getMessage()));
        } catch (JSONException impossible) {
            return new JSONObject();
        }
    }

    /** The app's one HTTP client. */
    private static OkHttpClient http() {
        return HttpClientManager.getInstance().client;
    }
}
