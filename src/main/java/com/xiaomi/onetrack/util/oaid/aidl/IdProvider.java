/*
 * Client-side Binder proxy for a remote service that supplies an OAID string: Proxy2 wraps an
 * IBinder and makes a single call.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdProvider
        extends IInterface {
    String getOaid();

    public static final class Proxy2
            implements IdProvider {
        private IBinder remote;

        public Proxy2(IBinder iBinder) {
            this.remote = iBinder;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Sends transaction code 3 with only the interface token and reads one string from the
         * reply. Any Throwable, including a remote exception rethrown by readException, is printed
         * and yields null. Both parcels are recycled on either path.
         */
        @Override
        public String getOaid() {
            String string = null;
            Parcel object = Parcel.obtain();
            Parcel object2 = Parcel.obtain();
            try {
                object.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 70));
                this.remote.transact(3, object, object2, 0);
                object2.readException();
                String string2 = object2.readString();
                string = string2;
            } catch (Throwable throwable) {
                object.recycle();
                object2.recycle();
                throwable.printStackTrace();
                return null;
            }
            object.recycle();
            object2.recycle();
            return string;
        }
    }
}
