package app.stats.core.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.download.receiver.DownloadCompleteReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    public int iconRes = R.drawable.ic_notification;

    public NotificationCompat.Builder builder;

    public Notification notification;

    public NotificationManager notificationManager;

    public Context context;

    public HashMap<String, String> notificationIds;

    public RemoteViews remoteViews;

    public static NotificationHelper instance;

    public HashMap<String, File> downloadFiles;

    public HashMap<String, NotificationCompat.Builder> builders;

    public HashMap<String, RemoteViews> customViews;

    public NotificationHelper(Context context) {
        this.notificationManager =
                (NotificationManager) context.getSystemService(
                        Base64DecryptUtils
                                .decrypt(
                                        new byte[]{},
                                        214));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.downloadFiles = new HashMap<>();
        this.builders = new HashMap<>();
        this.customViews = new HashMap<>();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public void showNotification(String title, String text, String packageName, int versionCode, int appType) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final int notificationId = toNotificationId(packageName);
        notificationIds.put(packageName, String.valueOf(notificationId));
        if (appType == 2) {
            builder = buildCustomNotification(context, notificationId, title, text, packageName, iconRes, versionCode);
        } else if (appType != 3 || builder == null) {
            remoteViews = null;
            builder = buildSimpleNotification(context, notificationId, title, text, packageName, iconRes, versionCode);
        }
        // Type 3 reuses the current builder, if there is one
        builders.put(packageName, builder);
        customViews.put(packageName, remoteViews);
        notification = builder.build();
        cancel(notificationId);
        notificationManager.notify(notificationId, notification);
    }

    public void updateProgress(int progress, String packageName) {
        NotificationCompat.Builder builder = builders.get(packageName);
        RemoteViews remoteViews = customViews.get(packageName);
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.content_text, View.GONE);
            remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        } else {
            builder.setContentText(progress
                    + Base64DecryptUtils
                    .decrypt(
                            new byte[]{},
                            166));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(
                        HexDecryptUtils
                                .decrypt(
                                        new byte[]{},
                                        158));

            }
        }
        final String id = notificationIds.get(packageName);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
    }

    public void finishDownload(File apkFile, String packageName) {
        NotificationCompat.Builder builder = builders.get(packageName);
        RemoteViews remoteViews = customViews.get(packageName);
        if (notificationManager == null || builder == null) {
            return;
        }
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.progress_bar, View.GONE);
            remoteViews.setTextViewText(R.id.title_text,
                    HexDecryptUtils.decrypt(new byte[]{},
                            233));
            remoteViews.setViewVisibility(R.id.content_text, View.VISIBLE);
            remoteViews.setProgressBar(R.id.progress_bar, 100, 100, false);
        } else {
            builder.setContentText(
                    HexDecryptUtils
                            .decrypt(
                                    new byte[]{},
                                    48));
            builder.setProgress(100, 100, false);
        }
        String id =
                HexDecryptUtils
                        .decrypt(
                                new byte[]{},
                                85);
        if (notificationIds != null && !TextUtils.isEmpty(packageName) && notificationIds.containsKey(packageName)) {
            id = notificationIds.get(packageName);
        }
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
        downloadFiles.put(packageName, apkFile);
    }

    public File getFile(String pkg) {
        return downloadFiles.get(pkg);
    }

    public void cancel(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    public final int toNotificationId(String value) {
        final byte[] strBytes = value.getBytes();
        long hash = computeHash(strBytes);
        return (int) (hash & 0x000000FFFFFFFFL);
    }

    public void cancelByKey(String packageName) {
        if (notificationManager != null) {
            final String id = notificationIds.get(packageName);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.cancel(Integer.parseInt(id));
                notificationIds.remove(id);
            }
            downloadFiles.remove(packageName);
        }
    }

    // ELF-style string hash
    public long computeHash(byte[] bytes) {
        long h = 0L;
        long g;
        for (byte b : bytes) {
            h <<= 4;

            h += (0xFF & (int) b);
            if ((g = h & ~0xFFFFFFFL) != 0L) {
                h ^= g >> 24;
                h ^= g;
            }
        }
        return h;
    }

    public final NotificationCompat.Builder buildSimpleNotification(Context context, int notificationId, String title, String text, String packageName, int smallIconRes, int versionCode) {

        Intent intent = new Intent(context, DownloadCompleteReceiver.class);

        intent.setAction(
                Base64DecryptUtils
                        .decrypt(
                                new byte[]{},
                                53));
        intent.putExtra(Base64DecryptUtils
                .decrypt(
                        new byte[]{},
                        221), versionCode);
        intent.putExtra(
                Base64DecryptUtils
                        .decrypt(
                                new byte[]{},
                                153), notificationId);
        intent.putExtra(
                HexDecryptUtils
                        .decrypt(
                                new byte[]{},
                                3), packageName);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId)).setContentTitle(title)
                .setContentText(text).setSmallIcon(smallIconRes).setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconRes)).setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_LOW).setDefaults(8)
                .setVisibility(Notification.VISIBILITY_PUBLIC).setOngoing(true).setOnlyAlertOnce(true).setAutoCancel(true);
    }

    public final NotificationCompat.Builder buildCustomNotification(Context context, int notificationId,
                                                               String title, String text, String packageName, int smallIconRes, int versionCode) {

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.icon_image, smallIconRes);
        remoteViews.setTextViewText(R.id.title_text, title);
        remoteViews.setTextViewText(R.id.content_text, text);
        Intent intent = new Intent(context, DownloadCompleteReceiver.class);
        intent.setAction(
                Base64DecryptUtils
                        .decrypt(
                                new byte[]{},
                                61));
        intent.putExtra(Base64DecryptUtils
                .decrypt(
                        new byte[]{},
                        70), versionCode);
        intent.putExtra(
                HexDecryptUtils
                        .decrypt(
                                new byte[]{},
                                151), notificationId);
        intent.putExtra(
                HexDecryptUtils
                        .decrypt(
                                new byte[]{},
                                181), packageName);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId)).setContentTitle(title)
                .setContentText(text).setSmallIcon(smallIconRes).setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconRes)).setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_LOW).setCustomContentView(remoteViews).setContent(remoteViews).setVisibility(Notification.VISIBILITY_PUBLIC).setOngoing(true).setAutoCancel(true);
    }

}
