/*
 * Callback that hands one AdContainerView to the listener.
 */
package sdk.api;

public interface AdResultListener {
    void onResult(AdContainerView event);
}
