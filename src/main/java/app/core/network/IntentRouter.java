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
        SdkManager.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        SdkManager.getInstance().init();
    }

    @Override
    public void onAppCreate(Application application) {
        SdkManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        SdkManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SdkManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SdkManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SdkManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        SdkManager.getInstance().activityOnDestroy(activity);
    }
}
