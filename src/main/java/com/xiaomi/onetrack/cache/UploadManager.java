/*
 * Uploads cached events page by page. Each page's JSON array is gzip-compressed, encrypted with
 * the first configured token and posted to the collection URL, and the server's reply code decides
 * success. Rows are deleted only after a successful post. Scheduling and the enabled flag go to a
 * RetryHandler running on its own HandlerThread. The single instance, built through
 * InstanceHolder, starts that thread in its constructor.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.security.CipherUtils;
import com.xiaomi.onetrack.security.ConfigManager;
import com.xiaomi.onetrack.util.DataCollector;
import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.db.StrategyManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads cached events, scheduled through a handler on its own thread.
 */
public class UploadManager {
    private static final String TAG_RETRY = null;
    private static final String TAG_BATCH = null;
    private static final String TAG_RESPONSE = null;
    public static final String TAG_UPLOAD_START = null;
    public static final String TAG_UPLOAD_DONE = null;
    public static final String TAG_UPLOAD_FAIL = null;

    /**
     * Assigned once in the constructor; public methods check it for null and log instead of
     * throwing.
     */
    private RetryHandler handler;

    /**
     * The JVM's class-initialization lock keeps concurrent first calls from building two instances
     * and two threads.
     */
    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper, which returns null for a thread that is not
     * alive.
     */
    private void startHandlerThread() {
        String t = Base64DecryptUtils.decrypt(new byte[]{}, 186);
        HandlerThread handlerThread = new HandlerThread(t);
        handlerThread.start();
        handler = new RetryHandler(handlerThread.getLooper());
    }

    private UploadManager() {
        startHandlerThread();
    }

    /**
     * Synchronized so concurrent callers enqueue one at a time; the handler decides the actual
     * timing.
     */
    public synchronized void scheduleUpload(int what, boolean immediate) {
        if (handler != null) {
            handler.schedule(what, immediate);
        } else {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 174);
            Logger.e(tag, Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
    }

    /* 响应成功并且code == 0才返回true，否则都返回false */
    private boolean handleResponse(String responseString) {
        boolean isS = false;
        try {
            JSONObject response = new JSONObject(responseString);
            // optInt yields 0 when the field is absent, so a JSON object without it takes the
            // success branch.
            int code = response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 142));
            if (code == 0) {
                String t = Base64DecryptUtils.decrypt(new byte[]{}, 30);
                Logger.d(t, HexDecryptUtils.decrypt(new byte[]{}, 147));
                StrategyManager.getInstance().handleResponse(response);
                isS = true;
            } else {
                // After -3 the config is refetched but false is still returned, so the caller
                // keeps the batch stored.
                if (code == -3) {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 130);
                    Logger.e(tag, Base64DecryptUtils.decrypt(new byte[]{}, 230));
                    ConfigManager.getInstance().fetchConfig();
                } else {
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                    Logger.e(tag, HexDecryptUtils.decrypt(new byte[]{}, 141) + code);
                }
            }
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 74);
            Logger.e(tag, HexDecryptUtils.decrypt(new byte[]{}, 238), e);
        }
        return isS;
    }

    public void setUploadEnabled(boolean enabled) {
        if (handler != null) {
            handler.loadAsync(enabled);
        } else {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 122));
        }
    }

    /**
     * Returns false only when a batch fails to upload; nothing cached, a finished run and a failed
     * delete all return true. For example, with three pages where the second post fails, page
     * one's rows are deleted and pages two and three stay stored.
     */
    public boolean uploadPending(int partId) {
        String t = HexDecryptUtils.decrypt(new byte[]{}, 21);
        String s = HexDecryptUtils.decrypt(new byte[]{}, 146);
        Logger.d(t, s);
        QueryResult result;
        do {
            // 读取缓存的数据
            result = EventStore.getInstance().loadPage(partId);
            if (result == null) {
                String t2 = HexDecryptUtils.decrypt(new byte[]{}, 183);
                Logger.d(t2, Base64DecryptUtils.decrypt(new byte[]{}, 240) + partId);
                return true;
            }
            // 上传数据
            ArrayList<Long> ids = result.ids;
            boolean s2 = uploadBatch(result.events);
            String t3 = HexDecryptUtils.decrypt(new byte[]{}, 18);
            Logger.d(t3, Base64DecryptUtils.decrypt(new byte[]{}, 222) + s2);
            // Returning before the delete leaves this page's rows for a later attempt.
            if (!s2) {
                return false;
            }
            // A delete that removes nothing stops the loop with true instead of loading more
            // pages; the Throwable only records a stack trace.
            if (EventStore.getInstance().deleteByIds(ids) == 0) {
                String t4 = Base64DecryptUtils.decrypt(new byte[]{}, 104);
                Logger.e(t4, Base64DecryptUtils.decrypt(new byte[]{}, 252), new Throwable());
                return true;
            }
        } while (!result.isLastPage);
        String t5 = HexDecryptUtils.decrypt(new byte[]{}, 226);
        Logger.d(t5, Base64DecryptUtils.decrypt(new byte[]{}, 18) + partId);
        return true;
    }

    /**
     * If compression fails, encrypted is null and reading its length throws, which the catch turns
     * into false, as with any other exception.
     */
    private boolean uploadBatch(JSONArray batchArray) {
        boolean isS = false;
        try {
            String url = DataCollector.getInstance().getUploadUrl();
            String rawData = batchArray.toString();
            byte[] t = new byte[]{68, 88, 48, 82, 102, 104, 57, 55, 72, 109, 119, 112, 82, 121, 66, 74, 74, 48, 73, 61, 10};
            Logger.d(Base64DecryptUtils.decrypt(t, 88), HexDecryptUtils.decrypt(new byte[]{}, 54) + rawData);
            // Compression runs before encryption, because encrypted bytes barely compress.
            byte[] compressed = gzipCompress(rawData);
            byte[] encrypted = encryptBytes(compressed);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 77) + rawData.length()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 24)
                    + encrypted.length);
            String responseString = HttpUtil.postBytes(url, encrypted);
            byte[] t3 = {68, 110, 52, 83, 102, 82, 120, 52, 72, 87, 56, 113, 82, 67, 78, 75, 74, 69, 69, 61, 10};
            Logger.d(Base64DecryptUtils.decrypt(t3, 91), HexDecryptUtils.decrypt(new byte[]{}, 65) + responseString);
            // An empty or null body counts as failure without parsing.
            if (!TextUtils.isEmpty(responseString)) {
                isS = handleResponse(responseString);
            }
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            String tip = HexDecryptUtils.decrypt(new byte[]{}, 178);
            Logger.e(tag, tip, e);
        }
        return isS;
    }

    private static byte[] gzipCompress(String rawString) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            baos = new ByteArrayOutputStream(rawString.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 235)).length);
            gzip = new GZIPOutputStream(baos);
            gzip.write(rawString.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 113)));
            // finish writes the remaining deflate data and the gzip trailer; without it,
            // toByteArray would return a truncated stream.
            gzip.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 112);
            Logger.e(tag, Base64DecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
            // The null propagates, because encryptBytes logs it and returns null in turn.
            return null;
        } finally {
            StreamUtils.closeQuietly(baos);
            StreamUtils.closeQuietly(gzip);
        }
    }

    private byte[] encryptBytes(byte[] rawBytes) {
        if (rawBytes == null) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 108);
            String txt = HexDecryptUtils.decrypt(new byte[]{}, 31);
            Logger.e(tag, txt);
            return null;
        } else {
            // The key is read from the configuration on every call rather than kept here.
            byte[] key = ByteCodec.decode(ConfigManager.getInstance().getTokens()[0]);
            return CipherUtils.encryptBytes(rawBytes, key);
        }
    }

    /**
     * INSTANCE is created when this class is first initialized, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
