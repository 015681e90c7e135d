package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

/**
 * 查询当前账号的实名状态 (在后台线程), 结果交给回调: 服务器说已实名才算已实名.
 */
public class VerifyID {
    public interface Callback {
        void onResult(boolean verified);
    }

    private VerifyID() {
    }

    public static void verify(Context context, String loginInfo, int scene, Callback callback) {
        HyUtils.getExecutor().execute(() -> {
            boolean verified = false;
            UserInfo user = MiAntiSDK.getUserInfo();
            if (user != null) {
                String response = new MessageRequestNewVerifyId(context, loginInfo,
                        MiCommplatform.getInstance().getMiAppInfo().getAppId(), user.getUid(), user.getSession(),
                        user.getAppUid()).request();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        MessageVerifyId result = new MessageVerifyId(new JSONObject(response));
                        verified = result.getCode() == 200 && result.isVerified();
                    } catch (Exception e) {
                        Logger.e(Logger.getStackTraceString(e));
                    }
                }
            }
            Logger.d("MiGameSDK.anti", "verify scene " + scene + ": " + verified);
            callback.onResult(verified);
        });
    }
}
