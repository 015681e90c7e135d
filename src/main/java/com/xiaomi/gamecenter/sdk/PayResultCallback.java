/*
 * Passes PayCallback results on as SDKPaymentUtil.finishPayProcess calls for the listener given at
 * construction. Both outcomes first mark VerifyStatusCache unverified under a key. An error is
 * logged, shown as a toast with its message, and mapped to a fixed code after the pay state is
 * reset. A success is tracked as event 153, split by the account type of payInfo, then refreshes
 * the account state, tracks event 3090 and finishes with 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.VerifyStatusCache;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

/**
 * 支付结果回调
 */
public class PayResultCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String payInfo;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayResultCallback(String payInfo, Activity activity, OnPayProcessListener listener) {
        this.payInfo = payInfo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPayError(int errorcode, final String errMsg) {
        if (PatchProxy.a(new Object[]{new Integer(errorcode), errMsg}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            return;
        }
        VerifyStatusCache.setUnverified(HexDecryptUtils.decrypt(new byte[]{}, 76));
        Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 59) + errorcode + HexDecryptUtils.decrypt(new byte[]{}, 192) + errMsg);
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
        SDKPaymentUtil.resetPayState();
        // Error codes 713 and 606 map to -18005 and every other code maps to -18003; e.g. 606
        // gives -18005 and 500 gives -18003.
        SDKPaymentUtil.finishPayProcess(errorcode != 713 && errorcode != 606 ? -18003 : -18005, listener);
    }

    @Override
    public void onPaySuccess(String result) {
        if (PatchProxy.a(new Object[]{result}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        VerifyStatusCache.setUnverified(HexDecryptUtils.decrypt(new byte[]{}, 124));
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 103) + result);
        // A null account type means none is known for payInfo; event 153 is then sent without a
        // step and with a different event type.
        AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(payInfo);
        if (accountType != null) {
            // The step is the enum ordinal as text, so reordering AccountType constants changes
            // the tracked values.
            String accountTypeName = String.valueOf(accountType.ordinal());
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(153)
                            .eventType(HexDecryptUtils.decrypt(new byte[]{}, 242))
                            .step(accountTypeName)
                            .build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(153)
                            .eventType(HexDecryptUtils.decrypt(new byte[]{}, 8))
                            .build());
        }
        SDKAccountUtil.updateAccountState(activity);
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(3090)
                        .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                        .build());
        // Unlike onPayError, resetPayState is not called before finishing with success.
        SDKPaymentUtil.finishPayProcess(0, listener);
    }
}
