package app.ads.core.event.listener.callback;

/**
 * Implementers supply the whole lifecycle: init, prepare, release, cancel and reset.
 */
public interface AdInitializer {

    // 执行初始化
    void init();

    // 设置事件
    void setEvent(app.ads.core.event.listener.handler.BaseEvent event);

    // 设置标签
    void setTag(String tag);

    // 准备
    void prepare();

    // 释放资源
    void release();

    // 取消流程
    void cancel();

    // 重置状态
    void reset();

}
