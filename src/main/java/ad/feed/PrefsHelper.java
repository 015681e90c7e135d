/*
 * Static wrapper around one SharedPreferences instance. initPrefs must run first, because every
 * other method goes through the static prefs field. Scalar values use keys made by joining a
 * prefix and a key, while string sets and maps use the raw key. Scalar writes commit
 * synchronously, but string sets and maps are written with apply, and maps are stored as JSON text
 * and parsed back on read.
 */
package ad.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsHelper {

    public static String buildKey(String prefix, String key) {
        // The parts are joined with no separator, so ("a","bc") and ("ab","c") both give the key
        // "abc".
        return prefix + key;
    }

    public static String getString(String prefix, String key, String defaultValue) {
        return prefs.getString(buildKey(prefix, key), defaultValue);
    }

    public static boolean containsKey(String prefix, String key) {
        return prefs.contains(buildKey(prefix, key));
    }

    public static boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return prefs.getBoolean(buildKey(prefix, key), defaultValue);
    }

    public static void putBoolean2(String prefix, String key, boolean value) {
        // commit writes to disk before returning, so it blocks the calling thread.
        prefs.edit().putBoolean(buildKey(prefix, key), value).commit();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public static int getInt(String prefix, String key, int defaultValue) {
        return prefs.getInt(buildKey(prefix, key), defaultValue);
    }

    public static void putInt2(String prefix, String key, int value) {
        prefs.edit().putInt(buildKey(prefix, key), value).commit();
    }

    public static void putString2(String prefix, String key, String value) {
        prefs.edit().putString(buildKey(prefix, key), value).commit();
    }

    public static long getLong(String prefix, String key, long defaultValue) {
        return prefs.getLong(buildKey(prefix, key), defaultValue);
    }

    public static void putLong2(String prefix, String key, long value) {
        prefs.edit().putLong(buildKey(prefix, key), value).commit();
    }

    public static void putStringSet2(String key, Set<String> value) {
        // apply returns at once and writes in the background.
        prefs.edit().putStringSet(key, value).apply();
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // If building the JSON throws, nothing is stored under the key, but apply still runs
            // on the empty edit.
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(key, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static HashMap<String, String> parseStringMap(String json) {

        // Bad JSON gives an empty map. Entries parsed before a failure are kept, and getString
        // turns values that are not strings into text, so 5 is read as "5".
        HashMap<String, String> strMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String value = jsonObject.getString(key);
                strMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strMap;
    }

    public static HashMap<String, HashMap<String, String>> getNestedStringMaps(String key) {

        // A missing key or an empty stored string returns null, while unreadable JSON returns an
        // empty or partly filled map.
        String json = prefs.getString(key, "");
        if (json.length() > 0) {
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String categoryName = iterator.next().toString();
                    // Each top-level value is parsed again as its own object. A value that is not
                    // an object gives an empty inner map.
                    json = jsonObject.getString(categoryName);
                    map.put(categoryName, parseStringMap(json));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return map;
        }
        return null;
    }

    public static void initPrefs(Context context) {

        // Only the first call's context matters, and later calls change nothing.
        if (null == prefs) {
            prefs = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] {

            }, 96), Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences prefs;
}
