package app.analytics.callback;

import java.util.HashMap;

public class AnalyticsClient {

    public String getChannel() {
        throw null;
    }

    public int getVersionCode() {
        throw null;
    }

    public void setParams(HashMap<String, String> hashMap) {
        throw null;
    }
}
