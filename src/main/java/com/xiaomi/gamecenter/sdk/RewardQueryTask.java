/*
 * Queries reward data for the given app id and package version, parses the JSON reply and reports
 * the result to a RewardListener. One tracking counter is recorded on each path. Code 200 leads to
 * onSuccess with two string fields and a changed flag. Any other code leads to onError with that
 * code. An exception during parsing or in the listener leads to onError(-1).
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;
    public final String appId;
    public final PackageInfo packageInfo;
    public final RewardListener listener;

    public RewardQueryTask(MiCommplatform owner, String appId, PackageInfo packageInfo, RewardListener listener) {
        this.owner = owner;
        this.appId = appId;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The query is called directly on the thread running this task. It sits outside the try,
        // so an exception here leaves run() without calling the listener.
        String result = MessageFactory.queryReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), appId, packageInfo.versionCode, packageInfo.versionName);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 when the key is missing, so a reply without a code ends in
            // onError(0).
            int code = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 64));
            String jsonStr = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 65));
            String params = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 4));
            // A missing or non-boolean flag defaults to false.
            boolean isChanged = jsonObject.optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 117), false);
            // Example: code 200 with the flag true tracks 2051 with step "true", then calls
            // onSuccess. Code 500 tracks 2052 with step "500", then calls onError(500).
            if (200 == code) {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(isChanged)).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.onSuccess(jsonStr, params, isChanged);
            } else {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(code)).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.onError(code);
            }
        } catch (Exception e) {
            // Malformed JSON ends here, and so does an exception thrown from onSuccess or onError
            // itself, so the listener can receive onError(-1) after one of those calls.
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            e.printStackTrace();
            listener.onError(-1);
        }
    }
}
