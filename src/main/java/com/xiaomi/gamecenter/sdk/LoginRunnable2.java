/*
 * Runs one login attempt against the game center service and reports the outcome to an
 * OnLoginProcessListener. run clears the logged-in flag, may launch a component in the game
 * package, checks the connection, and then calls the service's miLogin under
 * MiCommplatform.serviceLock with a bundle built from the login type and extra data. The result
 * code chooses the exit: on success the account is stored, saved through AccountSaveTask, and the
 * float window is told. An exception either fails the attempt or, when the service is absent,
 * waits for window focus and restarts login through SDKAccountUtil.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class LoginRunnable2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    /**
     * Optional; it goes into the login bundle only when it is non-empty.
     */
    public final String extraData;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;

    public LoginRunnable2(Activity activity, OnLoginProcessListener listener, LoginType loginType,
            String extraData) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraData = extraData;
    }

    public void run() {
        LoginResult resultInfo;
        MiAccountInfo accountInfo;
        // Hot-fix patch hook
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267,
                new Class[0], Void.TYPE).isSupported) {
            try {
                Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{(byte) 85, (byte) 67, (byte) 82, (byte) 70, (byte) 78, (byte) 48, (byte) 78, (byte) 106, (byte) 68, (byte) 50, (byte) 65, (byte) 72, (byte) 98, (byte) 103, (byte) 65, (byte) 103, (byte) 81, (byte) 106, (byte) 115, (byte) 98, (byte) 97, (byte) 65, (byte) 49, (byte) 47, (byte) 67, (byte) 87, (byte) 65, (byte) 68, (byte) 90, (byte) 103, (byte) 61, (byte) 61, (byte) 10}, 35));
                // Cleared first so the flag stays false on every exit except the account-present
                // branch below, which is the only place that sets it back to true.
                MiCommplatform.IS_LOGGED_IN = false;
                OSUtils.ROM rom = OSUtils.getRom();
                // Unless the ROM name equals either of two configured names (ignoring case), this
                // starts an activity in the game package with a configured component and action
                // and sleeps 500 ms on this thread. A failure to start is printed and login
                // continues.
                if (!Base64DecryptUtils.decrypt(new byte[0], 160).equalsIgnoreCase(rom.name()) && !HexDecryptUtils.decrypt(new byte[0], 167).equalsIgnoreCase(rom.name())) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(DeviceInfo.gamePackageName, HexDecryptUtils.decrypt(new byte[0], 238));
                    try {
                        intent.setComponent(componentName);
                        intent.setAction(HexDecryptUtils.decrypt(new byte[0], 100));
                        this.activity.startActivity(intent);
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                MiCommplatform instance = MiCommplatform.getInstance();
                // A nonzero connection check ends the attempt before any service call: it is
                // tracked as 4010 and reported to the listener as -102 with no account.
                if (SDKConnection.checkConnection() != 0) {
                    MiCommplatform.getInstance().setTouch(false);
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4010).build());
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2011).build());
                Bundle bundle = new Bundle();
                // The bundle always carries the login type and one fixed entry. extraData is added
                // only when it is non-empty, so null or "" leaves it out.
                bundle.putString(Base64DecryptUtils.decrypt(new byte[0], 216), this.loginType.toString());
                if (!TextUtils.isEmpty(this.extraData)) {
                    bundle.putString(HexDecryptUtils.decrypt(new byte[0], 226), this.extraData);
                }
                bundle.putString(HexDecryptUtils.decrypt(new byte[0], 54), Base64DecryptUtils.decrypt(new byte[0], 138));
                // Holding serviceLock keeps this miLogin call from overlapping other code that
                // synchronizes on the same lock. The account is also copied into the app info
                // while the lock is held.
                synchronized (MiCommplatform.serviceLock) {
                    Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 11));
                    resultInfo = SDKConnection.getService().miLogin(instance.getVersion(), null, bundle);
                    accountInfo = null;
                    Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[0], 131));
                    // accountInfo stays null when the result is null or its code is -116.
                    // Otherwise it takes the result's account, which may itself be null, and only
                    // a non-null account is stored in the app info.
                    if (!(resultInfo == null || resultInfo.getErrcode() == -116)) {
                        accountInfo = resultInfo.getAccount();
                        if (accountInfo != null) {
                            instance.getMiAppInfo().setAccount(accountInfo);
                        }
                    }
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[0], 111) + resultInfo);
                // The float user holder receives the result before any branch on it, even when the
                // result is null.
                FloatUserInfoHolder.getInstance().setLoginResult(resultInfo);
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2012).build());
                instance.setTouch(false);
                // A null result ends the attempt as 4012 and reports -102 with no account.
                if (resultInfo == null) {
                    OneTrackNumBean failBean = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(failBean);
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                // Code -18008 shows a toast, is tracked as 4011, and is also reported to the
                // listener as -102 rather than as its own code.
                if (resultInfo.getErrcode() == -18008) {
                    instance.sendToastMsg();
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4011).build());
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                // Code 0 records two tracking events keyed by the account uid, which relies on a 0
                // result carrying an account. It then refreshes AntiManager and pushes the
                // service's fuid to both statistics stores.
                if (resultInfo.getErrcode() == 0) {
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(20).step(resultInfo.getAccount().getUid()).build());
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).step(resultInfo.getAccount().getUid()).build());
                    String fuidFromService = instance.getFuidFromService();
                    AntiManager.getInstance().refresh();
                    DataCollectFactory.getInstance().updateFuid(fuidFromService);
                    // Falls back to 0 when the fuid is missing or not a number
                    boolean fuidSet = false;
                    if (!TextUtils.isEmpty(fuidFromService)) {
                        try {
                            // For example, "12345" sets 12345, while "12a" throws, leaves fuidSet
                            // false, and the fuid becomes 0.
                            GeneralStatInfo.setFuid(Long.parseLong(fuidFromService));
                            fuidSet = true;
                        } catch (Exception unused) {
                        }
                    }
                    if (!fuidSet) {
                        GeneralStatInfo.setFuid(0L);
                    }
                } else {
                    // A nonzero code other than -18008 is tracked as 4012 and the float window is
                    // told of failure, but control still falls through to the reporting below.
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4012).build());
                    MiFloatManager.getInstance().onLoginFailed();
                }
                // Every code except -116 is reported here with the result's own account. The
                // success steps depend on accountInfo rather than on the code, so a nonzero result
                // that still carries an account also runs them.
                if (resultInfo.getErrcode() != -116) {
                    if (accountInfo != null) {
                        FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo(null);
                        MilinkAccountProps milinkAccountProps = instance.getMilinkAccountProps();
                        if (milinkAccountProps != null) {
                            FloatUserInfoHolder.getInstance().setMilinkAccountProps(milinkAccountProps);
                        }
                        // Saving goes to the shared executor, so it may finish after the listener
                        // has been told. The connection and SDKAccountUtil are notified before
                        // IS_LOGGED_IN becomes true.
                        HyUtils.getExecutor().submit(new AccountSaveTask(this, accountInfo));
                        SDKConnection.getInstance().onAccountLoggedIn();
                        SDKAccountUtil.afterLogin();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSuccess();
                    }
                    Logger.e(HexDecryptUtils.decrypt(new byte[0], 162), Base64DecryptUtils.decrypt(new byte[0], 238) + resultInfo.getErrcode() + HexDecryptUtils.decrypt(new byte[0], 84) + (resultInfo.getAccount() == null));
                    this.listener.finishLoginProcess(resultInfo.getErrcode(), resultInfo.getAccount());
                    return;
                }
                // For code -116, the listener gets the account the platform already holds instead
                // of one from this result, and the log records whether that account is null.
                String tag = HexDecryptUtils.decrypt(new byte[0], 86);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(HexDecryptUtils.decrypt(new byte[0], 165)).append(resultInfo.getErrcode()).append(Base64DecryptUtils.decrypt(new byte[0], 156));
                boolean z = instance.getMiAccountInfo() == null;
                stringBuilder.append(z);
                Logger.e(tag, stringBuilder.toString());
                this.listener.finishLoginProcess(resultInfo.getErrcode(), instance.getMiAccountInfo());
            } catch (Exception e2) {
                Logger.e(Logger.getStackTraceString(e2));
                MiCommplatform.getInstance().setTouch(false);
                // When the service is present, the exception counts as a failed attempt: it is
                // tracked as 4013 with the stack trace and no retry happens.
                if (MiCommplatform.isSdkServiceExist(this.activity)) {
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e2)).build());
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                try {
                    // Wait until the activity has window focus again before retrying (a finishing or destroyed one never will)
                    while (!this.activity.hasWindowFocus() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }
                    // Once focus returns, the service is checked again. If it now exists, login
                    // restarts with the same arguments and this attempt reports nothing itself;
                    // otherwise the attempt fails as 4014.
                    if (MiCommplatform.isSdkServiceExist(this.activity)) {
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2010).build());
                        SDKAccountUtil.startLogin(this.activity, this.listener, this.loginType, this.extraData);
                        return;
                    }
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4014).build());
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                } catch (Exception e22) {
                    // Any exception while waiting or restarting also ends the attempt as -102 with
                    // no account.
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    e22.printStackTrace();
                    return;
                }
            } finally {
                // This also runs after every return above, including the retry path, so touch is
                // always cleared when run leaves.
                MiCommplatform.getInstance().setTouch(false);
            }
        }
    }
}
