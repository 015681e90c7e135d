/*
 * Callback that hands back one string value through onValue.
 */
package app.cdkey.callback;

public interface StringCallback {
    void onValue(String value);
}
