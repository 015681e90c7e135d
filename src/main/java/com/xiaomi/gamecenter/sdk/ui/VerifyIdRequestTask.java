/*
 * Runnable that asks the server for the user's verify-id status and, for a conclusive answer,
 * hands the result to MiAntiSDK. The request is built from the MiVerifyActivity's login info, user
 * id, session and app user id plus the app id. The JSON reply is parsed into a MessageVerifyId,
 * whose verify id goes into a new UserInfo. Only a verified reply or code 407 updates MiAntiSDK;
 * every other outcome returns without changing it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyIdRequestTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).a) {
            return;
        }
        String response = new MessageRequestNewVerifyId(this.activity, MiVerifyActivity.getLoginInfo(this.activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(this.activity), MiVerifyActivity.getSession(this.activity), MiVerifyActivity.getAppUserId(this.activity)).request();
        String verifyId = "";
        MessageVerifyId messageVerifyId = null;
        int code;
        boolean verified;
        // Local codes: -1 for an empty or null response, -2 when the JSON cannot be parsed.
        // verified stays false in both cases.
        if (TextUtils.isEmpty(response)) {
            code = -1;
            verified = false;
        } else {
            verified = false;
            try {
                JSONObject json = new JSONObject(response);
                messageVerifyId = new MessageVerifyId(json);
                code = messageVerifyId.getCode();
                verified = messageVerifyId.isVerified();
                verifyId = messageVerifyId.getVerifyId();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 67), String.valueOf(code));
            } catch (JSONException e) {
                e.printStackTrace();
                code = -2;
            }
        }
        // Any path that never built a MessageVerifyId ends with code -3. An empty response (-1)
        // and bad JSON (-2) both become -3 here and then reach the early return below.
        if (messageVerifyId == null) {
            code = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(this.activity)), String.valueOf(MiVerifyActivity.getAppUserId(this.activity)), MiVerifyActivity.getSession(this.activity));
        // verifyId is still the empty string unless parsing succeeded.
        userInfo.setLatestVerifyId(verifyId);
        if (verified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerifyIdResult(true);
        } else if (code == 407) {
            userInfo.setVerifyIdResult(false);
        } else {
            return;
        }
        // Reached only in the verified or 407 cases; the package name is set after the user info.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.setPackageName(this.activity.getPackageName());
    }
}
