/*
 * A LifecycleHook marked @ServiceImpl that passes init, create, pause and resume calls to the
 * SocialAgentManager singleton. onReady only fetches that instance and calls nothing on it.
 */
package sdk.api;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.uq.social.SocialAgentManager;

import app.ads.core.event.listener.callback.LifecycleHook;

@ServiceImpl
public class SdkServiceImpl implements LifecycleHook {

    @Override
    public void onInit(Context context) {
        SocialAgentManager.getInstance().init();
    }


    @Override
    public void onPause(Activity activity) {
        SocialAgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        SocialAgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onReady() {
        SocialAgentManager.getInstance();
    }

    @Override
    public void onResume(Activity activity) {
        SocialAgentManager.getInstance().activityOnResume(activity);
    }
}
