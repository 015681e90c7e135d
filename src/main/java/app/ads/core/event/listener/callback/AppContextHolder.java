package app.ads.core.event.listener.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Base for several callback interfaces here; each implementer must handle every Application and
 * Activity hook below.
 */
public interface AppContextHolder {

    // 应用创建
    void onAppCreate(Application app);

    // 绑定基础上下文
    void attach(Context context);

    // Activity 创建
    void onActivityCreated(Activity activity);

    // Activity 启动
    void onActivityStarted(Activity activity);

    // Activity 恢复
    void onActivityResumed(Activity activity);

    // 应用进入后台
    void onBackground();

    // Activity 销毁
    void onActivityDestroyed(Activity activity);

    // 绑定上下文与应用
    void configure(Application app, Context context);

}
