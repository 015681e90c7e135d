/*
 * Base for modules; init's result decides whether the module is kept.
 */
package app.init;

import android.content.Context;

/**
 * 模块初始化器基类
 */
public abstract class ModuleInitializer {
    public abstract boolean init(Context app);
}
