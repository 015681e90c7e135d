package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/**
 * 账号: 上次登录的账号 id 的保存, 服务登录的启动, 登录后的实名状态
 */
public class SDKAccountUtil {
    private static final String PREFS = "mi_game_account";
    private static final String KEY_LAST_UID = "last_uid";
    /** 上次登录的账号 id, 登录页据此自动登录 */
    public static volatile String accountId;

    private SDKAccountUtil() {
    }

    public static void initAccountStore(Context context) {
        accountId = prefs(context).getString(KEY_LAST_UID, accountId);
    }

    public static void saveAccount(Context context, MiAccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        accountId = accountInfo.getUid();
        prefs(context).edit().putString(KEY_LAST_UID, accountId).apply();
    }

    /** 登录成功后: 查这个账号的实名状态 (防沉迷) */
    public static void afterLogin() {
        MiAntiSDK.onAccountLogin(MiCommplatform.getInstance().getMiAccountInfo());
    }

    /** 通过游戏中心服务登录 (在后台线程) */
    public static void startLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraData) {
        HyUtils.getExecutor().submit(new LoginRunnable2(activity, listener, loginType, extraData));
    }

    /** 支付成功后重新保存当前账号, 支付过程结束 (成功的支付走这里, 不走 resetPayState) */
    public static void updateAccountState(Activity activity) {
        saveAccount(activity, MiCommplatform.getInstance().getMiAccountInfo());
        SDKPaymentUtil.resetPayState();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
