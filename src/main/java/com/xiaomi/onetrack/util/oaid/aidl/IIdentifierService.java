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

    String getIdByPackage(String str);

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

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch(i){
                case 1:
                    parcel.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    String res = getOaid();
                    parcel2.writeNoException();
                    parcel2.writeString(res);
                    return true;
                case 3:
                    parcel.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    boolean b = isTrackingLimited();
                    parcel2.writeNoException();
                    parcel2.writeInt(b ? 1 : 0);
                    return true;
                case 4:
                    parcel.enforceInterface(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    String id = getIdByPackage(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(id);
                    return true;
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    parcel2.writeString(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        public static class Proxy implements IIdentifierService {
            private IBinder remote;

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            @Override
            public String getOaid() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                } catch (Throwable ignored) {

                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return z;
            }

            @Override
            public String getIdByPackage(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 17));
                    obtain.writeString(str);
                    remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
