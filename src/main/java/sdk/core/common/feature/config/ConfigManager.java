/*
 * Shared singleton, reached through getShared, that looks up a ConfigStore for the SDK's active
 * context once, at construction. Each getter returns "" when no store was obtained, and otherwise
 * hands the key to the store.
 */
package sdk.core.common.feature.config;

import app.stats.report.SdkManager;
import app.cache.util.ConfigStore;
import app.base.registry.SingletonBase;

public class ConfigManager extends SingletonBase {

    public ConfigStore config = null;

    public ConfigManager() {
        this.config = ConfigStore.getInstance(SdkManager.getSdkInstance().getActiveContext());
    }

    public static ConfigManager getShared() {
        return (ConfigManager) SingletonBase.getInstance(ConfigManager.class);
    }

    public String getSetting(String key) {
        if (this.config == null) {
            return "";
        }
        return this.config.mapKey(key);
    }

    public String getSettingOrDefault(String key, String default_value) {
        if (this.config == null) {
            // With no store this returns "", not default_value.
            return "";
        }
        return this.config.findValue(key, default_value);
    }
    /**
     * Returns whatever String the store's resolveKey gives for the key and boolean default.
     */
    public String getBooleanSetting(String key, boolean default_value) {
        if (this.config == null) {
            return "";
        }
        return this.config.resolveKey(key, default_value);
    }
}
