/*
 * Records a tracking counter and then sends the given order report, using the platform's static
 * application and app info. Any Throwable from either step is swallowed, so a failure is silent to
 * whoever posted the task.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform pOwner, MiReportOrder pOrder) {
        this.owner = pOwner;
        this.order = pOrder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The counter is recorded before the report call, so it counts every attempt,
            // including reports that then fail.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 64)).build());
            // MiCommplatform.sApplication and appInfo are read when the task runs, not when it is
            // constructed.
            ReqReportOrder.report(MiCommplatform.sApplication, order, MiCommplatform.appInfo);
        } catch (Throwable e) {
        }
    }
}
