package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import app.stats.report.SdkManager;

/**
 * 游戏中心 SDK 的入口: 登录、支付、发货上报、退出, 以及各任务共用的状态.
 * 有游戏中心应用时经它的服务登录和支付; 没有时用 SDK 自己的登录页和收银台.
 */
public class MiCommplatform {
    public static final String TAG = "MiGameSDK";
    /** SDK 的版本号, 随登录和支付交给服务 */
    public static final int SDK_VERSION = 3100;
    /** 退出确认: 退出游戏 / 留在游戏 */
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELED = 10002;
    /** 另一个登录、支付或退出还没结束 */
    public static final int CODE_BUSY = -18006;
    /** 未登录 */
    public static final int CODE_NOT_LOGGED_IN = -102;

    public static volatile boolean IS_LOGGED_IN;
    public static Handler MainHandler;
    public static final Object serviceLock = new Object();
    public static Application sApplication;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static MiAppInfo appInfo;
    public static volatile SdkInitResult.CrashNotice crashNotice;
    public static volatile WeakReference<Activity> foregroundActivity;
    private static MiCommplatform instance;

    private final AtomicBoolean touch = new AtomicBoolean();
    private final AtomicBoolean started = new AtomicBoolean();
    private volatile OnExitListner exitListener;

    private MiCommplatform(Application application) {
        sApplication = application;
        MainHandler = new Handler(Looper.getMainLooper());
        appInfo = new MiAppInfo();
        try {
            DeviceInfo.init(application);
        } catch (RuntimeException e) {
            // the connectivity service is asked for under a name the code hides: the device info stops there
            Logger.e(TAG, "device info: " + e);
        }
        SDKConnection.getInstance().init(application, appInfo, new SdkServiceClient(this));
        SDKConnection.getInstance().addCallback(AntiDialogManager.getInstance());
        AntiDialogManager.getInstance().setContext(application);
        MiAntiSDK.init(application, new VerifyIdStateListener(this));
        MiAntiSDK.setTopActivity(SdkManager.getSdkInstance().getCurrentActivity());
        SDKActivityLifeCycleManager.getInstance().init(application);
        SDKActivityLifeCycleManager.getInstance().addWatcher(new AppLifecycleListener(this));
        MiFloatManager.getInstance().init(application);
        MiMsgManager.getInstance().setCallback(new MiFloatMsgListener(this, application));
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform(SdkManager.getSdkInstance().getApplication());
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** 游戏中心应用是否装在这台设备上 */
    public static boolean isSdkServiceExist(Context context) {
        return DeviceInfo.getVersionCode(context, DeviceInfo.gamePackageName) > 0;
    }

    /** 玩家已同意隐私协议: 连接游戏中心服务, 请求初始化与故障公告 */
    public void onUserAgreed(Activity activity) {
        if (activity != null) {
            MiAntiSDK.setTopActivity(activity);
            foregroundActivity = new WeakReference<>(activity);
        }
        if (!started.compareAndSet(false, true)) {
            return;
        }
        if (isSdkServiceExist(sApplication)) {
            SDKConnection.getInstance().connect();
        }
        HyUtils.getExecutor().execute(new SdkInitTask(this, appInfo, sApplication));
        HyUtils.getExecutor().execute(new FaultNoticeTask(this, appInfo));
    }

    /** 正在进行的登录/支付/退出的锁 */
    public void setTouch(boolean touched) {
        touch.set(touched);
    }

    private boolean lock() {
        return touch.compareAndSet(false, true);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    /** 登录: 有游戏中心应用时经服务登录, 否则打开登录页 */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        if (!lock()) {
            listener.finishLoginProcess(CODE_BUSY, null);
            return;
        }
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        if (isSdkServiceExist(activity)) {
            SDKAccountUtil.startLogin(activity, listener, LoginType.AUTO_LOGIN, extra);
        } else {
            HyUtils.getExecutor().execute(new LoginRunnable(extra == null, activity, listener));
        }
    }

    /** 支付: 先要登录; 有游戏中心应用时经服务支付, 否则打开收银台 */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (!lock()) {
            listener.finishPayProcess(CODE_BUSY);
            return;
        }
        if (getMiAccountInfo() == null) {
            setTouch(false);
            listener.finishPayProcess(CODE_NOT_LOGGED_IN);
            return;
        }
        if (!SDKPaymentUtil.startPay()) {
            setTouch(false);
            listener.finishPayProcess(CODE_BUSY);
            return;
        }
        if (isSdkServiceExist(activity)) {
            HyUtils.getExecutor().execute(new PayRunnable(activity, buyInfo, listener));
        } else {
            PayListActivity.start(activity, buyInfo, new PayResultCallback(buyInfo.getProductCode(), activity, listener));
        }
    }

    /** 发货结果上报 */
    public void miReportOrder(MiReportOrder order) {
        HyUtils.getExecutor().execute(new ReportOrderTask(this, order));
    }

    /** 退出确认框 */
    public void miAppExit(Activity activity, OnExitListner listener) {
        if (!lock()) {
            listener.onExit(CODE_BUSY);
            return;
        }
        exitListener = listener;
        MainHandler.post(new ConfirmDialogTask(this, activity));
    }

    /** 退出确认框的选择 */
    public void finishExit(int code) {
        setTouch(false);
        OnExitListner listener = exitListener;
        exitListener = null;
        if (listener != null) {
            listener.onExit(code);
        }
    }

    /** 退出账号: 清掉登录, 收起悬浮窗 */
    public void logout() {
        appInfo.setAccount(null);
        IS_LOGGED_IN = false;
        MiAntiSDK.setUserInfo(null);
        MiFloatManager.getInstance().onLoginFailed();
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public int getVersion() {
        return SDK_VERSION;
    }

    /** 服务拒绝了操作 (-18008): 提示玩家 */
    public void sendToastMsg() {
        Activity activity = MiAntiSDK.getTopActivity();
        if (activity != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    public String getFuidFromService() {
        IGameCenterSDK service = SDKConnection.getService();
        if (service == null) {
            return null;
        }
        try {
            return service.getFuid(appInfo.getAppId());
        } catch (RemoteException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
            return null;
        }
    }

    public MilinkAccountProps getMilinkAccountProps() {
        IGameCenterSDK service = SDKConnection.getService();
        if (service == null) {
            return null;
        }
        try {
            return service.getMilinkAccountProps(appInfo.getAppId());
        } catch (RemoteException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 支付返回后, 看游戏中心登录的是否还是游戏的账号. 换了账号时清掉登录, 重新登录 (结果交给上次的登录监听), 返回 true.
     */
    public boolean checkUserChanged(Activity activity, int code) {
        MiAccountInfo account = getMiAccountInfo();
        String fuid = getFuidFromService();
        if (account == null || fuid == null || fuid.equals(account.getUid())) {
            return false;
        }
        sendLogToSDKSerivce("user changed, code " + code);
        appInfo.setAccount(null);
        IS_LOGGED_IN = false;
        SDKPaymentUtil.resetPayState();
        setTouch(false);
        if (sOnLoginProcessListener != null) {
            miLogin(activity, sOnLoginProcessListener);
        }
        return true;
    }

    public void sendLogToSDKSerivce(String log) {
        IGameCenterSDK service = SDKConnection.getService();
        if (service == null) {
            return;
        }
        try {
            service.sendLog(sApplication.getPackageName(), log);
        } catch (RemoteException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
        }
    }

    /** 服务端封禁: 打开拦截页 */
    public static void access$200(Activity activity, Class<? extends Activity> page, SdkInitResult.CrashNotice notice) {
        Intent intent = new Intent(activity, page);
        intent.putExtra(ForceInterceptActivity.EXTRA_NOTICE, notice);
        activity.startActivity(intent);
    }

    /** 没有游戏中心应用时由 SDK 自己展示登录公告 */
    public static void access$400(MiCommplatform platform) {
        NoticeManager.getInstance().showNotices(sApplication, new NoticeTrackListener(platform));
    }

    public static void access$500(Activity activity, SdkInitResult.CrashNotice notice) {
        access$200(activity, ForceInterceptActivity.class, notice);
    }
}
