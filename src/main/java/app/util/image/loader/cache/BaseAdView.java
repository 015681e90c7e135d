package app.util.image.loader.cache;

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
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ad.feed.DigestUtils;
import ad.feed.HandlerUtils;
import ad.feed.LogUtils;
import app.task.executor.ExecutorManager;
import app.task.executor.Task;
import app.singleton.Singleton;

/**
 * 加载网络图片，并将其缓存到本地磁盘
 */
public class BaseAdView extends Singleton {

    public interface ImageLoadCallback {
        void onSuccess(String url , Bitmap bitmap);
        void onError(String url , String errorMsg);
    }


    public OkHttpClient httpClient;

    public LruCache<String, String> marketType;

    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadCallback>> payInstances;


    @Deprecated
    public BaseAdView() {
        this.httpClient = new OkHttpClient();
        this.marketType = new LruCache<>(500);
        this.payInstances = new ConcurrentHashMap<>();
        new LruCache<>(500);
    }

    public static BaseAdView getInstance() {
        return (BaseAdView) Singleton.getInstance(BaseAdView.class);
    }


    public final boolean isCached(String url) {
        return marketType.get(url) != null && BitmapFactory.decodeFile(marketType.get(url)) != null;
    }

    public void loadImage(final Context context, final String url, final ImageLoadCallback listener) {
        String encodeUrl = url;
        if (isCached(url)) {
            String logData = HexDecryptUtils.decrypt(new byte[]{}, 1) + url;
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 121), logData);
            loadFromMemory(url, listener);
        }else if (payInstances.containsKey(url)) {
            String logData = HexDecryptUtils.decrypt(new byte[]{}, 186) + url;
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 184), logData);
            CopyOnWriteArraySet<ImageLoadCallback> listenerList = payInstances.get(url);
            if (listenerList == null) {
                listenerList = new CopyOnWriteArraySet<>();
            }
            listenerList.add(listener);

        } else {
            try {
                CopyOnWriteArraySet<ImageLoadCallback> listenerList = new CopyOnWriteArraySet<>();
                listenerList.add(listener);
                payInstances.put(url, listenerList);
                int index = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 200)) + 1;
                if (index > 0) {
                    //图片名称
                    String figtureName = url.substring(index);
                    //需要时对图片名称进行转码
                    if (needsEncoding(figtureName)) {
                        figtureName = URLEncoder.encode(figtureName, HexDecryptUtils.decrypt(new byte[]{}, 238));
                    }
                    encodeUrl = url.substring(0, index) + figtureName;
                }
                Request request = new Request.Builder()
                        .get()
                        .url(encodeUrl)
                        .build();
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                        HexDecryptUtils.decrypt(new byte[]{}, 246) + url);

                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 139),
                        Base64DecryptUtils.decrypt(new byte[]{}, 193) + encodeUrl);

                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dispatchError(url, HexDecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            byte[] imageData = response.body().bytes();


                            //允许解码器查找图片的边界到具体的内存,这样的话我们可以计算出目标的最多的占用内存
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;//加载边界

                            // 只导入图片，不加载到内存。
                            InputStream inputStream = new ByteArrayInputStream(imageData);
                            BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();

                            int targetWidthBound = (imageData.length / (80 * 1024)) - 1;
                            int targetSize = 256 * 1024;

                            //计算压缩比例
                            options.inSampleSize = computeSampleSize(options, -1, targetSize);
                            if (options.inSampleSize > 1) {
                                targetWidthBound = (imageData.length / (options.inSampleSize * options.inSampleSize) / (80 * 1024)) - 1;
                            }

                            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 225),
                                    HexDecryptUtils.decrypt(new byte[]{}, 116) + formatSize(imageData.length));
                            if (targetWidthBound > 1) {
                                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 181),
                                        HexDecryptUtils.decrypt(new byte[]{}, 54) + options.inSampleSize);
                            }

                            //真实加载图片
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = null;
                            //字节数组加载图片
                            if (options.inSampleSize >= 2 || targetWidthBound >= 0) {
                                inputStream = new ByteArrayInputStream(imageData);
                                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();
                                if (bitmap != null) {
                                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                                            HexDecryptUtils.decrypt(new byte[]{}, 80));
                                    compressImage(context, 90, url, bitmap);
                                    if (bitmap != null) {
                                        dispatchSuccess(url, bitmap);
                                        return;
                                    }
                                }
                            } else {

                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                                        HexDecryptUtils.decrypt(new byte[]{}, 113));

                                writeFile(context, url, imageData);

                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 100) + marketType.get(url));

                                File file = new File(marketType.get(url));
                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                                        file.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 113)
                                                + marketType.get(url) + HexDecryptUtils.decrypt(new byte[]{}, 153)
                                                + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(marketType.get(url)) == null) {
                                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                                            HexDecryptUtils.decrypt(new byte[]{}, 143));

                                    //以原始尺寸解码图片数据
                                    decodeBytes(imageData);
                                }
                                //直接解码原始数据
                                inputStream = new ByteArrayInputStream(imageData);
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                if (bitmap != null) {
                                    dispatchSuccess(url, bitmap);
                                    return;
                                } else {

                                    Future<Bitmap> future = Glide.with(context)
                                            .asBitmap()
                                            .load(url)
                                            .submit();
                                    Bitmap loadedriod = null;
                                    try {
                                        loadedriod = future.get();
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                    if (loadedriod != null) {
                                        dispatchSuccess(url, loadedriod);
                                        return;
                                    }
                                }
                            }
                            dispatchError(url, HexDecryptUtils.decrypt(new byte[]{}, 219));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            dispatchError(url, Base64DecryptUtils.decrypt(new byte[]{}, 194) + throwable.getMessage());
                        }
                    }
                });
            } catch (Throwable err) {
                dispatchError(url, HexDecryptUtils.decrypt(new byte[]{}, 2) + err.getMessage());
            }
        }
    }

    /**
     * 以原始尺寸解码字节数组
     */
    public static Bitmap decodeBytes(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream inputStream = new ByteArrayInputStream(image);

        SoftReference<Bitmap> softReference = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options));
        Bitmap bitmap = softReference.get();

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 压缩图片，同时将压缩结果存在磁盘
     */
    public final Bitmap compressImage(Context context, int quality, String url, Bitmap originalImage) {
        Bitmap resultBitmap = originalImage;
        try {
            // 使用 ByteArrayOutputStream 压缩图片
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 判断图片是否支持透明度
            boolean isTransparent = originalImage.hasAlpha();

            if (!isTransparent) {
                // 图片不支持透明度，使用 JPEG 进行压缩
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                        Base64DecryptUtils.decrypt(new byte[]{}, 134));

                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int initialQuality = quality;

                // 画质为 90 时先压缩一次，之后若超出80KB，则进一步降低画质
                while ((outputStream.toByteArray().length > 80 * 1024 && initialQuality > 5) || initialQuality == 90) {
                    // 清空 ByteArrayOutputStream
                    outputStream.reset();

                    // 重新压缩图片
                    originalImage.compress(format, initialQuality, outputStream);

                    // 降低画质
                    initialQuality -= 5;
                }

            } else {
                // 图片支持透明度，使用 PNG 进行压缩
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                        Base64DecryptUtils.decrypt(new byte[]{}, 124));

                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                int initialQuality = quality;

                originalImage.compress(format, initialQuality, outputStream);

                // 若超出80KB，则缩小尺寸后重新压缩
                if (outputStream.toByteArray().length > 80 * 1024) {
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                            Base64DecryptUtils.decrypt(new byte[]{}, 49) + formatBytes(outputStream.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    //压缩比列  256 * 256
                    BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                    options.inSampleSize = computeSampleSize(options, -1, 64 * 1024);

                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                    outputStream.reset();

                    resultBitmap.compress(format, initialQuality, outputStream);
                }
            }

            writeFile(context, url, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }


    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int sampleSize_;

        // Round to the next power of 2.
        if (initialSize <= 8) {
            sampleSize_ = 1;
            while (sampleSize_ < initialSize) {
                sampleSize_ <<= 1;
            }
        } else {
            sampleSize_ = (((initialSize + 7) / 8) * 8);
        }
        return sampleSize_;
    }

    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        return (upperBound < lowerBound) ? lowerBound : (maxNumOfPixels == -1 && minSideLength == -1) ? 1 : (minSideLength == -1) ? lowerBound : upperBound;
    }

    public final void removePayInstance(String url) {
        payInstances.remove(url);
    }

    public final void loadFromMemory(final String url, final ImageLoadCallback listener) {

        LruCache<String, String> cache = marketType;
        if (null != cache && cache.get(url) != null) {
            ExecutorManager.getExecutor().execute(new Task() {
                @Override
                public void run() {
                    File storagePath = new File(marketType.get(url));
                    if (storagePath.exists()) {
                        try {
                            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                                    HexDecryptUtils.decrypt(new byte[]{}, 81) + marketType.get(url));
                            final Bitmap bitmap = BitmapFactory.decodeFile(marketType.get(url));
                            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 47),
                                    HexDecryptUtils.decrypt(new byte[]{}, 61) + (null == bitmap));
                            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 252) + bitmap.getByteCount()
                                            + Base64DecryptUtils.decrypt(new byte[]{}, 6)
                                            + formatSize(bitmap.getByteCount()));
                            if (bitmap != null) {
                                HandlerUtils.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onSuccess(url, bitmap);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable throwable) {
                            HandlerUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 49));
                                }
                            });
                            throwable.printStackTrace();
                        }
                    } else {
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 169));
                            }
                        });
                    }
                }
            });
        } else {
            listener.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 163));
        }
    }

    public boolean needsEncoding(String url) {
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 50));
        java.util.regex.Matcher m = pattern.matcher(url);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public final void writeFile(Context context, String imageURI, byte[] data) {

        File dir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 5), Context.MODE_PRIVATE);
        // 检查目录是否存在
        prepareDir(dir);
        try {
            String fileName = DigestUtils.digest(imageURI);
            File file = new File(dir.getAbsolutePath(), fileName);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                    HexDecryptUtils.decrypt(new byte[]{}, 76) + file.getAbsolutePath());

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                    Base64DecryptUtils.decrypt(new byte[]{}, 41) + formatBytes(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            marketType.put(imageURI, file.getAbsolutePath());

        } catch (IOException e) {
            String logData = HexDecryptUtils.decrypt(new byte[]{}, 38) + e.getMessage();
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 157), logData);
        }
    }

    public final void dispatchSuccess(final String url, final Bitmap bitmap) {
        if (payInstances.containsKey(url)) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> listenerList = payInstances.get(url);
                    if (null != listenerList && listenerList.size() > 0) {
                        for (ImageLoadCallback imageLoadCallBack : listenerList) {
                            try {
                                Bitmap result = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (result != null) {
                                    imageLoadCallBack.onSuccess(url, result);
                                } else {
                                    imageLoadCallBack.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 241));
                                }
                            } catch (Exception e) {
                                imageLoadCallBack.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 110));
                            }
                        }
                        listenerList.clear();

                        //每个回调都拿到副本后回收原图
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePayInstance(url);
                }
            });
        }
    }

    public final void prepareDir(File dir) {

        if (!dir.exists()) {
            dir.mkdirs();
        } else if (marketType.size() == 0) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File deleteFile : listFiles) {
                    deleteFile.delete();
                }
            }
        }
    }

    public static String formatSize(long size) {
        return formatBytes(size);
    }

    public static String formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[] {  }, 40) );

        if (bytes == 0 )
            return HexDecryptUtils.decrypt(new byte[] {  }, 108);
        if (bytes >= 1024 ) {
            if (bytes < (1024 * 1024))
                return df.format((double) bytes / (1024 )) + HexDecryptUtils.decrypt(new byte[] {  }, 248);
            if (bytes < (1024 * 1024 * 1024))
                return df.format((double) bytes / (1024 * 1024)) + HexDecryptUtils.decrypt(new byte[] {  }, 194);
            return df
                    .format((double) bytes / (1024 * 1024 * 1024)) + Base64DecryptUtils.decrypt(new byte[] {  }, 108);
        }
        return df.format((double) bytes) + HexDecryptUtils.decrypt(new byte[] {  }, 209);
    }

    public final void dispatchError(final String url, final String s) {
        if (payInstances.containsKey(url)) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> listenerList = payInstances.get(url);
                    if (null != listenerList && listenerList.size() > 0) {
                        for (ImageLoadCallback imageLoadCallBack : listenerList) {
                            imageLoadCallBack.onError(url, s);
                        }
                        listenerList.clear();
                    }
                    removePayInstance(url);
                }
            });
        }
    }
}
