package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ex.mtrld.mi.R;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;

import java.util.UUID;

/**
 * SDK 自己的收银台 (没有游戏中心应用时): 先查实名, 未实名不能支付 (-1001); 已实名时经 HyDJ 支付.
 * 结果交给发起者登记在 CallModel 里的 PayCallback.
 */
public class PayListActivity extends Activity {
    private static final String EXTRA_CALL_KEY = "call_key";
    private static final String EXTRA_ORDER_ID = "cp_order_id";
    private static final String EXTRA_PRODUCT = "product_code";
    private static final String EXTRA_COUNT = "count";
    private String callKey;

    /** 持有收银台的监听者 */
    public static class PayListOwner {
        public final PayListActivity activity;

        public PayListOwner(PayListActivity activity) {
            this.activity = activity;
        }
    }

    public static void start(Activity from, MiBuyInfo buyInfo, PayCallback callback) {
        String key = UUID.randomUUID().toString();
        CallModel.put(key, callback);
        Intent intent = new Intent(from, PayListActivity.class)
                .putExtra(EXTRA_CALL_KEY, key)
                .putExtra(EXTRA_ORDER_ID, buyInfo.getCpOrderId())
                .putExtra(EXTRA_PRODUCT, buyInfo.getProductCode())
                .putExtra(EXTRA_COUNT, buyInfo.getCount());
        from.runOnUiThread(() -> from.startActivity(intent));
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.callKey;
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String msg) {
        PayCallback callback = CallModel.remove(activity.callKey);
        if (callback != null) {
            callback.onPayError(code, msg);
        }
        activity.finish();
    }

    public static void notifyPaySuccess(PayListActivity activity, String result) {
        PayCallback callback = CallModel.remove(activity.callKey);
        if (callback != null) {
            callback.onPaySuccess(result);
        }
        activity.finish();
    }

    /** 已实名: 支付 */
    public static void continuePay(PayListActivity activity) {
        activity.runOnUiThread(() -> HyDJ.pay(activity, activity.order(), new PayListResultCallback(activity)));
    }

    /** 限额提示确认后继续支付 */
    public static void resumePay(PayListActivity activity) {
        activity.runOnUiThread(() -> HyDJ.pay(activity, activity.order(), new PayListAltResultCallback(activity)));
    }

    private MiBuyInfo order() {
        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId(getIntent().getStringExtra(EXTRA_ORDER_ID));
        info.setProductCode(getIntent().getStringExtra(EXTRA_PRODUCT));
        info.setCount(getIntent().getIntExtra(EXTRA_COUNT, 0));
        return info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        TextView text = new TextView(this);
        text.setText(R.string.gamecenter_paying);
        setContentView(text);
        if (savedInstanceState != null) {
            return;
        }
        PayListRealNameListener realName = new PayListRealNameListener(this);
        if (MiAntiSDK.isVerified()) {
            realName.onSuccess();
        } else {
            VerifyID.verify(this, "", 0, verified -> runOnUiThread(() -> {
                if (verified) {
                    realName.onSuccess();
                } else {
                    realName.onFailure();
                }
            }));
        }
    }
}
