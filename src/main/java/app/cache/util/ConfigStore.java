package app.cache.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings: the {@code <meta-data>} values of the application in its manifest, read once.
 * A value is handed out as text; a key that is not set gives the caller's default.
 */
public final class ConfigStore {
    private static volatile ConfigStore instance;

    private final Bundle values;

    private ConfigStore(Bundle values) {
        this.values = values;
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    Bundle metaData = readMetaData(context);
                    if (metaData == null) {
                        // no context yet: nothing to read; the next call with a context reads the settings
                        return new ConfigStore(new Bundle());
                    }
                    instance = new ConfigStore(metaData);
                }
            }
        }
        return instance;
    }

    private static Bundle readMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("ConfigStore", "no package info", e);
            return new Bundle();
        }
    }

    /** The setting stored under {@code key}, or "" when it is not set. */
    public String mapKey(String key) {
        return findValue(key, "");
    }

    public String findValue(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** A flag setting as text ("true"/"false"), {@code defaultValue} when it is not set. */
    public String resolveKey(String key, boolean defaultValue) {
        return findValue(key, String.valueOf(defaultValue));
    }
}
