/*
 * Runnable that asks the server for a fault notice for the configured app and shows it, falling
 * back to the general notice flow when there is none. run builds a MiAppEntry from the MiAppInfo
 * and sends MessageRequest_GetFaultNotice. A FaultInfo with code 0 launches
 * ViewFaultNoticeActivity from MiAntiSDK's top activity, with the FaultInfo and the entry as
 * extras; any other outcome calls NoticeManager.requestNotice with a FaultNoticeRequestListener.
 * request() returns its FaultInfo directly, so it runs on whatever thread executes this task.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {
    public final MiAppInfo appInfo;
    public final MiCommplatform commPlatform;
    public static ChangeQuickRedirect changeQuickRedirect;

    public FaultNoticeTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.commPlatform = miCommplatform;
        this.appInfo = miAppInfo;
    }

    @Override
    public void run() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            try {
                // One MiAppEntry serves both the request and the launched activity, so both see
                // identical app data.
                MiAppEntry miAppEntry = new MiAppEntry(
                        this.appInfo);
                FaultInfo faultInfo = new MessageRequest_GetFaultNotice(
                        MiCommplatform.getApplicationContext(),
                        miAppEntry).request();
                Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 164)
                        + faultInfo);
                // A null FaultInfo or any non-zero code counts as "no fault notice". For example,
                // code 0 opens the fault screen, while code 1 falls back to requesting general
                // notices.
                if (faultInfo == null || faultInfo.getCode() != 0) {
                    NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication,
                            new FaultNoticeRequestListener(this));
                    return;
                }
                // The Intent is built from, and started by, MiAntiSDK's top activity rather than
                // the application context.
                Intent intent = new Intent(MiAntiSDK.getTopActivity(),
                        ViewFaultNoticeActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 201), faultInfo);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 32), miAppEntry);
                MiAntiSDK.getTopActivity().startActivity(intent);
            } catch (Exception e) {
                // Any exception from building the entry, sending the request or launching the
                // activity is logged by its message, and the task ends without falling back to
                // general notices.
                Logger.e(MiCommplatform.TAG, e.getMessage());
            }
        }
    }
}
