package com.paybridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.pay.sdk.base.BasePayment;

import app.cache.util.LogUtils;
import app.config2.ConfigParser;
import app.config2.PayManager2;
import app.config2.PayParams;

/**
 * The game side's way into the pay SDK: makes pay params of the game's order, gives the order its trade id
 * (told to the trade-id listener first) and hands it to PayManager2, which checks it and passes it to the pay
 * plugin of its pay type. The results come back to the pay-result listener the game side adds.
 */
public class PayBridge {
    static final String TAG = "PayBridge";

    private static PayManager2.GameEventListener tradeIdListener;

    /**
     * An order of the game's pay id at the price (fen) with the pay type, title and description; its product code
     * is the group of the pay id's item in the fee info of the pay type's plugin (none when it has no such item).
     */
    public static void orderPay(String payId, int price, int payType, String title, String description) {
        PayParams params = new PayParams();
        params.setExtraData(payId);
        params.setOrderStatus(price);
        params.setAmount(price);
        params.setPayType(payType);
        params.setTitle(title);
        params.setDescription(description);
        params.setReturnUrl(productCode(payType, payId));
        submit(params);
    }

    private static String productCode(int payType, String payId) {
        BasePayment plugin = PayManager2.getInstance2().getPayPluginByType(payType);
        ConfigParser feeInfo = plugin == null ? null : plugin.getFeeInfo();
        ConfigParser.ConfigItem item = feeInfo == null ? null : feeInfo.findFirstItem(payId);
        return item == null ? null : item.getGroup();
    }

    /** An order given as a JSON object of the pay params' fields. */
    public static void orderPayJson(String json) {
        HashMap<String, String> fields = new HashMap<>();
        try {
            JSONObject order = new JSONObject(json);
            Iterator<String> names = order.keys();
            while (names.hasNext()) {
                String name = names.next();
                fields.put(name, order.optString(name));
            }
        } catch (JSONException e) {
            LogUtils.info(TAG, "the order is no JSON object: " + json);
            return;
        }
        submit(new PayParams(fields));
    }

    private static void submit(PayParams params) {
        params.setProductName(UUID.randomUUID().toString().replace("-", ""));
        if (tradeIdListener != null) {
            tradeIdListener.onOrder(params);
        }
        PayManager2.getInstance2().processOrder(params);
    }

    public static void addPayResultCallback(PayManager2.PayResultListener listener) {
        PayManager2.getInstance2().setPayResultListener(listener);
    }

    public static void setTradeIdListener(PayManager2.GameEventListener listener) {
        tradeIdListener = listener;
    }

    public static int getDefaultPayType() {
        return PayManager2.getInstance2().getDefaultPayType();
    }

    public static int getMarketType() {
        return PayManager2.getInstance2().getMarketType();
    }

    /** The pay type the player paid with last (kept by PayManager2). */
    public static int getPayOperator() {
        return PayManager2.getInstance2().getSavedPayType();
    }
}
