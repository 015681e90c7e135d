/*
 * Lazily creates one shared ConfigManager and accepts LevelMarker values, which it expects to be
 * Link objects.
 */
package app.model2;

import app.sdk.listener.account.LevelMarker;

public class ConfigManager {
    public static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                instance = new ConfigManager();
            }
        }
        return instance;
    }

    public void apply(LevelMarker levelMarker) {
        // The cast throws ClassCastException for any other LevelMarker.
        Link link = (Link) levelMarker;
    }
}
