/*
 * Client-side proxy for a remote service that returns an OAID string. getOaid sends transaction
 * code 3 with only the interface token and reads one string from the reply. Any Throwable is
 * printed and yields null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidService extends IInterface {

    String getOaid();

    final class Proxy implements IOaidService {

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
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 153));
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Recycling comes after the catch; since every Throwable is caught, it runs on every
            // path.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
