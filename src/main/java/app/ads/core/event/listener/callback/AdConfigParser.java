/*
 * Contract for a component that is enabled, attached to a Context and fed events, and parses a
 * source into a target, reporting through a ResultListener.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

public interface AdConfigParser {

    // 设置是否启用
    void setEnabled(boolean enabled);

    void clear();

    // 处理事件
    void handle(app.ads.core.event.listener.handler.BaseEvent event);

    // 绑定基础上下文
    void attach(Context context);

    // 释放资源
    void release();

    // 解析并写入目标
    void parse(String source, String target, app.ads.core.event.listener.handler.ResultListener resultListener);

    int count();

    void setLevel(int level);

    String resolve(String type);

}
