package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {

    abstract class b extends Binder implements f {

        public b() {
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[]{}, 199));
        }

        public f a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            if (!(queryLocalInterface instanceof f)) {
                return new f.a(iBinder);
            }
            return (f) queryLocalInterface;
        }
    }
    class a implements f {

        private IBinder remote;

        public a(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public String a() {
            String result = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 229));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable th) {
                reply.recycle();
                data.recycle();
                th.printStackTrace();
                return null;
            }
            reply.recycle();
            data.recycle();
            return result;
        }


        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }

    String a();
}
