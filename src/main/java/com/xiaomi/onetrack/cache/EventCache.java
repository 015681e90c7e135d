/*
 * Keeps a file-backed queue of tracked events under the app's files directory, with one file per
 * day named from FILE_NAME_PATTERN and DATE_FORMAT. appendRecord wraps a name and payload in JSON,
 * encrypts it with EventStore, encodes it with ByteCodec and writes it as one line; loadRecords
 * reverses these steps for today's file. The available and uploading flags gate uploadCache, which
 * posts a CacheFlushTask that loads, replays and clears the cache and then resets uploading. A
 * marker file must be absent before a flush starts, and toggleMarker keeps one of a pair of flag
 * files there. Writes, loads, clears and uploadCache share the class lock.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.ad.common.io.StreamUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventCache {
    public static final String CACHE_DIR_NAME;
    private static SimpleDateFormat DATE_FORMAT;
    private static String FILE_NAME_PATTERN;
    public static final String LOG_TAG;
    private static final String LOG_TAG_READ;
    private static final String LOG_TAG_WRITE;
    public static final long STATE_ACTIVE = 1;
    public static final long STATE_DONE = 2;
    public static final long STATE_IDLE = 0;
    /**
     * True while the cache may hold records: set by a write or a non-empty load, and cleared when
     * clearCache finds the directory missing or empty.
     */
    private static volatile boolean available;
    private static boolean disabled;
    /**
     * Raised by uploadCache under the lock and lowered through the unsynchronized setUploading;
     * volatile so each writer's change is seen by isAvailable.
     */
    private static volatile boolean uploading;

    public static boolean isDisabled() {
        return disabled;
    }

    /**
     * Writes on the calling thread; saveAsync posts the same work to TaskHandler instead.
     */
    public static void saveRecord(String name, String jsonString) {
        appendRecord(name, jsonString);
    }

    private static synchronized void appendRecord(String name, String jsonString) {
        // The file is chosen from today's date, so records written on different days land in
        // different files.
        File cacheFile = new File(getCacheDir(), String.format(FILE_NAME_PATTERN, DATE_FORMAT.format(new Date())));
        FileWriter fileWriter = null;
        BufferedWriter bw = null;
        try {
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    // Creates any missing parent directories before the file, since createNewFile
                    // fails when its directory does not exist.
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            JSONObject record = new JSONObject();
            record.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), name);
            record.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), jsonString);
            byte[] encrypted = EventStore.encrypt(record.toString());
            // Append mode keeps the records already in today's file.
            fileWriter = new FileWriter(cacheFile, true);
            bw = new BufferedWriter(fileWriter);
            // One encoded record per line
            bw.write(ByteCodec.encode(encrypted));
            bw.newLine();
            // Lets the next uploadCache call start a flush.
            available = true;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 38) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bw);
            StreamUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 224);
    }

    public static void setDisabled(boolean disabled2) {
        disabled = disabled2;
    }

    public static boolean isMarkerAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 240)).exists();
    }

    public static boolean isAvailable() {
        return !uploading && available;
    }

    /**
     * Posts a SaveRecordTask to TaskHandler rather than writing on the calling thread.
     */
    public static void saveAsync(String name, String payload) {
        TaskHandler.post(new SaveRecordTask(name, payload));
    }

    static {
        FILE_NAME_PATTERN = Base64DecryptUtils.decrypt(new byte[]{}, 131);
        DATE_FORMAT = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 41));
        disabled = false;
        // Starts true so the first uploadCache after start-up can flush files left from an earlier
        // run.
        available = true;
        uploading = false;
        LOG_TAG_WRITE = HexDecryptUtils.decrypt(new byte[]{}, 197);
        LOG_TAG_READ = HexDecryptUtils.decrypt(new byte[]{}, 253);
        LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 10);
        CACHE_DIR_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 105);
    }

    public static synchronized void uploadCache(UploadCallback callback) {
        // All four must hold: not uploading and possibly holding records, a callback given, no
        // marker file, and tracking not disabled; otherwise the call does nothing.
        if (isAvailable() && callback != null && isMarkerAbsent() && !OneTrack.isDisable()) {
            // Raised under the lock before posting, so a second call made before the task ends
            // sees isAvailable as false and returns.
            uploading = true;
            TaskHandler.post(new CacheFlushTask(callback));
        }
    }

    public static void toggleMarker(boolean isOpen) {
        File successFlag = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 186));
        File failFlag = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 13));
        try {
            // True leaves only the success flag, and false leaves only the fail flag;
            // createNewFile just returns false when the file already exists.
            if (isOpen) {
                successFlag.createNewFile();
                if (failFlag.exists()) {
                    failFlag.delete();
                }
            } else {
                failFlag.createNewFile();
                if (successFlag.exists()) {
                    successFlag.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 124) + isOpen + Base64DecryptUtils.decrypt(new byte[]{}, 35), e);
        }
    }

    public static synchronized void clearCache(boolean includeToday) {
        try {
            File cacheDir = new File(getCacheDir());
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                String todayName = String.format(FILE_NAME_PATTERN, DATE_FORMAT.format(new Date()));
                File[] array = cacheDir.listFiles();
                for (int i = 0; i < array.length; i++) {
                    if (array[i].isFile()) {
                        // With includeToday false, only files from other days are deleted; the
                        // name comparison ignores case.
                        if (includeToday) {
                            array[i].delete();
                        } else if (!array[i].getName().equalsIgnoreCase(todayName)) {
                            array[i].delete();
                        }
                    }
                }
                // Clears available only when nothing is left, so a kept file for today leaves it
                // true.
                if (cacheDir.listFiles().length == 0) {
                    available = false;
                }
            } else {
                available = false;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 88) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> loadRecords() {
        File todayFile = new File(getCacheDir(), String.format(FILE_NAME_PATTERN, DATE_FORMAT.format(new Date())));
        // Returns null rather than an empty list when today has no file; files from earlier days
        // are never read here.
        if (!todayFile.exists()) {
            return null;
        }
        List<JSONObject> recordList = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader br2 = null;
        try {
            fileReader = new FileReader(todayFile);
            br2 = new BufferedReader(fileReader);
            while (true) {
                String line = br2.readLine();
                if (line == null) {
                    break;
                }
                // Reverses appendRecord: decode the line, decrypt it, parse the JSON. A bad line
                // ends the loop through the catch, keeping the records parsed before it.
                recordList.add(new JSONObject(EventStore.decrypt(ByteCodec.decode(line))));
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 135) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(br2);
            StreamUtils.closeQuietly(fileReader);
        }
        // Keep only the newest 200 records
        if (recordList.size() > 200) {
            // For example, 250 lines give subList(50, 250), which drops the 50 oldest.
            recordList = recordList.subList(recordList.size() - 200, recordList.size());
        }
        // An empty result leaves available as it was rather than clearing it.
        if (recordList.size() > 0) {
            available = true;
        }
        return recordList;
    }
}
