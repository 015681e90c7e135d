package app.analytics.callback;

import java.util.HashMap;

public class AnalyticsClient {
    // A social platform's answer: the platform that gave it, its result code and the values it hands back.
    private final String channel;
    private final int versionCode;
    private final HashMap<String, String> params;

    public AnalyticsClient(String channel, int versionCode, HashMap<String, String> params) {
        this.channel = channel;
        this.versionCode = versionCode;
        this.params = params;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setParams(HashMap<String, String> hashMap) {
        hashMap.putAll(params);
    }
}
