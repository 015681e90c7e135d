package app.device.sim;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.event.listener.callback.ModuleLifecycle;

@ServiceImpl
public class ModuleLifecycleImpl implements ModuleLifecycle {

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        IntentRouter.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onAppCreate(Application application) {
        IntentRouter.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttach(Context app) {
        IntentRouter.getInstance().init(app);
    }

    @Override
    public void onInit() {
        IntentRouter.getInstance();
    }

    @Override
    public void onActivityCreate(Activity act) {
        IntentRouter.getInstance().activityOnCreate(act);
    }

    @Override
    public void onActivityResume(Activity act) {
        IntentRouter.getInstance().activityOnResume(act);
    }

    @Override
    public void onActivityPause(Activity act) {
        IntentRouter.getInstance().activityOnPause(act);
    }

    @Override
    public void onNewIntent(Intent intent) {
        IntentRouter.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        IntentRouter.getInstance().activityOnActivityResult(act, requestCode, resultCode, data);
    }
}
