/*
 * Runnable that FileCache.upload posts to its background thread to replay one cache file: it reads
 * every record, hands each record's two fields to EventDispatcher under the file name, and then
 * deletes the file.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventDispatcher;
import com.xiaomi.onetrack.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class UploadTask2 implements Runnable {
    public final String fileName;
    public final FileCache owner;

    public UploadTask2(FileCache fileCache, String str) {
        this.owner = fileCache;
        this.fileName = str;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> readFile = FileCache.readFile(this.fileName);
            if (readFile != null && readFile.size() > 0) {
                Iterator<JSONObject> it = readFile.iterator();
                while (it.hasNext()) {
                    JSONObject jSONObject = it.next();
                    // optString gives an empty string for a missing key, so a record lacking a
                    // field is still dispatched.
                    String optString = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    String optString2 = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                    EventDispatcher.getInstance().dispatch(this.fileName, optString, optString2);
                }
            }
            // Runs even when readFile returned null or no records; if a dispatch throws, the catch
            // skips this call and the file stays for a later upload.
            this.owner.deleteFile(this.fileName);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 89) + e.toString());
        }
    }
}
