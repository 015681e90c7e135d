/*
 * Binds a View with type, action and payload, then checks matches under three boolean flags.
 */
package app.ads.core.event.listener.callback;

import android.view.View;

public interface AssetReader {

    void start();

    // 绑定控件
    void bind(View view, int type, String action, String payload);

    // 匹配检查
    boolean matches(String action, String payload, boolean allowEmpty, boolean includeHistory, boolean enableStats);

}
