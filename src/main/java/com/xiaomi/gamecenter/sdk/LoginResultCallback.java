package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/**
 * 登录页交回结果后放开等待中的 LoginRunnable
 */
public class LoginResultCallback implements ActionTransfor.Callback {
    public final LoginRunnable loginRunnable;
    public final ActionTransfor.DataAction dataAction;
    public final byte[] lock;
    public boolean finished;

    public LoginResultCallback(LoginRunnable loginRunnable, ActionTransfor.DataAction dataAction, byte[] lock) {
        this.loginRunnable = loginRunnable;
        this.dataAction = dataAction;
        this.lock = lock;
    }

    @Override
    public void onActionFinished(ActionTransfor.DataAction action) {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}
