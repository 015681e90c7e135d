package app.ads.core.event.listener.callback;

/**
 * Same load, show and report methods as AppStateHolder, but configured through setCallback instead
 * of startWith.
 */
public interface AdSlot {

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

    // 点击回调
    void onClick(String buttonId);

    // 失败回调
    void onFail(String error);

    // 设置回调
    void setCallback(app.ads.core.event.listener.handler.BaseAdCallback adCallback);

}
