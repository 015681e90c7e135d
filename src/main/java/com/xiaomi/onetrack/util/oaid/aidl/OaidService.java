/*
 * Binder glue for a remote OAID service with five calls: getOaid, getAaid, isSupported,
 * getIdForPackage and getVaidForPackage. Stub.onTransact dispatches incoming transaction codes 1
 * to 5 to these methods on a local implementation. Proxy2 sends the same codes from a client.
 * Codes and argument order must stay matched on both sides, because each side sees only a raw
 * Parcel.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidService
        extends IInterface {
    String getAaid();

    String getIdForPackage(String string);

    String getOaid();

    String getVaidForPackage(String string);

    boolean isSupported();

    public static abstract class Stub
            extends Binder
            implements OaidService {
        /**
         * A null binder gives null, and a local OaidService in this process is returned directly.
         * Anything else is wrapped in a Proxy2.
         */
        public static OaidService asInterface(IBinder stub) {
            OaidService object;
            if (stub == null) {
                object = null;
            } else {
                IInterface iInterface = stub.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 128));
                if (iInterface != null && iInterface instanceof OaidService) {
                    object = (OaidService) iInterface;
                } else {
                    object = new Proxy2(stub);
                }
            }
            return object;
        }

        /**
         * string starts as the interface descriptor. Each handled case checks the caller's token
         * against it with enforceInterface, which throws SecurityException on a mismatch, and then
         * replaces string with the result. Code 1598968902 is IBinder.INTERFACE_TRANSACTION and is
         * answered with the descriptor itself. Unknown codes go to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 60);
            switch (n) {
                default: {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                case 1598968902: {
                    parcel2.writeString(string);
                    return true;
                }
                case 1: {
                    parcel.enforceInterface(string);
                    string = this.getOaid();
                    parcel2.writeNoException();
                    parcel2.writeString(string);
                    return true;
                }
                case 2: {
                    parcel.enforceInterface(string);
                    string = this.getAaid();
                    parcel2.writeNoException();
                    parcel2.writeString(string);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface(string);
                    // The boolean crosses the boundary as an int, 1 for true and 0 for false,
                    // reusing n because the code is no longer needed.
                    n = this.isSupported() ? 1 : 0;
                    parcel2.writeNoException();
                    parcel2.writeInt(n);
                    return true;
                }
                case 4: {
                    parcel.enforceInterface(string);
                    string = this.getIdForPackage(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(string);
                    return true;
                }
                // The statements after the switch are reached only from this case, which leaves
                // the switch without returning. Those statements write its result and report the
                // code as handled.
                case 5: {
                    parcel.enforceInterface(string);
                    string = this.getVaidForPackage(parcel.readString());
                    parcel2.writeNoException();
                }
            }
            parcel2.writeString(string);
            return true;
        }

        public static class Proxy2
                implements OaidService {
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * On an exception this prints it and returns null. The return inside try still runs
             * the finally block, so the parcels are recycled before the value is handed back.
             */
            @Override
            public String getAaid() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                Object object2 = null;
                try {
                    parcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                    this.remote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return (String) object2;
            }

            /**
             * Sends the package name after the token as transaction 4, matching case 4 of
             * onTransact. Returns null on failure.
             */
            @Override
            public String getIdForPackage(String string) {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String object = null;
                try {
                    parcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    parcel.writeString(string);
                    this.remote.transact(4, parcel, parcel2, 0);
                    parcel2.readException();
                    string = parcel2.readString();
                    object = string;
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return object;
            }

            /**
             * Transaction 1 with only the token. Returns null on failure.
             */
            @Override
            public String getOaid() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String object = null;
                try {
                    parcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 57));
                    this.remote.transact(1, parcel, parcel2, 0);
                    parcel2.readException();
                    object = parcel2.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return object;
            }

            /**
             * Same shape as getIdForPackage, but on transaction 5, matching case 5 of onTransact.
             */
            @Override
            public String getVaidForPackage(String string) {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String object = null;
                try {
                    parcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 21));
                    parcel.writeString(string);
                    this.remote.transact(5, parcel, parcel2, 0);
                    parcel2.readException();
                    string = parcel2.readString();
                    object = string;
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return object;
            }

            /**
             * A non-zero reply int means true, and a failure returns false. The parcels are
             * recycled in both the try and the catch rather than in a finally block.
             */
            @Override
            public boolean isSupported() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                boolean bl = false;

                try {
                    parcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 255));
                    this.remote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    bl = parcel2.readInt() != 0;
                    parcel2.recycle();
                    parcel.recycle();
                } catch (Throwable throwable) {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return bl;
            }
        }
    }
}
