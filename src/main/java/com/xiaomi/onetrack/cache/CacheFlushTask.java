/*
 * Replays the events cached for the current day through an upload callback, passing each record's
 * name and data fields to its track method. It then deletes every cache file, today's included.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class CacheFlushTask implements Runnable {
    public final UploadCallback callback;

    public CacheFlushTask(UploadCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = EventCache.loadRecords();
            if (list != null && list.size() > 0) {
                for (JSONObject obj : list) {
                    String name = obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 64));
                    String data = obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    this.callback.track(name, data);
                }
            }
            // Runs even when the list is null or empty, so cache files left from earlier days are
            // removed as well, unless a track call threw first.
            EventCache.clearCache(true);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 120) + e.toString());
        }
        // Sits outside the try so that uploading is lowered even after a failure; otherwise
        // isAvailable would stay false and block every later flush.
        EventCache.setUploading(false);
    }
}
