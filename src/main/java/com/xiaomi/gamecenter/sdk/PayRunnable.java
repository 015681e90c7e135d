/*
 * Sends one payment request to the remote game-center service and reports one result code to the
 * listener, unless checkUserChanged handles the outcome. On all but two ROMs it first starts a
 * component in the game-center package and waits 500 ms. Invalid buy info, a connection state
 * other than 0, a -18008 reply or any exception each end with -18003 after resetPayState. The
 * sleep and the remote call block whatever thread runs run(), and the finally block switches touch
 * off on every path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class PayRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiBuyInfo buyInfo;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayRunnable(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).a) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // 除两种 ROM 外, 先启动指定组件并等待片刻
        if (!HexDecryptUtils.decrypt(new byte[]{}, 64).equalsIgnoreCase(rom.name()) && !HexDecryptUtils.decrypt(new byte[]{}, 239).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(DeviceInfo.gamePackageName, HexDecryptUtils.decrypt(new byte[]{}, 208));
            try {
                intent.setComponent(component);
                intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                activity.startActivity(intent);
                // The pause gives the started component time before the pay call. A failure to
                // start it or an interrupt is only printed, and payment still goes on.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final MiCommplatform instance = MiCommplatform.getInstance();
        try {
            if (!buyInfo.isValid()) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            } else if (SDKConnection.getConnectionState() != 0) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            } else {
                String queryInfo = null;
                // The query info argument is always null here.
                int ret = SDKConnection.getService().miUniPay(buyInfo, instance.getVersion(), queryInfo);
                instance.setTouch(false);
                // -18008 shows the platform toast and is reported to the listener as -18003, not
                // passed through.
                if (ret == -18008) {
                    instance.sendToastMsg();
                    SDKPaymentUtil.resetPayState();
                    listener.finishPayProcess(-18003);
                    return;
                }
                // When checkUserChanged returns true, nothing is reported to the listener or
                // logged here.
                if (!instance.checkUserChanged(activity, ret)) {
                    // Only 0 counts as success: events 153 and 3091 are tracked and the account
                    // state is refreshed. Any other code resets the pay state and still goes to
                    // the listener unchanged, e.g. ret 5 gives finishPayProcess(5).
                    if (ret == 0) {
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153)
                                .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 169))
                                .build());
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091)
                                .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 76))
                                .build());
                        SDKAccountUtil.updateAccountState(activity);
                    } else {
                        SDKPaymentUtil.resetPayState();
                    }
                    listener.finishPayProcess(ret);
                    instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 228) + ret);
                }
                return;
            }
        } catch (Exception e) {
            instance.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 50) + e.toString());
            e.printStackTrace();
            try {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            instance.setTouch(false);
        }
    }
}
