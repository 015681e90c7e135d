/*
 * Implements the crash SDK's ICrashClient callbacks, logging most events through LogUtils. When
 * asked for callback info, it reads three static fields of an SDK class by reflection (a list of
 * strings, a UMCrashCallback and a Context) and answers according to which of three decrypted keys
 * the caller passed. When a log is generated, its string argument is handed to CrashLogArchiver.
 * The class keeps no fields of its own, so every answer reflects the SDK's static state at call
 * time.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au77d8u8070u77d8u77d8.u6b1au7e92u77d8u6b1au7e92.u8975u7e92u8070u6b1au8070.u6b1au8070u7e92u8070u7e92.CrashLogArchiver;
import ad.feed.LogUtils;

public class UmengCrashClient implements ICrashClient {
    @Override
    public void onAddCrashStats(final String s, final int n, final int n2) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 1), Base64DecryptUtils.decrypt(new byte[] {}, 99) + s + Base64DecryptUtils.decrypt(new byte[] {}, 184) + n + HexDecryptUtils.decrypt(new byte[] {}, 171) + n2);
    }
    
    @Override
    public void onCrashRestarting(final boolean b) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 170), Base64DecryptUtils.decrypt(new byte[] {}, 20) + b);
    }
    
    @Override
    public String onGetCallbackInfo(String decrypt, final boolean b) {
        try {
            // Read the Umeng crash SDK's internal state via reflection
            final Class<?> crashApiClass = Class.forName(HexDecryptUtils.decrypt(new byte[] {}, 147));
            final Field declaredField = crashApiClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[] {}, 149));
            declaredField.setAccessible(true);
            // All three fields are read with get(null), so they must be static on that class.
            final ArrayList list = (ArrayList)declaredField.get(null);
            final Field declaredField2 = crashApiClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[] {}, 55));
            declaredField2.setAccessible(true);
            final UMCrashCallback umCrashCallback = (UMCrashCallback)declaredField2.get(null);
            final Field declaredField3 = crashApiClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[] {}, 205));
            declaredField3.setAccessible(true);
            final Context context = (Context)declaredField3.get(null);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 86), Base64DecryptUtils.decrypt(new byte[] {}, 120) + list.size() + Base64DecryptUtils.decrypt(new byte[] {}, 80) + umCrashCallback + Base64DecryptUtils.decrypt(new byte[] {}, 195) + context);
            // For the first key, the answer is a JSON object with two fixed entries plus an array
            // that wraps each list string in its own object.
            if (Base64DecryptUtils.decrypt(new byte[] {}, 171).equals(decrypt)) {
                try {
                    if (list != null && list.size() > 0) {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 131), 0);
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[] {}, 34), Base64DecryptUtils.decrypt(new byte[] {}, 26));
                        final JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < list.size(); ++i) {
                            final String s = (String)list.get(i);
                            // Null entries are skipped, so a list of three with one null gives an
                            // array of two objects.
                            if (s != null) {
                                final JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put(HexDecryptUtils.decrypt(new byte[] {}, 60), s);
                                jsonArray.put(jsonObject2);
                            }
                        }
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[] {}, 107), jsonArray);
                        decrypt = jsonObject.toString();
                        try {
                            Log.i(Base64DecryptUtils.decrypt(new byte[] {}, 15), HexDecryptUtils.decrypt(new byte[] {}, 233) + decrypt);
                        }
                        catch (Throwable ignored) {}
                    }
                    else {
                        // An empty list gives null rather than an object with an empty array.
                        decrypt = null;
                    }
                }
                catch (Throwable ignored) {
                    decrypt = null;
                }
                return decrypt;
            }
            if (Base64DecryptUtils.decrypt(new byte[] {}, 58).equals(decrypt)) {
                // For the second key, the answer is whatever the static method taking the Context
                // returns.
                final Method declaredMethod = crashApiClass.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[] {}, 238), Context.class);
                declaredMethod.setAccessible(true);
                decrypt = (String)declaredMethod.invoke(null, context);
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 15), HexDecryptUtils.decrypt(new byte[] {}, 240) + decrypt);
                return decrypt;
            }
            // For the third key, the answer comes from the registered callback, or null when no
            // callback is set.
            if (HexDecryptUtils.decrypt(new byte[] {}, 71).equals(decrypt)) {
                if (umCrashCallback != null) {
                    decrypt = umCrashCallback.onCallback();
                    if (decrypt != null) {
                        // Size is measured in bytes of the default charset, so text above 256
                        // bytes is cut down by splitByByte.
                        if (decrypt.trim().getBytes().length > 256) {
                            decrypt = UMCrashUtils.splitByByte(decrypt, 256);
                        }
                    }
                    else {
                        decrypt = null;
                    }
                }
                else {
                    decrypt = null;
                }
                return decrypt;
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 81), HexDecryptUtils.decrypt(new byte[] {}, 4) + e);
            return null;
        }
        // Reached only when the key matched none of the three constants.
        return null;
    }
    
    @Override
    public File onBeforeUploadLog(final File file) {
        // The file is returned unchanged, so the upload uses the SDK's own log file.
        return file;
    }
    
    @Override
    public void onClientProcessLogGenerated(String decrypt, final File file, final String s) {
    }
    
    @Override
    public void onLogGenerated(final File file, final String s) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[] {}, 73), HexDecryptUtils.decrypt(new byte[] {}, 148) + s + Base64DecryptUtils.decrypt(new byte[] {}, 184) + file.toString());
        // The string argument, not the File, is what gets archived.
        CrashLogArchiver.archive(s);
    }
}
