package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * 游戏中心应用提供的服务 (SDK 绑定它来连接、登录、支付、防沉迷设置).
 * The service and the game run in one process here, so asInterface hands back the service's own object.
 */
public interface IGameCenterSDK extends IInterface {
    /** 连接并校验接入的游戏: 0 为成功, 2 为校验未通过, 其余为失败 */
    int ConnServiceNew(MiAppInfo appInfo, String clientInfo) throws RemoteException;

    void registCallback(ServiceClient callback, String clientInfo) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int sdkVersion, String lastUid, Bundle extras) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String queryInfo) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    String getFuid(String appId) throws RemoteException;

    MilinkAccountProps getMilinkAccountProps(String appId) throws RemoteException;

    void accountLoggedIn(String packageName, String uid) throws RemoteException;

    void pause(String packageName) throws RemoteException;

    void sendLog(String packageName, String log) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        public static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
