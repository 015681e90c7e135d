package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.SdkRequest;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏公告: 从服务器取公告, 在前台页面上逐条显示
 */
public class NoticeManager {
    private static final NoticeManager instance = new NoticeManager();
    private final List<NoticeConfig> notices = new ArrayList<>();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return instance;
    }

    /** 取公告 (在后台线程) */
    public void requestNotice(Context context, RequestListener listener) {
        try {
            JSONObject params = new JSONObject();
            params.put("packageName", context.getPackageName());
            JSONObject result = new JSONObject(SdkRequest.post(context, SdkRequest.PATH_NOTICE, params));
            JSONArray array = result.optJSONArray("notices");
            synchronized (notices) {
                notices.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    notices.add(new NoticeConfig(array.getJSONObject(i)));
                }
            }
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailed(String.valueOf(e));
        }
    }

    public List<NoticeConfig> getNotices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
    }

    /** 取公告后在前台页面上显示 */
    public void showNotices(Context context, NoticeDialogListener dialogListener) {
        HyUtils.getExecutor().execute(() -> requestNotice(context, new RequestListener() {
            @Override
            public void onSuccess() {
                Activity activity = MiAntiSDK.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        for (NoticeConfig notice : getNotices()) {
                            show(activity, notice, dialogListener);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String reason) {
                Logger.e("MiGameSDK.notice", "notices: " + reason);
            }
        }));
    }

    private void show(Activity activity, NoticeConfig notice, NoticeDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(notice.getTitle())
                .setMessage(notice.getContent())
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onPositiveClick(notice, false))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onNegativeClick(notice, false))
                .create();
        dialog.show();
        listener.onNoticeShow(notice);
    }
}
