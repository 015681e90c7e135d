/*
 * Places pay orders, keeps each order's details, and reports pay results as analytics events, all
 * through one shared singleton in front of PayManager2 and PayBridge. An order starts in an
 * orderPay overload, which reads the parameters, calls prepareOrder to rebuild orderTempInfo and
 * register a trade-id listener, and then hands the order to PayBridge. When that listener gets a
 * trade id, the in-flight details are copied into payMaps and written to preferences through
 * PrefsHelper. The callbacks that init registers turn pay results into reportPayResult calls and
 * EventBus MessageEvents, type 11 for results and 26 for unshipped-order lists. Callers must run
 * init before any result arrives, and the instance fields are shared by the UI, worker threads and
 * callbacks without locking.
 */
package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.pay.sdk.base.BasePayment;
import com.soltefen.o.analytics.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.paybridge.PayBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.api.ImmersiveHelper;
import app.base.registry.SingletonBase;
import app.cache.util.Base64StringUtils;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadUtils;
import ad.feed.PrefsHelper;
import app.cdkey.MessageEvent;
import app.device.sim.PopupDialog;
import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;
import app.net.http.HttpRequestHelper;
import app.registry.SdkRegistry;
import app.signing.callback.RequestDispatcher;
import app.signing.callback.ResultListener;
import app.stats.report.SdkManager;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton got through getInstance and SingletonBase. Most lifecycle, query and dialog methods
 * only forward to PayManager2.getInstance2() or PayBridge; the order bookkeeping lives in the
 * fields below.
 */
public class ContextChecks extends SingletonBase {

    /**
     * Starts true and is read only by the order callback, which uses it to choose its event tag
     * and then sets it to false. Only the first order callback after construction gets the first
     * tag.
     */
    private boolean firstPayFlag = true;
    /**
     * Order details keyed by trade id. putPayMap and getPayGiftParam keep this map mirrored in
     * preferences, and each of them reloads it from preferences first whenever it is empty in
     * memory, so entries survive a restart.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Details of the order currently in flight. prepareOrder replaces the whole map, and
     * clearOrderTempInfo and every getPayGiftParam call empty it in place, so any reference kept
     * to it can go empty without warning.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    /**
     * Extra key-value pairs parsed from the attach-info parameter. orderPay(int, HashMap) sets it
     * only around its nested orderPay(Map) call, which passes it to prepareOrder, and then resets
     * it to null.
     */
    private HashMap<String, String> pendingExtras = null;
    /**
     * The last PayParams passed to either result callback, exposed through getPayParams.
     */
    private PayParams payParams;
    /**
     * Receiver for getUnshippedOrderListInThread results; while it is null, that method only logs
     * what it built.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Turns params[key] into text: a String is used as it is, and any other object goes through
     * string concatenation. A null map, a missing key or empty text returns defaultValue. For
     * example, an Integer 600 gives "600" and a value of "" gives the default.
     */
    private String getStringOrDefault(Map<String, Object> params, String key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        Object val = params.get(key);
        if (val == null) {
            return defaultValue;
        }
        String str = val instanceof String ? (String) val : ("" + val);
        if (str == null || TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        return str;
    }

    /**
     * Builds a fresh map for one order in which every number is stored as decimal text. It is
     * called only from prepareOrder, whose result becomes orderTempInfo.
     */
    private HashMap<String, String> buildOrderMap(String order, int price, int payType, String extra, String description, int ratio, String goodsName, String acct) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 105) + order);

        HashMap<String, String> orderMap = new HashMap<>();
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 31), order);
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), "" + price);
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), goodsName);
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 211), "" + payType);
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 38), extra);
        orderMap.put(HexDecryptUtils.decrypt(new byte[]{}, 225), description);
        // The ratio value uses integer division. Price 600 with ratio 100 stores "6", and price 50
        // with ratio 100 stores "0". A ratio of 0 skips the division and stores the price
        // unchanged, so no ArithmeticException can occur.
        if (ratio != 0) {
            orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), "" + (price / ratio));
        } else {
            orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), "" + price);
        }
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), "" + ratio);
        // String concatenation turns a null acct into the text "null" instead of a null value.
        orderMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), "" + acct);

        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 81) + order);
        return orderMap;
    }

    /**
     * Static accessor used by the anonymous listeners. It returns the live map, so writes through
     * it change the instance's in-flight order.
     */
    public static HashMap getOrderTempInfoOf(ContextChecks contextChecks) {
        return contextChecks.orderTempInfo;
    }

    /**
     * Returns its argument so the caller can store the params and use them in one expression.
     */
    public static PayParams setPayParamsOf(ContextChecks contextChecks, PayParams payParams) {
        contextChecks.payParams = payParams;
        return payParams;
    }

    /**
     * Registers the game-exit runnable, the pay-result listener, the order callback and the
     * unshipped-list callback. init calls it right after PayManager2 is initialised. The
     * pay-result and order callbacks are added through add methods rather than set.
     */
    private void setupCallbacks() {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 84));
        // setGameExitCallback forwards to PayManager2.setPayCallback. When it runs, the app exits
        // with whatever activity SdkManager reports as current.
        getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                AppUtils.exitApp(SdkManager.getSdkInstance().getCurrentActivity());
            }
        });
        // Listener for pay results that arrive through PayBridge. It maps the SDK result codes 0,
        // 1 and 2 to report types 1, 2 and 3, always with order location 0. Any other code returns
        // before a report or an event is produced.
        getInstance().addPayResultCallback(new PayManager2.PayResultListener() {
            @Override
            public void onPayPlugin(BasePayment payment) {
            }

            @Override
            public void onOrder(PayParams params) {
                String str1;
                int resultCode;
                // The order's extra data travels as the order field of the MessageEvent.
                String order = params.getExtraData();
                String desc = params.getDescription();
                // When a result has no description, its title fills that slot in the event.
                if (TextUtils.isEmpty(desc)) {
                    desc = params.getTitle();
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 238) + desc);
                }
                // The product name doubles as the order id passed to reportPayResult. It is the
                // same value the trade-id listener in prepareOrder uses as the payMaps key.
                String name = params.getProductName();
                ContextChecks.setPayParamsOf(ContextChecks.this, params);
                // This listener sends the same tag on every event, while the order callback
                // chooses its tag from firstPayFlag.
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 100);
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 120) + params + HexDecryptUtils.decrypt(new byte[]{}, 232) + params.getResultCode() + Base64DecryptUtils.decrypt(new byte[]{}, 132) + tag);
                // Worked case: a result code of 2 calls reportPayResult(name, payType, 3, 0),
                // posts one type-11 event and returns. A result code of 1 reports type 2 and then
                // leaves the switch, so its event is posted after the switch using str1.
                switch (params.getResultCode()) {
                    case 0:
                        resultCode = 1;
                        ContextChecks.this.reportPayResult(name, params.getPayType(), resultCode, 0);
                        EventBus.getDefault().post(new MessageEvent(11, Base64DecryptUtils.decrypt(new byte[]{}, 222), order, desc, name, HexDecryptUtils.decrypt(new byte[]{}, 146), tag));
                        return;
                    case 1:
                        ContextChecks.this.reportPayResult(name, params.getPayType(), 2, 0);
                        str1 = Base64DecryptUtils.decrypt(new byte[]{}, 82);
                        break;
                    case 2:
                        resultCode = 3;
                        ContextChecks.this.reportPayResult(name, params.getPayType(), resultCode, 0);
                        EventBus.getDefault().post(new MessageEvent(11, Base64DecryptUtils.decrypt(new byte[]{}, 73), order, desc, name, Base64DecryptUtils.decrypt(new byte[]{}, 72), tag));
                        return;
                    default:
                        return;
                }
                EventBus.getDefault().post(new MessageEvent(11, str1, order, desc, name, HexDecryptUtils.decrypt(new byte[]{}, 167), tag));
            }
        });
        // Order callback on PayManager2. It has the same shape as the pay-result listener but
        // reports with order location 1, and it adds a check against trades already recorded in
        // preferences for successful results.
        PayManager2.getInstance2().addOrderCallback(new PayManager2.OrderCallback() {
            @Override
            public void onOrder(PayParams params) {
                String str;
                String str1;
                String str2;
                String order = params.getExtraData();
                String desc = params.getDescription();
                if (TextUtils.isEmpty(desc)) {
                    desc = params.getTitle();
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 229) + desc);
                }
                String name = params.getProductName();
                ContextChecks.setPayParamsOf(ContextChecks.this, params);
                // The tag is chosen before the flag is cleared, so the very first order gets the
                // first tag and every later order gets the other.
                if (ContextChecks.isFirstPayFlag(ContextChecks.this)) {
                    str = HexDecryptUtils.decrypt(new byte[]{}, 20);
                } else {
                    str = HexDecryptUtils.decrypt(new byte[]{}, 17);
                }
                ContextChecks.setFirstPayFlag(ContextChecks.this, false);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 218) + params + Base64DecryptUtils.decrypt(new byte[]{}, 169) + params.getResultCode() + HexDecryptUtils.decrypt(new byte[]{}, 250) + str);
                switch (params.getResultCode()) {
                    case 0:
                        ContextChecks.this.reportPayResult(name, params.getPayType(), 1, 1);
                        // Reads the stored trade string with "" as the default, so contains()
                        // never sees null.
                        String trades = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 63), "");
                        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 34) + trades + Base64DecryptUtils.decrypt(new byte[]{}, 170) + name);
                        // This is a substring test on one stored string. When the product name is
                        // found, TJChargeResult takes over and no type-11 event is posted for this
                        // success.
                        if (trades.contains(name)) {
                            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 230));
                            ContextChecks.this.TJChargeResult(name);
                            return;
                        }
                        EventBus.getDefault().post(new MessageEvent(11, HexDecryptUtils.decrypt(new byte[]{}, 9), order, desc, name, HexDecryptUtils.decrypt(new byte[]{}, 157), str));
                        return;
                    case 1:
                        // Result codes 1 and 2 only choose the two texts here and share the single
                        // post after the switch.
                        ContextChecks.this.reportPayResult(name, params.getPayType(), 2, 1);
                        str1 = HexDecryptUtils.decrypt(new byte[]{}, 139);
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 189);
                        break;
                    case 2:
                        ContextChecks.this.reportPayResult(name, params.getPayType(), 3, 1);
                        str1 = HexDecryptUtils.decrypt(new byte[]{}, 245);
                        str2 = HexDecryptUtils.decrypt(new byte[]{}, 47);
                        break;
                    default:
                        return;
                }
                EventBus.getDefault().post(new MessageEvent(11, str1, order, desc, name, str2, str));
            }
        });
        // Forwards every unshipped-list result as a type-26 event. The result code is sent as text
        // together with the JSON produced by getUnshippedOrderListInThread.
        getInstance().setUnshippedCallback(new UnshippedCallback() {
            @Override
            public void onUnshipped(int resultCode, String jsonString) {
                EventBus.getDefault().post(new MessageEvent(26, "" + resultCode, jsonString));
            }
        });
    }

    /**
     * Sets up the bookkeeping for one order before it is submitted. It sends an analytics event
     * only when isFirstPayFlag is true, replaces orderTempInfo with the new order's map plus a
     * timestamp, and registers a listener that files that map under the trade id once one is
     * issued.
     */
    private void prepareOrder(final String orderId, final int price, final int payType, final String config, final String something, final int ratio, final String goodsName, final String acct, final String userName, HashMap<String, String> event, final boolean isFirstPayFlag) {
        HashMap<String, String> params = new HashMap<>();
        // App and SDK versions are read on every call, so each event carries the current values.
        String version = Utils.getAppVersion();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 126), version);
        String sdkversion = Utils.getSdkVersion();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 136), sdkversion);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), config);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), something);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 145), "" + price);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 2), "" + ratio);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), acct);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), "" + payType);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), goodsName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 250), userName);
        // The extras are merged after the fixed fields, so an extra with the same key overrides
        // the fixed value.
        if (event != null) {
            params.putAll(event);
        }
        // This is the parameter, not the firstPayFlag field. orderPay(Map) passes its nextPay
        // result here, and the ten-argument orderPay always passes true.
        if (isFirstPayFlag) {
            EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), Base64DecryptUtils.decrypt(new byte[]{}, 7), params);
        }
        // Assigning a new map discards the previous in-flight order. Anything put into the old map
        // before this line does not carry over.
        orderTempInfo = buildOrderMap(orderId, price, payType, config, something, ratio, goodsName, acct);
        // The creation time is stored in milliseconds since the epoch as decimal text.
        orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), String.valueOf(System.currentTimeMillis()));
        // A new listener is registered through PayBridge for every order. It reads the
        // orderTempInfo field when it fires, not the map built here.
        setTradeIdListener(new PayManager2.GameEventListener() {
            @Override
            public void onEvent() {
            }

            @Override
            public void onOrder(PayParams params) {
                String transactionId = params.getProductName();
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 17) + transactionId);
                // A trade id of null, or of length 0 or 1, is ignored and nothing is filed.
                if (transactionId != null && transactionId.length() > 1) {
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 20));
                    // If orderTempInfo was emptied in the meantime (for example by
                    // getPayGiftParam), the trade id is not stored and nothing is persisted.
                    if (ContextChecks.getOrderTempInfoOf(ContextChecks.this) != null && !ContextChecks.getOrderTempInfoOf(ContextChecks.this).isEmpty()) {
                        ContextChecks.getOrderTempInfoOf(ContextChecks.this).put(HexDecryptUtils.decrypt(new byte[]{}, 242), transactionId);
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 219) + transactionId);
                        // putPayMap stores a shallow clone, so a later clear of orderTempInfo does
                        // not empty the saved entry.
                        ContextChecks.this.putPayMap(transactionId, ContextChecks.getOrderTempInfoOf(ContextChecks.this));
                    }
                }
            }
        });
    }

    /**
     * Static setter used by the order callback; it returns the value it set.
     */
    public static boolean setFirstPayFlag(ContextChecks x0, boolean z) {
        x0.firstPayFlag = z;
        return z;
    }

    public static UnshippedCallback getUnshippedCallbackOf(ContextChecks x0) {
        return x0.unshippedCallback;
    }

    public static boolean isFirstPayFlag(ContextChecks x0) {
        return x0.firstPayFlag;
    }

    public static ContextChecks getInstance() {
        return (ContextChecks) SingletonBase.getInstance(ContextChecks.class);
    }

    /**
     * Reports a successful charge for tradeId at most once per stored report string. When
     * PromoManager is out of range, it first starts an order-status poll whose result is only
     * logged. It then records the id, takes and removes the saved order details, and sends one
     * analytics event built from them. If no details exist, it hands over to
     * checkAndReportPayOnAccount.
     */
    public void TJChargeResult(String tradeId) {
        if (PromoManager.getInstance().isOutOfRange()) {
            PromoManager.getInstance().pollOrderStatus(tradeId, new RequestDispatcher() {
                @Override
                public void dispatch(DeviceSnapshot response, DeviceDetails errmsg) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 98) + response.toString());
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 62) + errmsg.toString());
                }
            });
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 125) + tradeId);
        String reportKeys = PrefsHelper.getString(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 202), "");
        // Duplicate guard using a substring test. With a stored string of "A1B2", a tradeId of
        // "B2" returns here. A tradeId of "C3" goes on, and "A1B2C3" is written back.
        if (reportKeys.contains(tradeId)) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 13) + tradeId);
            return;
        }
        // Ids are joined with no separator, which is why the check above is a substring test.
        String keys = reportKeys + tradeId;
        PrefsHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 74), keys);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 68) + keys);
        // Passing true removes the entry from payMaps and preferences, and as a side effect
        // getPayGiftParam also empties orderTempInfo.
        HashMap<String, String> params = getInstance().getPayGiftParam(tradeId, true);
        if (params == null || params.isEmpty()) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 97) + tradeId);
            getInstance().checkAndReportPayOnAccount(tradeId);
            return;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        String version = Utils.getAppVersion();
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), version);
        String sdkversion = Utils.getSdkVersion();
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), sdkversion);
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), params.get(HexDecryptUtils.decrypt(new byte[]{}, 118)));
        valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 28), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 165)));
        // String concatenation turns a missing value into the text "null", so these fields are
        // always present in the event.
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 96)));
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 224)));
        valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 82), params.get(HexDecryptUtils.decrypt(new byte[]{}, 92)));
        valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 114), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 66)));
        valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 47)));
        valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 137), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
        // The extras were saved as one string and are parsed back into pairs here. If parsing
        // fails, the error is logged and the event is still sent without them.
        String valuesMape = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 65));
        if (valuesMape != null && valuesMape.length() > 0) {
            try {
                valueMap.putAll(PrefsHelper.parseStringMap(valuesMape));
            } catch (Exception e) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 97) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), Base64DecryptUtils.decrypt(new byte[]{}, 44), valueMap);
    }

    /**
     * Builds and sends one pay-report event. It copies selected order fields from valueMap, adds
     * code, status, tradeId and newOrder, and merges the saved extras. reportPayResult passes the
     * pay type as code, the result type as status, the order location as newOrder, and "" as
     * tradeId when the order id is empty.
     */
    public void TjPayCharge(HashMap<String, String> valueMap, String code, int status, String tradeId, int newOrder) {
        HashMap<String, String> params = new HashMap<>();
        String version = Utils.getAppVersion();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), version);
        String sdkversion = Utils.getSdkVersion();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), sdkversion);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 35), valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 161)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 121), valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 4)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 64), valueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 255)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 176)));
        // A missing field becomes the text "null" through concatenation rather than being left
        // out.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), "" + valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 206)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 163), "" + valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 243)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 95), "" + valueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), code + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 60), status + "");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 84), tradeId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), valueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 54)));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), newOrder + "");
        String valuesMape = valueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 138));
        if (valuesMape != null && valuesMape.length() > 0) {
            try {
                params.putAll(PrefsHelper.parseStringMap(valuesMape));
            } catch (Exception e) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 212) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 154), params);
    }

    /**
     * Pushes a result for tradeId into PayManager2.submitOrder. A resultCode of 0 becomes result
     * 0, and any other value becomes 1. An order that findOrderLegacy knows is reused. Otherwise a
     * minimal PayParams is built whose product name is tradeId, so the order callbacks receive the
     * trade id as the product name.
     */
    public void updateOrderStatus(String tradeId, int resultCode) {
        PayParams params;
        if (resultCode == 0) {
            params = PromoManager.getInstance().findOrderLegacy(tradeId);
            if (params != null) {
                params.setResultCode(0);
                PayManager2.getInstance2().submitOrder(params);
                return;
            }
            // This fallback exists so a result can still be delivered when no saved order matches
            // the id.
            PayParams newParams = new PayParams();
            newParams.setOrderNo(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            newParams.setProductName(tradeId);
            newParams.setResultCode(0);
            PayManager2.getInstance2().submitOrder(newParams);
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 232));
            return;
        }
        // Every nonzero resultCode, not only 1, takes this failure path.
        params = PromoManager.getInstance().findOrderLegacy(tradeId);
        if (params != null) {
            params.setResultCode(1);
            PayManager2.getInstance2().submitOrder(params);
            return;
        }
        PayParams newParams2 = new PayParams();
        newParams2.setOrderNo(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        newParams2.setProductName(tradeId);
        newParams2.setResultCode(1);
        PayManager2.getInstance2().submitOrder(newParams2);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 72));
    }

    /**
     * This and the following lifecycle hooks only forward to PayManager2. The host must call each
     * one from the matching Activity or Application callback.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager2.getInstance2().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PayManager2.getInstance2().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PayManager2.getInstance2().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PayManager2.getInstance2().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PayManager2.getInstance2().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PayManager2.getInstance2().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PayManager2.getInstance2().activityOnStart(activity);
    }

    /**
     * Pay-result listeners are registered on PayBridge, while sub-result listeners are registered
     * on PayManager2.
     */
    public void addPayResultCallback(PayManager2.PayResultListener payParams) {
        PayBridge.addPayResultCallback(payParams);
    }

    public void addPaySubResultCallback(PayManager2.PaySubResultListener paySubResultListener) {
        PayManager2.getInstance2().addPaySubResultCallback(paySubResultListener);
    }

    public void applicationAttachBaseContext(Application app, Context ctx) {
        PayManager2.getInstance2().applicationAttachBaseContext(app, ctx);
    }

    public void applicationOnCreate(Application app) {
        PayManager2.getInstance2().applicationOnCreate(app);
    }

    /**
     * Sends an account-level pay report when no saved order details exist. A null or empty account
     * returns after logging. Otherwise a new thread asks PromoManager for the order result and
     * sends one event. Two extra fields are added only if the response passes the checks below. An
     * empty response sends the base fields, and a JSON error sends a different event with the same
     * base fields.
     */
    public void checkAndReportPayOnAccount(final String account) {
        if (account == null || account.length() <= 0) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 11));
            return;
        }
        // The map is final so the worker thread can add to it. No other code sees it before the
        // event is sent.
        final HashMap<String, String> params = new HashMap<>();
        String version = Utils.getAppVersion();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), version);
        String sdkversion = Utils.getSdkVersion();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 145), sdkversion);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 114));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), account);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The request runs on this worker thread, not on the caller's thread.
                    String resp = PromoManager.getInstance().requestOrderResult(account);
                    if (!TextUtils.isEmpty(resp)) {
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 42) + resp);
                        JSONObject imResultJson = new JSONObject(resp);
                        // order details are only added when the response carries a valid data object
                        if (imResultJson.has(HexDecryptUtils.decrypt(new byte[]{}, 225))
                                && imResultJson.getString(HexDecryptUtils.decrypt(new byte[]{}, 26)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 154))
                                && imResultJson.has(HexDecryptUtils.decrypt(new byte[]{}, 228))
                                && new JSONObject(imResultJson.getString(HexDecryptUtils.decrypt(new byte[]{}, 44))).has(HexDecryptUtils.decrypt(new byte[]{}, 252))) {
                            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), imResultJson.getString(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
                            params.put(HexDecryptUtils.decrypt(new byte[]{}, 109), imResultJson.getString(Base64DecryptUtils.decrypt(new byte[]{}, 143)));
                        }
                    }
                    EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 13), params);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), HexDecryptUtils.decrypt(new byte[]{}, 236), params);
                }
            }
        }.start();
    }

    /**
     * Checks the server status of orderId on a new thread and feeds the outcome into
     * updateOrderStatus. An empty id starts no thread. An empty response returns without any
     * status update. A JSONException is printed and also leaves the status unchanged.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The request body is JSON holding the order id, encoded with
                        // Base64StringUtils and appended to the server URL as part of a GET
                        // request.
                        String uuidUrl = Utils.getServerUrl(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 90));
                        JSONObject body = new JSONObject();
                        body.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), orderId);
                        String url = uuidUrl + Base64StringUtils.encode(body.toString());
                        String json = new HttpRequestHelper().get(url).getBody();
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        JSONObject jRoot = new JSONObject(json);
                        // Only a response whose top-level status matches and that carries a data
                        // field gets its nested object inspected. Any other response is logged and
                        // then reported as a failure below.
                        if (jRoot.has(Base64DecryptUtils.decrypt(new byte[]{}, 120)) && jRoot.getString(HexDecryptUtils.decrypt(new byte[]{}, 185)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 47)) && jRoot.has(HexDecryptUtils.decrypt(new byte[]{}, 179))) {
                            JSONObject jData = new JSONObject(jRoot.getString(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
                            // Success needs the nested state to match as well. If it does not
                            // match, control falls through to the failure update after the if.
                            if (jData.has(HexDecryptUtils.decrypt(new byte[]{}, 217)) && jData.getString(HexDecryptUtils.decrypt(new byte[]{}, 197)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
                                ContextChecks.this.updateOrderStatus(orderId, 0);
                                return;
                            }
                        } else {
                            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 4), json);
                        }
                        ContextChecks.this.updateOrderStatus(orderId, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Empties the shared map in place rather than replacing it, so references handed out by
     * getOrderTempInfo also go empty.
     */
    public void clearOrderTempInfo() {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 121));
        orderTempInfo.clear();
    }

    /**
     * Blocks the calling thread until a worker thread has fetched the order info. It returns ""
     * when PromoManager has no order, or JSON text with five order fields otherwise. If JSON
     * building fails or the wait is interrupted, result[0] can still be null.
     */
    public String consumeOrderLocked(String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceSnapshot order = PromoManager.getInstance().fetchOrderInfo(orderId);
                    if (order == null) {
                        result[0] = "";
                        return;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), order.getName());
                        json.put(HexDecryptUtils.decrypt(new byte[]{}, 95), order.getLabel());
                        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), order.isEnabled());
                        json.put(HexDecryptUtils.decrypt(new byte[]{}, 5), order.getToken());
                        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), order.getVersionCode());
                        result[0] = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // The countdown is in finally, so the waiting caller is released even when the
                    // fetch throws.
                    latch.countDown();
                }
            }
        }).start();
        try {
            // await has no timeout, so the caller waits as long as fetchOrderInfo takes.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 112) + result[0]);
        return result[0];
    }

    /**
     * Returns the fee table of the default pay type, or null when no plugin is registered for that
     * type.
     */
    public ConfigParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    public ConfigParser getFeeInfo(int payType) {
        // Returns null when PayManager2 has no plugin for payType.
        BasePayment basePayment = PayManager2.getInstance2().getPayPluginByType(payType);
        if (basePayment != null) {
            return basePayment.getFeeInfo();
        }
        return null;
    }

    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    /**
     * Returns the live map, not a copy; prepareOrder replaces it and clearOrderTempInfo empties
     * it.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        return orderTempInfo;
    }

    /**
     * Looks up the saved details for tradeId and optionally removes them. Every call first empties
     * orderTempInfo. When payMaps is empty it is reloaded from preferences, and the method returns
     * null if nothing is stored. The entry is returned even when it is removed.
     */
    public HashMap<String, String> getPayGiftParam(String tradeId, boolean clearMap) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 206) + tradeId);
        orderTempInfo.clear();
        HashMap<String, HashMap<String, String>> hashMap = payMaps;
        if (hashMap == null || hashMap.isEmpty()) {
            payMaps = PrefsHelper.getNestedStringMaps(HexDecryptUtils.decrypt(new byte[]{}, 244));
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 33));
            if (payMaps == null) {
                return null;
            }
        }
        HashMap<String, String> getDate = payMaps.get(tradeId);
        if (clearMap) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 34) + tradeId);
            // Worked case: with payMaps {T1, T2}, a call with "T1" and clearMap true returns T1's
            // map, leaves {T2}, and rewrites preferences with T2 alone as a JSONObject. When the
            // last entry is removed, an empty map is written, which putPayMap never does.
            payMaps.remove(tradeId);
            HashMap<String, Object> jsonData = new HashMap<>();
            for (String o : payMaps.keySet()) {
                HashMap<String, String> hashMap2 = payMaps.get(o);
                JSONObject jsonObj = new JSONObject(hashMap2);
                jsonData.put(o, jsonObj);
            }
            PrefsHelper.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 229), jsonData);
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 196) + payMaps.size());
        return getDate;
    }

    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }

    public PayParams getPayParams() {
        return payParams;
    }

    /**
     * Blocking variant of the unshipped-order query. A worker thread fetches the list and the
     * caller waits on the latch. An empty or null list gives a code of -1 with an empty array.
     * Otherwise each entry contributes seven fields to an array sent with a code of 200. On a JSON
     * error or an interrupted wait, the result can be null.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray device = new JSONArray();
                JSONObject jsonResult = new JSONObject();
                List<DeviceDetails> devices = PromoManager.getInstance().fetchOrderList();
                try {
                    if (devices == null || devices.size() == 0) {
                        jsonResult.put(HexDecryptUtils.decrypt(new byte[]{}, 158), -1);
                        jsonResult.put(HexDecryptUtils.decrypt(new byte[]{}, 118), new JSONArray());
                    } else {
                        for (int k = 0; k < devices.size(); k++) {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), devices.get(k).getDeviceId());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 141), devices.get(k).getIpAddress());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), devices.get(k).getMacAddress());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), devices.get(k).getModel());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 2), devices.get(k).getManufacturer());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 63), devices.get(k).getSdkLevel());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), devices.get(k).getDensity());
                            // Each entry is put at index k, so the array keeps the list's order.
                            device.put(k, jsonObject2);
                        }
                        jsonResult.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), 200);
                        jsonResult.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), device);
                    }
                    result[0] = jsonResult.toString();
                } catch (JSONException e) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 102) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        }).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 161) + result[0]);
        return result[0];
    }

    /**
     * Non-blocking variant that reports through unshippedCallback instead of returning. It passes
     * 1 for a non-empty list, 0 for an empty or null list, and -1 when the JSON cannot be built.
     * For example, three entries give onUnshipped(1, json) with a code of 200 and a three-element
     * array. An empty list gives onUnshipped(0, json) whose inner code is -1.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 1;
                JSONObject jsonResult = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                List<DeviceDetails> devices = PromoManager.getInstance().fetchOrderList();
                try {
                    if (devices == null || devices.size() == 0) {
                        jsonResult.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), -1);
                        jsonResult.put(HexDecryptUtils.decrypt(new byte[]{}, 157), new JSONArray());
                        result = 0;
                    } else {
                        for (int i = 0; i < devices.size(); i++) {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 45), devices.get(i).getDeviceId());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 96), devices.get(i).getIpAddress());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), devices.get(i).getMacAddress());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), devices.get(i).getModel());
                            jsonObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), devices.get(i).getManufacturer());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 205), devices.get(i).getSdkLevel());
                            jsonObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 181), devices.get(i).getDensity());
                            jsonArray.put(i, jsonObject2);
                        }
                        jsonResult.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), 200);
                        jsonResult.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), jsonArray);
                    }
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 145) + jsonResult.toString());
                    // The callback is read at call time, so one set after the thread starts is
                    // still used. Without a callback, the result is only logged.
                    if (ContextChecks.getUnshippedCallbackOf(ContextChecks.this) != null) {
                        ContextChecks.getUnshippedCallbackOf(ContextChecks.this).onUnshipped(result, jsonResult.toString());
                    }
                } catch (JSONException e) {
                    // The fallback sends a fixed empty result so the callback still hears that the
                    // query ended.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), -1);
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), new JSONArray());
                        if (ContextChecks.getUnshippedCallbackOf(ContextChecks.this) != null) {
                            ContextChecks.getUnshippedCallbackOf(ContextChecks.this).onUnshipped(-1, jsonObject.toString());
                        }
                    } catch (JSONException e2) {
                        // the fallback result could not be built; nothing is reported
                    }
                }
            }
        }).start();
    }

    /**
     * PayManager2 must be initialised before setupCallbacks adds listeners to it and to PayBridge.
     */
    public void init(Context context) {
        PayManager2.getInstance2().init(context);
        setupCallbacks();
    }

    public boolean isCertificationed() {
        return PayManager2.getInstance2().isCertificationed();
    }

    public boolean isExitGame() {
        return PayManager2.getInstance2().isExitGame();
    }

    public boolean isMoreGame() {
        return PayManager2.getInstance2().isMoreGame();
    }

    public boolean openAppraise() {
        return PayManager2.getInstance2().openAppraise();
    }

    public void openCertification(PayManager2.CertificationListener listener) {
        PayManager2.getInstance2().openCertification(listener);
    }

    public void openExitGame() {
        PayManager2.getInstance2().openExitGame();
    }

    public boolean openMarket(String url) {
        return PayManager2.getInstance2().openMarket(url);
    }

    public void openMoreGame() {
        PayManager2.getInstance2().openMoreGame();
    }

    /**
     * Reads order fields from a string map, filling absent ones with defaults. A priceMode of 0
     * keeps the parameters as given. Any other mode looks up a fee item by order id, writes its
     * index and group into parameters, and writes its description when there is no attach text.
     * The attach info becomes pendingExtras for the nested orderPay(Map) call.
     */
    public void orderPay(int priceMode, HashMap<String, String> parameters) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 110));
        String tagOrderId;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 48)) == null) {
            tagOrderId = HexDecryptUtils.decrypt(new byte[]{}, 236);
        } else {
            tagOrderId = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 75) + tagOrderId);
        String tagAmount;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 74)) == null) {
            tagAmount = Base64DecryptUtils.decrypt(new byte[]{}, 244);
        } else {
            tagAmount = parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 17));
        }
        // Amount, pay type and rate are parsed with Integer.parseInt. A non-numeric value throws
        // NumberFormatException out of this method before anything is submitted.
        int tagIntAmount = Integer.parseInt(tagAmount);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 170) + tagIntAmount);
        String tagPayType;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 59)) == null) {
            tagPayType = "";
        } else {
            tagPayType = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        }
        int tagIntPayType = Integer.parseInt(tagPayType);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 237) + tagIntPayType);
        String tagExtra;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 81)) == null) {
            tagExtra = "";
        } else {
            tagExtra = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 157) + tagExtra);
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 225)) != null) {
            String tagDescribe = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        }
        int tagRate = Integer.parseInt(parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 165)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 77) : parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 251)));
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 72) + tagRate);
        String tagGoodsName;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 164)) == null) {
            tagGoodsName = "";
        } else {
            tagGoodsName = parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 109));
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 133) + tagGoodsName);
        String tagProductBody;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 21)) == null) {
            tagProductBody = "";
        } else {
            tagProductBody = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 23) + tagProductBody);
        String tagPayTitle;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 243)) == null) {
            tagPayTitle = "";
        } else {
            tagPayTitle = parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 139));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 226) + tagPayTitle);
        String tagAttach;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 75)) == null) {
            tagAttach = "";
        } else {
            tagAttach = parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 18) + tagAttach);
        String tagGVersion;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 196)) == null) {
            tagGVersion = "";
        } else {
            tagGVersion = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 103));
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 161) + tagGVersion);
        String tagPayChannel;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 13)) == null) {
            tagPayChannel = "";
        } else {
            tagPayChannel = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 141));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 5) + tagPayChannel);
        String tagReturnUrl;
        if (parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 181)) == null) {
            tagReturnUrl = Base64DecryptUtils.decrypt(new byte[]{}, 241);
        } else {
            tagReturnUrl = parameters.get(HexDecryptUtils.decrypt(new byte[]{}, 204));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 229) + tagReturnUrl);
        String tagAttachInfo;
        if (parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 23)) == null) {
            tagAttachInfo = "";
        } else {
            tagAttachInfo = parameters.get(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 202) + tagAttachInfo);
        if (priceMode == 0) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 141) + priceMode);
        } else {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 102) + priceMode);
            ConfigParser feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                // If no fee item matches the order id, the method returns before any order is
                // prepared or submitted.
                ConfigParser.ConfigItem cfgItem = feeInfo.findFirstItem(tagOrderId);
                if (cfgItem == null) {
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 130));
                    return;
                }
                int index = cfgItem.getIndex();
                String group = cfgItem.getGroup();
                String aIndex = Integer.toString(index);
                // These puts change the caller's map, which is also the source of the copy passed
                // on below.
                parameters.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), aIndex);
                parameters.put(HexDecryptUtils.decrypt(new byte[]{}, 45), group);
                if (tagAttach == null || tagAttach.length() <= 0) {
                    parameters.put(HexDecryptUtils.decrypt(new byte[]{}, 127), cfgItem.getDescription());
                }
            }
        }
        if (tagAttachInfo != null && tagAttachInfo.length() > 0) {
            try {
                pendingExtras = PrefsHelper.parseStringMap(tagAttachInfo);
                orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 100), tagAttachInfo);
            } catch (Exception e) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 187) + e.toString());
            }
        }
        // The copy lets orderPay(Map) add a default pay type without changing the caller's map
        // again. Its Object-valued signature also accepts the copy.
        orderPay(new HashMap(parameters));
        // Reset so later orderPay(Map) calls made from elsewhere send no extras.
        pendingExtras = null;
    }

    /**
     * Short form that sends "" as the final text.
     */
    public void orderPay(String orderId) {
        orderPay(orderId, "");
    }

    /**
     * Uses the default pay type and an empty config.
     */
    public void orderPay(String orderId, int price) {
        orderPay(orderId, price, getDefaultPayType(), "");
    }

    /**
     * Submits straight to PayBridge with an empty fifth argument. No orderTempInfo or trade
     * listener is set up on this path.
     */
    public void orderPay(String orderId, int price, int payType, String config) {
        PayBridge.orderPay(orderId, price, payType, config, "");
    }

    public void orderPay(String orderId, int price, int payType, String config, String something) {
        PayBridge.orderPay(orderId, price, payType, config, something);
    }

    /**
     * Runs prepareOrder with its flag set to true, then pays through orderPay(order, title). The
     * price sent to the bridge is therefore the fee item index found for order, not the price
     * argument. producId fills prepareOrder's acct slot, and acct fills its userName slot.
     */
    public void orderPay(String order, int price, int payType, String extra, String description, int ratio, String goodsName, String producId, String title, String acct) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 57));
        prepareOrder(order, price, payType, extra, description, ratio, goodsName, producId, acct, null, true);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 221));
        orderPay(order, title);
    }

    /**
     * Uses the default pay type with the given config.
     */
    public void orderPay(String orderId, int price, String config) {
        orderPay(orderId, price, getDefaultPayType(), config);
    }

    /**
     * Gets the price from the fee table: an item with index 3 leads to orderPay(orderId, 3,
     * defaultType, something). Nothing is paid when there is no fee table or no item matches the
     * order id.
     */
    public void orderPay(String orderId, String something) {
        ConfigParser feeInfo = getDefaultFeeInfo();
        if (feeInfo != null) {
            ConfigParser.ConfigItem baseItem = feeInfo.findFirstItem(orderId);
            if (baseItem != null) {
                orderPay(orderId, baseItem.getIndex(), getDefaultPayType(), something);
            }
        }
    }

    /**
     * Reads order fields from an object map, turning non-string values into text. It parses price,
     * pay type and ratio as integers, with the default pay type as the pay type fallback. It
     * prepares the order and then sends the whole map as JSON through PayBridge.orderPayJson.
     */
    public void orderPay(Map<String, Object> params) {
        boolean nextPay;
        String order = params.get(HexDecryptUtils.decrypt(new byte[]{}, 76)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 175) : "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 228));
        int price = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 47)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 230) : getStringOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 246)));
        String defaultTypeStr = "" + getDefaultPayType();
        int payType = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 82)) != null ? getStringOrDefault(params, Base64DecryptUtils.decrypt(new byte[]{}, 87), defaultTypeStr) : defaultTypeStr);
        String config = params.get(HexDecryptUtils.decrypt(new byte[]{}, 171)) == null ? "" : "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 234));
        String description = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 188)) == null ? "" : "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 207));
        int ratio = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 37)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 198) : getStringOrDefault(params, HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 248)));
        String goodsName = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 41)) == null ? "" : "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 43));
        String acct = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 223)) == null ? "" : "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 120));
        String userName = params.get(HexDecryptUtils.decrypt(new byte[]{}, 214)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 49) : "" + params.get(HexDecryptUtils.decrypt(new byte[]{}, 244));
        // nextPay becomes false only when the flag value equals the one fixed text. A missing
        // flag, or any other value, makes it true, and prepareOrder then sends its analytics
        // event.
        if (params.get(Base64DecryptUtils.decrypt(new byte[]{}, 13)) != null) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 148).equals(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 70)))) {
                nextPay = false;
            } else {
                nextPay = true;
            }
        } else {
            nextPay = true;
        }
        // pendingExtras is non-null only while orderPay(int, HashMap) is calling this method.
        prepareOrder(order, price, payType, config, description, ratio, goodsName, acct, userName, pendingExtras == null ? null : pendingExtras, nextPay);
        if (params != null) {
            if (!params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                // The pay type is added as a boxed Integer, so the JSON carries it as a number.
                Integer defaultPayType = getDefaultPayType();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), defaultPayType);
            }
            JSONObject jOrder = new JSONObject(params);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 36) + jOrder.toString());
            PayBridge.orderPayJson(jOrder.toString());
        }
    }

    /**
     * Saves a shallow clone of value under key and writes the whole payMaps to preferences. An
     * empty in-memory map is reloaded from preferences first, and when nothing is stored a new map
     * is started. A duplicate key replaces the earlier entry.
     */
    public void putPayMap(String key, HashMap<String, String> value) {
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 12));
        HashMap<String, HashMap<String, String>> hashMap = payMaps;
        if (hashMap == null || (hashMap != null && hashMap.isEmpty())) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 0));
            payMaps = PrefsHelper.getNestedStringMaps(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            if (payMaps == null) {
                byte[] arrby = new byte[17];
                arrby[0] = (byte) 112;
                arrby[1] = (byte) 77;
                arrby[2] = (byte) 87;
                arrby[3] = (byte) 56;
                arrby[4] = (byte) 107;
                arrby[5] = (byte) 102;
                arrby[6] = (byte) 121;
                arrby[7] = (byte) 100;
                arrby[8] = (byte) 56;
                arrby[9] = (byte) 53;
                arrby[10] = (byte) 76;
                arrby[11] = (byte) 49;
                arrby[12] = (byte) 107;
                arrby[13] = (byte) 79;
                arrby[14] = (byte) 73;
                arrby[15] = (byte) 61;
                arrby[16] = (byte) 10;
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(arrby, 212), HexDecryptUtils.decrypt(new byte[]{}, 255));
                // A fresh map is used so the put below never works on null.
                payMaps = new HashMap<>();
            } else {
                byte[] arrby2 = new byte[17];
                arrby2[0] = (byte) 115;
                arrby2[1] = (byte) 116;
                arrby2[2] = (byte) 79;
                arrby2[3] = (byte) 113;
                arrby2[4] = (byte) 104;
                arrby2[5] = (byte) 43;
                arrby2[6] = (byte) 113;
                arrby2[7] = (byte) 76;
                arrby2[8] = (byte) 53;
                arrby2[9] = (byte) 89;
                arrby2[10] = (byte) 84;
                arrby2[11] = (byte) 106;
                arrby2[12] = (byte) 104;
                arrby2[13] = (byte) 118;
                arrby2[14] = (byte) 81;
                arrby2[15] = (byte) 61;
                arrby2[16] = (byte) 10;
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(arrby2, 194), Base64DecryptUtils.decrypt(new byte[]{}, 131));
            }
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 242));
        // Later changes to value, such as clearing orderTempInfo, do not reach the stored copy.
        // The inner strings themselves are shared.
        HashMap<String, String> putValue = (HashMap) value.clone();
        payMaps.put(key, putValue);
        HashMap<String, Object> jsonData = new HashMap<>();
        // Every entry is converted to a JSONObject, so preferences always hold the complete set
        // rather than one change.
        for (String o : payMaps.keySet()) {
            HashMap<String, String> hashMap2 = payMaps.get(o);
            JSONObject jsonObj = new JSONObject(hashMap2);
            jsonData.put(o, jsonObj);
        }
        if (!jsonData.isEmpty()) {
            PrefsHelper.putMap(HexDecryptUtils.decrypt(new byte[]{}, 146), jsonData);
        }
    }

    /**
     * Forwards the status query to PromoManager; the overload below passes "" as the id.
     */
    public void queryAliPaySubResult(String str, ResultListener resultListener) {
        PromoManager.getInstance().requestOrderStatus(str, resultListener);
    }

    public void queryAliPaySubResult(ResultListener resultListener) {
        PromoManager.getInstance().requestOrderStatus("", resultListener);
    }

    /**
     * Reports one pay result. An empty orderId uses the in-flight orderTempInfo: it stamps the
     * time, reports with tradeId "", and then clears it. A non-empty orderId uses the saved entry
     * from payMaps. Result type 1 keeps and re-saves that entry, while types 2 and 3 remove it
     * before reporting.
     */
    public void reportPayResult(String orderId, int payType, int resultType, int orderLocation) {
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 18));
        if (orderId == null || orderId.length() <= 0) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 233));
            HashMap<String, String> params = getInstance().getOrderTempInfo();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 251) + ((String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 133))));
            // An empty in-flight map means no order is being tracked, so nothing is reported.
            if (params == null || params.isEmpty()) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 122));
                return;
            }
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 53));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), String.valueOf(System.currentTimeMillis()));
            TjPayCharge(params, payType + "", resultType, "", orderLocation);
            getInstance().clearOrderTempInfo();
            return;
        }
        // getPayGiftParam also empties orderTempInfo here, whichever result type arrives.
        HashMap<String, String> params2 = getInstance().getPayGiftParam(orderId, resultType == 2 || resultType == 3);
        // A missing or empty entry, or one that already holds the key tested here, leads to no
        // report. At most the entry is updated and re-saved for result type 1.
        if (params2 == null || params2.isEmpty() || params2.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
            if (params2 != null && !params2.isEmpty() && params2.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 32));
                params2.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), orderLocation + "");
                params2.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), resultType + "");
                if (resultType == 1) {
                    getInstance().putPayMap(orderId, params2);
                }
            }
            if (params2 == null) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                return;
            }
            return;
        }
        // Worked case: orderId "T1" with result type 1 keeps T1 in payMaps, adds location and
        // result, and re-saves it before TjPayCharge sends status 1. Result type 3 has already
        // removed T1 and does not save it again.
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 234));
        params2.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), orderLocation + "");
        params2.put(HexDecryptUtils.decrypt(new byte[]{}, 32), resultType + "");
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 71));
        params2.put(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 142));
        if (resultType == 1) {
            getInstance().putPayMap(orderId, params2);
        }
        TjPayCharge(params2, payType + "", resultType, orderId, orderLocation);
    }

    public void setCCertificationListener(PayManager2.CertificationListener listener) {
        PayManager2.getInstance2().setCCertificationListener(listener);
    }

    /**
     * The exit runnable is stored through PayManager2.setPayCallback.
     */
    public void setGameExitCallback(Runnable payCallback) {
        PayManager2.getInstance2().setPayCallback(payCallback);
    }

    public void setOpenExitGameCallback(Runnable openExitGameCallback) {
        PayManager2.getInstance2().setOpenExitGameCallback(openExitGameCallback);
    }

    public void setTradeIdListener(PayManager2.GameEventListener listener) {
        PayBridge.setTradeIdListener(listener);
    }

    /**
     * Replaces any earlier callback. Passing null makes getUnshippedOrderListInThread only log its
     * results.
     */
    public void setUnshippedCallback(UnshippedCallback callback) {
        unshippedCallback = callback;
    }

    /**
     * The runnable is handed to PayManager2 on the main thread, whatever thread calls this method.
     */
    public void setvivoPrivilegeGame(final Runnable runnable) {
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayManager2.getInstance2().setvivoPrivilegeGame(runnable);
            }
        });
    }

    /**
     * Does nothing while SdkRegistry has no ImmersiveHelper.
     */
    public void showApproveCommonDialog() {
        ImmersiveHelper immersiveHelper = SdkRegistry.immersiveHelper;
        if (immersiveHelper != null) {
            immersiveHelper.showApproveDialog();
        }
    }

    /**
     * Offers a retry after a failed payment, using the initialised plugins of types 11 and 10.
     * Closing the dialog sends a failure event built from orderTempInfo, if one exists, and passes
     * payParams with result code 2 to handleOrderResult. Each channel button resubmits through
     * orderPay(Map) with that channel's pay type.
     */
    public void showPayFailDialog(Context ctx, final PayParams payParams) {
        final PopupDialog dialog = new PopupDialog(ctx);
        BasePayment bp1 = PayManager2.getInstance2().getPayPluginByType(11);
        BasePayment bp2 = PayManager2.getInstance2().getPayPluginByType(10);
        final String orerNo = payParams.getOrderNo();
        // Each channel gets its own PayParams built from this map, so setting version and pay type
        // does not change payParams.
        final HashMap<String, String> eventParams = PayParams.toMap(payParams);
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = ContextChecks.this.getOrderTempInfo();
                if (params != null && !params.isEmpty()) {
                    HashMap<String, String> valueMap = new HashMap<>();
                    String tuid = Utils.getAppVersion();
                    valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 31), tuid);
                    String sdkversion = Utils.getSdkVersion();
                    valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 22), sdkversion);
                    valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                    valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 53), params.get(HexDecryptUtils.decrypt(new byte[]{}, 53)));
                    valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), params.get(HexDecryptUtils.decrypt(new byte[]{}, 74)));
                    valueMap.put(HexDecryptUtils.decrypt(new byte[]{}, 66), params.get(HexDecryptUtils.decrypt(new byte[]{}, 18)));
                    valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 144)));
                    valueMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), params.get(HexDecryptUtils.decrypt(new byte[]{}, 3)));
                    String valuesMape = params.get(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    if (valuesMape != null && valuesMape.length() > 0) {
                        try {
                            valueMap.putAll(PrefsHelper.parseStringMap(valuesMape));
                        } catch (Exception e) {
                            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 236) + e.toString());
                        }
                    }
                    EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), Base64DecryptUtils.decrypt(new byte[]{}, 32), valueMap);
                }
                // The close path always delivers result code 2, even when no in-flight details
                // existed to report.
                payParams.setResultCode(2);
                PayManager2.getInstance2().handleOrderResult(payParams);
                dialog.dismiss();
            }
        });
        // i counts the initialised channels, and payType keeps the last one counted, which is 10
        // when both are ready.
        int i = 0;
        int payType = 0;
        if (bp1 != null && bp1.isInited()) {
            i = 0 + 1;
            payType = 11;
            final PayParams params11 = new PayParams(eventParams);
            params11.setVersion(2);
            params11.setPayType(11);
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), params11.getExtraData());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 175), params11.getOrderStatus());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 248), orerNo);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 100), params11.getPayType());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 2), params11.getTitle());
                    ContextChecks.this.orderPay(params);
                }
            });
        }
        if (bp2 != null && bp2.isInited()) {
            i++;
            payType = 10;
            final PayParams params10 = new PayParams(eventParams);
            params10.setVersion(2);
            params10.setPayType(10);
            dialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), params10.getExtraData());
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 8), params10.getOrderStatus());
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), orerNo);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 84), params10.getPayType());
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), params10.getTitle());
                    ContextChecks.this.orderPay(params);
                }
            });
        }
        // Two channels show the dialog. Exactly one pays again at once with that type: if only
        // type 10 is ready, i is 1 and payType is 10. When neither is ready, no dialog is shown
        // and no result is handled.
        if (i > 1) {
            dialog.show();
        } else if (i == 1) {
            // only one channel is available, so pay with it directly
            PayBridge.orderPay(payParams.getExtraData(), payParams.getOrderStatus(), payType, payParams.getTitle(), payParams.getDescription());
        }
    }

    /**
     * getUnshippedOrderListInThread passes 1, 0 or -1 as resultCode with its JSON text. The
     * implementation that setupCallbacks registers forwards both as a type-26 event.
     */
    public interface UnshippedCallback {
        void onUnshipped(int resultCode, String jsonString);
    }
}
