/*
 * Callback for load results: loaded with a Context and ads id, completion with a success flag, and
 * errors carrying an int code plus BaseSession.
 */
package app.ads.core.event.listener.callback;

import android.content.Context;

import app.ads.core.event.listener.handler.BaseSession;

public interface AdLoadCallback {
    void onLoaded(Context context, String adsId);

    void onComplete(boolean success, String adsId);

    void onError(int code, BaseSession session);
}
