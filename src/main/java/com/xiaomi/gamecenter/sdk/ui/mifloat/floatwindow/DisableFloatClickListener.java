/*
 * Handles a tap on the dialog's turn-off choice: it stores false under a boolean key in the
 * manager's shared preferences, stops the manager's sensor listener, closes the dialog and then
 * tells the callback that the choice is done.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 对话框关闭选项的点击监听器
 * 职责: 保存设置、注销传感器监听并关闭对话框
 */
public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCallback callback;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // When the patch proxy reports the call as supported, the whole body below is skipped, so
        // neither the preference nor the sensor state changes.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 保存设置
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 23), 0).edit();
        edit.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 194), false);
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background, so the click does not wait on storage.
        edit.apply();

        // 注销传感器监听
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));

        // 关闭对话框
        dialog.dismiss();

        // 回调完成
        if (callback != null) {
            callback.onComplete();
        }
    }

}
