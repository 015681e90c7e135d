/*
 * Mutable holder for one queued event: name, content, payload, extra info, timestamp, flag and
 * type, with plain accessors and a check that the three identifying strings are present.
 */
package com.xiaomi.onetrack.storage.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class PendingEvent {
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    private static final String placeholder = null;
    /**
     * content, payload and extraInfo start as empty strings while name starts null, so a fresh
     * instance fails isValid until name, content and payload are all set non-empty.
     */
    private String content = "";
    private long timestamp;
    private String payload = "";
    private String name;
    private String extraInfo = "";
    private int flag = 0;
    private int type;

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public String getPayload() {
        return this.payload;
    }

    public int getFlag() {
        return this.flag;
    }

    /**
     * True only when name, content and payload are all non-empty; extraInfo, timestamp, flag and
     * type are not checked. A record built by EventBatch from an event with an empty id fails
     * because payload is empty.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.content) || TextUtils.isEmpty(this.payload)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.i(Base64DecryptUtils.decrypt(new byte[0], 250), HexDecryptUtils.decrypt(new byte[0], 152) + e.getMessage());
            return false;
        }
    }

    public void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Setters accept null, and a null content or payload fails isValid just like an empty one.
     */
    public void setContent(String str) {
        this.content = str;
    }

    public void setPayload(String str) {
        this.payload = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setFlag(int i) {
        this.flag = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
