/*
 * Contract for a host that requests display through a CodeListener, receives results keyed by
 * action and payload, answers lookup, enablement and visibility queries, and is mounted into a
 * FrameLayout or hidden.
 */
package app.ads.core.event.listener.callback;

import android.widget.FrameLayout;

public interface AdLayoutHost {

    // 请求展示
    void request(app.ads.core.event.listener.handler.CodeListener listener, int position, String action, String payload);

    // 结果回调
    void onResult(int resultCode, String action, String payload);

    // 查询
    int lookup(String slotType);

    // 判断是否启用
    boolean isEnabled(String action);

    // 校验
    boolean check(boolean fallback, String action, String payload);

    // 检查当前可见性
    boolean isVisible();

    // 挂载到容器
    void attachTo(FrameLayout container);

    // 隐藏
    void hide();

}
