package app.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ex.mtrld.mi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.device.model.DeviceDetails;
import app.device.model.DeviceSnapshot;
import app.net.http.HttpRequestHelper;
import app.signing.callback.RequestDispatcher;
import app.signing.callback.ResultListener;
import app.stats.report.SdkManager;
import app.task.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The orders and the game server's order service (under R.string.game_server): asks whether an order is
 * paid (polling a few times), consumes an order, fetches the orders that are paid but not yet delivered and
 * confirms them at launch and when the player comes back from a pay app, and keeps the small lists of
 * order ids the pay plugins note. An order counts as paid only when the server says so.
 * <p>
 * The service answers JSON: one order is {"code":0,"tradeId","payId","paid","token","state","title",
 * "desc","orderNo","payType","amount"}; the unshipped list is {"code":0,"orders":[order,...]}.
 */
public class PromoManager {
    public static final String STATUS_PATH = "/pay/order/status";
    public static final String CONSUME_PATH = "/pay/order/consume";
    public static final String UNSHIPPED_PATH = "/pay/order/unshipped";
    public static final String RESULT_PATH = "/pay/order/result";
    static final int POLL_ATTEMPTS = 3;
    static final long POLL_INTERVAL_MILLIS = 2000;
    static final long CHECK_DELAY_MILLIS = 3000;
    static final String CACHE_PREFS = "pay_order_ids";
    static final String TAG = "PromoManager";

    private static PromoManager instance;

    private volatile ResponseCallback responseCallback;
    private final List<DeviceDetails> legacyOrders = new CopyOnWriteArrayList<>();
    private boolean paused;
    private boolean checkDue;

    public interface ResponseCallback {
        void onResponse(DeviceSnapshot snapshot, DeviceDetails details);
    }

    public static synchronized PromoManager getInstance() {
        if (instance == null) {
            instance = new PromoManager();
        }
        return instance;
    }

    public void setResponseCallback(ResponseCallback callback) {
        this.responseCallback = callback;
    }

    /** Whether the game's order service is out of reach (no server address is set). */
    public boolean isOutOfRange() {
        return TextUtils.isEmpty(serverUrl());
    }

    // ---- the lists of order ids the pay plugins keep (one list a key, in prefs) ----

    public void appendCacheValue(String key, String value) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        ids.add(value);
        prefs().edit().putStringSet(key, ids).apply();
    }

    public boolean containsValue(String key, String value) {
        return prefs().getStringSet(key, new HashSet<String>()).contains(value);
    }

    public void removeFromCache(String key, String value) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        if (ids.remove(value)) {
            prefs().edit().putStringSet(key, ids).apply();
        }
    }

    /** Tells the server that the confirmed order (its receipt token) has been delivered. */
    public void clearCachedEntry(final String token, final String orderNo) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                request(CONSUME_PATH, "tradeId", orderNo, "token", token);
            }
        });
    }

    // ---- the order service ----

    /** Asks the server about the order until it is paid or the attempts are used up; answers on the main thread. */
    public void pollOrderStatus(final String tradeId, final RequestDispatcher dispatcher) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JSONObject order = null;
                for (int attempt = 0; attempt < POLL_ATTEMPTS; attempt++) {
                    if (attempt > 0) {
                        try {
                            Thread.sleep(POLL_INTERVAL_MILLIS);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    order = parse(request(STATUS_PATH, "tradeId", tradeId));
                    if (order != null && order.optBoolean("paid")) {
                        break;
                    }
                }
                final DeviceSnapshot snapshot = order == null ? null : snapshotOf(order);
                final DeviceDetails details = order == null ? new DeviceDetails(tradeId, "", "", "", "", 0, 0) : detailsOf(order);
                LogUtils.info(TAG, "order status " + tradeId + ": " + snapshot);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatcher.dispatch(snapshot, details);
                    }
                });
            }
        });
    }

    /** Consumes the order at the server and gives its state; null when the server has no answer. Blocks. */
    public DeviceSnapshot fetchOrderInfo(String tradeId) {
        JSONObject order = parse(request(CONSUME_PATH, "tradeId", tradeId));
        return order == null ? null : snapshotOf(order);
    }

    /** The orders the server holds as paid and not yet delivered (kept for findOrderLegacy). Blocks. */
    public List<DeviceDetails> fetchOrderList() {
        JSONObject answer = parse(request(UNSHIPPED_PATH, "app", SdkManager.getSdkInstance().getApplication().getPackageName()));
        if (answer == null) {
            return null;
        }
        List<DeviceDetails> orders = new ArrayList<>();
        JSONArray list = answer.optJSONArray("orders");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject order = list.optJSONObject(i);
            if (order != null) {
                orders.add(detailsOf(order));
            }
        }
        legacyOrders.clear();
        legacyOrders.addAll(orders);
        return orders;
    }

    /** The order of that trade id among the undelivered orders last fetched, as pay params; null if it is not there. */
    public PayParams findOrderLegacy(String tradeId) {
        for (DeviceDetails details : legacyOrders) {
            if (details.getDeviceId().equals(tradeId)) {
                return DeviceInfoUtils.convertDetails(details);
            }
        }
        return null;
    }

    /** The server's answer about the account's orders, as it came ("" when none came). Blocks. */
    public String requestOrderResult(String account) {
        return request(RESULT_PATH, "account", account);
    }

    public void requestOrderStatus(final String tradeId, final ResultListener listener) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final String body = request(STATUS_PATH, "tradeId", tradeId);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(parse(body) == null ? -1 : 0, body);
                    }
                });
            }
        });
    }

    // ---- the check of undelivered orders: at launch, and when the player is back from a pay app ----

    public void scheduleRetry(Context context) {
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUnshippedOrders();
            }
        }, CHECK_DELAY_MILLIS);
    }

    /** A market pay type (10, 11) pays in another app: check the orders again when the player is back. */
    public void onMarketPayTypeSaved() {
        checkDue = true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (checkDue) {
            checkUnshippedOrders();
        }
    }

    void checkUnshippedOrders() {
        if (paused) {
            checkDue = true;
            return;
        }
        checkDue = false;
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<DeviceDetails> orders = fetchOrderList();
                if (orders == null) {
                    return;
                }
                for (final DeviceDetails details : orders) {
                    JSONObject order = parse(request(STATUS_PATH, "tradeId", details.getDeviceId()));
                    final DeviceSnapshot snapshot = order == null ? null : snapshotOf(order);
                    final ResponseCallback callback = responseCallback;
                    if (callback != null) {
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(snapshot, details);
                            }
                        });
                    }
                }
            }
        });
    }

    // ---- helpers ----

    String serverUrl() {
        return SdkManager.getSdkInstance().getApplication().getString(R.string.game_server);
    }

    private SharedPreferences prefs() {
        return SdkManager.getSdkInstance().getApplication().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    /** GETs the path of the order service with the given name/value pairs; the body, or "" when none came. */
    String request(String path, String... nameValues) {
        Uri.Builder url = Uri.parse(serverUrl() + path).buildUpon();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            url.appendQueryParameter(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        String body = new HttpRequestHelper().get(url.build().toString()).getBody();
        return body == null ? "" : body;
    }

    /** The answer as JSON when the server answered with code 0, else null. */
    static JSONObject parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            return json.optInt("code", -1) == 0 ? json : null;
        } catch (JSONException e) {
            LogUtils.info(TAG, "not an answer of the order service: " + body);
            return null;
        }
    }

    static DeviceSnapshot snapshotOf(JSONObject order) {
        return new DeviceSnapshot(order.optString("tradeId"), order.optString("payId"), order.optBoolean("paid"),
                order.optString("token"), order.optInt("state"));
    }

    static DeviceDetails detailsOf(JSONObject order) {
        return new DeviceDetails(order.optString("tradeId"), order.optString("payId"), order.optString("title"),
                order.optString("desc"), order.optString("orderNo"), order.optInt("payType"), (float) order.optDouble("amount", 0));
    }
}
