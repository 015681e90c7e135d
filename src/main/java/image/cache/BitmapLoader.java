package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import app.base.registry.SingletonBase;
import app.task.PriorityTask;
import app.task.TaskExecutor;
import app.cache.util.HashUtils;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapLoader extends SingletonBase {

    public OkHttpClient client;

    public static String humanReadableSize(long size) {
        DecimalFormat format = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{},31));
        return size == 0 ? HexDecryptUtils.decrypt(new byte[]{},128) : size < 1024 ? format.format((double) size) + Base64DecryptUtils.decrypt(new byte[]{},143) : size < 1048576 ? format.format(((double) size) / 1024.0d) + Base64DecryptUtils.decrypt(new byte[]{},204) : size < 1073741824 ? format.format(((double) size) / 1048576.0d) + HexDecryptUtils.decrypt(new byte[]{},221) : format.format(((double) size) / 1.073741824E9d) + Base64DecryptUtils.decrypt(new byte[]{},118);
    }

    public static String formatSize(long size) {
        return humanReadableSize(size);
    }

    public static BitmapLoader instance() {
        return (BitmapLoader) SingletonBase.getInstance(BitmapLoader.class);
    }

    @Deprecated
    public BitmapLoader() {
        this.client = new OkHttpClient();
        this.pathCache = new LruCache<>(500);
        this.callbacks = new ConcurrentHashMap<>();
        this.pathCache = new LruCache<>(500);
    }

    public interface LoadCallback {
        void onSuccess(String str, Bitmap bitmap);

        void onError(String str, String str2);
    }

    public LruCache<String, String> pathCache;

    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> callbacks;

    
    public final void writeToDisk(Context context, String key, byte[] data) {
        File dir = context.getDir(HexDecryptUtils.decrypt(new byte[]{},179), 0);
        prepareDir(dir);
        try {
            String fileName = HashUtils.digestText(key);
            File file = new File(dir.getAbsolutePath(), fileName);
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},207), HexDecryptUtils.decrypt(new byte[]{},227) + file.getAbsolutePath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},212), HexDecryptUtils.decrypt(new byte[]{},140) + humanReadableSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            this.pathCache.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},84), Base64DecryptUtils.decrypt(new byte[]{},66) + e.getMessage());
        }
    }

    
    public final void loadFromCache(final String key, LoadCallback loadCallback) {
        if (this.pathCache == null || this.pathCache.get(key) == null) {
            loadCallback.onError(key, HexDecryptUtils.decrypt(new byte[]{},44));
        } else {
            TaskExecutor.getInstance().submit(new DiskLoadTask(this, key, loadCallback));
        }
    }

    public void load(final Context context, String url, final LoadCallback loadCallback) {
        final String requestUrl;
        if (isCached(url)) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},164), Base64DecryptUtils.decrypt(new byte[]{},38) + url);
            loadFromCache(url, loadCallback);
        } else if (this.callbacks.containsKey(url)) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},212), HexDecryptUtils.decrypt(new byte[]{},210) + url);
            CopyOnWriteArraySet<LoadCallback> pendingCallbacks = this.callbacks.get(url);
            if (pendingCallbacks == null) {
                pendingCallbacks = new CopyOnWriteArraySet<>();
            }
            pendingCallbacks.add(loadCallback);
        } else {
            try {
                CopyOnWriteArraySet<LoadCallback> newCallbacks = new CopyOnWriteArraySet<>();
                newCallbacks.add(loadCallback);
                this.callbacks.put(url, newCallbacks);
                int indexOf = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{},163)) + 1;
                if (indexOf > 0) {
                    String substring = url.substring(indexOf);
                    if (isUrl(substring)) {
                        substring = URLEncoder.encode(substring, Base64DecryptUtils.decrypt(new byte[]{},93));
                    }
                    requestUrl = url.substring(0, indexOf) + substring;
                } else {
                    requestUrl = url;
                }
                Request build = new Request.Builder().get().url(requestUrl).build();
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},19), HexDecryptUtils.decrypt(new byte[]{},37) + url);
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},158), Base64DecryptUtils.decrypt(new byte[]{},230) + requestUrl);
                this.client.newCall(build).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                        BitmapLoader.reportError(BitmapLoader.this, url, Base64DecryptUtils.decrypt(new byte[]{},214) + iOException.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        int calculateInSampleSize;
                        Bitmap bitmap;
                        try {
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                            byteArrayInputStream.close();
                            int length = (bytes.length / 81920) - 1;
                            calculateInSampleSize = BitmapLoader.calculateInSampleSize(options, -1, 256 * 1024);
                            options.inSampleSize = calculateInSampleSize; // 设置采样
                            if (calculateInSampleSize > 1) {
                                length = ((bytes.length / (calculateInSampleSize * calculateInSampleSize)) / 81920) - 1;
                            }
                            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},219), Base64DecryptUtils.decrypt(new byte[]{},55) + BitmapLoader.formatSize(bytes.length));
                            if (length > 1) {
                                // 打印当前采样数
                                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},59), Base64DecryptUtils.decrypt(new byte[]{},109) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            if (calculateInSampleSize >= 2 || length >= 0) {
                                ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(bytes);
                                bitmap = BitmapFactory.decodeStream(byteArrayInputStream2, null, options);
                                byteArrayInputStream2.close();
                                // 压缩
                                if (bitmap != null) {
                                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},185), Base64DecryptUtils.decrypt(new byte[]{},153));
                                    BitmapLoader.compressAndSave(BitmapLoader.this, context, 90, url, bitmap);
                                    BitmapLoader.deliverBitmap(BitmapLoader.this, url, bitmap);
                                    return;
                                }
                            } else {
                                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},249), HexDecryptUtils.decrypt(new byte[]{},73));
                                BitmapLoader.saveToDisk(BitmapLoader.this, context, url, bytes);

                                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},221), HexDecryptUtils.decrypt(new byte[]{},195) + ((String) BitmapLoader.getPathCache(BitmapLoader.this).get(url)));
                                File file = new File((String) BitmapLoader.getPathCache(BitmapLoader.this).get(url));
                                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},71), file.exists() + Base64DecryptUtils.decrypt(new byte[]{},253) + ((String) BitmapLoader.getPathCache(BitmapLoader.this).get(url)) + Base64DecryptUtils.decrypt(new byte[]{},194) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile((String) BitmapLoader.getPathCache(BitmapLoader.this).get(url)) == null) {
                                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},186), Base64DecryptUtils.decrypt(new byte[]{},165));
                                    BitmapLoader.decodeBitmap(bytes);
                                }
                                ByteArrayInputStream byteArrayInputStream3 = new ByteArrayInputStream(bytes);
                                bitmap = BitmapFactory.decodeStream(byteArrayInputStream3);
                                byteArrayInputStream3.close();
                                if (bitmap != null) {
                                    BitmapLoader.deliverBitmap(BitmapLoader.this, url, bitmap);
                                    return;
                                }
                                // 使用glide
                                Future<Bitmap> future = Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .submit();
                                bitmap = null;
                                try {
                                    bitmap = future.get();
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (bitmap != null) {
                                    BitmapLoader.deliverBitmap(BitmapLoader.this, url, bitmap);
                                    return;
                                }
                            }
                            // 上报错误 & 回调
                            BitmapLoader.reportError(BitmapLoader.this, url, HexDecryptUtils.decrypt(new byte[]{},252));
                        } catch (Throwable th) {
                            th.printStackTrace();
                            // 上报错误 & 回调
                            BitmapLoader.reportError(BitmapLoader.this, url, HexDecryptUtils.decrypt(new byte[]{},80) + th.getMessage());
                        }
                    }
                });
            } catch (Throwable th) {
                notifyError(url, HexDecryptUtils.decrypt(new byte[]{},233) + th.getMessage());
            }
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int sampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        if (sampleSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return ((sampleSize + 7) / 8) * 8;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int lowerBound;
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        }
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(width / ((double) minSideLength)), Math.floor(height / ((double) minSideLength)));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public final void prepareDir(final File file) {
        if (!file.exists()) {
            file.mkdirs();
        } else if (this.pathCache.size() == 0) {
            // 内存中没有路径记录时，清理目录中遗留的文件
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    child.delete();
                }
            }
        }
    }

    public final boolean isCached(String key) {
        return this.pathCache.get(key) != null && BitmapFactory.decodeFile(this.pathCache.get(key)) != null;
    }

    // remove回调通知
    public final void removeRequest(String key) {
        this.callbacks.remove(key);
    }

    // 正式回调
    public final void notifySuccess(final String key, final Bitmap bitmap) {
        if (this.callbacks.containsKey(key)) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet callbackSet = (CopyOnWriteArraySet) BitmapLoader.getCallbacks(BitmapLoader.this).get(key);
                    if (callbackSet != null && callbackSet.size() > 0) {
                        Iterator iterator = callbackSet.iterator();
                        while (iterator.hasNext()) {
                            LoadCallback successCallback = (LoadCallback) iterator.next();
                            try {
                                // 每个回调拿到各自的副本
                                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (bitmapCopy != null) {
                                    successCallback.onSuccess(key, bitmapCopy);
                                } else {
                                    successCallback.onError(key, HexDecryptUtils.decrypt(new byte[]{},37));
                                }
                            } catch (Exception e) {
                                successCallback.onError(key, HexDecryptUtils.decrypt(new byte[]{},188));
                            }
                        }
                        callbackSet.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    BitmapLoader.finishRequest(BitmapLoader.this, key); // remove request
                }
            });
        }
    }

    public final Bitmap compressAndStore(Context context, int quality, String key, Bitmap bitmap) {
        try {
            ByteArrayOutputStream bt = new ByteArrayOutputStream();
            if (bitmap.hasAlpha()) {
                // 压缩采用png格式
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},124), HexDecryptUtils.decrypt(new byte[]{},81));
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                bitmap.compress(compressFormat, quality, bt);
                if (bt.toByteArray().length > 80 * 1024) {
                    // 超过大小时对压缩结果重新采样
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},86), Base64DecryptUtils.decrypt(new byte[]{},31) + humanReadableSize(bt.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bt.toByteArray());
                    BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                    options.inSampleSize = calculateInSampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(bt.toByteArray());
                    bitmap = BitmapFactory.decodeStream(byteArrayInputStream2, null, options);

                    bt.reset();
                    bitmap.compress(compressFormat, quality, bt);
                }
            } else {
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{},207), HexDecryptUtils.decrypt(new byte[]{},202));
                Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.JPEG;
                // 质量为90时至少压缩一次，之后超过80K则每次降低5继续压缩
                for (; bt.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90; quality -= 5) {
                    bt.reset(); // 清空输出流
                    bitmap.compress(compressFormat2, quality, bt);
                }
            }
            writeToDisk(context, key, bt.toByteArray());
            bt.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean isUrl(String str) {
        return Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{},88)).matcher(str).find();
    }

    public static void deliverBitmap(BitmapLoader bitmapLoader, String key, Bitmap bitmap) {
        bitmapLoader.notifySuccess(key, bitmap);
    }

    public static void reportError(BitmapLoader bitmapLoader, String key, String message) {
        bitmapLoader.notifyError(key, message);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeStream(byteArrayInputStream, null, options));
        Bitmap bitmap = softReference.get();
        try {
            byteArrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap compressAndSave(BitmapLoader bitmapLoader, Context context, int quality, String key, Bitmap bitmap) {
        return bitmapLoader.compressAndStore(context, quality, key, bitmap);
    }

    private static class DiskLoadTask extends PriorityTask {

        private final BitmapLoader loader;
        private final LoadCallback callback;
        private final String key;

        DiskLoadTask(BitmapLoader bitmapLoader, String key, LoadCallback loadCallback) {
            this.loader = bitmapLoader;
            this.key = key;
            this.callback = loadCallback;
        }

        @Override
        public void doWork() {
            if (new File((String) BitmapLoader.getPathCache(this.loader).get(this.key)).exists()) {
                try {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},228) + ((String) BitmapLoader.getPathCache(this.loader).get(this.key)));
                    Bitmap bitmap = BitmapFactory.decodeFile((String) BitmapLoader.getPathCache(this.loader).get(this.key));
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},34), Base64DecryptUtils.decrypt(new byte[]{},113) + (bitmap == null));
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{},164), HexDecryptUtils.decrypt(new byte[]{},204) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{},207) + BitmapLoader.formatSize(bitmap.getByteCount()));
                    // 执行回调
                    if (bitmap != null) {
                        MainThreadHandler.getHandler().post(new DeliverRunnable(this, bitmap));
                    }
                } catch (Throwable th) {
                    MainThreadHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{},73));
                        }
                    });
                    th.printStackTrace();
                }
            } else {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(key, Base64DecryptUtils.decrypt(new byte[]{},75));
                    }
                });
            }
        }

        // 新建一个Runnable执行回调
        private static class DeliverRunnable implements Runnable {
            private final Bitmap bitmap;
            private final DiskLoadTask task;

            DeliverRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
                this.task = diskLoadTask;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                try {
                    this.task.callback.onSuccess(this.task.key, this.bitmap);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    public static void finishRequest(BitmapLoader bitmapLoader, String key) {
        bitmapLoader.removeRequest(key);
    }

    public final void notifyError(final String key, final String message) {
        if (this.callbacks.containsKey(key)) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet callbackSet = (CopyOnWriteArraySet) BitmapLoader.getCallbacks(BitmapLoader.this).get(key);
                    if (callbackSet != null && callbackSet.size() > 0) {
                        Iterator iterator = callbackSet.iterator();
                        while (iterator.hasNext()) {
                            ((LoadCallback) iterator.next()).onError(key, message);
                        }
                        callbackSet.clear();
                    }
                    // clear任务
                    BitmapLoader.finishRequest(BitmapLoader.this, key);
                }
            });
        }
    }

    public static void saveToDisk(BitmapLoader bitmapLoader, Context context, String key, byte[] data) {
        bitmapLoader.writeToDisk(context, key, data);
    }

    public static LruCache getPathCache(BitmapLoader bitmapLoader) {
        return bitmapLoader.pathCache;
    }

    public static ConcurrentHashMap getCallbacks(BitmapLoader bitmapLoader) {
        return bitmapLoader.callbacks;
    }
}
