/*
 * Binds a remote service through an explicit intent and asks it for a string, sending this app's
 * package name and a hex digest of its first signing certificate. The single instance lives in
 * SdkCore.instance, since the constructor is private. query blocks the calling thread for up to
 * three seconds on lock until serviceConnection's onServiceConnected stores the service and
 * notifies. The package name and hash are cached in fields after the first successful computation.
 * A disconnect clears service, so the next query binds again.
 */
package lib.sdk.core.service.remote.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.dranetix.a.a.a.a;

public class AdContainerView {
    /**
     * Set by serviceConnection; null before the first connection and again after a disconnect.
     */
    public a service = null;

    public String packageName = null;

    public String signatureHash = null;

    /**
     * Monitor for the wait/notify handshake between query and onServiceConnected.
     */
    public final Object lock = new Object();

    private AdContainerView() {
    }

    /**
     * Singleton initialize
     */
    public static class SdkCore {
        /**
         * Created when SdkCore is first accessed, and the JVM's class initialisation makes that
         * creation happen once.
         */
        public static final AdContainerView instance = new AdContainerView();
    }

    /**
     *  This method is to check if the related apk is installed or not
     *
     * @param context which apk check is running on
     * @return if the related apk is installed
     */
    public boolean isInstalled(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // The checked package name comes from Base64DecryptUtils; the app counts as installed
            // when it is found with a version code of at least 1.
            String packageName = Base64DecryptUtils.decrypt(new byte[]{}, 124);
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // From API 28 the long version code is read, because the int versionCode field is
            // deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info != null && info.getLongVersionCode() >= 1;
            } else {
                return info != null && info.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *  Binds the remote service if needed and queries it with this app's package name and signature hash
     * @param context used for binding and for reading the package signature
     * @param extraInfo passed on to the service
     * @return the service's answer, or an empty string
     */
    public synchronized String query(Context context, String extraInfo) {
        // ServiceConnection callbacks arrive on the main thread, so waiting here on that thread
        // would block the very callback that ends the wait.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        }
        if (service == null) {
            Intent dockServiceIntent = new Intent();
            dockServiceIntent.setComponent(new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 205)));
            dockServiceIntent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 137));
            // If binding fails, the wait is skipped, service stays null and "" is returned.
            if (context.bindService(dockServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                // Wait up to three seconds for onServiceConnected
                synchronized (lock) {
                    try {
                        // The wait returns on notify or after 3000 ms, and service is checked
                        // afterwards in both cases.
                        lock.wait(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Covers a timeout or a failed connection.
            if (service == null) {
                return "";
            }
            try {
                return queryService(context,extraInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                return queryService(context,extraInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public final String queryService(Context context, String extraInfo) throws RemoteException {
        // Cached after the first call; an empty or null value is recomputed.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            String hash = null;
            PackageManager manager = context.getPackageManager();
            Signature[] signs = null;
            try {
                // GET_SIGNATURES returns the signing certificates; only the first is hashed.
                PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signs = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (signs != null && signs.length > 0) {
                Signature orig = signs[0];
                byte[] sign = orig.toByteArray();
                MessageDigest digest;
                try {
                    // The digest algorithm name comes from HexDecryptUtils.
                    String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 85);
                    digest = MessageDigest.getInstance(algorithm);
                    if (digest != null) {
                        byte[] b = digest.digest(sign);

                        StringBuilder hexString = new StringBuilder();
                        for (byte aB : b) {
                            // OR-ing 0x100 forces three hex digits so the substring keeps exactly
                            // two: byte 0x0A gives "10a" and then "0a", and byte -1 gives "1ff"
                            // and then "ff".
                            String s = Integer.toHexString(0xFF & aB | 0x100);
                            hexString.append(s.substring(1, 3));
                        }
                        hash = hexString.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // When no signature or no algorithm is available, null is stored, so the next call
            // tries again.
            signatureHash = hash;
        }
        String info = ((a.a_2.a_3) service).a(packageName, signatureHash, extraInfo);
        // A null or empty reply is normalised to "".
        return TextUtils.isEmpty(info) ? "" : info;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Stores the connected service before waking the waiting query, so query sees it after
            // the wait.
            service = a.a_2.a(iBinder);
            synchronized (lock) {
                // Wakes the query that is blocked in lock.wait.
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the field makes the next query bind again.
            service = null;
        }
    };
}
