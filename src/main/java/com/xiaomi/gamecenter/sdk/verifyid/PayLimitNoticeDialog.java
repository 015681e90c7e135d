package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 未成年人支付限额提示: 取消或确认
 */
public class PayLimitNoticeDialog {
    public interface PayLimitNoticeDialogListener {
        void onCancel();

        void onConfirm();
    }

    private PayLimitNoticeDialog() {
    }

    public static AlertDialog show(Activity activity, String message, PayLimitNoticeDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm())
                .create();
        dialog.show();
        return dialog;
    }
}
