/*
 * Handles a tap on the dialog's turn-on choice: it closes the dialog, looks up a SensorManager
 * from the manager's context and registers the manager's sensor listener on the first
 * accelerometer. It logs how that went, stores true under a boolean key in shared preferences and
 * finally notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 对话框开启选项的点击监听器
 * 职责: 关闭对话框、注册传感器监听并保存设置
 */
public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCallback callback;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 关闭对话框
        dialog.dismiss();

        // 注册传感器监听
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 248)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER; only the first sensor in the list is used, and
            // rate 2 is SensorManager.SENSOR_DELAY_UI.
            List<Sensor> sensorList = MiFloatManager.getSensorManager(manager).getSensorList(1);
            String sb;
            // A null list and an empty list each log their own message without registering; only a
            // non-empty list leads to registration, whose boolean result is appended to the logged
            // text.
            if (sensorList == null) {
                sb = HexDecryptUtils.decrypt(new byte[]{}, 157);
            } else if (sensorList.size() != 0) {
                boolean registered = MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getSensorListener(manager), sensorList.get(0), 2);
                sb = HexDecryptUtils.decrypt(new byte[]{}, 241) + registered;
            } else {
                sb = HexDecryptUtils.decrypt(new byte[]{}, 10);
            }
            Logger.e(sb);
        }

        // 保存设置
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 252), 0).edit();
        edit.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 39), true);
        edit.apply();

        // 回调完成
        if (callback != null) {
            callback.onComplete();
        }
    }

}
