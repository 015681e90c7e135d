package ad.base.agent;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.util.LogUtils;

/**
 * One ad of a position: the attributes it was made from (the position's and its ad source's), its state, and
 * the callbacks the ad handlers call. Each callback moves the state and tells the ad's listener (the
 * AdManager that opened it), which reports to the game.
 */
public class AdInfo {
    public static final String TAG = "AdInfo";

    // Attribute keys of the ad config (AdManager's position and source entries).
    public static final String KEY_POSITION = "position";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_CODE = "code";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SUB_TYPE = "subType";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_TAG = "tag";
    public static final String KEY_STYLE = "style";
    public static final String KEY_SHOW_TYPE = "showType";
    public static final String KEY_SHOW_POSITION = "showPosition";
    public static final String KEY_AD_MODE = "adMode";

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;
    public static final int STATE_FAILED = -1;

    /** What the listener is told. */
    public static final int EVENT_LOADED = 1;
    public static final int EVENT_LOAD_FAILED = 2;
    public static final int EVENT_SHOWN = 3;
    public static final int EVENT_CLICKED = 4;
    public static final int EVENT_CLOSED = 5;
    public static final int EVENT_REWARDED = 6;
    public static final int EVENT_FAILED = 7;

    /** The channel id of a build that shows no ads of its own (OrderRecord compares its channel with it; none here). */
    public static int specialChannel = -1;

    private static final AtomicInteger nextId = new AtomicInteger();

    private final int id;
    private final HashMap<String, String> params;
    private int state = STATE_NONE;
    private Listener listener;
    private Object adData;
    private AdDestroyCallback destroyCallback;
    private long showTime;
    private boolean resultSent;

    public AdInfo(HashMap<String, String> params) {
        this.id = nextId.getAndIncrement();
        this.params = params != null ? params : new HashMap<String, String>();
    }

    // ---- attributes

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public int getRequestId() {
        return id;
    }

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The attribute as a number, or -1 when it is missing or no number. */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getStringExtra(String key) {
        return getParam(key);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public HashMap<String, String> getExtras() {
        return params;
    }

    public ArrayMap<String, String> getParams() {
        ArrayMap<String, String> copy = new ArrayMap<>();
        copy.putAll(params);
        return copy;
    }

    /** Keeps a value the view measured (its size, its margins) among the ad's attributes. */
    public void reportValue(String key, String value) {
        setParam(key, value);
    }

    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public String getSlotName() {
        return getPosition();
    }

    public String getPositionId() {
        return getPosition();
    }

    public String getAdName() {
        return getPosition();
    }

    public String getAdType() {
        return getParam(KEY_TYPE);
    }

    public String getAdPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getPlatformName() {
        return getAdPlatform();
    }

    /** The ad network's placement id of this ad. */
    public String getPlacementId() {
        return getParam(KEY_CODE);
    }

    public String getSlotId() {
        return getPlacementId();
    }

    public String getTemplateId() {
        return getPlacementId();
    }

    public String getSessionId() {
        return getPlacementId();
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getSubType() {
        return getIntParam(KEY_SUB_TYPE);
    }

    public String getLayoutType() {
        return getParam(KEY_LAYOUT);
    }

    public String getLayoutName() {
        return getLayoutType();
    }

    /** The layout as a number (the native views pick their layout file by it). */
    public int getLayoutIndex() {
        return getIntParam(KEY_LAYOUT);
    }

    public String getStyle() {
        return getParam(KEY_STYLE);
    }

    public int getShowType() {
        return getIntParam(KEY_SHOW_TYPE);
    }

    public String getShowPosition() {
        return getParam(KEY_SHOW_POSITION);
    }

    public String getAdMode() {
        return getParam(KEY_AD_MODE);
    }

    public String getType() {
        return getAdType();
    }

    public String getTag() {
        return getParam(KEY_TAG);
    }

    public int getPriority() {
        return getIntParam(KEY_PRIORITY);
    }

    /** The key the ad is kept under while it is open: its position. */
    public String getAdKey() {
        return getPosition();
    }

    public String getCacheKey() {
        return getAdKey();
    }

    public int getListenerId() {
        return listener == null ? -1 : id;
    }

    public int getCallbackId() {
        return getListenerId();
    }

    /** The name an ad without listener reports under (dispatchCallback): its slot id. */
    public String getCallback() {
        return getSessionId();
    }

    public String buildMessage(String event) {
        return event + " " + getPosition();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public void setDestroyCallback(AdDestroyCallback destroyCallback) {
        this.destroyCallback = destroyCallback;
    }

    /** Takes over the attributes of the given ad (the same ad, as another part of the code holds it). */
    public void mergeFrom(AdInfo other) {
        if (other != null && other != this) {
            params.putAll(other.params);
        }
    }

    public void updateShowTime() {
        showTime = System.currentTimeMillis();
    }

    public void trackStep(String step, String value) {
        LogUtils.info(TAG, "ad " + id + " " + step + " " + value);
    }

    // ---- what the ad handlers report

    public void markLoaded() {
        if (state == STATE_LOADED) {
            return;
        }
        state = STATE_LOADED;
        tell(EVENT_LOADED, "", "");
    }

    public void onLoaded() {
        markLoaded();
    }

    public void onReady() {
        markLoaded();
    }

    /** The load request came back (its ad is handled by the caller, or failed with its own report). */
    public void markRequestFinished() {
        LogUtils.info(TAG, "ad " + id + " request finished, state " + state);
    }

    public void onLoadFinished() {
        markRequestFinished();
    }

    public void markShown() {
        state = STATE_SHOWN;
        updateShowTime();
        tell(EVENT_SHOWN, "", "");
    }

    public void onShown() {
        markShown();
    }

    public void onShow() {
        markShown();
    }

    public void notifyShown() {
        markShown();
    }

    /** The ad's impression was counted by the network (after it showed). */
    public void reportExposure() {
        LogUtils.info(TAG, "ad " + id + " exposure");
    }

    public void onExpose() {
        reportExposure();
    }

    public void markClicked() {
        tell(EVENT_CLICKED, "", "");
    }

    public void onClicked() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    public void reportClick() {
        markClicked();
    }

    public void onRewarded() {
        tell(EVENT_REWARDED, "", "");
    }

    public void markClosed() {
        if (state != STATE_FAILED) {
            state = STATE_CLOSED;
        }
        tell(EVENT_CLOSED, "", "");
    }

    public void onClosed() {
        markClosed();
    }

    public void onClose() {
        markClosed();
    }

    public void onDismissed() {
        markClosed();
    }

    /** The ad is done with (closed, or taken off): the listener learns it once. */
    public void finishAd() {
        if (state != STATE_CLOSED && state != STATE_FAILED) {
            markClosed();
        }
    }

    public void finish() {
        finishAd();
    }

    /** The handler let go of the ad's network objects. */
    public void markReleased() {
        if (state == STATE_SHOWN) {
            markClosed();
        }
    }

    public void recycle() {
        AdDestroyCallback callback = destroyCallback;
        destroyCallback = null;
        if (callback != null) {
            callback.onDestroy();
        }
        adData = null;
    }

    public void reportLoadError(String stage, String reason, String code, String message) {
        fail(EVENT_LOAD_FAILED, stage, reason, code, message);
    }

    public void onLoadFailed(String stage, String reason, String code, String message) {
        reportLoadError(stage, reason, code, message);
    }

    public void onLoadFailed(String stage, String reason) {
        reportLoadError(stage, reason, "", "");
    }

    public void reportLoadFailed(String stage, String reason, String code, String message) {
        reportLoadError(stage, reason, code, message);
    }

    public void reportError(String stage, String reason, String code, String message) {
        fail(EVENT_FAILED, stage, reason, code, message);
    }

    public void onFailed(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }

    public void reportEvent(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }

    public void logError(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }

    public void reportFailure(String stage, String reason) {
        reportError(stage, reason, "", "");
    }

    public void onFail(String stage, String reason) {
        reportError(stage, reason, "", "");
    }

    /** A problem the ad's view got over (it went on with a default): logged, the ad goes on. */
    public void reportError(String stage, String reason) {
        LogUtils.info(TAG, "ad " + id + " " + stage + " " + reason);
    }

    private void fail(int event, String stage, String reason, String code, String message) {
        LogUtils.info(TAG, "ad " + id + " " + getPosition() + " failed: " + stage + " " + reason + " " + code + " " + message);
        state = STATE_FAILED;
        tell(event, code, TextUtils.isEmpty(message) ? reason : message);
    }

    private void tell(int event, String code, String message) {
        Listener l = listener;
        if (l != null) {
            l.onAdEvent(this, event, code, message);
        }
    }

    /** The game's result for this ad is sent once: says whether this is the first time. */
    public boolean takeResult() {
        if (resultSent) {
            return false;
        }
        resultSent = true;
        return true;
    }

    // ---- ads that have no listener (a splash opened outside a position) report by name: nothing in the app
    // waits for them, so they are logged

    public static void dispatchCallback(String name, SplashCallbackType type, String slotId) {
        LogUtils.info(TAG, "splash callback " + type + " " + name + " " + slotId);
    }

    public enum SplashCallbackType {
        LOAD, LOAD_FAILED, SHOW, EXPOSE, CLICK, CLOSE, ERROR
    }

    public interface AdDestroyCallback {
        void onDestroy();
    }

    public interface Listener {
        void onAdEvent(AdInfo adInfo, int event, String code, String message);
    }

    @Override
    public String toString() {
        return "AdInfo{" + id + ", " + getPosition() + ", " + getAdType() + ", state " + state + "}";
    }
}
