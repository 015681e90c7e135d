/*
 * Answers whether a feature is present and how tall a top region is, by calling static no-argument
 * methods of classes loaded by name through the context's class loader. isSupported relies on
 * readBooleanFlag, while getRect reads a flag and an int array itself and passes the chosen top
 * value to applyInsets. Most lookup failures are printed and become false or a zero top rather
 * than an exception.
 */
package ads.splash.helper;

import android.content.Context;
import android.graphics.Rect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

import common.runtime.guard.ReflectionGuard;

public final class ReflectiveFlagChecker extends BaseAdView {

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionGuard.verifyAccess(context, HexDecryptUtils.decrypt(new byte[] { }, 79));
        // The result comes straight from readBooleanFlag, so the reflection exceptions it declares
        // reach the caller unchanged.
        final boolean supported = readBooleanFlag(context);
        return supported;
    }

    @Override
    public Rect getRect(Context context) {
        ReflectionGuard.verifyAccess(context, Base64DecryptUtils.decrypt(new byte[] { }, 162));
        int rectTop = 0;

        // A flag and an int[] are read through static methods of a class loaded by name;
        // the second array element is used only when the flag is set.
        try {
            final Class<?> targetClass = context.getClassLoader().loadClass(HexDecryptUtils.decrypt(new byte[] { }, 182));
            final Object flagValue = targetClass
                    .getMethod(HexDecryptUtils.decrypt(new byte[] { }, 109))
                    .invoke(targetClass);
            // A null result is turned into an exception so it lands in the general catch below,
            // leaving rectTop at 0.
            if (flagValue == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[] { }, 194));
            }
            final boolean flag = ((Boolean) flagValue).booleanValue();

            final Object valuesObject = targetClass
                    .getMethod(Base64DecryptUtils.decrypt(new byte[] { }, 185))
                    .invoke(targetClass);
            if (valuesObject == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[] { }, 217));
            }
            final int[] values = (int[]) valuesObject;

            // Example: a true flag with values {0, 96} gives rectTop 96, since parseInt of the
            // string form returns the same int. An array with fewer than two elements throws on
            // the index; that is caught, and rectTop stays 0.
            if (flag) {
                rectTop = Integer.parseInt(String.valueOf(values[1]));
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every path ends here, so insets are applied even when rectTop stayed 0.
        return applyInsets(context, rectTop);
    }

    public final boolean readBooleanFlag(Context context)
            throws IllegalAccessException, InvocationTargetException {
        try {
            final Class<?> targetClass = context.getClassLoader().loadClass(Base64DecryptUtils.decrypt(new byte[] { }, 82));
            final Object flagValue = targetClass
                    .getMethod(HexDecryptUtils.decrypt(new byte[] { }, 121))
                    .invoke(targetClass);
            // Only ClassNotFoundException and NoSuchMethodException are caught in this method.
            // This NullPointerException, a ClassCastException from a non-Boolean result and the
            // declared exceptions all leave the method.
            if (flagValue == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[] { }, 215));
            }
            final boolean flag = ((Boolean) flagValue).booleanValue();
            return flag;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
