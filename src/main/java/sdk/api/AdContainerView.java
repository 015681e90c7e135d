/*
 * Extends AnalyticsClient, exposing its channel as getName and its version code as getCount.
 * setParams only passes the map to the superclass.
 */
package sdk.api;

import java.util.HashMap;

import app.analytics.callback.AnalyticsClient;

public class AdContainerView extends AnalyticsClient {
    public AdContainerView(String name, int count, HashMap<String, String> params) {
        super(name, count, params);
    }

    public String getName() {
        return getChannel();
    }

    public void setParams(HashMap<String, String> map) {
        super.setParams(map);
    }

    public int getCount() {
        return getVersionCode();
    }
}
