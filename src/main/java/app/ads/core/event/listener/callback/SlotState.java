/*
 * Start, init and stop lifecycle with a tag, integer state query and settings application.
 */
package app.ads.core.event.listener.callback;

public interface SlotState {

    void start();

    void init();

    void stop();

    // 记录标签
    void setTag(String tag);

    // 获取状态
    int getState();

    // 应用配置
    void apply(app.ads.core.event.listener.handler.BaseSettings settings);

}
