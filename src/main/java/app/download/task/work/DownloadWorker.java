package app.download.task.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ad.feed.PrefsHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.stats.core.base.notification.NotificationHelper;
import app.cache.util.FileOpener;
import app.cache.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 下载任务具体实现类
 *
 */
public class DownloadWorker extends ListenableWorker {

    public Call call;
    public RandomAccessFile file;
    public long downloadedLength;
    public int progress;
    public OkHttpClient client;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        HexDecryptUtils.decrypt(new byte[]{}, 34);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }
            };

            String url = getInputData().getString(Base64DecryptUtils.decrypt(new byte[]{}, 186));
            String storeFileName = getInputData().getString(Base64DecryptUtils.decrypt(new byte[]{}, 115));

            boolean isEnqueue = getInputData().getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 188), false);
            int iconSmallId = getInputData().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 234), 1);
            int iconLargeId = getInputData().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 193), 1);
            long workId = getInputData().getLong(HexDecryptUtils.decrypt(new byte[]{}, 231), -1);

            boolean isOpen = getInputData().getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 52), true);

            String notificationTitle = getInputData().getString(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            String notificationContent = getInputData().getString(Base64DecryptUtils.decrypt(new byte[]{}, 237));

            downloadFile(url, storeFileName, workId, notificationTitle, notificationContent, isEnqueue, isOpen, iconSmallId, iconLargeId, callback);
            return callback;
        });
    }

    /**
     * 根据参数定制下载任务
     *
     * @param url 下载的资源地址
     * @param filePath 拼接后缀后作为下载文件的保存路径
     * @param taskId 本次下载的任务ID
     * @param notificationTitle 传给通知栏的文字
     * @param notificationContent 传给通知栏的文字
     * @param isEnqueue 是否把下载任务放入通知栏
     * @param isOpen 下载完成后是否打开文件
     * @param iconSmallId 传给通知栏的参数
     * @param iconLargeId 传给通知栏的参数
     * @param callback 下载成功或失败时的回调
     */
    public void downloadFile(String url, String filePath, long taskId, String notificationTitle, String notificationContent, boolean isEnqueue,
                             boolean isOpen, int iconSmallId, int iconLargeId, Callback callback) {
        File file = new File(filePath + Base64DecryptUtils.decrypt(new byte[]{}, 105));
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156), (Base64DecryptUtils.decrypt(new byte[]{}, 38) + file.getPath()));
        if (file.exists() && !file.isDirectory()) {
            try {
                this.file = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 6));
                this.downloadedLength = this.file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e2) {
                callback.onFailure(null, e2);
            }
        } else {
            this.downloadedLength = 0L;
        }
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 90), (HexDecryptUtils.decrypt(new byte[]{}, 178) + this.downloadedLength));
        this.client = new OkHttpClient();
        // 从已下载的长度处继续请求剩余内容
        Request build = new Request.Builder().url(url).header(Base64DecryptUtils.decrypt(new byte[]{}, 166), (Base64DecryptUtils.decrypt(new byte[]{}, 154) + this.downloadedLength + HexDecryptUtils.decrypt(new byte[]{}, 90))).build();
        this.call = this.client.newCall(build);
        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postEvent(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71), (Base64DecryptUtils.decrypt(new byte[]{}, 99) + code));
                if (code == 206 || code == 200) {
                    byte[] buffer = new byte[2048];
                    InputStream byteStream = null;
                    try {
                        ResponseBody body = response.body();
                        long contentLength = body.contentLength();
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 221), (Base64DecryptUtils.decrypt(new byte[]{}, 187) + contentLength));
                        sendProgress(DownloadWorker.this, isEnqueue, notificationTitle, notificationContent, iconSmallId, iconLargeId, url);
                        postEvent(new DownloadProgress(taskId, 0, 0, (int) ((((float) contentLength) / ((float) contentLength)) * 100.0f)));
                        byteStream = body.byteStream();
                        if (getFile(DownloadWorker.this) == null) {
                            setFile(DownloadWorker.this, new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                        }
                        // 200: the server sent the whole file, not the rest, so it is written from the start
                        long currentLength = code == 200 ? 0L : getDownloadedLength(DownloadWorker.this);
                        long downloadedContentLength = contentLength + currentLength;
                        getFile(DownloadWorker.this).seek(currentLength);
                        while (true) {
                            int read = byteStream.read(buffer);
                            if (read == -1) {
                                finishDownload(DownloadWorker.this, file.getPath(), url, isEnqueue, isOpen);
                                postEvent(new DownloadProgress(taskId, 2, file.getPath()));
                                callback.onResponse(call, response);
                                break;
                            }
                            currentLength += read;
                            getFile(DownloadWorker.this).write(buffer, 0, read);
                            int percent = (int) (((((float) currentLength) * 1.0f) / ((float) downloadedContentLength)) * 100.0f);
                            if (percent > getProgress(DownloadWorker.this)) {
                                setProgress(DownloadWorker.this, percent);
                                long filePointer = getFile(DownloadWorker.this).getFilePointer();
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122), (HexDecryptUtils.decrypt(new byte[]{}, 43) + percent));
                                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 223), (HexDecryptUtils.decrypt(new byte[]{}, 117) + filePointer));
                                notifyTask(DownloadWorker.this, percent, url, isEnqueue);
                                postEvent(new DownloadProgress(taskId, 1, percent, filePointer));
                            }
                        }
                    } catch (IOException e) {
                        postEvent(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        try {
                            if (byteStream != null) {
                                byteStream.close();
                            }
                            if (getFile(DownloadWorker.this) != null) {
                                getFile(DownloadWorker.this).close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body2 = response.body();
                    if (body2 != null) {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 70), (Base64DecryptUtils.decrypt(new byte[]{}, 162) + body2.toString()));
                    }
                    IOException exception = new IOException(response.message());
                    postEvent(new DownloadProgress(taskId, 3, (int) taskId, exception.getMessage()));
                    callback.onFailure(call, exception);
                }
            }
        });
    }

    /**
     * 通过EventBus发送下载状态
     *
     * @param downloadProgress 下载状态
     */
    public void postEvent(DownloadProgress downloadProgress) {
        EventBus.getDefault().post(downloadProgress);
    }

    public static RandomAccessFile getFile(DownloadWorker downloadWorker) {
        return downloadWorker.file;
    }

    public static int getProgress(DownloadWorker downloadWorker) {
        return downloadWorker.progress;
    }

    public static void notifyTask(DownloadWorker downloadWorker, int progress, String source, boolean isEnqueue) {
        downloadWorker.notifyTaskState(progress, source, isEnqueue);
    }

    public static long getDownloadedLength(DownloadWorker downloadWorker) {
        return downloadWorker.downloadedLength;
    }

    public static RandomAccessFile setFile(DownloadWorker downloadWorker, RandomAccessFile randomAccessFile) {
        downloadWorker.file = randomAccessFile;
        return randomAccessFile;
    }

    public static int setProgress(DownloadWorker downloadWorker, int progress) {
        downloadWorker.progress = progress;
        return progress;
    }

    public static void finishDownload(DownloadWorker downloadWorker, String filePath, String url, boolean isEnqueue, boolean isOpen) {
        downloadWorker.moveToDestination(filePath, url, isEnqueue, isOpen);
    }

    public static void sendProgress(DownloadWorker downloadWorker, boolean isEnqueue, String notificationTitle, String notificationContent, int iconSmallId, int iconLargeId, String url) {
        downloadWorker.reportToManager(isEnqueue, notificationTitle, notificationContent, iconSmallId, iconLargeId, url);
    }

    public final void notifyTaskState(int progress, String source, boolean isEnqueue) {
        if (isEnqueue) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, source);
        }
    }

    public final void moveToDestination(String filePath, String url, boolean isEnqueue, boolean isOpen) {
        File file = new File(filePath);
        if (isEnqueue) {
            NotificationHelper.getInstance(getApplicationContext()).finishDownload(file, url);
        }
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 181), url, filePath);
        if (isOpen) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    public final void reportToManager(boolean isEnqueue, String notificationTitle, String notificationContent, int iconSmallId, int iconLargeId, String url) {
        if (isEnqueue) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(notificationTitle, notificationContent, url, iconSmallId, iconLargeId);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 39));
        if (this.call != null) {
            this.call.cancel();
        }
    }
}
