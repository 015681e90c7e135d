/*
 * Client-side proxy for a remote service that offers the OAID (code 1) and a tracking-limited flag
 * (code 3). Both methods write only the interface token, wait for the reply, and swallow every
 * Throwable, so getOaid then returns null and isTrackingLimited returns false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidTrackingService extends IInterface {

    String getOaid();

    boolean isTrackingLimited();

    final class Proxy implements IOaidTrackingService {

        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                // Here code 1 returns the OAID string, while IOaidService uses code 3 for it; each
                // proxy has to match the service it is bound to.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Every Throwable is caught above, so these recycle calls are reached on every path.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isTrackingLimited()  {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 64));
                this.remote.transact(3, data, reply, 0);
                reply.readException();
                int i = reply.readInt();
                // Any nonzero int, such as 1 or -1, counts as limited.
                if(i != 0){
                    result = true;
                }
            } catch (Throwable e) {
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
