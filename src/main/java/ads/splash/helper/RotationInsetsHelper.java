/*
 * Turns a status bar height into an inset Rect on the screen edge that matches the current display
 * rotation. It also serves as the default per-brand helper. Its hasNotch always returns false and
 * subclasses override it. getStatusBarRect reads the height from a resource looked up by name and
 * passes it to getRotationInsets.
 */
package ads.splash.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import common.util.check.ReflectionGuard;

import java.lang.reflect.InvocationTargetException;

public class RotationInsetsHelper {

    // Puts the given size on the screen edge that matches the current display rotation.
    public final Rect getRotationInsets(Context context, int notchHeight) {
        ReflectionGuard.verify(context, HexDecryptUtils.decrypt(new byte[]{}, 78));
        Object object = context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 96));
        // Throws if the system service is unavailable instead of returning zero insets.
        if (object == null) {
            throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
        Display display = ((WindowManager) object).getDefaultDisplay();
        ReflectionGuard.assertValid(display, HexDecryptUtils.decrypt(new byte[]{}, 26));
        int n = display.getRotation();
        // Rotation 0 puts the size on top, rotation 1 on the left and rotation 3 on the right.
        // Rotation 2 and any other value give zero insets. For example, notchHeight 80 at rotation
        // 1 gives Rect(80,0,0,0).
        return n != 0
                ? n != 1 ? n != 3 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, notchHeight, 0) : new Rect(notchHeight, 0, 0, 0)
                : new Rect(0, notchHeight, 0, 0);
    }

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionGuard.verify(context, HexDecryptUtils.decrypt(new byte[]{}, 243));
        // Base behaviour means that brands with no matching subclass never report a notch.
        return false;
    }

    @SuppressLint(value={"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarRect(Context context) {
        ReflectionGuard.verify(context, Base64DecryptUtils.decrypt(new byte[]{}, 238));
        int identifier = context.getResources()
                .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                HexDecryptUtils.decrypt(new byte[]{}, 195),
                Base64DecryptUtils.decrypt(new byte[]{}, 13));
        // getIdentifier returns 0 when the resource is absent, which gives a size of 0 and an
        // all-zero Rect. getDimensionPixelOffset truncates the dimension to whole pixels.
        return this.getRotationInsets(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }
}
