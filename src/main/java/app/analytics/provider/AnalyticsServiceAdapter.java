/*
 * Implements AnalyticsBridge by forwarding each application, activity, event and crash callback to
 * the EventDispatcher singleton, and is made available through the ServiceImpl annotation. Every
 * method is a single delegation with its arguments passed unchanged, so ordering rules and null
 * handling are whatever EventDispatcher applies.
 */
package app.analytics.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.soltefen.o.analytics.EventDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.api.AnalyticsBridge;

@ServiceImpl
public class AnalyticsServiceAdapter implements AnalyticsBridge {

    @Override
    public void onAppCreate(Application application) {
        EventDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onCrashUpload(String key, HashMap<String, Object> params) {
        EventDispatcher.getInstance().crashUpload(key, params);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        // Only fetches the singleton; the returned instance is discarded.
        EventDispatcher.getInstance();
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(context, eventId, params);
    }

    @Override
    public void onAttach(Context context) {
        // The dispatcher receives the context through its init method here.
        EventDispatcher.getInstance().init(context);
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
        // Passes both the Application and the attached context, whereas onAppCreate passes only
        // the Application.
        EventDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }
}
