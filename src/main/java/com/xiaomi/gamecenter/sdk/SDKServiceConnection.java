/*
 * Receives bind callbacks for the game center service and forwards them to the SDKConnection it
 * was built with. On connect it may reset the connection's state, then wraps the binder as
 * IGameCenterSDK and hands it to a ServiceRegisterTask on the background executor. On disconnect
 * it resets state and clears the stored service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SDKServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection sdkConnection;

    public SDKServiceConnection(SDKConnection sdkConnection) {
        this.sdkConnection = sdkConnection;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (!PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 289,
                new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            Logger.i(HexDecryptUtils.decrypt(new byte[0], 96), Base64DecryptUtils.decrypt(new byte[0], 22));
            // The reset is skipped only when the ROM name matches one configured name, ignoring
            // case.
            if (!Base64DecryptUtils.decrypt(new byte[0], 255).equalsIgnoreCase(OSUtils.getRom().name())) {
                this.sdkConnection.resetState();
            }
            // Register with the service off the main thread
            AppExecutors.getInstance().backgroundExecutor().execute(new ServiceRegisterTask(this, IGameCenterSDK.Stub.asInterface(iBinder)));
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
        if (!PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 288,
                new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            this.sdkConnection.resetState();
            // Clearing the service here means none is held until a later ServiceRegisterTask
            // stores one again.
            SDKConnection.setService(this.sdkConnection, null);
            Logger.i(HexDecryptUtils.decrypt(new byte[0], 122), HexDecryptUtils.decrypt(new byte[0], 62));
        }
    }
}
