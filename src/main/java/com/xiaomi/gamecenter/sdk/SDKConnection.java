package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 与游戏中心服务的连接: 绑定服务, 由 ServiceRegisterTask 校验并登记, 把结果交给各 Callback (防沉迷窗口等).
 * 连接状态: 0 已连接, STATE_NONE 未连接, STATE_FAILED 连接失败, STATE_VERIFY_FAILED 游戏未通过校验.
 */
public class SDKConnection {
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_NONE = -1;
    public static final int STATE_FAILED = -2;
    public static final int STATE_VERIFY_FAILED = -3;
    private static final String TAG = "MiGameSDK.conn";
    private static final long CONNECT_WAIT_SECONDS = 10;
    private static final SDKConnection instance = new SDKConnection();

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onConnectFailed();

        void onTimeout();

        void onTimeoutCanceled();
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SDKServiceConnection serviceConnection = new SDKServiceConnection(this);
    private Context context;
    private MiAppInfo appInfo;
    private String clientInfo;
    private ServiceClient callback;
    private volatile IGameCenterSDK service;
    private volatile int connectionState = STATE_NONE;
    private volatile CountDownLatch connectLatch;
    private boolean bound;

    private SDKConnection() {
    }

    public static SDKConnection getInstance() {
        return instance;
    }

    public void init(Context context, MiAppInfo appInfo, ServiceClient.Client client) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.clientInfo = context.getPackageName();
        this.callback = new ServiceClient(this, client);
    }

    public void addCallback(Callback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    /** The intent that binds the game-center app's service (its package is DeviceInfo.gamePackageName). */
    public static Intent serviceIntent() {
        return new Intent(IGameCenterSDK.Stub.DESCRIPTOR).setPackage(DeviceInfo.gamePackageName);
    }

    /** 开始绑定服务 (已绑定时不再绑定) */
    public synchronized void connect() {
        if (bound || context == null) {
            return;
        }
        connectLatch = new CountDownLatch(1);
        bound = context.bindService(serviceIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
        Logger.i(TAG, "bind game-center service: " + bound);
        if (!bound) {
            connectionState = STATE_FAILED;
            connectLatch.countDown();
            notifyConnectFailed(this);
        }
    }

    /** 确保已连接 (不在主线程调用: 未连接时绑定并等待登记结果). 0 为已连接 */
    public static int checkConnection() {
        if (instance.service != null && instance.connectionState == STATE_CONNECTED) {
            return 0;
        }
        instance.connect();
        CountDownLatch latch = instance.connectLatch;
        if (latch != null) {
            try {
                latch.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return instance.service != null && instance.connectionState == STATE_CONNECTED ? 0 : instance.connectionState;
    }

    public static int getConnectionState() {
        return instance.connectionState;
    }

    public static IGameCenterSDK getService() {
        return instance.service;
    }

    public static void setService(SDKConnection conn, IGameCenterSDK svc) {
        conn.service = svc;
        if (svc == null) {
            return;
        }
        conn.connectionState = STATE_CONNECTED;
        for (Callback cb : conn.callbacks) {
            cb.connected(svc);
        }
    }

    public static Context getContext(SDKConnection conn) {
        return conn.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection conn) {
        return conn.appInfo;
    }

    public static String getClientInfo(SDKConnection conn) {
        return conn.clientInfo;
    }

    public static ServiceClient getCallback(SDKConnection conn) {
        return conn.callback;
    }

    public static CountDownLatch getConnectLatch(SDKConnection conn) {
        return conn.connectLatch;
    }

    public static int getVersionCode(Context context, String packageName) {
        return DeviceInfo.getVersionCode(context, packageName);
    }

    /** 告诉各 Callback 连接失败 (在主线程) */
    public static void notifyConnectFailed(SDKConnection conn) {
        conn.runOnMain(() -> {
            for (Callback cb : conn.callbacks) {
                cb.onConnectFailed();
            }
        });
    }

    /** 服务报来的防沉迷超时或超时解除 (在主线程) */
    void notifyTimeout(boolean canceled) {
        runOnMain(() -> {
            for (Callback cb : callbacks) {
                if (canceled) {
                    cb.onTimeoutCanceled();
                } else {
                    cb.onTimeout();
                }
            }
        });
    }

    /** Runs the job on the main thread; a job that fails is logged (a dialog whose layout name is hidden can't inflate). */
    void runOnMain(Runnable job) {
        mainHandler.post(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                Logger.e(TAG, Logger.getStackTraceString(e));
            }
        });
    }

    /** 新的一次连接开始或连接断开: 状态回到未连接, 等登记结果 */
    public void resetState() {
        connectionState = STATE_NONE;
    }

    /** 游戏未通过游戏中心的校验 */
    public void handleVerifyFailed() {
        connectionState = STATE_VERIFY_FAILED;
        Logger.e(TAG, "the game-center service did not verify this game");
        android.app.Activity activity = callback == null ? null : callback.getForegroundActivity();
        if (activity != null) {
            runOnMain(new ShowDialogTask(MiCommplatform.getInstance(), activity));
        }
    }

    /** 服务说明了失败原因 */
    public void handleConnectError(ErrorInfo errorInfo) {
        connectionState = STATE_FAILED;
        Logger.e(TAG, "connect error " + errorInfo);
        runOnMain(() -> Toast.makeText(context, errorInfo.getMessage(), Toast.LENGTH_LONG).show());
    }

    public void handleConnectFailed() {
        connectionState = STATE_FAILED;
        Logger.e(TAG, "connect to the game-center service failed");
    }

    public synchronized void disconnect() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        service = null;
        connectionState = STATE_NONE;
    }

    /** 游戏退到后台: 服务停止计时 */
    public void pause() {
        IGameCenterSDK svc = service;
        if (svc == null) {
            return;
        }
        try {
            svc.pause(clientInfo);
        } catch (RemoteException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
        }
    }

    /** 账号已登录: 服务开始为这个账号计算游戏时长 */
    public void onAccountLoggedIn() {
        IGameCenterSDK svc = service;
        if (svc == null || appInfo == null || appInfo.getAccount() == null) {
            return;
        }
        try {
            svc.accountLoggedIn(clientInfo, appInfo.getAccount().getUid());
        } catch (RemoteException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
        }
    }
}
