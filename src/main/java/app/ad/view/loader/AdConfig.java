/*
 * Keeps a static set of keys parsed from a delimited string. loadConfig first parses a string read
 * from MmkvStore, then requests a fresh copy asynchronously. The response field is AES-decrypted
 * with configToken, written to MmkvStore and merged into loadedKeys. Keys are only ever added and
 * every value is an empty string. parseJsonMap is a separate helper that turns a flat JSON object
 * into a string map.
 */
package app.ad.view.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import app.stats.report.SdkManager;
import app.cache.util.AesCipher;
import ad.feed.ConfigManager;
import ad.feed.MmkvStore;
import app.cache.util.LogUtils;
import app.net.http.HttpClientManager;
import app.net.http.HttpRequestHelper;
import app.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Used as the AES key when a fetched response is decrypted, so it must be set before that
     * response is handled.
     */
    public static String configToken = "";
    /**
     * Acts as a set: only the keys carry meaning, and duplicates collapse into one entry.
     */
    public static HashMap<String, String> loadedKeys = new HashMap<String, String>();

    public static void parseAndStore(String json) {

        parseKeyList(json);
    }



    public static void loadConfig(){
        String savedJson = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 108), "");
        if(!TextUtils.isEmpty(savedJson)){
            // A failure while parsing the saved value is swallowed, so the network fetch below
            // still runs.
            try {
                parseKeyList(savedJson);
            }catch (Exception e){
            }
        }
        fetchConfig(Utils.getAppId() + HexDecryptUtils.decrypt(new byte[]{}, 111));
    }



    public static void parseKeyList(String json) {
        if(!TextUtils.isEmpty(json)){
            // String.split treats its argument as a regular expression and drops trailing empty
            // pieces. Each parse adds to the existing keys and never clears them.
            String[] loaded = json.split(Base64DecryptUtils.decrypt(new byte[]{}, 119));

            if(loaded != null && loaded.length > 0){
                for(String s : loaded){
                    loadedKeys.put(s, "");
                }
            }
        }

    }



    public static void fetchConfig(String key) {
        // The base URL comes from ConfigManager for the application's environment. The query then
        // appends channel id, app id and version name between fixed separators.
        String baseUrl = ConfigManager.buildUrlForEnv(
                SdkManager.getSdkInstance().getApplication(),
                false,
                Base64DecryptUtils.decrypt(new byte[]{}, 74),
                HexDecryptUtils.decrypt(new byte[]{}, 21)
        );
        String query = Base64DecryptUtils.decrypt(new byte[]{}, 41) + Utils.getChannelId() + Base64DecryptUtils.decrypt(new byte[]{}, 162) + Utils.getAppId() + Base64DecryptUtils.decrypt(new byte[]{}, 237) + Utils.getVersionName() + HexDecryptUtils.decrypt(new byte[]{}, 19);
        String url = baseUrl + Base64DecryptUtils.decrypt(new byte[]{}, 95) + query;

        HttpClientManager.getInstance().getAsync(url, null, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResult(HttpResponse response) {
                // A missing body ends the callback silently, with no retry, leaving the stored
                // value and keys as they were.
                if (response.getBody() == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response.getBody());
                    String data = obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 33));

                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 153) + data);

                    // getConfigToken is read when the response arrives, not when the request is
                    // made. If parsing or decryption throws, the exception is printed and nothing
                    // is written to MmkvStore.
                    String jsonStr = AesCipher.decryptFromBase64(data, getConfigToken());
                    MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 216), jsonStr);
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 246) + jsonStr);
                    // The fresh keys are merged with those already loaded, so keys from the saved
                    // copy stay in the set.
                    parseAndStore(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "");
    }

    /**
     * Each top-level name maps to its value through getString, which turns numbers and booleans
     * into text. For example {"a":1} gives a to "1". Empty or invalid input yields an empty map,
     * and a JSONException keeps any entries collected before it.
     */
    public static HashMap<String, String> parseJsonMap(String json) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new JSONObject(json);

                JSONArray keysJsonArray = jsonObject.names();

                // names() is null for an empty object
                if (keysJsonArray != null) {
                    for(int i=0;i<keysJsonArray.length();i++){
                        map.put(keysJsonArray.getString(i), jsonObject.getString(keysJsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    public static String getConfigToken() {
        return configToken;
    }

}
