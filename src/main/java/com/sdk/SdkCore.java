/*
 * Static hub between the SDK's native methods and Java code. It keeps three single callbacks and a
 * listener list, forwards UI and event requests to the SdkManager singleton, and turns login
 * result maps into cached JSON. dispatchMap either processes a map at once, when the current
 * activity matches the configured title, or parks it as pending params on SdkManager.
 * processLoginResult then runs on the main thread: it caches the JSON, notifies the string
 * callback and, unless markReady has been called, shows the update dialog.
 */
package com.sdk;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.cache.util.LogUtils;
import app.cache.util.MainThreadUtils;
import app.config.remote.AppConfig;
import app.config.remote.UpdateDialogHelper;
import app.stats.report.SdkManager;

import org.json.JSONObject;

public final class SdkCore {
    /**
     * Each callback slot holds one receiver; a later setter replaces it and null turns delivery
     * into a debug log or nothing.
     */
    private static StringCallback stringCallback = null;
    private static IntStringCallback intCallback = null;
    private static TripleCallback tripleCallback = null;
    /**
     * Last JSON built by processLoginResult through setCachedValue; empty until the first login
     * result.
     */
    private static String cachedText = "";
    /**
     * Assigned only by markReady and never cleared in this class; once true, processLoginResult
     * stops showing the update dialog.
     */
    private static boolean sdkReady = false;
    private static boolean sdkEnabled = false;
    /**
     * Final and created at class load, so never null; entries only accumulate, since there is no
     * removal method.
     */
    private static final ArrayList<CountCallback> listeners = new ArrayList<>();

    private SdkCore() {
    }

    public interface IntStringCallback {
        void onResponse(int i, String str, String str2);
    }

    /**
     * Empty body; both arguments are ignored.
     */
    public static void noOpWithArgs(String arg1, String arg2) {
    }

    public interface CountCallback {
        void onResponse(String str, int i);
    }

    public interface TripleCallback {
        void onResponse(String str, int i, String str2);
    }

    public static void dispatchIntResult(int code, String first, String second) {
        // Read once into a local so the null check and the call use the same receiver.
        IntStringCallback callback = intCallback;
        if (callback != null) {
            callback.onResponse(code, first, second);
        } else {
            // With no int callback set, the result is dropped after a debug log.
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }
    }

    public interface StringCallback {
        void onResponse(String str);
    }

    public static Context getAppContext() {
        return SdkManager.getSdkInstance().getActiveContext();
    }

    public static void dispatchMap(HashMap<String, String> map) {
        LogUtils.warn(Base64DecryptUtils.decrypt(new byte[]{}, 78), "" + map);
        // Matching is a substring test of the activity's local class name against AppConfig's
        // title, e.g. a title "Main" matches "ui.MainActivity"; a null activity takes the pending
        // path.
        if (SdkManager.getSdkInstance().getCurrentActivity() != null && SdkManager.getSdkInstance().getCurrentActivity().getLocalClassName().contains(AppConfig.getInstance().getTitle())) {
            processLoginResult(map);
            return;
        }
        // Otherwise SdkManager holds the map; nothing in this class replays it later.
        SdkManager.getSdkInstance().setPendingParams(map);
    }

    public static void trackEvent(String url) {
        // Only hands the string to openUrl; no event is recorded here.
        SdkManager.getSdkInstance().openUrl(url);
    }

    public static void reportEvent(String sessionId) {
        // Shows a dialog through SdkManager, passing the string along.
        SdkManager.getSdkInstance().showDialog(sessionId);
    }

    public static void closeSession() {
        SdkManager.getSdkInstance().showDialogWithSession();
    }

    public static void flushPending() {
        SdkManager.getSdkInstance().sendStartEvent();
    }

    public static void resumeSession() {
        SdkManager.getSdkInstance().startSessionTracking();
    }

    public static void clearSession() {
        SdkManager.getSdkInstance().showAgreementPage();
    }

    public static void prepareSession() {
        SdkManager.getSdkInstance().sendInitEvent();
    }

    public static void setCurrentUser(String user) {
        SdkManager.getSdkInstance().showPage(user);
    }

    public static void setCounters(int count, int value) {
        SdkManager.getSdkInstance().onStateChanged(count, value);
    }

    public static void storeValue(String key, String value) {
        SdkManager.getSdkInstance().sendTrackEvent(key, value);
    }

    public static void putPreference(String key, String value) {
        SdkManager.getSdkInstance().sendEvent(key, value);
    }

    public static void processLoginResult(final HashMap<String, String> loginResult) {
        // Copied before posting so changes to the caller's map after this returns cannot alter
        // what the main-thread task serializes; the extra entry goes only into the copy.
        final HashMap<String, String> copy = new HashMap<String, String>(loginResult);
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                HashMap hashMap = copy;
                // String concatenation turns the login extra into text, so a null becomes "null"
                // in the JSON.
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 159), "" + Utils.getLoginExtra());
                String jSONObject = new JSONObject(copy).toString();
                // Caching before the callback lets the callback and later getCachedText calls see
                // the same JSON.
                SdkCore.setCachedValue(jSONObject);
                LogUtils.warn(HexDecryptUtils.decrypt(new byte[]{}, 62), String.valueOf(loginResult) + Base64DecryptUtils.decrypt(new byte[]{}, 180) + String.valueOf(copy));
                if (SdkCore.stringCallback != null) {
                    SdkCore.stringCallback.onResponse(SdkCore.cachedText);
                }
                // After markReady the task ends here, so the update dialog appears only while the
                // SDK is not marked ready.
                if (SdkCore.sdkReady) {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 57));
                    return;
                }
                SdkCore.isSdkEnabled();
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 95));
                // Gets the augmented copy and whatever activity is current when the task runs,
                // which may be null.
                UpdateDialogHelper.getInstance().showUpdateDialog(copy, SdkManager.getSdkInstance().getCurrentActivity(), true);
            }
        });
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    public static void setStringCallback(StringCallback stringCallback2) {
        stringCallback = stringCallback2;
    }

    public static StringCallback getStringCallback() {
        return stringCallback;
    }

    public static void setIntCallback(IntStringCallback intStringCallback) {
        intCallback = intStringCallback;
    }

    public static void setTripleCallback(TripleCallback tripleCallback2) {
        tripleCallback = tripleCallback2;
    }

    public static String getCachedText() {
        return cachedText;
    }

    /**
     * Reads the same field as getCachedText.
     */
    public static String peekCachedText() {
        return cachedText;
    }

    public static void notifyListeners(String str, int i) {
        ArrayList<CountCallback> arrayList = listeners;
        // The list is never null, so only the empty case logs and returns.
        if (arrayList == null || arrayList.isEmpty()) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 107));
            return;
        }
        Iterator<CountCallback> it = listeners.iterator();
        while (it.hasNext()) {
            CountCallback next = it.next();
            // A null entry ends the whole pass, so listeners registered after it are not called.
            if (next == null) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 141));
                return;
            }
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 29) + str);
            // Listeners run in insertion order on the caller's thread; one must not call
            // addListener while being notified, or the ArrayList iterator throws
            // ConcurrentModificationException.
            next.onResponse(str, i);
        }
    }

    public static boolean isReady() {
        return sdkReady;
    }

    public static void markReady() {
        sdkReady = true;
    }

    public static void showToast(final String str) {
        // Posted to the main thread, where Android expects toasts to be shown.
        MainThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                // The context is fetched when the task runs, not when showToast is called.
                Toast.makeText(SdkCore.getAppContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static native void AtWzOrhn(boolean enabled);

    public static native String CeTVcuDFVmpQc(String value);

    public static native void CuFkIDfgHSFFG(String value);

    public static native String DQqDBT(String value);

    public static native void EcmTC(String value);

    public static native String EpKUvgt();

    public static native void FNlqysss();

    public static native String FqCl(String value);

    public static native String FuklY(String first, String second);

    public static native void JPEVgRTQIxUc(String value);

    public static native String KPCgXbNfEzTwNJjCppW();

    public static native String LZwPsptquzhOeUO(String value, int flag);

    public static native void NIMdSc(String platform, String appKey, String channel, String userId, String token, int debugMode);

    public static native void OUJWEX();

    public static native void OvFPYIuGgTPdjxKudZjh(int type, String packet, int length, int delay, int retry, String channel, String host, String token);

    public static native void Pczcz();

    public static native void QJpclY(String value);

    public static native void QhsFNhPhHQdRBEc(int value);

    public static native void SigVNzpkCMzrsPHldYj(String value);

    public static native void VqTqPisZ();

    public static native void WDkSkEMzrM();

    public static native void XukbowooHSB();

    public static native void ZFGUbo(boolean enabled);

    public static native String ZSGjZVgIKRcTv(String value, int flag);

    // the popup's answers (app.ui.PopupDialog via ActivityServiceImpl) go to the SDK's native half
    public static native void applyDialogText(String text);

    public static native void applyDialogTitle(String title);

    public static native void bCLhwEWkujXJNOHIq();

    public static native void biqySG(String first, String second, String third, String fourth);

    public static native void czfOwqUACz(String first, String second);

    public static native void eANIePGiqpYLtshl(String value);

    public static native String fvmkLwN(String value);

    public static native void hmJIKox(int value);

    public static native String jEKMtj();

    public static native void jFyupDpqdY(int value);

    public static native String joUFf();

    public static native void leDuZOTKH();

    public static native void oHdvPu(String first, String second);

    public static native void oxQVJuWMfBNinqHxB(String first, String second);

    public static native void pRLiXcMJXvlkiygszTek();

    public static native void qWVt();

    public static native void qmHyWYrVxFHtiWloIBd();

    public static native void qyIHCA(Context context);

    public static native String suoOOz(String value);

    public static native void udQSCN();

    public static native String vwtqlT(String value);

    public static native void wHgj(String first, String second);

    public static native void xXByQqOkF();

    public static native void xduzQnAsLFi();

    public static native void yqWmqWMbgTti(String value);

    public static native String zTzRmAdVupDKnZSTj();

    public static native void zzKZoZdkREDmvzvCdS(int event, String payload, String channel, String token, String value, int count, int flag, int level, int quality, String format, String city, String country, String region);

    public static String resolveOrEmpty(String str) {
        String resolveNative = FqCl(str);
        // A null or zero-length native result becomes "", so callers never get null.
        if (resolveNative == null || resolveNative.length() <= 0) {
            return "";
        }
        return resolveNative;
    }

    public static String setCachedValue(String str) {
        cachedText = str;
        // Returns its argument, so a caller can store and use the value in one expression.
        return str;
    }

    public static void dispatchTripleResult(String first, String second, int code) {
        TripleCallback tripleCallback2 = tripleCallback;
        if (tripleCallback2 != null) {
            // The int moves to the middle position, so second arrives as the callback's last
            // parameter.
            tripleCallback2.onResponse(first, code, second);
        } else {
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
    }

    public static void addListener(CountCallback countCallback) {
        // Null and repeated registrations are accepted; a repeated callback is notified once per
        // entry.
        listeners.add(countCallback);
    }
}
