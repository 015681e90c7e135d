package com.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.cache.util.FileOpener;
import app.stats.core.base.notification.NotificationHelper;

/**
 * A tap on a download notification: opens the file that download finished with. The notification's intent
 * carries the download's key among its extras (see NotificationHelper); the finished file is looked up by it.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        NotificationHelper helper = NotificationHelper.getInstance(context);
        for (String name : extras.keySet()) {
            Object value = extras.get(name);
            File file = value instanceof String ? helper.getFile((String) value) : null;
            if (file != null && file.exists()) {
                FileOpener.openFile(context, file);
                return;
            }
        }
    }
}
