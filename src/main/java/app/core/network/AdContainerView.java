/*
 * Abstract contract for a component that is set up with a Context, reports payments and named
 * events, and receives Activity lifecycle callbacks from its host. Only trackEvent has a default
 * body, and it does nothing.
 */
package app.core.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AdContainerView {
    /**
     * This overload also carries an order ID and a count of rewarded ads. The three-argument pay
     * below omits both.
     */
    public abstract void pay(double currencyAmount, String orderID, int currencyType, double revenue, int numRewardedAd);

    public abstract boolean init(Context context);

    public abstract void pay(double currencyAmount, double revenue, int currencyType);

    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {}

    // Activity 的 生命周期回调
    public abstract void onDestroy(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);

    public abstract void event(Context context, String key, String value);
    public abstract void event(Context context, String key, HashMap<String, String> map);
    public abstract void event(Context context, String key);
}
