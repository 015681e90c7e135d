/*
 * Performs the registration handshake with a freshly bound game center service and records the
 * outcome on the SDKConnection. It stores the service's version code and asks the service to
 * accept this app and client; only a result of 0 registers the callback and publishes the service.
 * Other results go to the connection's verify-failed, connect-failed or connect-error handler,
 * depending on the code and on whether the service holds a stored error for this app id. The
 * finally block counts down the connection's latch so threads waiting on the connect are released.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceRegisterTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKServiceConnection conn;
    public final IGameCenterSDK sdkService;

    public ServiceRegisterTask(SDKServiceConnection conn, IGameCenterSDK sdkService) {
        this.conn = conn;
        this.sdkService = sdkService;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290,
                new Class[0], Void.TYPE).isSupported) {
            // Starts at -1 so that an exception thrown before ConnServiceNew returns still
            // triggers notifyConnectFailed in finally.
            int i = -1;
            try {
                MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(this.conn.sdkConnection),
                        DeviceInfo.gamePackageName);
                i = this.sdkService.ConnServiceNew(SDKConnection.getAppInfo(this.conn.sdkConnection),
                        SDKConnection.getClientInfo(this.conn.sdkConnection));
                if (i == 0) {
                    // The callback is registered before the service is published, so the service
                    // is stored only after both calls succeed. If either throws, i is already 0,
                    // and finally counts down the latch but reports no failure.
                    this.sdkService.registCallback(SDKConnection.getCallback(this.conn.sdkConnection),
                            SDKConnection.getClientInfo(this.conn.sdkConnection));
                    SDKConnection.setService(this.conn.sdkConnection, this.sdkService);
                } else {
                    ErrorInfo lastConnectError;
                    // A stored ErrorInfo always takes precedence. Without one, code 2 counts as a
                    // verification failure, and any other nonzero code, such as -1 or 1, counts as
                    // a plain connect failure.
                    if (i == 2) {
                        lastConnectError = this.sdkService.getLastConnectError(SDKConnection.getAppInfo(this.conn.sdkConnection).getAppId());
                        if (lastConnectError == null) {
                            this.conn.sdkConnection.handleVerifyFailed();
                        } else {
                            this.conn.sdkConnection.handleConnectError(lastConnectError);
                        }
                    } else {
                        lastConnectError = this.sdkService.getLastConnectError(SDKConnection.getAppInfo(this.conn.sdkConnection).getAppId());
                        if (lastConnectError == null) {
                            this.conn.sdkConnection.handleConnectFailed();
                        } else {
                            this.conn.sdkConnection.handleConnectError(lastConnectError);
                        }
                    }
                }
                Log.i(HexDecryptUtils.decrypt(new byte[0], 163), HexDecryptUtils.decrypt(new byte[0], 44) + i);
            } catch (Exception e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[0], 121), Logger.getStackTraceString(e));
            } finally {
                // Release waiters and report failure on every path
                if (SDKConnection.getConnectLatch(this.conn.sdkConnection) != null) {
                    SDKConnection.getConnectLatch(this.conn.sdkConnection).countDown();
                }
                if (i != 0) {
                    SDKConnection.notifyConnectFailed(this.conn.sdkConnection);
                }
            }
        }
    }
}
