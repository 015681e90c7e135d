package app.stats.core.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's version and the device fields the stats and online-config requests carry.
 */
public class AppIdentity {
    private static AppIdentity instance;
    private final Context context;

    private AppIdentity(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppIdentity getInstance(Context context) {
        if (instance == null) {
            instance = new AppIdentity(context);
        }
        return instance;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("_mfr", Build.MANUFACTURER);
        info.put("_brand", Build.BRAND);
        info.put("_dev_model", Build.MODEL);
        info.put("_os_ver", Build.VERSION.RELEASE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        info.put("_carrier", telephony == null ? "" : telephony.getNetworkOperatorName());
        return info;
    }

    public String getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return "none";
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
