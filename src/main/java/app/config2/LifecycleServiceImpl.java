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
        PayManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onAppCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        PayManager.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        PayManager.getInstance().init(context);
    }

    @Override
    public void onAttachBaseContext(Application application,Context base) {
        PayManager.getInstance().applicationAttachBaseContext(application,base);
    }
}
