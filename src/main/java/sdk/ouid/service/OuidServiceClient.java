/*
 * Fetches an ID string for the calling app from a helper app's bound service. One shared instance,
 * reached through InstanceHolder, keeps the binder, the caller's package name and its
 * signing-certificate digest. fetchOuid binds on first use and waits up to three seconds for the
 * ServiceConnection callback to notify lock. queryOuid then sends the package name, digest and tag
 * through the Binder proxy. isPackageInstalled is a separate check that is used at init time.
 */
package sdk.ouid.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.dranetix.ipc.IOuidService;

/**
 * OUID Service Client
 */
public class OuidServiceClient {
    /**
     * Set by the connection callbacks: it is non-null while bound and reset to null on disconnect,
     * so the next fetchOuid binds again.
     */
    public IOuidService service = null;
    /**
     * The package name and digest are cached after the first query so the lookups run once; a
     * digest left null is recomputed on the next call.
     */
    public String packageName = null;
    public String signatureHash = null;
    /**
     * fetchOuid waits on this monitor and onServiceConnected notifies it to hand over the
     * connection.
     */
    public final Object lock = new Object();

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, and class
     * initialisation guarantees that happens once.
     */
    public static class InstanceHolder {
        public static final OuidServiceClient INSTANCE;
        static {
            INSTANCE = new OuidServiceClient();
        }
    }

    private OuidServiceClient() {
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is stored before the synchronized notify, so the woken thread sees a
            // non-null service when it reacquires lock.
            OuidServiceClient.this.service = IOuidService.Stub.asInterface(iBinder);
            synchronized(OuidServiceClient.this.lock) {
                OuidServiceClient.this.lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            OuidServiceClient.this.service = null;
        }
    };

    public boolean isPackageInstalled(Context ctx){
        PackageManager pm = null;
        try {
            pm = ctx.getPackageManager();
            // Treats the helper as installed only if the package exists with a version code of at
            // least 1; a missing package returns false instead of throwing.
            PackageInfo packageInfo = pm.getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 96), 0);
            // getLongVersionCode is only available from API 28, so the int versionCode field is
            // used below that level.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                return (packageInfo != null && packageInfo.getLongVersionCode() >= 1);
            } else {
                return (packageInfo != null && packageInfo.versionCode >= 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String queryOuid(Context ctx, String fakeId) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = ctx.getPackageName();
        }
        if (TextUtils.isEmpty(signatureHash)) {
            Signature[] signs = null;
            try {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signs = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // With no signature (failed lookup or an empty array) the digest stays null, and the
            // query still goes out with a null hash.
            if (signs == null || signs.length <= 0)
                signatureHash = null;
            else {
                // Only the first signature is hashed.
                Signature sign = signs[0];
                //签名文件的hash值
                String algorithm = Base64DecryptUtils.decrypt(new byte[]{}, 12);
                byte[] signBytes = sign.toByteArray();
                String fingerprint = null;
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    if (messageDigest != null) {
                        byte[] digestBytes = messageDigest.digest(signBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte digestByte : digestBytes) {
                            // OR-ing with 0x100 forces three hex digits so that substring(1, 3)
                            // keeps two with a leading zero: 0x0A gives "10a" and then "0a", and
                            // -1 masked to 0xFF gives "1ff" and then "ff".
                            sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100)
                                    .substring(1, 3));
                        }
                        fingerprint = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    // If the algorithm is unavailable, fingerprint stays null and so does
                    // signatureHash.
                    e.printStackTrace();
                }
                signatureHash = fingerprint;
            }
        }
        String ret = ((IOuidService.Stub.Proxy2) service).queryOuid(packageName, signatureHash, fakeId);
        // A null or empty reply becomes an empty string, so callers never get null.
        return TextUtils.isEmpty(ret) ? "" : ret;
    }

    /**
     * The method is synchronized on the instance so that only one thread binds or queries at a
     * time; lock is a separate monitor used only for the connect handshake.
     */
    public synchronized String fetchOuid(Context ctx, String fakeId) {
        //Throw exception if call in main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 153));
        }
        //bind service if client not connected yet
        if (service == null) {
            Intent serviceIntent = new Intent();
            serviceIntent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 244),HexDecryptUtils.decrypt(new byte[]{}, 197)));
            serviceIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            boolean succ = ctx.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            if (succ) {
                synchronized (lock) {
                    try {
                        // Waits at most 3000 ms, and a timeout, an interrupt or a spurious wakeup
                        // all fall through to the null check below.
                        lock.wait(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //if still cannot connect, return empty.
            if (service == null) {
                // If binding was refused or did not finish in time, the result is an empty string
                // rather than an error.
                return "";
            }
            //do query
            try {
                return queryOuid(ctx, fakeId);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }
        try {
            // When already connected, the query runs directly, and a RemoteException such as a
            // dead binder yields an empty string.
            return queryOuid(ctx, fakeId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }
}
