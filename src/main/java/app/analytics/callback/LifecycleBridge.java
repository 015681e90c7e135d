package app.analytics.callback;

import android.app.Activity;
import android.content.Context;

import com.torletor.login.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.api.LifecycleListener;

@ServiceImpl
public class LifecycleBridge implements LifecycleListener {

    @Override
    public void onResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void warmUp() {
        AgentManager.getInstance();
    }

    @Override
    public void init(Context context) {
        AgentManager.getInstance().init();
    }
}
