/*
 * Fills the static DeviceInfo.deviceToken with a device identifier. It first asks
 * IdentifierManager, when that reports support, and then OaidUtil if the result is still empty.
 * Once the body runs, the field always ends non-null: an empty or null result, or any Throwable,
 * leaves it as an empty string.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 异步获取设备标识，取不到时回退到 oaid
 */
public class IdentifierFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context appContext;

    public IdentifierFetchTask(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // When isSupported() is false the field keeps whatever value it already held, so an
            // earlier token carries into the emptiness check below.
            if (IdentifierManager.isSupported()) {
                DeviceInfo.deviceToken = IdentifierManager.getIdentifier(appContext);
            }
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 227) + DeviceInfo.deviceToken);
            // TextUtils.isEmpty treats null and "" alike, so either result from IdentifierManager
            // triggers the OAID lookup.
            if (TextUtils.isEmpty(DeviceInfo.deviceToken)) {
                DeviceInfo.deviceToken = OaidUtil.getInstance().getOaid(appContext);
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 255) + DeviceInfo.deviceToken);
            }
            if (TextUtils.isEmpty(DeviceInfo.deviceToken)) {
                DeviceInfo.deviceToken = "";
            }
        } catch (Throwable e) {
            DeviceInfo.deviceToken = "";
        }
    }
}
