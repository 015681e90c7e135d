/*
 * Computes the part of an activity's window that ad content can use without being covered by a
 * notch or cutout, and reports whether such a cutout exists. getSafeInsets takes the window's
 * visible display frame and shrinks each edge by an inset chosen by SDK level. From API 28 the
 * insets come from the platform DisplayCutout, on API 26–27 from a brand-specific
 * RotationInsetsHelper chosen by getRomHelper, and below 26 they are zero. On API 28+ both public
 * entry points throw NullPointerException if the decor view has no root window insets yet, so call
 * them only after the window is attached.
 */
package ads.splash.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import common.util.check.ReflectionGuard;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class AdContainerView {
    /**
     * Shared instance used by the static entry points, since the helper methods are instance
     * methods.
     */
    public static final AdContainerView ads = new AdContainerView();

    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionGuard.verify(activity, Base64DecryptUtils.decrypt(new byte[]{}, 65));
        AdContainerView adContainerView = ads;
        // Starts from the visible frame, then insets it. For example, a frame of (0,0,1080,2340)
        // with a top inset of 80 becomes (0,80,1080,2340).
        Rect rect = adContainerView.getVisibleFrame(activity);
        int n = Build.VERSION.SDK_INT;
        Rect insets;
        if (n >= 28) {
            insets = adContainerView.getCutoutInsets(activity);
        } else if (n >= 26) {
            insets = adContainerView.getVisibleInsets(activity);
        } else {
            insets = new Rect(0, 0, 0, 0);
        }
        rect.left += insets.left;
        rect.top += insets.top;
        // Right and bottom are subtracted because they are far-edge coordinates, not widths.
        rect.right -= insets.right;
        rect.bottom -= insets.bottom;
        return rect;
    }

    public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionGuard.verify(activity, Base64DecryptUtils.decrypt(new byte[]{}, 226));
        int n = Build.VERSION.SDK_INT;
        // On API 28+ a null cutout falls through to the final false rather than consulting the
        // brand helper.
        if (n >= 28) {
            if (ads.getDisplayCutout(activity) != null) {
                return true;
            }
        } else if (n >= 26) {
            return ads.getRomHelper().hasNotch(activity);
        }
        return false;
    }

    @RequiresApi(value=26)
    public final Rect getVisibleInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        RotationInsetsHelper helper = this.getRomHelper();
        // Without a notch the result is an empty Rect, so getSafeInsets leaves the frame
        // unchanged.
        return helper.hasNotch(activity) ? helper.getStatusBarRect(activity) : new Rect();
    }

    @RequiresApi(value=26)
    public final RotationInsetsHelper getRomHelper() {
        String string = this.getBrand();
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the upper-casing independent of the device language, so the
        // comparisons below match on every locale.
        ReflectionGuard.assertValid(locale, HexDecryptUtils.decrypt(new byte[]{}, 164));
        // A null brand fails here with NullPointerException instead of returning the default
        // helper.
        if (string == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 236));
        }
        String upper = string.toUpperCase(locale);
        ReflectionGuard.assertValid(upper, HexDecryptUtils.decrypt(new byte[]{}, 59));
        // The hashCode switch narrows the candidates and each equals check rules out hash
        // collisions. Any brand that matches no case gets the base helper, whose hasNotch is
        // always false.
        switch (upper.hashCode()) {
            case 2141820391: {
                if (upper.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) return new NotchFeatureChecker();
                break;
            }
            case 2634924: {
                if (upper.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) return new AdInitializer();
                break;
            }
            case 2432928: {
                if (upper.equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) return new SystemFeatureChecker();
                break;
            }
            case -1706170181: {
                if (upper.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) return new ReflectiveInvoker();
                break;
            }
        }
        return new RotationInsetsHelper();
    }

    @RequiresApi(value=28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ReflectionGuard.assertValid(window, HexDecryptUtils.decrypt(new byte[]{}, 146));
        View decorView = window.getDecorView();
        ReflectionGuard.assertValid(decorView, Base64DecryptUtils.decrypt(new byte[]{}, 49));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // getRootWindowInsets is null while the view is detached, and this null check turns that
        // into an exception rather than a null result.
        if (rootWindowInsets == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 27));
        }
        return rootWindowInsets.getDisplayCutout();
    }

    public final Rect getVisibleFrame(Activity activity) {
        // A new Rect is filled on each call, so callers may change the result freely.
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ReflectionGuard.assertValid(window, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final String getBrand() {
        String string = Build.BRAND;
        ReflectionGuard.assertValid(string, Base64DecryptUtils.decrypt(new byte[]{}, 156));
        return string;
    }

    @RequiresApi(value=28)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = this.getDisplayCutout(activity);
        // A missing cutout gives all-zero insets.
        return displayCutout == null ? new Rect()
                : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(),
                displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }
}
