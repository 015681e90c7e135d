/*
 * Defines the contract an analytics backend fulfils. It covers activity and application lifecycle
 * hooks, event logging, player sign-in and sign-out, payment and item economy, and level progress.
 * Abstract members must be implemented by every backend. Page tracking, custom and common
 * parameters, account ID, first-launch events, crash upload and real-time upload default to empty
 * bodies, so a backend overrides them only when it supports them and calls to the rest are
 * silently ignored.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Analytics abstract class
 **/
public abstract class BaseAdView {

    /**
     * Returns a boolean whose meaning each implementation defines.
     */
    public abstract boolean init(Context context);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    public abstract void applicationOnCreate(Application application);
    public abstract void applicationAttachBaseContext(Application application);

    /**
     * Three event overloads carry no extra data, a single label, or a map of attributes.
     */
    public abstract void event(Context activity, String eventID);
    public abstract void event(Context activity, String eventID, String label);
    public abstract void event(Context activity, String eventID, HashMap<String, String> map);
    /**
     * Like the map overload of event, but also carries an integer value.
     */
    public abstract void eventValue(Context activity, String eventID, HashMap<String, String> attributes, int value);

    public void onPageStart(String activityName){}
    /**
     * Does nothing by default; the trailing semicolon after the body is an empty declaration and
     * has no effect.
     */
    public void onPageEnd(String activityName){};

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * login
     */
    public abstract void profileSignIn(String playerID);

    /**
     * login
     */
    public abstract void profileSignIn(String provider, String playerID);
    /**
     * logout
     */
    public abstract void profileSignOff();

    public void trackCustomParameter(String value) {}

    /**
     * Both pay overloads take an amount in real money plus a virtual currency amount and a source
     * code. The longer form also names the currency type and a quantity.
     */
    public abstract void pay(double rMB, double virtualCurrencyAmount, int source);
    public abstract void pay(double rMB, String currencyType, int quantity, double virtualCurrencyAmount, int source);
    public abstract void buy(String item, int amount, double price);
    public abstract void use(String item, int amount, double price);
    /**
     * One bonus overload grants a named item with count and price; the other grants only a virtual
     * currency amount. Both take a source code.
     */
    public abstract void bonus(String item, int amount, double price, int source);
    public abstract void bonus(double virtualCurrencyAmount, int source);

    public abstract void startLevel(String lvname);

    /**
     * The outcome is passed as a String, not a boolean.
     */
    public abstract void finishLevel(String lvname, String success);

    public abstract void failLevel(String lvname, String success);

    public abstract void setPlayerLevel(int lvl);
    public abstract void setDebugMode(boolean debugMode);

    public void setAccountId(String accountId) {}

    public void setFirstLaunchEvent(Context context, List<String> eventName) {}

    public void trackCommonParameter(Map<String, Object> staticPropertyMap) {}

    /**
     * Empty by default, so a backend that doesn't override it drops every crash report.
     */
    public void crashUpload(String errorMsg, HashMap<String, Object> errorBundle) {}

    public void realTimeUpload(String key, HashMap<String, Object> obj) {

    }
}
