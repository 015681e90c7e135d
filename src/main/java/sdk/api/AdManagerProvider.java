/*
 * Callback that receives loaded configuration as a JSON string.
 */
package sdk.api;

public interface AdManagerProvider {
    void onConfigLoaded(String configJson);
}
