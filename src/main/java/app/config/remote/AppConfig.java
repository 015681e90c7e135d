package app.config.remote;

import app.stats.report.SdkManager;
import sdk.core.common.feature.config.ConfigManager;

import com.ex.mtrld.mi.R;

// The app's configuration: its settings (the manifest's meta-data) and the game activity it names.
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getMetaValue(String key) {
        return ConfigManager.getShared().getSetting(key);
    }

    public String getConfig(String key) {
        return getMetaValue(key);
    }

    // class name of the game activity
    public String getTitle() {
        return SdkManager.getSdkInstance().getApplication().getString(R.string.game_activity);
    }
}
