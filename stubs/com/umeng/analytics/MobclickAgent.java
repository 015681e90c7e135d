// Stand-in for Umeng's analytics agent (an outside statistics service, not rebuilt). It sends nothing: each call
// is recorded in `received` (with the game agent's and the configurator's calls) and printed.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static final List<String> received = new ArrayList<>();

    public static void record(String call) {
        synchronized (received) {
            received.add(call);
        }
        System.out.println("Umeng " + call);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode(" + mode + ")");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent(" + eventId + ")");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject(" + eventId + ", " + (params == null ? null : new TreeMap<>(params)) + ")");
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue(" + eventId + ", " + (params == null ? null : new TreeMap<>(params)) + ", " + value + ")");
    }

    public static void onPageStart(String page) {
        record("onPageStart(" + page + ")");
    }

    public static void onPageEnd(String page) {
        record("onPageEnd(" + page + ")");
    }

    public static void onResume(Context context) {
        record("onResume(" + context.getClass().getName() + ")");
    }

    public static void onPause(Context context) {
        record("onPause(" + context.getClass().getName() + ")");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess()");
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn(" + userId + ")");
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn(" + provider + ", " + userId + ")");
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff()");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent(" + events + ")");
    }
}
