/*
 * Tracks download tasks by an id hashed from each task's key, and runs each download as a
 * WorkManager job handled by DownloadWorker. addTask records the per-key resume and retry flags,
 * fills in a missing version and passes the config to enqueueTask. enqueueTask builds the save
 * path, stores the config, passes every setting as work input data, and enqueues unique work named
 * and tagged with the id. Progress arrives over EventBus as DownloadProgress and goes to the
 * callback registered for the same id. removeTask and cancelTask cancel work by that id tag and
 * drop entries from the shared maps.
 */
package app.download.task.cache.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.download.task.work.DownloadProgress;
import app.download.task.work.DownloadWorker;
import app.stats.core.base.notification.NotificationHelper;
import ad.feed.LogUtils;
import ad.feed.PrefsHelper;

public class DownloadCacheManager {
    public static DownloadCacheManager manager;
    /**
     * Configs keyed by task id; an entry lives from enqueueTask until removeTask drops it.
     */
    public HashMap<Long, TaskConfig> configs;
    /**
     * Flags keyed by the task key string, filled by addTask and read or cleared by removeTask.
     */
    public HashMap<String, Boolean> resumableByKey;
    public HashMap<String, Boolean> retryableByKey;
    public HashMap<Long, TaskCallback> callbacks;
    public Context context;


    public DownloadCacheManager(Context context) {
        this.context = context;
        this.configs = new HashMap<>();
        this.resumableByKey = new HashMap<>();
        this.retryableByKey = new HashMap<>();
        this.callbacks = new HashMap<>();
        // Registering here is what lets onMessageEvent receive DownloadProgress posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the single instance on first use; later calls return it and ignore their context
     * argument.
     */
    public static DownloadCacheManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadCacheManager(context);
        }
        return manager;
    }

    /**
     * Runs on the main thread, so callbacks may touch UI; an event whose id has no registered
     * callback is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgress event) {
        if (event != null) {
            TaskCallback taskCallback = callbacks.get(event.getId());
            if (taskCallback != null) {
                taskCallback.onEvent(event);
            }
        }
    }

    /**
     * Finds the task id whose config key equals url by scanning all configs; if none matches, the
     * id stays 0 and the cancel and removals below act on id 0.
     */
    public void removeTask(String url) {
        try {
            long key = 0;
            if (configs != null) {
                for (long taskId : configs.keySet()) {
                    String key1 = TaskConfig.getKey(configs.get(taskId));
                    if (!TextUtils.isEmpty(key1) && url.equals(key1)) {
                        key = taskId;
                        break;
                    }
                }
            }
            // The notification for this key is cancelled only when its stored retryable flag is
            // true, so the flag must be read before it is removed below.
            if (retryableByKey != null && retryableByKey.containsKey(url)) {
                boolean retryable = retryableByKey.get(url);
                if (retryable) {
                    NotificationHelper.getInstance(context).cancelByKey(url);
                }
            }
            // enqueueTask tags work with the decimal id string, so this cancels every request for
            // the task.
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(key));
            if (callbacks != null && callbacks.containsKey(key)) {
                callbacks.remove(key);
            }
            if (configs != null && configs.containsKey(key)) {
                configs.remove(key);
            }
            if (resumableByKey != null && resumableByKey.containsKey(url)) {
                resumableByKey.remove(url);
            }
            if (retryableByKey != null && retryableByKey.containsKey(url)) {
                retryableByKey.remove(url);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Returns the external cache directory path, or the internal cache path when there is no
     * external one, followed by a fixed suffix.
     */
    public final String getCacheRoot(@NonNull Context context) {
        StringBuilder builder = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        return builder.append(externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath()).append(HexDecryptUtils.decrypt(new byte[]{}, 80)).toString();
    }

    /**
     * Returns the id used as both work name and tag; that id is also the key for configs and
     * callbacks.
     */
    public final long enqueueTask(TaskConfig config) {
        long id = 0;
        String version = TaskConfig.getVersion(config);
        String saveFilePath;
        String directory = TaskConfig.getDirectory(config);
        String key = TaskConfig.getKey(config);
        String name = "";
        // name stays empty unless the key contains the marker; when it does, name is the text
        // after the last separator. With an empty name, the save path is the directory itself.
        if (key.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 195)) != -1) {
            name = key.substring(key.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 125)) + 1);
        }
        if (name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            // replaceAll treats its pattern as a regular expression.
            name = name.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 150), "");
        }
        String filePath = Base64DecryptUtils.decrypt(new byte[]{}, 200) + name;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 162), filePath);
        if (!TextUtils.isEmpty(directory)) {
            saveFilePath = new File(directory, name).getPath();
        } else {
            saveFilePath = new File(getCacheRoot(context), name).getPath();
        }
        // Creates saveFilePath and any missing parents as directories when it does not exist yet.
        if (!new File(saveFilePath).exists()) {
            new File(saveFilePath).mkdirs();
        }
        // task id is derived from a hash of the key, truncated to int
        id = (int) (NotificationHelper.getInstance(context).computeHash(key.getBytes()) & ~0L);
        // The int cast keeps the low 32 bits of the hash as a signed value. For example,
        // 0x100000005 gives 5 and 0xFFFFFFFF gives -1, so ids can be negative and two keys can
        // share one. If the id is already present, its old work is cancelled before the config is
        // replaced.
        if (configs.containsKey(id)) {
            cancelTask(id);
        }
        configs.put(id, config);
        // The worker receives every config setting as input data, along with the key, the save
        // path and the id.
        Data.Builder builder =
                new Data.Builder().putString(HexDecryptUtils.decrypt(new byte[]{}, 108), key).putString(HexDecryptUtils.decrypt(new byte[]{}, 200), saveFilePath).putLong(Base64DecryptUtils.decrypt(new byte[]{}, 22), id).putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 253), TaskConfig.isRetryable(config)).putInt(HexDecryptUtils.decrypt(new byte[]{}, 154), TaskConfig.getThreadCount(config)).putInt(Base64DecryptUtils.decrypt(new byte[]{}, 151), TaskConfig.getPriority(config)).putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 250), TaskConfig.isResumable(config)).putString(HexDecryptUtils.decrypt(new byte[]{}, 93), version).putString(HexDecryptUtils.decrypt(new byte[]{}, 99), TaskConfig.getSourceUrl(config));
        Data data = builder.build();

        OneTimeWorkRequest downloadWorkRequest =
                new OneTimeWorkRequest.Builder(DownloadWorker.class)
                        .addTag(String.valueOf(id))
                        .setInputData(data)
                        .build();
        // KEEP leaves unfinished work of the same name in place and drops the new request, so
        // re-enqueueing a known id relies on the cancel above.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, downloadWorkRequest);
        // The latest id is also saved as a string preference.
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 6), String.valueOf(id));
        return id;
    }

    /**
     * Cancels the work tagged with taskId and drops its callback, but leaves its config and key
     * flags in place.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (callbacks != null && callbacks.containsKey(taskId)) {
            callbacks.remove(taskId);
        }
    }

    /**
     * Overwrites any earlier callback for the same id; register using the id that addTask returns.
     */
    public void registerCallback(long taskId, TaskCallback callback) {
        callbacks.put(taskId, callback);
    }

    /**
     * Returns 0 without enqueuing when taskConfig is null. A null or empty version is set to the
     * current time in milliseconds before enqueueing.
     */
    public long addTask(TaskConfig taskConfig) {
        long id = 0;
        if (taskConfig != null) {
            String key = TaskConfig.getKey(taskConfig);
            resumableByKey.put(key, TaskConfig.isResumable(taskConfig));
            retryableByKey.put(key, TaskConfig.isRetryable(taskConfig));
            if (TextUtils.isEmpty(TaskConfig.getVersion(taskConfig))) {
                taskConfig.setVersion(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueueTask(taskConfig);
        }
        return id;
    }

    public interface TaskCallback {
        void onEvent(DownloadProgress event);
    }

    /**
     * Defaults are an empty directory (meaning the cache root), one thread, priority 1, both flags
     * false, and a null version until set. The static getters read fields, and the setters return
     * this for chaining.
     */
    public static class TaskConfig {
        public String directory = "";
        public String key;
        public boolean retryable;
        public int threadCount = 1;
        public int priority = 1;
        public boolean resumable;
        public String version;
        public String sourceUrl = "";

        public TaskConfig(String key) {
            this.key = key;
        }

        public static String getDirectory(TaskConfig taskConfig) {
            return taskConfig.directory;
        }

        public static boolean isResumable(TaskConfig taskConfig) {
            return taskConfig.resumable;
        }

        public static String getKey(TaskConfig taskConfig) {
            return taskConfig.key;
        }

        public static boolean isRetryable(TaskConfig taskConfig) {
            return taskConfig.retryable;
        }

        public static int getThreadCount(TaskConfig taskConfig) {
            return taskConfig.threadCount;
        }

        public static String getVersion(TaskConfig taskConfig) {
            return taskConfig.version;
        }

        public static String getSourceUrl(TaskConfig taskConfig) {
            return taskConfig.sourceUrl;
        }

        public static int getPriority(TaskConfig taskConfig) {
            return taskConfig.priority;
        }

        public TaskConfig setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskConfig setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public TaskConfig setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public TaskConfig setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskConfig setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public TaskConfig setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
