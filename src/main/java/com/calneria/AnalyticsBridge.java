/*
 * Static entry points that forward app and game analytics calls to the EventDispatcher singleton.
 * The event-style methods (trackEvent, trackEventValue, trackEventJson and recordFirstLaunch) also
 * pass SdkManager's active context. The purchase, level, bonus, profile and page methods pass
 * their arguments through unchanged. Only trackEventJson does work of its own: it turns a JSON
 * object into a string map before sending.
 */
package com.calneria;

import android.text.TextUtils;

import com.soltefen.o.analytics.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.stats.report.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsBridge {

    /**
     * Only the keys of params reach the dispatcher; the values are dropped. The keys are copied
     * into a list in HashMap iteration order, which is unspecified.
     */
    public static void recordFirstLaunch(HashMap<String, String> params) {
        Set<String> keys = params.keySet();
        ArrayList<String> sKeys = new ArrayList<>();
        sKeys.addAll(keys);
        EventDispatcher.getInstance().setFirstLaunchEvent(SdkManager.getSdkInstance().getActiveContext(), sKeys);
    }

    public static void trackEvent(String eventId, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId, params);
    }

    public static void trackEvent(String eventId) {
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId);
    }

    public static void profileSignIn2(String provider, String id) {
        EventDispatcher.getInstance().profileSignIn(provider, id);
    }

    public static void onPageEnd2(String id) {
        EventDispatcher.getInstance().onPageEnd(id);
    }

    /**
     * A null or empty json string drops the event entirely. Malformed JSON still sends the event,
     * with whatever entries parseJsonMap read before it failed.
     */
    public static void trackEventJson(String eventId, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        HashMap<String, String> params = parseJsonMap(json);
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId, params);
    }

    public static void recordBuy(String item, int itemNumber, double priceInCoin) {
        EventDispatcher.getInstance().buy(item, itemNumber, priceInCoin);
    }

    public static void trackEventValue(String eventId, HashMap<String, String> params, int value) {
        EventDispatcher.getInstance().eventValue(SdkManager.getSdkInstance().getActiveContext(), eventId, params, value);
    }

    /**
     * This pay overload takes money, coin and source; recordPayDetailed uses the five-argument
     * overload with order id and channel.
     */
    public static void recordPay(double money, double coin, int source) {
        EventDispatcher.getInstance().pay(money, coin, source);
    }

    public static void recordLevelFail(String level, String cause) {
        EventDispatcher.getInstance().failLevel(level, cause);
    }

    public static void recordBonus(String bonus, int bonusType, double bonusAmount, int coinAfterBonus) {
        EventDispatcher.getInstance().bonus(bonus, bonusType, bonusAmount, coinAfterBonus);
    }

    public static void recordPayDetailed(double money, String orderId, int payChannel, double amount, int coinAfterPay) {
        EventDispatcher.getInstance().pay(money, orderId, payChannel, amount, coinAfterPay);
    }

    public static void profileSignIn(String id) {
        EventDispatcher.getInstance().profileSignIn(id);
    }

    public static void startLevel3(String level) {
        EventDispatcher.getInstance().startLevel(level);
    }

    public static void setPlayerLevel2(int playerLevel) {
        EventDispatcher.getInstance().setPlayerLevel(playerLevel);
    }

    /**
     * Builds a flat map from the object's top-level keys only. For example
     * {"lvl":"3","mode":"hard"} gives {lvl=3, mode=hard}.
     */
    private static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> paramsMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jo = new JSONObject(json);
                JSONArray names = jo.names();
                // names() is null for an empty object
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        paramsMap.put(names.getString(i), jo.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so the caller gets the partly built or empty
            // map and never an exception.
            e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * A call such as trackEvent(id, null) does not compile, because it matches both this String
     * overload and the HashMap overload. Callers must cast null to pick one.
     */
    public static void trackEvent(String eventId, String label) {
        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), eventId, label);
    }

    /**
     * This overload takes only money and coin; the four-argument recordBonus also carries the
     * bonus name, type and resulting coin total.
     */
    public static void recordBonus(double money, int coin) {
        EventDispatcher.getInstance().bonus(money, coin);
    }

    public static void profileSignOff2() {
        EventDispatcher.getInstance().profileSignOff();
    }

    public static void recordLevelFinish(String level, String score) {
        EventDispatcher.getInstance().finishLevel(level, score);
    }

    public static void recordItemUse(String item, int itemNumber, double priceInCoin) {
        EventDispatcher.getInstance().use(item, itemNumber, priceInCoin);
    }

    public static void onPageStart2(String id) {
        EventDispatcher.getInstance().onPageStart(id);
    }

}
