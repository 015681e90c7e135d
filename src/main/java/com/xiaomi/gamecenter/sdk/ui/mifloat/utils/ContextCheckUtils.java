package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * 打开链接, 执行游戏中心服务要求的动作, 回到前台时检查与服务的连接
 */
public class ContextCheckUtils {
    private ContextCheckUtils() {
    }

    /** 用能打开它的应用打开链接; 没有链接或没有应用时不打开 */
    public static void open(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            Logger.e(MiCommplatform.TAG, "no url to open: " + title);
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 服务要求的动作: 动作名与数据 (链接) */
    public static void handleAction(Context context, String action, String data) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        start(context, intent);
    }

    /** 回到前台: 游戏中心应用在而服务没连上时重新连接 */
    public static void check(Context context) {
        if (SDKConnection.getService() == null && MiCommplatform.isSdkServiceExist(context)) {
            SDKConnection.getInstance().connect();
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.e(MiCommplatform.TAG, "nothing handles " + intent);
        }
    }
}
