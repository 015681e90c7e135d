/*
 * Callback with one argument-free method, onDone.
 */
package app.cdkey.callback;

public interface Callback2 {
    void onDone();
}
