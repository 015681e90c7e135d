/*
 * Maps each AppLifecycleCallback event one-to-one onto the matching method of the object returned
 * by AdInitializer.getInstance(), adding no logic of its own. Application-level events and
 * Activity-level events are both forwarded in the same way.
 */
package app.core.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.event.listener.callback.AppLifecycleCallback;

@ServiceImpl
public class IntentRouter implements AppLifecycleCallback {

    @Override
    public void onInit() {
        // Only fetches the instance, so it gets created early; no init step runs here.
        AdInitializer.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        // The Context argument is not passed on, because init takes no arguments.
        AdInitializer.getInstance().init();
    }

    @Override
    public void onAppCreate(Application application) {
        AdInitializer.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        // Passes the Application and its base context through unchanged.
        AdInitializer.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdInitializer.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdInitializer.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdInitializer.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdInitializer.getInstance().activityOnDestroy(activity);
    }
}
