package app.ads.core.event.listener.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Base for several callback interfaces here: the Application and Activity hooks the app-level dispatcher
 * hands each module; a module takes the ones it needs.
 */
public interface AppContextHolder {

    // 应用创建
    default void onAppCreate(Application app) {}

    // 绑定上下文（SDK 初始化）
    default void onAttach(Context context) {}

    // 绑定基础上下文
    default void onAttachBaseContext(Application app, Context context) {}

    // 模块实例准备
    default void onInit() {}

    // Activity 创建
    default void onActivityCreate(Activity activity) {}

    // Activity 恢复
    default void onActivityResume(Activity activity) {}

    // Activity 暂停
    default void onActivityPause(Activity activity) {}

    // Activity 销毁
    default void onActivityDestroy(Activity activity) {}

}
