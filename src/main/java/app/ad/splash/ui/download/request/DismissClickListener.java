/*
 * Handles the dismiss button. It reports an analytics event that carries this listener's index,
 * removes the request's pending download task and closes the dialog. Direct and non-direct
 * requests report under different event names and map keys.
 */
package app.ad.splash.ui.download.request;

import android.app.Dialog;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torbeno.analytics.EventReporter;

import java.util.HashMap;
import java.util.Map;

import app.download.task.cache.manager.DownloadCacheManager;

public class DismissClickListener implements View.OnClickListener {
    public final UpdateClickHandler handler;
    public final int index;
    public final Dialog dialog;

    public DismissClickListener(UpdateClickHandler updateClickHandler, int index,
                                Dialog dialog) {
        this.handler = updateClickHandler;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String event;
        Map<String, Object> map;

        // Only the event name and map key differ between the branches; the value is the index in
        // both.
        if(this.handler.request.isDirect()) {
            map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 92), this.index);
            event = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }else {
            map = new HashMap<>();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), this.index);
            event = HexDecryptUtils.decrypt(new byte[]{}, 50);
        }
        EventReporter.reportEvent(event, map);

        // The downloader may be null, so the task is removed only when one exists. The dialog is
        // dismissed either way.
        DownloadCacheManager downloader = this.handler.splashAdDialog.downloader;
        if (downloader != null) {
            downloader.removeTask(this.handler.request.getUrl());
        }
        this.dialog.dismiss();
    }

}
