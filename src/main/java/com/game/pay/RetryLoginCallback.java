/*
 * Continues a payment after the SDK asked for login: on success it resubmits the original buy info
 * through startMiPay with isNeedLogin false, and on failure it ends the payment with result code
 * 1.
 */
package com.game.pay;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.config2.PayParams;

/**
 * 重新支付登录回调
 */
public class RetryLoginCallback implements MiPayChannel.LoginCallback {
    public final PayResultListener payResultListener;

    public RetryLoginCallback(PayResultListener payResultListener) {
        super();
        this.payResultListener = payResultListener;
    }

    @Override
    public void onSuccess(String openId) {
        MiPayChannel channel = payResultListener.channel;
        Activity activity = payResultListener.activity;
        PayParams params = payResultListener.payParams;
        MiBuyInfo miBuyInfo = payResultListener.miBuyInfo;
        // false stops a second -102 from starting another login.
        channel.startMiPay(activity, params, miBuyInfo, false);
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Same result code as other payment failures.
        payResultListener.payParams.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        payResultListener.payParams.setResultCode(1);
        payResultListener.channel.onPayFinish(payResultListener.payParams);
    }
}
