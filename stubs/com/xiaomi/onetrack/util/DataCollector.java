// Stand-in for the OneTrack SDK's server directory (the vendor's util.DataCollector, not served): the addresses
// of its upload, key-config, cloud-config and strategy services are paths under the setting
// R.string.onetrack_server (which is the game server's address). The strategy the cloud config hands over is kept.
package com.xiaomi.onetrack.util;

import com.blankj.utilcode.util.Utils;
import com.ex.mtrld.mi.R;

import org.json.JSONObject;

public class DataCollector {
    private static final DataCollector instance = new DataCollector();

    private volatile JSONObject strategy;

    public static DataCollector getInstance() {
        return instance;
    }

    private static String server() {
        return Utils.getApp().getString(R.string.onetrack_server);
    }

    public String getUploadUrl() {
        return server() + "/onetrack/upload";
    }

    public String getConfigUrl() {
        return server() + "/onetrack/key";
    }

    public String getServerUrl() {
        return server() + "/onetrack/config";
    }

    public String getStrategyUrl() {
        return server() + "/onetrack/strategy";
    }

    public void handleStrategy(JSONObject strategy) {
        this.strategy = strategy;
    }
}
