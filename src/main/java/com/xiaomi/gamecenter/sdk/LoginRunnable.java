/*
 * Runs one login attempt and blocks the calling thread until it ends. It marks the session as
 * logged out and fills a DataAction with the auto-login flag and the current account id.
 * ActionTransferUtils then opens login with that action, and run() waits on a shared lock until
 * LoginResultCallback reports finished. Afterwards it reads the account and step from the action's
 * bundle, records tracking numbers by outcome, and may restart login through MiCommplatform.
 * Otherwise it sets the static IS_LOGGED_IN flag and reports the result code and account to the
 * listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.VerifyStatusCache;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;

public class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final boolean autoLogin;
    public final OnLoginProcessListener loginListener;

    /**
     * autoLogin is copied into the action's bundle. loginListener receives the final result unless
     * login is restarted.
     */
    public LoginRunnable(boolean autoLogin, Activity activity, OnLoginProcessListener loginListener) {
        this.autoLogin = autoLogin;
        this.activity = activity;
        this.loginListener = loginListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An early return here happens before IS_LOGGED_IN is touched, so none of the state below
        // changes.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).a) {
            return;
        }
        // Cleared before the attempt so the flag reads false while login is in progress. It is set
        // again from the outcome further down.
        MiCommplatform.IS_LOGGED_IN = false;
        // A zero-length array that serves only as the monitor. The callback receives it through
        // its constructor so both sides synchronize on the same object.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
        dataAction.data.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 143), this.autoLogin);
        dataAction.data.putString(HexDecryptUtils.decrypt(new byte[]{}, 122), SDKAccountUtil.accountId);
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 103));
        // LOGIN is marked verified only while the login flow runs. It is marked unverified as soon
        // as the wait ends.
        VerifyStatusCache.setVerified(MiClassKey.LOGIN);
        LoginResultCallback resultCallback = new LoginResultCallback(this, dataAction, lock);
        ActionTransferUtils.transfer(this.activity, MiClassKey.LOGIN, dataAction, resultCallback, true);
        // Block until the login result callback releases the lock
        synchronized (lock) {
            try {
                // finished is checked before each wait, so no wait happens if the callback already
                // finished, and a wakeup with finished still false waits again. Any exception,
                // such as an interrupt, ends the wait silently, and the code continues with
                // whatever dataAction holds.
                while (!resultCallback.finished) {
                    lock.wait();
                }
            } catch (Exception unused) {
            }
        }
        VerifyStatusCache.setUnverified(MiClassKey.LOGIN);
        MiAccountInfo accountInfo = (MiAccountInfo) dataAction.data.getParcelable(HexDecryptUtils.decrypt(new byte[]{}, 108));
        int step = dataAction.data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 166));
        // With no account, codes -15, -16 and -17 restart login with the stored static activity
        // and listener and return without calling this listener. -15 and -16 pass different extra
        // strings, and -17 passes null. Any other code records 2047 and continues.
        if (accountInfo == null) {
            if (dataAction.resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 184));
                return;
            }
            if (dataAction.resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 217));
                return;
            } else if (dataAction.resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                OneTrackNumBean build = new OneTrackNumBean.Builder().num(2047).build();
                DataCollectFactory.getInstance().trackNum(build);
            }
        } else if (dataAction.resultCode == 0) {
            try {
                // Any exception while building or writing this log message is printed and ignored,
                // so success handling still runs.
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 66) + this.activity.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 149) + dataAction.resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bundle.getInt returns 0 when the key is absent, so step is sent as "0" in that case.
            OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(20).step(String.valueOf(step)).build();
            DataCollectFactory.getInstance().trackNum(build2);
            OneTrackNumBean build3 = new OneTrackNumBean.Builder().num(2045).build();
            DataCollectFactory.getInstance().trackNum(build3);
            OneTrackNumBean build4 = new OneTrackNumBean.Builder().num(2100).build();
            DataCollectFactory.getInstance().trackNum(build4);
            MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
            // Clears any level and VIP info held from an earlier account before the new account is
            // marked logged in.
            FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
            MiCommplatform.IS_LOGGED_IN = true;
            MiFloatManager.getInstance().onLoginSuccess();
        } else {
            OneTrackNumBean build;
            // -12 records 10, and every other code reaching here records 2046.
            if (dataAction.resultCode == -12) {
                build = new OneTrackNumBean.Builder().num(10).build();
            } else {
                build = new OneTrackNumBean.Builder().num(2046).build();
            }
            DataCollectFactory.getInstance().trackNum(build);
        }
        // From here on, the flag depends only on whether an account was returned, not on the
        // result code.
        MiCommplatform.getInstance().setTouch(false);
        if (accountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 253));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        }
        // The result code is passed as received, and accountInfo may be null.
        this.loginListener.finishLoginProcess(dataAction.resultCode, accountInfo);
    }
}
