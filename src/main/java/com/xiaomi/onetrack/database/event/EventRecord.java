/*
 * Holds one event entry's strings, timestamp, type and priority behind plain getters and setters,
 * with isValid checking that the identifying fields are filled.
 */
package com.xiaomi.onetrack.database.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    public static final int KIND_FIRST = 0;
    public static final int SECOND = 1;
    public static final int KIND_THIRD = 2;
    private static final String TAG = null;
    /**
     * String fields start empty rather than null, except packageName, which stays null until
     * setPackageName is called.
     */
    private String channel = "";
    private String category = "";
    private String content = "";
    private long timestamp;
    private int type;
    private int priority = 0;
    private String packageName;

    public String getContent() {
        return this.content;
    }

    public int getType() {
        return this.type;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCategory() {
        return this.category;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * True only when packageName, channel and category are all non-empty; content, timestamp, type
     * and priority are not checked. TextUtils.isEmpty treats null as empty, so a record whose
     * packageName was never set is invalid.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.channel) && !TextUtils.isEmpty(this.category)) {
                return true;
            }
        } catch (Exception e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 132);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 5));
            stringBuilder.append(e.getMessage());
            Logger2.log(tag, stringBuilder.toString());
        }
        return false;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
