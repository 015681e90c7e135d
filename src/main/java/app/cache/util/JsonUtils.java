package app.cache.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * 从Json对象中根据key取出数据，没有则返回默认值
     * @param json 根json对象
     * @param key 需要取的key
     * @param defValue 默认值
     * @return key对应的值，不存在则返回默认值
     */
    public static String getString(JSONObject json, String key, String defValue) {
        if (!json.has(key)) {
            return defValue;
        } else {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

    /**
     * 从Json对象中根据key取出数据，没有则返回默认值
     * @param json 根json对象
     * @param key 需要取的key
     * @param defValue 默认值
     * @return key对应的值，不存在则返回默认值
     */
    public static int getInt(JSONObject json, String key, int defValue) {
        if (!json.has(key)) {
            return defValue;
        } else {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

}
