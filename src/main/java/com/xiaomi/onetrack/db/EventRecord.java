/*
 * Plain holder for one stored event, filled field by field by QueryEventTask, where params stays
 * null if the stored text is empty. toString joins labels with each field, quoting event, type and
 * params.
 */
package com.xiaomi.onetrack.db;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class EventRecord {

    public String event;
    public long percent;
    public long time;
    public String type;
    public JSONObject params;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 115) + event + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 222) + percent
                + HexDecryptUtils.decrypt(new byte[]{}, 26) + time
                + HexDecryptUtils.decrypt(new byte[]{}, 240) + type + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 80) + params + "\'" + '}';
    }
}
