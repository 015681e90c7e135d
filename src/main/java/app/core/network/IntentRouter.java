package app.core.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.common.event.listener.callback.AppLifecycleCallback;

@ServiceImpl
public class IntentRouter implements AppLifecycleCallback {

    @Override
    public void ensureInstance() {
        SdkManager.getInstance();
    }

    @Override
    public void init(Context context) {
        SdkManager.getInstance().init();
    }

    @Override
    public void applicationOnCreate(Application application) {
        SdkManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        SdkManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void activityOnPause(Activity activity) {
        SdkManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        SdkManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        SdkManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        SdkManager.getInstance().activityOnDestroy(activity);
    }
}
