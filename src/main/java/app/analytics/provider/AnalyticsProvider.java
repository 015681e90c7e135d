/*
 * Declares what an analytics backend must supply: application and activity lifecycle hooks, event
 * reporting with labels, maps or numeric values, sign-in and sign-off, level progress, and
 * payment, purchase, use and reward tracking. Each abstract method must be implemented by a
 * subclass. Page tracking, crash and realtime uploads, account id, common parameters and
 * first-launch events have empty bodies, so a backend overrides them only when it supports them.
 * Callers may invoke any of these empty hooks on every backend without checking which backends
 * support them.
 */
package app.analytics.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// Base for analytics backends; the optional hooks default to no-ops
public abstract class AnalyticsProvider {

    public abstract void applicationAttachBaseContext(Application application);
    public abstract void applicationOnCreate(Application application);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);

    /**
     * Page hooks pair by page name, one call at start and one at end.
     */
    public void onPageStart(String page) {}
    public void onPageEnd(String page) {}

    public abstract void event(Context context, String event);
    public abstract void event(Context context, String event, String label);
    /**
     * Overloads differ only in how the event is qualified: nothing extra, one label string, or a
     * map of string parameters.
     */
    public abstract void event(Context context, String event, HashMap<String, String> params);
    /**
     * Same as the map overload but also carries an integer value with the event.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> params, int value);

    public void crashUpload(String key, HashMap<String, Object> params) {}

    public void trackCustomParameter(String key) {}

    public void realTimeUpload(String key, HashMap<String, Object> params) {}

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean enabled);

    public abstract boolean init(Context context);

    public void setAccountId(String accountId) {}

    public void trackCommonParameter(Map<String, Object> params) {}

    public void setFirstLaunchEvent(Context context, List<String> events) {}

    public abstract void profileSignIn(String userId);
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String reason);
    public abstract void failLevel(String level, String reason);

    public abstract void pay(double amount, double price, int currency);
    public abstract void pay(double amount, String reason, int type, double price, int extra);
    public abstract void buy(String item, int count, double price);
    public abstract void use(String item, int count, double price);
    public abstract void bonus(double amount, int reason);
    public abstract void bonus(String item, int count, double price, int reason);

    /**
     * Mirrors Activity.onActivityResult, passing the request code, result code and returned
     * Intent.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
