package ad.feed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOr(JSONObject obj,String key, String defaultValue) {
        String result = defaultValue;
        if (obj.has(key)) {
            String temp;
            try {
                temp = obj.getString(key);
                result = temp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getIntOr(JSONObject obj, String key, int defaultValue) {
        int result = defaultValue;
        if (obj.has(key)) {
            int temp;
            try {
                temp = obj.getInt(key);
                result = temp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
