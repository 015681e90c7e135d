/*
 * Collects static Android helpers that read from a Context: resource ids looked up by name, the
 * screen-size class, a label for the active network, application meta-data, immersive window flags
 * and a decimal division. Lookup names and returned labels come from Base64DecryptUtils and
 * HexDecryptUtils calls rather than from literals. Most Context methods give 0 or an empty string
 * for a null Context, but isLargeScreen and setImmersiveMode dereference it directly.
 */
package app.cache.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class AndroidUtils {
    /**
     * Delegates to getResourceId with a name and resource type from the decrypt helpers, so it
     * yields 0 when the Context is null or no such resource exists.
     */
    public static int getIconResId(Context context) {
        if (context != null) {
            return getResourceId(context, Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 242));
        }
        return 0;
    }

    /**
     * Resolves the id through the app's own Resources via getIdentifier, which gives 0 when
     * nothing matches; a null Context or an unknown package also yields 0, the latter after
     * printing the stack trace.
     */
    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Keeps only the screen-size bits of screenLayout and compares them against the large bucket,
     * so extra-large screens also count as large.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns an empty string for a null Context or when no network is active or connecting; one
     * type name, compared lower-cased, short-circuits to its own label, otherwise the subtype code
     * picks a label and unlisted subtypes keep the default set before the switch.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 66));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                return "";
            }
            if (info.getTypeName().toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 236))) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 9);
            }
            String strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 131);
            switch (info.getSubtype()) {
                case 3:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 99);
                    break;
                case 5:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 58);
                    break;
                case 6:
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 31);
                    break;
                case 7:
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                    break;
                case 8:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 124);
                    break;
                case 9:
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 206);
                    break;
                case 10:
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 226);
                    break;
                case 12:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 252);
                    break;
                case 13:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 92);
                    break;
                case 14:
                    strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 253);
                    break;
                case 15:
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                    break;
            }
            return strNetworkType;
        }
        return "";
    }

    /**
     * Returns the meta-data entry as text, so an integer 5 becomes "5"; a missing key, an absent
     * meta-data bundle or any lookup failure leaves the empty string.
     */
    public static String getMetaDataValue(Context context, String name) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(name) != null) {
                versionName = "" + applicationInfo.metaData.get(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void setImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(5894);
        }
    }

    /**
     * Building each BigDecimal from Double.toString keeps the short decimal form, so 0.1 is taken
     * as exactly 0.1 rather than its binary expansion; the quotient is rounded to decimalDigits
     * places, e.g. divide(1, 3, 2) gives 0.33. A zero divisor throws ArithmeticException, and NaN
     * or infinite inputs fail when parsed.
     */
    public static double divide(double d1, double d2, int decimalDigits) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, decimalDigits, 4).doubleValue();
    }
}
