// Stand-in for the game-center data SDK (page, click, back and anti-addiction events uploaded to the game
// center's data servers; outside code, not served). It keeps the header and prints each event: nothing is uploaded.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;
import java.util.UUID;

public class DataSDK {
    /** Hands the SDK the header of each report. */
    public interface HeaderProvider {
        HBean getHeader();
    }

    private static boolean logEnabled;
    private static HeaderProvider headerProvider;
    private static HBean header = new HBean();
    private static String traceId;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void report(PageBean page, EventBean event, List<ItemBean> items) {
        HBean h = headerProvider == null ? header : headerProvider.getHeader();
        if (logEnabled) {
            System.out.println("DataSDK " + traceId + " " + h + " " + page + " " + event + " " + items);
        }
    }
}
