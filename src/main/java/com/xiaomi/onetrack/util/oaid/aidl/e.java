/*
 * Defines a Binder interface and the converter a(IBinder), which returns an in-process
 * implementation directly or wraps a remote binder in the proxy a_2. The proxy's a method marshals
 * three strings into a synchronous transaction and reads one string back. The proxy and the
 * service must agree on the descriptor, transaction code 1 and argument order.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface e extends IInterface {

    abstract class a extends Binder implements e {

        /**
         * A null binder gives null. A local object that implements e is returned as is, which
         * avoids a Parcel round trip. A remote binder, or a local object of another type, gets a
         * new a_2 on each call.
         */
        public static e a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 112));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof e)) {
                return new a_2(iBinder);
            }
            return (e) queryLocalInterface;
        }

        public static class a_2 implements e {
            public IBinder remote;


            public a_2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public String a(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows any error the service wrote into the reply. The catch
                    // turns that error, or a failed transaction, into a null result, and finally
                    // releases both parcels on every path.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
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
