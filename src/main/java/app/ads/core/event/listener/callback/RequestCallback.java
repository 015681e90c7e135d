/*
 * The request hook takes a Context and ads id, while the ready hook takes only a Context.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

public interface RequestCallback {
    void onRequest(Context context, String adsId);

    void onReady(Context context);
}
