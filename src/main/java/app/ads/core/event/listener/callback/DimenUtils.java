/*
 * AppContextHolder extension whose only required method sets a FinishListener.
 */
package app.ads.core.event.listener.callback;

public interface DimenUtils extends AppContextHolder {

    // 设置结束监听器
    void setFinishListener(app.ads.core.event.listener.handler.FinishListener finishListener);

}
