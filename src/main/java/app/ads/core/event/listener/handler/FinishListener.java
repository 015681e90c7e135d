/*
 * Single-method listener whose onFinish hook takes no arguments and returns nothing.
 */
package app.ads.core.event.listener.handler;

public interface FinishListener {
    void onFinish();
}
