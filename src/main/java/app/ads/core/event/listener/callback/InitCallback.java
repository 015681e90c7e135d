/*
 * Single-method callback that receives a Context when onInit is called.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

public interface InitCallback {
    void onInit(Context context);
}
