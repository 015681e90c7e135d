/*
 * Callback with a no-argument action hook and a handler that receives an AdEvent.
 */
package app.ads.core.event.listener.callback;

import app.ads.core.event.listener.handler.AdEvent;

public interface ActionCallback {
    void onAction();

    void handleEvent(AdEvent adEvent);
}
