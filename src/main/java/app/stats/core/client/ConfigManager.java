package app.stats.core.client;

import android.content.Context;

/**
 * The event client's switch: while it is off, the client keeps its events and sends none.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private volatile boolean enabled = true;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
