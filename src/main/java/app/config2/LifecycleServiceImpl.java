/*
 * Forwards every lifecycle callback of the IntentHandler interface to the single PayManager2
 * instance, fetched anew through getInstance2() on each call. These callbacks are app create,
 * attach, activity create, resume, pause, result and new intent. The class keeps no state of its
 * own, so the manager sees these events in whatever order the host delivers them.
 */
package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.api.IntentHandler;

@ServiceImpl
public class LifecycleServiceImpl implements IntentHandler{
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager2.getInstance2().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onAppCreate(Application application) {
        PayManager2.getInstance2().applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager2.getInstance2().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager2.getInstance2().activityOnPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager2.getInstance2().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager2.getInstance2().activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        // Calls getInstance2() only to create or fetch the singleton; unlike onAttach, no context
        // is handed over here.
        PayManager2.getInstance2();
    }

    @Override
    public void onAttach(Context context) {
        // The attach-time context reaches the manager only through init here.
        PayManager2.getInstance2().init(context);
    }

    @Override
    public void onAttachBaseContext(Application application,Context base) {
        PayManager2.getInstance2().applicationAttachBaseContext(application,base);
    }
}
