/*
 * Adapts the TrackingCallback interface to the AnalyticsManager singleton. Each callback, whether
 * lifecycle, event or error report, is forwarded with its arguments unchanged, and nothing is
 * stored here.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.talmetec.AnalyticsManager;

import java.util.HashMap;

import app.ads.core.event.listener.callback.TrackingCallback;

@ServiceImpl
public class AdContainerView implements TrackingCallback {
    @Override
    public void onAppCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttach(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void trackEvent(Context context, String s, HashMap<String, String> hashMap) {
        AnalyticsManager.getInstance().event(context, s, hashMap);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        // Only calls getInstance and discards the result, so its effect is whatever obtaining the
        // manager does.
        AnalyticsManager.getInstance();
    }

    @Override
    public void sendPayload(String s, HashMap<String, Object> params) {
        // Generic payloads are routed to the manager's crash upload path, so every payload sent
        // through this callback is treated as a crash report.
        AnalyticsManager.getInstance().crashUpload(s, params);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onAttachBaseContext(Application app, Context context) {
        // Forwards both the application and the base context.
        AnalyticsManager.getInstance().applicationAttachBaseContext(app, context);
    }
}
