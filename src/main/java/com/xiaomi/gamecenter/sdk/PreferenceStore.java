/*
 * Implements the c interface over a context and a session id. c() builds a map of the app's
 * package name, device details and the session id. a() and b() return fixed strings, with a()
 * choosing between two by debug mode. The two-argument a, the one-argument a and b(String) write,
 * remove and read string values in private SharedPreferences. Every method except b() and d()
 * first checks a patch result and returns early, or returns its value, when its flag is set.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

public class PreferenceStore implements com.xiaomi.gamecenter.sdk.robust.c {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final String sessionId;

    public PreferenceStore(String sessionId, Context context) {
        this.sessionId = sessionId;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public HashMap<String, String> c() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (proxy.a) {
            return (HashMap) proxy.b;
        }
        // Initial capacity 8 for the eight entries added below.
        HashMap hashMap = new HashMap(8);
        // This value comes from b() and stays the same on every call.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), b());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), this.sessionId);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 110), this.context.getPackageName());
        // The device id is looked up from the context on each call, while model, system version
        // and SDK version are read from static DeviceInfo fields.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 156), DeviceInfo.getDeviceId(this.context));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 249), DeviceInfo.deviceModel);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), DeviceInfo.systemVersion);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 220), DeviceInfo.sdkVersion);
        // Concatenation turns the API level into text, so an SDK_INT of 33 is stored as "33".
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 69), Build.VERSION.SDK_INT + "");
        return hashMap;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String d() {
        // Always returns null.
        return null;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String a() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        // Without a patch value, the result depends only on DebugUtils.isDebug() and picks one of
        // two fixed strings.
        return proxy.a ? (String) proxy.b : DebugUtils.isDebug() ? Base64DecryptUtils.decrypt(new byte[]{}, 102) : HexDecryptUtils.decrypt(new byte[]{}, 8);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 10);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String str, String str2) {
        if (PatchProxy.a(new Object[]{str, str2}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Opened in MODE_PRIVATE. apply() commits the change in memory and writes to disk in the
        // background without reporting failure, and a null str2 removes the key just as remove
        // would.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 222), Context.MODE_PRIVATE).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String str) {
        if (PatchProxy.a(new Object[]{str}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 157), Context.MODE_PRIVATE).edit();
        // Removing a key that is not present leaves the file unchanged.
        edit.remove(str);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b(String str) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{str}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        // The default of null is returned when the key is not present.
        return proxy.a ? (String) proxy.b : this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 27), Context.MODE_PRIVATE).getString(str, null);
    }
}
