/*
 * Answers feature and region questions from system-side values. isSupported reads a string through
 * a static two-String method of the class named by className and compares it with an expected
 * value. getRect looks up a dimension resource by name. invokeStringMethod is the shared
 * reflective path and falls back to its default value when the reflective call fails.
 */
package ads.splash.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

import common.runtime.guard.ReflectionGuard;

public final class ReflectiveInvoker extends BaseAdView {

    /**
     * Resolved once per instance and used by every invokeStringMethod call through Class.forName.
     */
    public final String className = Base64DecryptUtils.decrypt( new byte[] { }, 114);

    @Override
    public boolean isSupported(Context context) {
        ReflectionGuard.verifyAccess(context, Base64DecryptUtils.decrypt( new byte[] { }, 60));

        final String result = invokeStringMethod(
                Base64DecryptUtils.decrypt( new byte[] { }, 79),
                Base64DecryptUtils.decrypt( new byte[] { }, 251));
        final boolean supported = ReflectionGuard.matchesValue(
                result, HexDecryptUtils.decrypt( new byte[] { }, 17));
        return supported;
    }

    @Override
    public Rect getRect(Context context) {
        ReflectionGuard.verifyAccess(context, Base64DecryptUtils.decrypt( new byte[] { }, 17));
        final int resourceId =
                context.getResources().getIdentifier(
                        Base64DecryptUtils.decrypt( new byte[] { }, 102),
                        HexDecryptUtils.decrypt( new byte[] { }, 185),
                        HexDecryptUtils.decrypt( new byte[] { }, 91));

        int dimensionPixelSize = 0;
        // getIdentifier returns 0 when no resource matches, so the size lookup is skipped and the
        // size stays 0.
        if (resourceId > 0) {
            dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
        }

        // Without a resolved dimension the base implementation is used.
        if (dimensionPixelSize == 0) {
            return super.getRect(context);
        }
        return applyInsets(context, dimensionPixelSize);
    }

    /**
     * Calls a static (String, String) method of {@link #className} by reflection;
     * {@code defValue} is returned when the call fails or yields null.
     */
    @SuppressLint("PrivateApi")
    public final String invokeStringMethod(String key, String defValue) {
        ReflectionGuard.verifyAccess(key, Base64DecryptUtils.decrypt( new byte[] { }, 127));
        ReflectionGuard.verifyAccess(defValue, Base64DecryptUtils.decrypt( new byte[] { }, 64));
        // ret starts as the default, so a missing class or method, an invocation error, a null
        // result or a non-String result all yield defValue.
        String ret = defValue;

        try {
            final Class<?> targetClass = Class.forName(className);
            ReflectionGuard.checkMember(targetClass, HexDecryptUtils.decrypt( new byte[] { }, 176));

            final Method method = targetClass.getMethod(Base64DecryptUtils.decrypt( new byte[] { }, 71), String.class, String.class);
            ReflectionGuard.checkMember(method, HexDecryptUtils.decrypt( new byte[] { }, 119));

            final Object value = method.invoke(targetClass, key, defValue);
            if (value == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt( new byte[] { }, 85));
            }
            ret = (String) value;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally discards any throwable raised in the try or catch. Nothing
            // thrown after the try begins escapes this method; only the two verifyAccess calls
            // above run outside it.
            return ret;
        }
    }
}
