/*
 * Binder interface for an identifier service with three calls: the OAID, an ID for a given
 * package, and a tracking-limited flag. On the serving side, Stub.onTransact checks the interface
 * token and dispatches codes 1, 3 and 4 to the abstract methods. On the calling side, Proxy sends
 * the same codes. asInterface picks an in-process implementation when one is found and otherwise
 * wraps the remote binder in a Proxy. Codes and parcel layout must agree on both sides: 1 returns
 * a string, 3 returns an int flag, and 4 takes a package string and returns a string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierService extends IInterface {

    String getOaid();

    String getIdByPackage(String packageName);

    boolean isTrackingLimited();

    abstract class Stub extends Binder implements IIdentifierService {

        public static IIdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 168));
            if (iInterface == null || !(iInterface instanceof IIdentifierService)) {
                return new Proxy(obj);
            }
            return (IIdentifierService) iInterface;
        }

        /**
         * Returns true for handled codes; any other code is passed to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code){
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the descriptor, so getOaid never runs for a mismatched caller.
                    data.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    String res = getOaid();
                    reply.writeNoException();
                    reply.writeString(res);
                    return true;
                case 3:
                    data.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    boolean b = isTrackingLimited();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false;
                    // Proxy.isTrackingLimited treats any nonzero value as true.
                    reply.writeInt(b ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    // Reads the package name that Proxy.getIdByPackage writes after the token.
                    String id = getIdByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    // Replies with the descriptor string alone, without checking a token or
                    // writing an exception header.
                    reply.writeString(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IIdentifierService {
            private IBinder remote;

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                    // Code 1 is dispatched to getOaid by onTransact, which writes the no-exception
                    // header and then the string.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Failures return null, which callers can tell apart from an empty string
                    // returned by the remote side.
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited = false;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        limited = true;
                    }
                } catch (Throwable ignored) {

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return limited;
            }

            @Override
            public String getIdByPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 17));
                    // The package name is the only argument after the token, and onTransact case 4
                    // reads it back.
                    data.writeString(packageName);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
