package ad.feed;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

import app.net.http.HttpClientManager;
import app.net.http.HttpRequestHelper.ResponseCallback;
import app.net.http.HttpResponse;

public class NetIpCity {
    public static NetIpCity instance;
    public static String TAG = "NetIpCityUtils";

    public static NetIpCity getInstance() {
        if (instance == null) {
            instance = new NetIpCity();
        }
        return instance;
    }

    public String getCachedIp() {
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 165), "");
    }

    public String getCachedCity() {
        return MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 58), "");
    }

    public void requestCityInfo() {
        String city = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 74), "");
        if (TextUtils.isEmpty(city)) {
            ResponseCallback responseCallback = new ResponseCallback() {
                @Override
                public void onResult(HttpResponse httpResponse2) {
                    if (TextUtils.isEmpty(httpResponse2.getBody())) {
                        LogUtils.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 60));
                        return;
                    }

                    try {
                        JSONObject json = new JSONObject(httpResponse2.getBody());
                        String regionName = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                        String city = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 199));
                        String query = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 134), city);
                        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 92), regionName);
                        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 165), query);
                        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121) + city + Base64DecryptUtils.decrypt(new byte[]{}, 12) + regionName + Base64DecryptUtils.decrypt(new byte[]{}, 27) + query);

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 70) + e.getMessage());
                    }
                }
            };
            HttpClientManager httpClient = HttpClientManager.getInstance();
            httpClient.getAsync(HexDecryptUtils.decrypt(new byte[]{}, 120), null, responseCallback, HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }
}
