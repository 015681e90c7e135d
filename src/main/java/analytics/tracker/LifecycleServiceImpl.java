/*
 * Implements LifecycleApi by forwarding each application and activity lifecycle callback to the
 * AnalyticsManager singleton, which is fetched again on every call. Each method passes its
 * arguments through unchanged, except onAttach, which ignores its Context and calls init instead.
 * No state is kept here, so call order is whatever the caller of LifecycleApi uses.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.api.LifecycleApi;

/**
 * 生命周期服务实现类
 *
 * 该类实现了LifecycleApi接口，
 * 将生命周期相关功能委托给AnalyticsManager处理。
 */
@ServiceImpl
public class LifecycleServiceImpl implements LifecycleApi {

    @Override
    public void onAppCreate(Application application) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.applicationOnCreate(application);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application application, Context base) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.applicationAttachBaseContext(application,base);
    }
    
    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.activityOnDestroy(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.activityOnCreate(activity);
    }

    @Override
    public void onInit() {
        // Only forces the singleton to be created; the returned instance is discarded.
        AnalyticsManager.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        // Unlike onInit, this also runs init, and the Context argument is not passed on.
        AnalyticsManager manager = AnalyticsManager.getInstance(); 
        manager.init();
    }
}
