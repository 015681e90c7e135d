/*
 * Abstract base for a payment channel: subclasses supply the fee-config file name, pay type, init
 * and pay steps, while this class loads fee items, tracks init state and routes each pay result. A
 * finished payment goes through onPayFinish, which records usage, caches successful orders in
 * PromoManager under a key chosen by pay type, hands the order to PayManager2 and then to the
 * optional PayFinishListener. Some successful orders also schedule a ConsumeTask two seconds
 * later. initFeeInfo must run before haveFeeItem(String) or getFeeInfoString.
 */
package com.pay.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.stats.report.SdkManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.cache.util.MainThreadUtils;
import app.base.toast.ToastUtils;
import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;
import app.config2.ConfigParser;
import app.config2.DeviceInfoUtils;
import app.config2.PayManager2;
import app.config2.PayParams;
import app.config2.PromoManager;
import app.config2.QuotaTracker;

public abstract class BasePayment {
    private PayFinishListener onBasePayFinish;
    public ConfigParser mFeeInfo = null;
    public boolean mIsInited = false;
    private boolean mInitFinished = false;
    public QuotaTracker mPayAgentRecord = null;
    /**
     * Registered with PromoManager by initFeeInfo; each response is passed unchanged to
     * PayManager2.processDownloadResult.
     */
    private volatile PromoManager.ResponseCallback mLaunchConsumeListener = new PromoManager.ResponseCallback() {
        @Override
        public void onResponse(DeviceSnapshot snapshot, DeviceDetails details) {
            PayManager2.getInstance2().processDownloadResult(snapshot, details);
        }
    };

    public interface PayFinishListener {
        void onFinish(PayParams payParams);
    }

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams payParams);

    public boolean isSupportLogin() {
        return false;
    }

    public boolean isInited() {
        return this.mIsInited;
    }

    public boolean isInitFinished() {
        return this.mInitFinished;
    }

    /**
     * Both flags are set before PayManager2 is told, so isInited and isInitFinished already read
     * true when forwardPayResult runs.
     */
    public void onInitFinish() {
        this.mIsInited = true;
        this.mInitFinished = true;
        PayManager2.getInstance2().forwardPayResult(this);
    }

    public String getMarketPackage() {
        return "";
    }

    public boolean haveFeeItem(String feeItem) {
        return this.mFeeInfo.findItemsByKey(feeItem) != null;
    }

    /**
     * Returns false while fee info is not loaded; otherwise an item must match both key and stage.
     */
    public boolean haveFeeItem(String feeItem, int feeStage) {
        if (this.mFeeInfo == null) {
            return false;
        }
        return this.mFeeInfo.findItem(feeItem, feeStage) != null;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    /**
     * Returns false only for a null context; otherwise it registers the response callback,
     * replaces any earlier ConfigParser, loads the named file and returns true however many items
     * were loaded.
     */
    public boolean initFeeInfo(Context context2, String configFileName) {
        if (context2 == null) {
            return false;
        }
        PromoManager.getInstance().setResponseCallback(this.mLaunchConsumeListener);
        this.mFeeInfo = new ConfigParser();
        this.mFeeInfo.load(context2, configFileName);
        this.mFeeInfo.getItemCount();
        return true;
    }

    public ConfigParser getFeeInfo() {
        return this.mFeeInfo;
    }

    public String getFeeInfoString() {
        return this.mFeeInfo.getContent();
    }

    public void showText(String text) {
        final String str = text;
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(SdkManager.getSdkInstance().getActiveContext(), str);
            }
        });
    }

    // Caches the paid order by pay type and schedules a consume check when needed.
    private void processPaySuccess(String productId, int payTypeId) {
        if (PromoManager.getInstance().isOutOfRange()) {
            return;
        }
        // Types 10 and 11 share one cache key, and 104, 106 and 107 share another; any other type
        // caches nothing here but still reaches the check below.
        if (payTypeId == 10 || payTypeId == 11) {
            PromoManager.getInstance().appendCacheValue(Base64DecryptUtils.decrypt(new byte[]{}, 18), productId);
        } else if (payTypeId == 104 || payTypeId == 106 || payTypeId == 107) {
            PromoManager.getInstance().appendCacheValue(HexDecryptUtils.decrypt(new byte[]{}, 122), productId);
        }
        // An order already present under this key is removed from a further key, and no consume
        // check is scheduled for it.
        if (PromoManager.getInstance().containsValue(HexDecryptUtils.decrypt(new byte[]{}, 118), productId)) {
            PromoManager.getInstance().removeFromCache(Base64DecryptUtils.decrypt(new byte[]{}, 3), productId);
            return;
        }
        // The consume check is scheduled only when DeviceInfoUtils reports an unknown value; for
        // example, pay type 10 with a known value stops here after caching.
        if (!DeviceInfoUtils.isUnknownValue()) {
            return;
        }
        // After 2000 ms the ConsumeTask polls the order, and ConsumeResultCallback clears its
        // cache entries if the reply is enabled.
        MainThreadHandler.postDelayed2(new ConsumeTask(this, productId), 2000L);
    }

    public void onPayFinish(PayParams payParams) {
        if (this.mPayAgentRecord != null) {
            this.mPayAgentRecord.recordUsage(payParams);
        }
        String productId = payParams.getProductName();
        int payTypeId = payParams.getPayType();
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 128),
                Base64DecryptUtils.decrypt(new byte[]{}, 194) + payTypeId);
        // Only result code 0 counts as success; other codes skip caching but still reach
        // PayManager2 and the listener.
        if (payParams.getResultCode() == 0) {
            processPaySuccess(productId, payTypeId);
        }
        PayManager2.getInstance2().handleOrderResult(payParams);
        if (this.onBasePayFinish != null) {
            this.onBasePayFinish.onFinish(payParams);
        }
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String vipLevel, int gold, int createTime, String partyName) {
    }

    public PayFinishListener getOnBasePayFinish() {
        return this.onBasePayFinish;
    }

    /**
     * Only one listener is kept: a new one replaces the previous, and null turns the callback off.
     */
    public void setOnBasePayFinish(PayFinishListener onBasePayFinish2) {
        this.onBasePayFinish = onBasePayFinish2;
    }
}
