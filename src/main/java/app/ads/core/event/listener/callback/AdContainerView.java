/*
 * Takes event names as strings through report and returns nothing.
 */
package app.ads.core.event.listener.callback;

public interface AdContainerView {

    // 上报事件
    void report(String event);

}
