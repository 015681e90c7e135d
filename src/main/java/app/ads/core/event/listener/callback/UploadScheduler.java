/*
 * Accepts the AdContainerView nested in handler's CacheCleaner, not this package's interface.
 */
package app.ads.core.event.listener.callback;

public interface UploadScheduler {

    // 绑定容器
    void attachContainer(app.ads.core.event.listener.handler.CacheCleaner.AdContainerView adContainerView);

}
