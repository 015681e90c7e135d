/*
 * Keeps an encrypted per-day file of name/info records under the app's files directory and replays
 * it into an EventReceiver. appendToFile writes records, directly or via TaskExecutor; flushTo
 * schedules a PendingRecordFlushTask, which reads today's file with readRecords, delivers each
 * record, deletes the files with clearFiles and resets the flushing flag. The volatile
 * hasPendingRecords is set by writes and non-empty reads and cleared when the cache directory is
 * missing or empty, while flushing blocks a second flush until the task ends.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventReceiver;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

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

/**
 * Caches events as encrypted lines in a dated local file. Flushing hands the cached events to a
 * receiver and then clears the files.
 */
public class LocalEventFile {

    public static final long STATE_IDLE = 0;

    public static final long STATE_RUNNING = 1;

    public static final long STATE_DONE = 2;

    /**
     * Filled with the formatted date to name the per-day file; appendToFile, readRecords and
     * clearFiles all derive today's name this same way.
     */
    private static String fileNamePattern =
            Base64DecryptUtils.decrypt(new byte[]{}, 26);
    /**
     * SimpleDateFormat is not thread-safe; every use in this class sits inside a static
     * synchronized method, so access is serialized on the class lock.
     */
    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 16));

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 标识flushTo方法是否可能有数据
     */
    private static volatile boolean hasPendingRecords = true;

    /**
     * A flush is allowed only while none is running and records may exist; hasPendingRecords
     * starts true, so it does not block the first call.
     */
    public static boolean canFlush() {
        return !flushing && hasPendingRecords;
    }

    /**
     * 指示flushTo方法是否在执行
     */
    private static volatile boolean flushing = false;


    private static final String LOG_TAG =
            HexDecryptUtils.decrypt(new byte[]{}, 161);


    private static final String LOG_PREFIX =
            Base64DecryptUtils.decrypt(new byte[]{}, 2);


    public static final String FILE_PREFIX =
            Base64DecryptUtils.decrypt(new byte[]{}, 29);


    public static final String FILE_DIR_NAME =
            HexDecryptUtils.decrypt(new byte[]{}, 190);

    public static void setEnabled(boolean enabled) {
        LocalEventFile.enabled = enabled;
    }

    /**
     * Fresh install is inferred from the absence of a marker file in the files directory;
     * switchMarker is what creates or removes the marker files.
     */
    public static boolean isFreshInstall() {
        return !new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 65)).exists();
    }

    public static void postRecord(final String eventName, final String appendInfo) {
        TaskExecutor.execute(new RecordWriteTask(eventName, appendInfo));
    }

    public static void writeRecord(String eventName, String appendInfo) {
        appendToFile(eventName, appendInfo);
    }

    private static synchronized void appendToFile(String eventName, String appendInfo) {
        String fileName;
        // Records always go to the file named for the current date, so a new file starts whenever
        // the formatted date changes.
        fileName = String.format(fileNamePattern, dateFormat.format(new Date()));
        File cacheFile = new File(getCacheDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            JSONObject data = new JSONObject();
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), eventName);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 198), appendInfo);
            // Each record is a two-key JSON object, encrypted by EventStore.encrypt and
            // text-encoded by KeyProvider.encode so it fits on one line; readRecords reverses both
            // steps.
            byte[] bytes = EventStore.encrypt(data.toString());
            fileWriter = new FileWriter(cacheFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(KeyProvider.encode(bytes));
            bufferedWriter.newLine();
            // Set only after the write succeeded, so a later flushTo knows there is something to
            // read.
            hasPendingRecords = true;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 164) + e.toString());
            e.printStackTrace();
        } finally {
            HexEncoder.closeQuietly(bufferedWriter);
            HexEncoder.closeQuietly(fileWriter);
        }
    }

    /**
     * Keeps one of two marker files: true creates the first and deletes the second, false does the
     * reverse; an IOException is only logged.
     */
    public static void switchMarker(boolean freshInstall) {
        File freshFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 239));
        File idleFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 158));
        try {
            if (freshInstall) {
                freshFile.createNewFile();
                if (idleFile.exists()) {
                    idleFile.delete();
                }
            } else {
                idleFile.createNewFile();
                if (freshFile.exists()) {
                    freshFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 197) + freshInstall + HexDecryptUtils.decrypt(new byte[]{}, 77), e);
        }
    }

    /**
     * Holds the class lock only long enough to claim the flush; reading and delivery happen in
     * PendingRecordFlushTask, which calls setFlushing(false) when done, so until then repeat calls
     * return at once. With a null receiver or no fresh install nothing is scheduled and the flag
     * stays clear.
     */
    public static synchronized void flushTo(EventReceiver receiver) {
        if (!canFlush()) {
            return;
        }
        if (receiver != null && isFreshInstall()) {
            flushing = true;
            TaskExecutor.execute(new PendingRecordFlushTask(receiver));
        }
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 169);
    }

    public static boolean setFlushing(boolean flushing) {
        LocalEventFile.flushing = flushing;
        return flushing;
    }

    /**
     * With clearAll every regular file in the cache directory is deleted; otherwise only files
     * whose names differ, ignoring case, from today's name, which keeps today's file.
     */
    public static synchronized void clearFiles(boolean clearAll) {
        try {
            File dir = new File(getCacheDir());
            String curDateFileName;
            // No cache directory means nothing can be pending, which makes canFlush refuse further
            // flushes.
            if (!dir.exists() || !dir.isDirectory()) {
                hasPendingRecords = false;
                return;
            }
            curDateFileName = String.format(fileNamePattern, dateFormat.format(new java.util.Date()));
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (clearAll) {
                        files[i].delete();
                        continue;
                    }
                    boolean expire = !files[i].getName().equalsIgnoreCase(curDateFileName);
                    if (expire) {
                        files[i].delete();
                    }
                }
            }
            // The flag is cleared only when the directory is completely empty; if today's file
            // survives a partial clear it stays as it was.
            if (dir.listFiles().length == 0) {
                hasPendingRecords = false;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 14) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when today's file does not exist, otherwise its decoded records in file order;
     * files of earlier dates are never read here.
     */
    public static synchronized List<JSONObject> readRecords() {
        String fileName = String.format(fileNamePattern, dateFormat.format(new Date()));
        File cacheFile = new File(getCacheDir(), fileName);
        if (!cacheFile.exists()) {
            return null;
        }

        List<JSONObject> records = new ArrayList<>();
        JSONObject jsonObject = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(cacheFile);
            bufferedReader = new BufferedReader(fileReader);
            String fileLine;
            // A line that fails to decode or parse ends the loop: records read before it are kept
            // and later lines are skipped.
            while ((fileLine = bufferedReader.readLine()) != null) {

                String decryptStr = EventStore.decrypt(KeyProvider.decode(fileLine));
                jsonObject = new JSONObject(decryptStr);
                records.add(jsonObject);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 211) + e.toString());
            e.printStackTrace();
        } finally {
            HexEncoder.closeQuietly(bufferedReader);
            HexEncoder.closeQuietly(fileReader);
        }
        // Keep only the newest 100 records
        if (records.size() > 100) {
            // Example: 150 lines give subList(50, 150), the last 100 appended; the result is a
            // view backed by the original list.
            records = records.subList(records.size() - 100, records.size());
        }
        if (records.size() > 0) {
            hasPendingRecords = true;
        }
        return records;
    }

}
