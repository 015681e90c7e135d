/*
 * Saves an account in the background once login has produced one. LoginRunnable2 submits this task
 * to an executor, and run prepares the account store for the login task's activity and then writes
 * the account into it, unless the patch hook reports it handled the call.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AccountSaveTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiAccountInfo accountInfo;
    public final LoginRunnable2 loginTask;

    public AccountSaveTask(LoginRunnable2 loginTask, MiAccountInfo accountInfo) {
        this.loginTask = loginTask;
        this.accountInfo = accountInfo;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268,
                new Class[0], Void.TYPE).isSupported) {
            // The store is initialized immediately before each save, so saveAccount never runs
            // ahead of initAccountStore.
            SDKAccountUtil.initAccountStore(this.loginTask.activity);
            SDKAccountUtil.saveAccount(this.loginTask.activity, this.accountInfo);
        }
    }
}
