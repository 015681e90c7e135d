/*
 * Provides one device identifier per process, computed once when the singleton is built. The
 * constructor loads an implementation class by a name produced at run time, looks up a method on
 * it that takes a Context, and then reads a cached id from a preferences store, calling that
 * method only when nothing is cached. The result stays in deviceId and getDeviceId returns it
 * unchanged afterwards. The first call to getInstance must pass a non-null Context, or the id
 * stays null for the life of the process.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsHelper;

import java.lang.reflect.Method;

public class DeviceIdHelper {
    public static volatile DeviceIdHelper instance;
    public static final String LOG_TAG = null;
    public Object implInstance;
    public Class<?> implClass;
    public PrefsHelper prefs;
    public Method getIdMethod;
    public String deviceId;
    public static final String PREF_KEY = null;
    public static final String PREF_NAME = null;
    public static final String METHOD_NAME = null;

    public DeviceIdHelper(Context context) {
        // If the class cannot be loaded or instantiated, the exception is swallowed and implClass
        // or implInstance stays null; invokeIdMethod then returns its fallback string.
        String IMPL_CLASS_NAME = HexDecryptUtils.decrypt(new byte[]{}, 12);
        try {
            implClass = Class.forName(IMPL_CLASS_NAME);
            implInstance = implClass.newInstance();
        } catch (Exception ignored) {
        }

        String getIdMethodName = HexDecryptUtils.decrypt(new byte[]{}, 146);
        // When implClass is null, getMethod throws inside findMethod and that exception is caught
        // there, so getIdMethod becomes null and the constructor does not fail.
        getIdMethod = findMethod(implClass, getIdMethodName, Context.class);
        deviceId = loadDeviceId(context);
    }

    /**
     * Returns null instead of throwing when the class has no public method with this name and
     * these parameter types, or when clazz is null.
     */
    private Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        Method method;
        try { method = clazz.getMethod(methodName, parameterTypes); } catch (Exception ignored) {
            method = null;
        }
        return method;
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that sees it non-null also sees
     * its fields fully set. Only the first caller's context is ever used.
     */
    public static DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper(context);
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    private PrefsHelper getPrefs(Context context) {
        if (prefs == null) {
            // The wrapper is built on the application context, so it does not hold the
            // shorter-lived context that was passed in.
            prefs = new PrefsHelper(context.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 181));
        }
        return prefs;
    }

    private String loadDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = getPrefs(context).getString(HexDecryptUtils.decrypt(new byte[]{}, 226), (String) null);
        // Only a missing entry triggers the reflective call. Its result, including any fallback
        // string, is then stored, so later lookups skip the call.
        if (deviceId == null) {
            deviceId = invokeIdMethod(context, getIdMethod);
            getPrefs(context).putString(Base64DecryptUtils.decrypt(new byte[]{}, 77), deviceId);
        }
        // A value equal to this run-time constant is reported as null, so that placeholder never
        // reaches callers as an id.
        if (TextUtils.equals(deviceId, HexDecryptUtils.decrypt(new byte[]{}, 20))) {
            deviceId = null;
        }
        return deviceId;
    }

    private String invokeIdMethod(Context context, Method method) {
        // Returns a fallback string rather than null when the reflection setup failed.
        if (implInstance == null || method == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 9);
        }

        try {
            Object val = method.invoke(implInstance, context);
            // A null or non-string result falls through to the second fallback below. Any
            // exception is logged and does the same.
            if (val instanceof String) {
                return (String) val;
            }
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 190), e);
        }

        return HexDecryptUtils.decrypt(new byte[]{}, 220);
    }
}
