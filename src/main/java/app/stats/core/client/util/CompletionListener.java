package app.stats.core.client.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class CompletionListener {
    /** Copies every key of from into to, replacing the keys to already has. */
    public static void merge(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
