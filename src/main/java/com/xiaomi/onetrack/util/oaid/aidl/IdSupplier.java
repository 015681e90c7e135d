/*
 * Client-side Binder proxy for a remote identifier supplier with two calls: getOaid as transaction
 * 1 and isTrackingLimited as transaction 3. Each call sends just the interface token and reads one
 * value back. Both methods recycle their parcels on success and on failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IdSupplier
        extends IInterface {
    String getOaid();

    boolean isTrackingLimited();

    public static final class Proxy2
            implements IdSupplier {
        private IBinder remote;

        public Proxy2(IBinder iBinder) {
            this.remote = iBinder;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Returns the reply string, or null if transact or readException throws.
         */
        @Override
        public String getOaid() {
            String string = null;
            Parcel object = Parcel.obtain();
            Parcel object2 = Parcel.obtain();
            try {
                object.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                this.remote.transact(1, object, object2, 0);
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

        /**
         * The reply is an int, and any non-zero value means true. A failed transaction also
         * returns false, the same as a reply of 0, and the exception is not printed.
         */
        @Override
        public boolean isTrackingLimited() {
            boolean tracking = false;
            Parcel object = Parcel.obtain();
            Parcel object2 = Parcel.obtain();
            try {
                object.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                this.remote.transact(3, object, object2, 0);
                object2.readException();
                tracking = object2.readInt() != 0;
            } catch (Throwable throwable) {
                object.recycle();
                object2.recycle();
                return tracking;
            }

            object.recycle();
            object2.recycle();
            return tracking;
        }
    }
}
