/*
 * Receives the SDK's payment result for one order and turns it into a result code and message on
 * PayParams before calling the channel's onPayFinish. Code 0 means success (0) and also reports
 * the order as delivered, while -18004 and -12 give code 2 and any other code gives 1. A -102
 * result triggers one login through RetryLoginCallback when isNeedLogin is set. The retry passes
 * false, so a second -102 fails instead of looping.
 */
package com.game.pay;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.cache.util.LogUtils;
import app.config2.PayParams;

/**
 * 支付结果回调
 */
public class PayResultListener implements OnPayProcessListener {

    /**
     * These fields are final and public so that RetryLoginCallback can resubmit exactly the same
     * order.
     */
    public final MiPayChannel channel;
    public final PayParams payParams;
    public final boolean isNeedLogin;
    public final Activity activity;
    public final MiBuyInfo miBuyInfo;

    public PayResultListener(MiPayChannel channel, PayParams payParams, boolean isNeedLogin, Activity activity, MiBuyInfo miBuyInfo) {
        super();
        this.channel = channel;
        this.payParams = payParams;
        this.isNeedLogin = isNeedLogin;
        this.activity = activity;
        this.miBuyInfo = miBuyInfo;
    }

    @Override
    public void finishPayProcess(final int payCode) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 217) + payCode);
        switch (payCode) {
            // 请求登录
            case -102:
                // Only the first attempt may log in; a retry built by RetryLoginCallback has
                // isNeedLogin false and ends with code 1.
                if (isNeedLogin) {
                    // 进行登录
                    channel.startLogin(activity, new RetryLoginCallback(this));
                } else {
                    payParams.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 29));
                    payParams.setResultCode(1);
                    channel.onPayFinish(payParams);
                }
                break;
            case 0:
                payParams.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                payParams.setResultCode(0);
                channel.onPayFinish(payParams);
                // The delivery report uses the product name, which startPay set as the order id.
                channel.reportOrder(payParams.getProductName(), HexDecryptUtils.decrypt(new byte[]{}, 76), true);
                break;
            // Both codes share result code 2.
            case -18004:
            case -12:
                payParams.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 47));
                payParams.setResultCode(2);
                channel.onPayFinish(payParams);
                break;
            // Every other code, including unknown ones, becomes result code 1.
            default:
                payParams.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 29));
                payParams.setResultCode(1);
                channel.onPayFinish(payParams);
                break;
        }
    }

}
