/*
 * Routes ad lifecycle events for an AdRequest to callbacks held in three public maps, which
 * callers fill directly. Show, expose, click, dismiss and attach use findHandler, which tries the
 * handler registered for the request's instance id first and falls back to the handler registered
 * for its pay type. Hide and bind use findObserver, which checks only the pay-type observer map.
 * Load is the only event that changes state: after onShow it drops the per-instance handler. A
 * single shared instance comes from getInstance.
 */
package app.ads.core.events;

import android.text.TextUtils;

import app.singleton.Singleton;
import ad.template.display.AdView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.feed.LogUtils;

public class AdEventManager extends Singleton {
    public static AdEventManager getInstance() {
        return (AdEventManager) Singleton.getInstance(AdEventManager.class);
    }

    /**
     * Observers keyed by pay type, read by findObserver and refresh.
     */
    public final HashMap<String, ViewObserver> payTypeMap = new HashMap<>();
    public final HashMap<String, ClickHandler> marketType = new HashMap<>();
    /**
     * Handlers keyed by instance id; findHandler prefers them over the pay-type handlers, and load
     * removes them once used.
     */
    public final HashMap<Integer, ClickHandler> payInstances = new HashMap<>();

    public void load(AdRequest adRequest) {
        String counts = Base64DecryptUtils.decrypt(new byte[]{}, 19) + marketType.size();
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 88), counts);
        ClickHandler cur = findHandler(adRequest);
        if (cur != null) {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            cur.onShow(adRequest);
            // Removing the entry after onShow means a per-instance handler sees onShow once; a
            // later load with the same id falls back to the pay-type handler, if one exists.
            removeInstance(adRequest);
        }
    }

    /**
     * 先按实例id查找，找不到再按类型查找
     */
    public final ClickHandler findHandler(AdRequest adRequest) {
        if (adRequest != null) {
            ClickHandler cur = null;
            // containsKey is used rather than a null check on get, so an id mapped to null still
            // wins and findHandler returns null without trying the pay-type map.
            if (payInstances.size() > 0 && payInstances.containsKey(adRequest.getInstanceId())) {
                cur = payInstances.get(adRequest.getInstanceId());
            } else if (marketType.size() > 0 && !TextUtils.isEmpty(adRequest.getPayType())) {
                // Reached only when the id has no entry; an empty or null pay type leaves the
                // result null.
                cur = marketType.get(adRequest.getPayType());
            }
            return cur;
        }
        return null;
    }

    public final ViewObserver findObserver(AdRequest adRequest) {
        if (adRequest != null && !TextUtils.isEmpty(adRequest.getPayType())) {
            ViewObserver cur = payTypeMap.get(adRequest.getPayType());
            return cur;
        }
        return null;
    }

    public final void removeInstance(AdRequest adRequest) {
        if (adRequest != null) {
            if (payInstances.size() > 0) {
                // Only the instance-id map is changed; pay-type handlers stay registered.
                payInstances.remove(adRequest.getInstanceId());
            }
        }
    }

    public void refresh(String payType) {
        // The pay type is used as given, so a null key goes straight to HashMap.get, which allows
        // it.
        ViewObserver cursor = payTypeMap.get(payType);
        if (cursor != null) {
            cursor.onRefresh();
        }
    }

    public void expose(AdRequest adRequest) {
        ClickHandler cur = findHandler(adRequest);
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 202));
        if (cur != null) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 107));
            cur.onExpose(adRequest);
        }
    }

    public void hide(AdRequest adRequest) {
        ViewObserver cur = findObserver(adRequest);
        if (cur != null) {
            cur.onHide(adRequest);
        }
    }

    public void click(AdRequest adRequest) {
        ClickHandler cur = findHandler(adRequest);
        if (cur != null) {
            cur.onClicked(adRequest);
        }
    }

    public void dismiss(AdRequest adRequest) {
        ClickHandler cur = findHandler(adRequest);
        if (cur != null) {
            cur.onDismiss(adRequest);
        }
    }

    public void bind(AdRequest adRequest, AppContextHolder transfer) {
        ViewObserver cursor = findObserver(adRequest);
        if (cursor != null) {
            // Bind reaches only the pay-type observer while attach reaches only the handler; both
            // share the onBind signature, so a caller that registered both must call both.
            cursor.onBind(adRequest, transfer);
        }
    }

    /**
     * 按类型获取广告view
     */
    public AdView findView(String paymode) {
        // Views are looked up through AdDispatcher; this class keeps no view state of its own.
        return AdDispatcher.get().lookupView(paymode);
    }

    public void attach(AdRequest adRequest, AppContextHolder transfer) {
        ClickHandler cursor = findHandler(adRequest);
        if (cursor != null) {
            cursor.onBind(adRequest, transfer);
        }
    }

    public interface ClickHandler {
        void onShow(AdRequest params);

        void onExpose(AdRequest params);

        void onClicked(AdRequest params);

        void onDismiss(AdRequest params);

        void onBind(AdRequest params, AppContextHolder transfer);
    }

    public interface ViewObserver {
        void onRefresh();

        void onBind(AdRequest params, AppContextHolder holder);

        void onHide(AdRequest params);
    }
}
