// Stand-in for the game-center data SDK's report header (the data SDK is outside code, not served).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class HBean {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public void setSdkType(int v) { fields.put("sdkType", v); }
    public void setAndroid(String v) { fields.put("android", v); }
    public void setOs(String v) { fields.put("os", v); }
    public void setLang(String v) { fields.put("lang", v); }
    public void setRegion(String v) { fields.put("region", v); }
    public void setTimeZone(String v) { fields.put("timeZone", v); }
    public void setImeiMd5(String v) { fields.put("imeiMd5", v); }
    public void setImeiSha1(String v) { fields.put("imeiSha1", v); }
    public void setImeiSha2(String v) { fields.put("imeiSha2", v); }
    public void setUa(String v) { fields.put("ua", v); }
    public void setOaid(String v) { fields.put("oaid", v); }
    public void setDevAppId(String v) { fields.put("devAppId", v); }
    public void setSdkJarVersion(String v) { fields.put("sdkJarVersion", v); }
    public void setSdkServiceVersion(String v) { fields.put("sdkServiceVersion", v); }
    public void setClientVersion(String v) { fields.put("clientVersion", v); }
    public void setLocalTime(long v) { fields.put("localTime", v); }
    public void setNetwork(String v) { fields.put("network", v); }
    public void setFuid(String v) { fields.put("fuid", v); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
