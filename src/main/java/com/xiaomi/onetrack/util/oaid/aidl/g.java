package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {

    abstract class a extends Binder implements g {

        public static class a_2 implements g {

            private IBinder remote;


            public a_2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean c() {
                return false;
            }


            @Override
            public boolean a() {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 175));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        reply.recycle();
                        data.recycle();
                        result = true;
                    }
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    th.printStackTrace();
                }
                return result;
            }

            @Override
            public String b() {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 225));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    return null;
                }
                reply.recycle();
                data.recycle();
                return result;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    return;
                }
                reply.recycle();
                data.recycle();
            }
        }
    }

    boolean c();

    boolean a();

    String b();

    void d();
}
