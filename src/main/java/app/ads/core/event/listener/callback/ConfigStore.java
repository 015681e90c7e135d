/*
 * Loads using a Context and reports events given as strings.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

public interface ConfigStore {

    // 加载
    void load(Context context);

    // 上报事件
    void report(String event);

}
