/*
 * Callback interface that receives one string per onMessage call.
 */
package app.analytics.callback;

public interface MessageListener {
    void onMessage(String str);
}
