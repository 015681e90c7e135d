/*
 * Adds one required hook, Activity result forwarding, to AppContextHolder's optional lifecycle
 * defaults.
 */
package app.ads.core.event.listener.callback;

import android.app.Activity;
import android.content.Intent;

public interface DigestUtil extends AppContextHolder {

    // 处理 Activity 结果
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
