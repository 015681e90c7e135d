/*
 * Adds two required hooks, new-Intent delivery and Activity results, to AppContextHolder's
 * optional lifecycle defaults.
 */
package app.ads.core.event.listener.callback;

import android.app.Activity;
import android.content.Intent;

public interface AdDispatcher extends AppContextHolder {

    // 分发 Intent
    void onNewIntent(Intent intent);

    // 处理 Activity 结果
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
