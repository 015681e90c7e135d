/*
 * Holds static wrappers that forward game analytics calls to the AnalyticsManager singleton:
 * events, level progress, bonuses, payments, item purchases and use, page timing and profile
 * sign-in. The event variants also pass the active context from SdkManager, which is looked up
 * again on every call. eventWithJson turns a flat JSON object into a string map and sends it as
 * event labels. setFirstLaunchEvent2 sends only the keys of its map.
 */
package com.evtelin;

import android.text.TextUtils;

import com.talmetec.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.stats.report.SdkManager;

public final class GameAnalytics {
    public static void event2(String event_name) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), event_name);
    }

    public static void event2(String event_name, String event_label) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), event_name, event_label);
    }

    /**
     * The label map is passed on unchanged. The next overload adds an integer value and calls
     * eventValue instead of event.
     */
    public static void event2(String event_name, HashMap<String, String> event_label_list) {
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), event_name, event_label_list);
    }

    public static void event2(String event_name, HashMap<String, String> event_label_list, int event_value) {
        AnalyticsManager.getInstance().eventValue(SdkManager.getSdkInstance().getActiveContext(), event_name, event_label_list, event_value);
    }

    public static void setPlayerLevel2(int player_level) {
        AnalyticsManager.getInstance().setPlayerLevel(player_level);
    }

    public static void startLevel2(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public static void finishLevel2(String level, String source) {
        AnalyticsManager.getInstance().finishLevel(level, source);
    }

    public static void failLevel2(String level, String source) {
        AnalyticsManager.getInstance().failLevel(level, source);
    }

    public static void bonus2(double cash, int source) {
        AnalyticsManager.getInstance().bonus(cash, source);
    }

    public static void bonus2(String item_name, int item_count, double cash, int source) {
        AnalyticsManager.getInstance().bonus(item_name, item_count, cash, source);
    }

    public static void pay2(double cash, double coin, int source) {
        AnalyticsManager.getInstance().pay(cash, coin, source);
    }

    public static void pay2(double cash, String item_name, int item_count, double item_price, int source) {
        AnalyticsManager.getInstance().pay(cash, item_name, item_count, item_price, source);
    }

    public static void buy2(String item_name, int item_count, double item_price) {
        AnalyticsManager.getInstance().buy(item_name, item_count, item_price);
    }

    public static void use2(String item_name, int item_count, double item_price) {
        AnalyticsManager.getInstance().use(item_name, item_count, item_price);
    }

    public static void pageStart(String vc) {
        AnalyticsManager.getInstance().onPageStart(vc);
    }

    public static void pageEnd(String vc) {
        AnalyticsManager.getInstance().onPageEnd(vc);
    }

    public static void profileSignInById(String puid) {
        AnalyticsManager.getInstance().profileSignIn(puid);
    }

    public static void profileSignIn2(String provider, String puid) {
        AnalyticsManager.getInstance().profileSignIn(provider, puid);
    }

    public static void profileSignOff2() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public static void eventWithJson(String key, String json) {
        // Null or empty JSON returns here, so no event is sent. Malformed JSON behaves
        // differently: parseJsonToMap swallows the error, and the event is still sent with
        // whatever labels were collected, possibly none.
        if (TextUtils.isEmpty(json)) return;
        HashMap<String, String> map = parseJsonToMap(json);
        AnalyticsManager.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), key, map);
    }

    public static void setFirstLaunchEvent2(HashMap<String, String> test_dic) {
        // Only the keys reach the manager and the values are dropped. The list follows HashMap
        // iteration order, which is unspecified, so the keys may arrive in any order.
        Set<String> set = test_dic.keySet();
        ArrayList<String> result = new ArrayList<String>();
        result.addAll(set);
        AnalyticsManager.getInstance().setFirstLaunchEvent(SdkManager.getSdkInstance().getActiveContext(), result);
    }

    /**
     * Builds a flat name-to-string map from a JSON object. For example, {"a":"1","b":"x"} gives
     * a→1 and b→x, and {} gives an empty map because names() returns null.
     */
    private static HashMap<String, String> parseJsonToMap(String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // This check repeats the one in eventWithJson, so the method also returns an empty map
            // when it is called directly with empty text.
            if (!TextUtils.isEmpty(text)) {
                JSONObject jsonObject = new JSONObject(text);
                JSONArray jsonArray = jsonObject.names();
                // names() is null for an empty object
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each name is read from the names array by index i and then used to look
                        // up its value. JSONObject holds each name once, so no key is overwritten.
                        map.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and not rethrown. The caller gets the map as filled so far:
            // empty if the text did not parse, or partial if a read failed during the loop.
            e.printStackTrace();
        }
        return map;
    }
}
