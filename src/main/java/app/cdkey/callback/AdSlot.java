/*
 * Callback with one argument-free method, onComplete.
 */
package app.cdkey.callback;

public interface AdSlot {
    void onComplete();
}
