/*
 * Detects a notch for one brand group by calling a static boolean method loaded by reflection,
 * once for each of two flag values. It extends RotationInsetsHelper, so the base class still
 * supplies the status-bar-based insets used when a notch is reported.
 */
package ads.splash.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import common.util.check.ReflectionGuard;

import java.lang.reflect.InvocationTargetException;

public final class AdInitializer extends RotationInsetsHelper {

    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionGuard.verify(context, HexDecryptUtils.decrypt(new byte[]{}, 151));
        // The non-short-circuit | runs both checks, so the reported result is true if either flag
        // is reported.
        return checkFlag(32) | checkFlag(8);
    }

    // Looks up a class by name and calls its static boolean method with the given flag.
    @SuppressLint(value={"PrivateApi"})
    public final boolean checkFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> class_ = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 40));
            ReflectionGuard.assertValid(class_, Base64DecryptUtils.decrypt(new byte[]{}, 42));
            String string = HexDecryptUtils.decrypt(new byte[]{}, 162);
            // The method is static, so the receiver passed to invoke is ignored.
            Object object = class_.getMethod(string, int.class).invoke(class_, flag);
            if (object == null) {
                // A null return fails loudly here, and a non-Boolean return would fail the cast
                // below.
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 24));
            }
            return (Boolean) object;
        } catch (ClassNotFoundException classNotFoundException) {
            classNotFoundException.printStackTrace();
            return false;
        } catch (NoSuchMethodException noSuchMethodException) {
            noSuchMethodException.printStackTrace();
            return false;
        }
    }
}
