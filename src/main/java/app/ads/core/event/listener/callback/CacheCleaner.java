/*
 * Takes a Context through attach, then reports expiry via isExpired.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

public interface CacheCleaner {

    // 绑定基础上下文
    void attach(Context context);

    boolean isExpired();
}
