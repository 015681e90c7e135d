/*
 * Contract for an analytics back end that AnalyticsManager creates by reflection through a
 * no-argument constructor, then feeds activity lifecycle callbacks, events and payments to each
 * kept instance in the order they were loaded.
 */
package analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsListener {

	/**
	 * Returning false makes AnalyticsManager drop the instance, so it gets no later callbacks.
	 */
	public abstract boolean init(Context context);
	public abstract void onCreate(Activity activity);

    public void trackEvent(Context paramContext, String paramString, HashMap<String, String> paramHashMap)
    {

    }

	public abstract void onResume(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
	public abstract void onDestroy(Activity activity);
	public abstract void event(Context context, String key);
	public abstract void event(Context context, String key, String value);
	public abstract void event(Context context, String key, HashMap<String, String> value);
	public abstract void pay(double orderAmount, double realAmount, int orderType);
	public abstract void pay(double amount,String key,int priceId,double couponPrice,int couponId);
}
