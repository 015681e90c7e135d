/*
 * Init, show and report steps, plus index selection and dispatching a route code with a source.
 */
package app.ads.core.event.listener.callback;

public interface IntentRouter {

    // 初始化
    void init();

    // 上报事件
    void report(String event);

    // 展示
    void show();

    // 选择指定索引
    void select(int index);

    // 路由并分发
    void dispatch(int route, String source);

}
