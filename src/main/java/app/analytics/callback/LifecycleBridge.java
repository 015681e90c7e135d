/*
 * Forwards host activity lifecycle callbacks to the AgentManager singleton, exposed as a
 * LifecycleListener through the ServiceImpl annotation. onAttach starts the manager with init, and
 * the create, resume and pause hooks pass each activity through unchanged.
 */
package app.analytics.callback;

import android.app.Activity;
import android.content.Context;

import com.torletor.login.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.api.LifecycleListener;

@ServiceImpl
public class LifecycleBridge implements LifecycleListener {

    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        // Only fetches the singleton; the returned instance is discarded.
        AgentManager.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        AgentManager.getInstance().init();
    }
}
