/*
 * Static Android helpers. They look up resource IDs by name in the app's own package, divide
 * doubles with decimal rounding, and read manifest metadata as text. They also label the active
 * network, switch an activity to immersive full screen, and test the screen size class. Each
 * method stands alone; getDefaultResourceId is the only one that calls another method here.
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class AndroidUtils {

    /**
     * Resources are looked up in the app's own package. The result is 0 when the context is null
     * or the package is not found, and getIdentifier also returns 0 when there is no such
     * resource, so callers can treat 0 as "not found".
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取默认资源ID
     * @return 默认资源ID
     */
    public static int getDefaultResourceId(Context context) {
        if (context != null) {
            // The name and type are fixed strings decoded at runtime, so the result follows
            // getResourceId's rules, including 0 when nothing matches.
            return getResourceId(context, HexDecryptUtils.decrypt(new byte[] {

            }, 150), Base64DecryptUtils.decrypt(new byte[] {

            }, 29));
        }
        return 0;
    }

    //将两个数相除，返回结果为double型
    public static double divideToDouble(double v1, double v2, int scale) {
        // Going through Double.toString makes BigDecimal use the short decimal form, so 0.1 stays
        // 0.1 and does not take the long binary expansion. For example, divideToDouble(2, 3, 2)
        // gives 0.67 with HALF_UP rounding. A zero divisor makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取metadata信息
     * @return String类型metadata信息
     */
    public static String getMetaDataString(Context context, String key) {
        // The result stays "" when the key has no value or when any exception is caught, including
        // when the application has no metadata bundle. Values that are not strings are turned into
        // text, so an integer 5 comes back as "5".
        String result = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object meteData = applicationInfo.metaData.get(key);
            if (meteData != null) {
                result = meteData + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断网络类型
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {

        if (context == null) {
            return "";
        }

        // The service name is decoded at runtime, and the cast assumes that name selects the
        // connectivity service.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Base64DecryptUtils.decrypt(new byte[] {

                }, 72));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is neither connected nor connecting, the result is
        // "", the same as for a null context.
        if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
            return "";
        } else {
            String type = activeNetInfo.getTypeName();
            // The type name is lowercased before comparison. A match returns its own fixed label,
            // and any other type goes on to the mobile subtype mapping below.
            if (type.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[] {

            }, 245))) {
                return HexDecryptUtils.decrypt(new byte[] {

                }, 126);
            } else {
                // This label is kept for any subtype that none of the cases below list.
                String networkType = Base64DecryptUtils.decrypt(new byte[] {

                }, 105);
                int subType = activeNetInfo.getSubtype();
                // Each listed TelephonyManager subtype maps to its own decoded label.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = HexDecryptUtils.decrypt(new byte[] {

                        }, 195);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 101);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = HexDecryptUtils.decrypt(new byte[] {

                        }, 141);
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 92);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 137);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 213);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 79);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = HexDecryptUtils.decrypt(new byte[] {

                        }, 254);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = HexDecryptUtils.decrypt(new byte[] {

                        }, 242);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = HexDecryptUtils.decrypt(new byte[] {

                        }, 107);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = Base64DecryptUtils.decrypt(new byte[] {

                        }, 146);
                        break;
                    default:
                        break;
                }
                return networkType;
            }
        }
    }

    /**
     * 隐藏系统虚拟按键
     * @param activity activity
     */
    public static void hideSystemUi(Activity activity) {
        // Get the root view here
        int sdkVersion = Build.VERSION.SDK_INT;
        // The flags are applied only on API 19 and above, where IMMERSIVE_STICKY exists. They hide
        // the status and navigation bars and lay content out behind them. A swipe shows the bars
        // only briefly, and they hide again on their own.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
	        View view = activity.getWindow().getDecorView();
	    	view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static boolean isLargeScreen(Context context) {
        // Only the size bits of screenLayout are kept. The size constants rise from SMALL to
        // XLARGE, so both LARGE and XLARGE screens return true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
