package app.ads.core.event.listener.callback;

/**
 * Mirrors AdSlot, but takes a BaseConfig through startWith instead of a callback.
 */
public interface AppStateHolder {

    // 加载
    void load();

    // 初始化
    void init();

    // 取消加载
    void cancel();

    // 上报事件
    void report(String event);

    // 展示
    void show();

    // 使用配置启动
    void startWith(app.ads.core.event.listener.handler.BaseConfig config);

    // 点击回调
    void onClick(String buttonId);

    // 失败回调
    void onFail(String error);

}
