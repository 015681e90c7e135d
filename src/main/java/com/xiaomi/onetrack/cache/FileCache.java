/*
 * Stores records in one file per name under the app's files directory and replays them later,
 * through a singleton that owns one background HandlerThread. save posts a WriteTask and upload
 * posts an UploadTask2 to that thread's Handler, so queued work runs one task at a time in posting
 * order. writeToFile appends each record as one text line, readFile turns each line back into a
 * JSONObject, and deleteFile removes the file after UploadTask2 has dispatched it. If the thread
 * cannot be started, handler stays null and save and upload drop every request.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileCache {
    private static final String label = HexDecryptUtils.decrypt(new byte[]{}, 130);
    public static final String keyAction = HexDecryptUtils.decrypt(new byte[]{}, 237);
    public static final String keyName = HexDecryptUtils.decrypt(new byte[]{}, 83);
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 67);
    /**
     * Applied with the cache name as its only argument by writeToFile, readFile and deleteFile, so
     * all three resolve a given name to the same file.
     */
    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 82);
    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 65);
    private Handler handler;
    /**
     * Volatile so the unlocked test in init sees a fully built instance from any thread.
     */
    private static volatile FileCache instance;

    // Lets WriteTask reach the private writer.
    public static void writeRecord(FileCache fileCache, String cache, String str, String str2) {
        fileCache.writeToFile(cache, str, str2);
    }

    private FileCache() {
        // A failure here is only logged and leaves handler null, which save and upload treat as a
        // reason to do nothing.
        try {
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } catch (Throwable th) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 254) + th.getMessage());
        }
    }

    /**
     * Double-checked locking: the outer test skips the lock once built, and the inner test stops
     * two racing threads from creating two instances and two threads.
     */
    public static void init() {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache();
                }
            }
        }
    }

    /**
     * Needs AppContext to already hold a Context; every cache file sits in this one subfolder.
     */
    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 199);
    }

    public static FileCache getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public synchronized void upload(String str) {
        if (!(handler == null || TextUtils.isEmpty(str))) {
            handler.post(new UploadTask2(this, str));
        }
    }

    /**
     * Needs a non-empty cache name and first value; the second value may be empty.
     */
    public void save(String cache, String str, String str2) {
        if (handler != null && !TextUtils.isEmpty(cache) && !TextUtils.isEmpty(str)) {
            handler.post(new WriteTask(this, cache, str, str2));
        }
    }

    // Appends one encrypted, encoded JSON record as a line to the cache file.
    private synchronized void writeToFile(String cache, String str, String str2) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(getCacheDir(), String.format(fileNameFormat, new Object[]{cache}));
            if (!file.exists()) {
                // mkdirs builds the missing parent chain first, since createNewFile throws when
                // its directory is absent.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            // Both values go under fixed keys in one JSON object, which is serialized, passed
            // through EventStore.encrypt and then ByteCodec.encode to give a single text line.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), str);
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 135), str2);
            byte[] encrypt = EventStore.encrypt(jSONObject.toString());
            // The true flag opens in append mode so earlier records stay; newLine then ends the
            // record at the boundary readFile splits on.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(ByteCodec.encode(encrypt));
            bufferedWriter.newLine();
        } catch (Throwable th) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 192) + th.getMessage());
        } finally {
            StreamUtils.closeQuietly(bufferedWriter);
            StreamUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Matches the formatted name ignoring case, deletes the first regular file that matches and
     * stops; a missing directory is a no-op and exceptions are only logged.
     */
    public synchronized void deleteFile(String deleteFileName) {
        try {
            File file = new File(getCacheDir());
            if (file.exists() && file.isDirectory()) {
                String format = String.format(fileNameFormat, new Object[]{deleteFileName});
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && files[i].getName().equalsIgnoreCase(format)) {
                        files[i].delete();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 11) + e.toString());
        }
    }

    // Reads every cached record; on a failure the records read so far are returned.
    public static synchronized List<JSONObject> readFile(String cache) {
        // Returns null when the file does not exist and an empty list when it has no lines, so
        // callers must handle both.
        List<JSONObject> list = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(getCacheDir(), String.format(fileNameFormat, new Object[]{cache}));
            if (!file.exists()) {
                return null;
            }
            list = new ArrayList<>();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Undoes writeToFile's steps in reverse: ByteCodec.decode, then
                // EventStore.decrypt, then JSON parsing.
                list.add(new JSONObject(EventStore.decrypt(ByteCodec.decode(line))));
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 97) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(fileReader);
        }
        return list;
    }
}
