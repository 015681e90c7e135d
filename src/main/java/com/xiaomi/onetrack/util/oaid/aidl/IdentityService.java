/*
 * Binder glue for a remote identity service. Stub.asInterface turns an IBinder into an
 * IdentityService, and Proxy2 marshals the single queryIdentity call. The interface itself
 * declares no methods, so queryIdentity is reachable only through a Proxy2 reference.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdentityService
        extends IInterface {


    public static abstract class Stub
            extends Binder
            implements IdentityService {

        /**
         * A null binder yields null. A binder whose queryLocalInterface returns an IdentityService
         * in this process is used directly, with no parceling. Any other binder is wrapped in a
         * Proxy2.
         */
        public static IdentityService asInterface(IBinder iBinder) {
            IdentityService object;
            if (iBinder == null) {
                object = null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                if (iInterface != null && iInterface instanceof IdentityService) {
                    object = (IdentityService) iInterface;
                } else {
                    object = new Proxy2(iBinder);
                }
            }
            return object;
        }

        public static class Proxy2
                implements IdentityService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token and then the three arguments in this order, which the remote side
             * must read back in the same order, and sends transaction 1. Returns the reply string,
             * or null on any exception. The finally block recycles both parcels even on that early
             * return.
             */
            public String queryIdentity(String string, String string1, String string2) {
                String string3;
                Parcel object = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    object.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 15));
                    object.writeString(string);
                    object.writeString(string1);
                    object.writeString(string2);
                    this.remote.transact(1, object, parcel2, 0);
                    parcel2.readException();
                    string3 = parcel2.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    object.recycle();
                    parcel2.recycle();
                }
                return string3;
            }
        }
    }
}
