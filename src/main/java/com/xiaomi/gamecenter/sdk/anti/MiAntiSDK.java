package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.lang.ref.WeakReference;

/**
 * 防沉迷: 前台页面, 当前账号与它的实名结果. 登录后查实名, 未实名时打开实名认证页.
 */
public class MiAntiSDK {
    private static final String TAG = "MiGameSDK.anti";
    private static Context context;
    private static AppAntiStateChangeListener.VerifyStateProvider verifyStateProvider;
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile UserInfo userInfo;
    private static volatile String packageName;

    private MiAntiSDK() {
    }

    public static void init(Context appContext, AppAntiStateChangeListener.VerifyStateProvider provider) {
        context = appContext;
        verifyStateProvider = provider;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /** 防沉迷窗口所在的页面 */
    public static Activity getActivity() {
        Activity activity = topActivity.get();
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    /** 当前账号是否已实名 */
    public static boolean isVerified() {
        UserInfo info = userInfo;
        return info != null && info.isVerifyIdResult();
    }

    /** 账号登录后 (在后台线程): 查它是否已实名; 未实名时打开实名认证页 */
    public static void onAccountLogin(MiAccountInfo account) {
        if (account == null) {
            return;
        }
        UserInfo info = new UserInfo(account.getUid(), account.getUid(), account.getSessionId());
        userInfo = info;
        boolean verified = verifyStateProvider != null && verifyStateProvider.isVerified();
        info.setVerifyIdResult(verified);
        Logger.d(TAG, "account " + account.getUid() + " verified " + verified);
        if (!verified && MiAntiConstants.antiEnabled) {
            openVerifyPage(account);
        }
    }

    /** 实名认证页 */
    public static void openVerifyPage(MiAccountInfo account) {
        Activity activity = getActivity();
        if (activity == null || account == null) {
            return;
        }
        Intent intent = MiVerifyActivity.intent(activity, account);
        activity.runOnUiThread(() -> activity.startActivity(intent));
    }
}
