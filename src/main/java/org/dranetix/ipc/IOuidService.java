/*
 * Defines a Binder interface for a remote service that returns an ID string. asInterface turns an
 * IBinder into an IOuidService. It reuses a same-process implementation when queryLocalInterface
 * finds one, and otherwise wraps the binder in Proxy2, which marshals each call into Parcels and
 * sends it with transaction code 1.
 */
package org.dranetix.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * IPC Service
 */
public interface IOuidService extends IInterface {

    abstract class Stub extends Binder implements IOuidService {
        public static IOuidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is non-null only when the binder lives in this process and was registered under
            // the descriptor string, so no marshalling is needed.
            IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 179));
            if (((iin instanceof IOuidService))) {
                return (IOuidService) iin;
            }
            return new IOuidService.Stub.Proxy2(obj);
        }
        public static class Proxy2 implements IOuidService {
            public IBinder remote;
            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * The interface token and the three strings are written in this order, and the
             * receiving side must read them back in the same order.
             */
            public String queryOuid(String packageName, String signatureHash, String fakeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String DESCRIPTOR = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signatureHash);
                    data.writeString(fakeId);
                    // Transaction code 1 with flags 0 is a synchronous call that blocks until the
                    // remote side has filled reply.
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side reported before the
                    // result string is read.
                    reply.readException();
                    String _result = reply.readString();
                    return _result;
                } finally {
                    // Both Parcels are recycled in finally, so they are returned to the pool even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
