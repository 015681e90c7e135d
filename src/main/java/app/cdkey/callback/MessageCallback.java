/*
 * Callback that receives one text message through onMessage.
 */
package app.cdkey.callback;

public interface MessageCallback {
    void onMessage(String text);
}
