/*
 * Handles the exit button. It reports an event and drops the pending download task, as the dismiss
 * handler does, but then finishes the activity and ends the whole process.
 */
package app.ad.splash.ui.download.request;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torbeno.analytics.EventReporter;

import java.util.HashMap;
import java.util.Map;

import app.download.task.cache.manager.DownloadCacheManager;

public class ExitClickListener implements View.OnClickListener {
    public final UpdateClickHandler handler;
    public final int index;

    public ExitClickListener(UpdateClickHandler updateClickHandler, int index) {
        this.handler = updateClickHandler;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String event;
        Map<String, Object> map;

        // Direct and non-direct requests use different event names and keys, and both store the
        // index as the value.
        if(this.handler.request.isDirect()) {
            map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 193), this.index);
            event = HexDecryptUtils.decrypt(new byte[]{}, 191);
        }else {
            map = new HashMap<>();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 243), this.index);
            event = HexDecryptUtils.decrypt(new byte[]{}, 105);
        }
        EventReporter.reportEvent(event, map);

        // A null downloader skips task removal, but the exit still happens.
        DownloadCacheManager downloader = this.handler.splashAdDialog.downloader;
        if (downloader != null) {
            downloader.removeTask(this.handler.request.getUrl());
        }
        this.handler.activity.finish();
        // System.exit(0) terminates the process right after finish(), so nothing after this line
        // runs.
        System.exit(0);
    }
}
