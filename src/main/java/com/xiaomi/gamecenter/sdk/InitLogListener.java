/*
 * Implements the init listener so that the splash-end callback does nothing. Finishing
 * initialization writes a single debug log line and reads neither the list nor the int it is
 * given. The MiOauthProvider passed to the constructor is kept, but none of these methods use it.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitLogListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider oauthProvider;

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void onMiSplashEnd() {
    }

    public InitLogListener(MiOauthProvider miOauthProvider) {
        this.oauthProvider = miOauthProvider;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void finishInitProcess(List<String> list, int i) {
        // If the returned result's flag is set, the method returns before writing the log line.
        if (PatchProxy.a(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 139));
    }
}
