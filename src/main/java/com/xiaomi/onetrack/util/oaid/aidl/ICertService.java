/*
 * Client-side binder interface to a remote certificate service. Stub.asInterface returns the local
 * object when the binder belongs to this process and implements ICertService, and otherwise wraps
 * the binder in Proxy. Proxy.getCertificate sends three strings as transaction 1 and reads one
 * string back, returning null on any failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface ICertService extends IInterface {

    abstract class Stub extends Binder implements ICertService {

        public static ICertService asInterface(IBinder obj) {
            // A null binder yields null instead of a Proxy.
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(
                    HexDecryptUtils.decrypt(new byte[]{}, 64));
            if (iInterface == null || !(iInterface instanceof ICertService)) {
                return new Proxy(obj);
            }
            return (ICertService) iInterface;
        }

        public static class Proxy implements ICertService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            public String getCertificate(String str, String str2, String str3) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token has to match the descriptor the remote side enforces. The three
                    // strings are written in argument order, which the remote reader must follow.
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 99));
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    // Flags 0 make this a synchronous call that waits for the reply.
                    remote.transact(1, data, reply, 0);
                    // readException rethrows an error reported by the remote side, and the catch
                    // below turns it into null.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Both parcels are recycled on every path, including the returns inside try
                    // and catch.
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
