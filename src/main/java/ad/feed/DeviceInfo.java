/*
 * Collects static facts about the running device for an ad feed: screen size, notch and safe-area
 * insets, a non-loopback local IP address, the MAC address of that address's interface, Android
 * ID, a device-type label, and telephony identifiers. Every method is static and keeps no state.
 * getMacAddress depends on getLocalAddress to find the interface. The telephony lookups return an
 * empty string on API levels above 28 or when the permission check fails, and they never throw.
 */
package ad.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.notch.cutout.NotchUtils;

public final class DeviceInfo {

    /**
     * Uses the Activity's visible display frame when it can, which leaves out areas covered by
     * system windows such as the status bar. Any other Context falls back to the default display's
     * full metrics, and if no WindowManager is available it returns the initial (0, 0).
     */
    public static IntPair getScreenSize(Context context) {
        IntPair size = new IntPair(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            size = new IntPair(rect.width(), rect.height());
        } else {
            // The service name comes from HexDecryptUtils.decrypt and must resolve to the window
            // service for the cast to succeed.
            WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 107));
            if (windowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                size = new IntPair(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
        return size;
    }

    /**
     * Delegates to NotchUtils, and the reflective exceptions it declares reach the caller
     * unhandled.
     */
    public static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.hasCutout(activity);
    }

    /**
     * Returns the first address, in interface order, that is not loopback and whose text does not
     * contain the decoded marker. It returns null if no address qualifies or if listing the
     * interfaces throws SocketException.
     */
    public static InetAddress getLocalAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.getHostAddress().contains(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                        break;
                    }
                    // Resets the candidate so an interface whose addresses all fail the test does
                    // not leak its last address into the check below or into the final return.
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 57));
    }

    /**
     * Starts from a decoded fallback string, which is returned whenever any step below throws.
     */
    public static String getMacAddress() {
        String mac = Base64DecryptUtils.decrypt(new byte[]{}, 17);
        try {
            // If getLocalAddress returns null, or the interface has no hardware address, this line
            // throws, and the catch leaves the fallback in place.
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalAddress()).getHardwareAddress();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    stringBuilder.append(':');
                }
                // Masking with 0xff turns a negative byte into its unsigned value, so byte -6
                // becomes "fa" instead of a sign-extended "fffffffa".
                String hexString = Integer.toHexString(hardwareAddress[i] & 0xff);
                // Pads single digits so each byte takes two characters: 0x0A gives "a", which
                // becomes "0a". A finished result looks like "0A:FA:…".
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuilder.append(hexString);
            }
            mac = stringBuilder.toString().toUpperCase();
        } catch (Exception ignored) {
        }
        return mac;
    }

    public static String getDeviceType(Context context) {
        // Picks one of two decoded labels depending on whether AndroidUtils reports a large
        // screen.
        return AndroidUtils.isLargeScreen(context) ? Base64DecryptUtils.decrypt(new byte[]{}, 205)
                : Base64DecryptUtils.decrypt(new byte[]{}, 2);
    }

    /**
     * Needs the permission check to pass, and the caught exception covers a null TelephonyManager
     * or a SecurityException. On API 26 and later the result is the IMEI, or the MEID when the
     * IMEI is null, and it can itself be null. Below 26 it is getDeviceId.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String str = "";
        // The API-level gate returns the initial empty string on API 29 and above, without calling
        // into telephony at all.
        if (Build.VERSION.SDK_INT > 28) {
            return str;
        }
        // A result of 0 equals PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{}, 68)) == 0) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                if (telephonyManager.getDeviceId() != null) {
                    str = telephonyManager.getDeviceId();
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    str = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
                } else if (telephonyManager.getDeviceId() != null) {
                    str = telephonyManager.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    /**
     * Delegates to NotchUtils for the safe-area Rect, and its reflective exceptions propagate.
     */
    public static Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.getSafeArea(activity);
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String str = "";
        if (Build.VERSION.SDK_INT > 28) {
            return str;
        }
        // Same gate as getDeviceId. The empty string stays when the permission is missing, the ID
        // is null, or the call throws, and a thrown exception is only printed.
        if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{}, 166)) == 0) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 156));
                if (telephonyManager.getSubscriberId() != null) {
                    str = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return str;
    }

}
