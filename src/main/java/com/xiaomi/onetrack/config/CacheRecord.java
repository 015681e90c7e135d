/*
 * Plain holder for one cached configuration row: its key, flags, timestamp, raw data text and
 * optional JSON extras. CacheQueryTask fills it. toString joins all five into one line for
 * logging, and extras prints as null when absent.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public String key;
    public long flags;
    public long timestamp;
    public String data;
    public JSONObject extras;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 178) + this.key + "'" + HexDecryptUtils.decrypt(new byte[]{}, 25) + this.flags + Base64DecryptUtils.decrypt(new byte[]{}, 84) + this.timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 77) + this.data + "'" + Base64DecryptUtils.decrypt(new byte[]{}, 249) + this.extras + "'}";
    }
}
