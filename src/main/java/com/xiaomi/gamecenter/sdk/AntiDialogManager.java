/*
 * Singleton that receives SDKConnection callbacks and turns them into anti-addiction actions. On
 * connect it sends the anti and heartbeat switches to the remote IGameCenterSDK, and a failed
 * connect shows a new connect-failed dialog. A timeout shows the timeout dialog, and a cancelled
 * timeout dismisses it. The timeout dialog is held in one field and reused while it belongs to the
 * current MiAntiSDK activity, so repeated timeouts do not pile up dialogs. setContext must run
 * before connected, because applyAntiSettings reads the package name and version through the
 * stored context.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 管理防沉迷弹出窗口
 *
 * @see SDKConnection
 */
public class AntiDialogManager implements SDKConnection.Callback {
    /**
     * Passed to each PatchProxy.a guard together with a per-method number; when the returned a
     * flag is true, the method body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, and getInstance returns this one object, so the dialog
     * and context fields are shared by every caller.
     */
    private static final AntiDialogManager instance = new AntiDialogManager();
    /**
     * Application context from setContext, null until then; applyAntiSettings would throw a
     * NullPointerException from getPackageName, which its RemoteException catch does not handle.
     */
    private Context context;
    /**
     * Only the timeout dialog lives here; connect-failed dialogs stay local to
     * showConnectFailedDialog, so dismissTimeoutDialog never reaches them.
     */
    private AlertDialog dialog;

    private AntiDialogManager() {
    }

    /**
     * 得到 AntiDialogManager 实例.
     *
     * @return AntiDialogManager 实例
     */
    public static AntiDialogManager getInstance() {
        return instance;
    }

    /**
     * 显示防沉迷超时弹出窗口.
     */
    private void showTimeoutDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).a) {
            return;
        }
        // Touch is switched off before any check, so it stays off even when the early return below
        // shows no dialog.
        MiCommplatform.getInstance().setTouch(false);
        // A new dialog is built when none exists or the stored one is owned by another activity,
        // e.g. after the game moved from activity A to B. Otherwise the existing dialog is only
        // shown again if it is hidden.
        if (dialog == null || dialog.getOwnerActivity() != MiAntiSDK.getActivity()) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            if (MiAntiSDK.getActivity() == null) {
                return;
            }
            final Activity mainActivity = MiAntiSDK.getActivity();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mainActivity);
            View dialogView = LayoutInflater.from(mainActivity).inflate(ResourceUtils.getLayoutId(mainActivity, HexDecryptUtils.decrypt(new byte[]{}, 124)), null);
            Button chargeBtn = (Button) dialogView.findViewById(ResourceUtils.getViewId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 208)));
            Button gameBtn = (Button) dialogView.findViewById(ResourceUtils.getViewId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 216)));
            Button openUrlButton = (Button) dialogView.findViewById(ResourceUtils.getViewId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 54)));
            // show() comes before setContentView because AlertDialog sets up its own content on
            // first show, which would replace a view set earlier.
            dialog = builder.create();
            dialog.setOwnerActivity(mainActivity);
            dialog.show();
            dialog.getWindow().setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The back key and outside touches cannot close it, so it stays up until code
            // dismisses it, for example dismissTimeoutDialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The charge and game listeners receive the dialog itself, while the link listener
            // receives the activity it starts its intent from.
            chargeBtn.setOnClickListener(new ChargeClickListener(this, dialog));
            gameBtn.setOnClickListener(new GameClickListener(this, dialog));
            openUrlButton.setOnClickListener(new OpenUrlClickListener(this, mainActivity));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 设置 context.
     *
     * @param context context
     */
    public void setContext(Context context) {
        if (PatchProxy.a(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // Only the application context is kept, so the singleton never holds on to an activity; a
        // null argument throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * 应用防沉迷设置.
     *
     * @param service IGameCenterSDK
     */
    public void applyAntiSettings(IGameCenterSDK service) {
        if (PatchProxy.a(new Object[]{service}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).a) {
            return;
        }
        if (service != null) {
            try {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 238) + MiAntiConstants.antiEnabled);
                // A version code of zero or less counts as unknown; it is looked up from the
                // device and cached in the shared static for later calls.
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = DeviceInfo.getTargetVersionCode(context);
                }
                String packageName = context.getPackageName();
                // Newer services get the switch whatever its value. E.g. version 7000500 with anti
                // off calls disableAnti(pkg, true), clears the local heartbeat reporter flag and
                // calls disableHeartBeatReport(pkg, true). Versions up to 6010100 are told only
                // when anti is on; when it is off, only the local reporter is stopped.
                if (MiAppInfo.sServiceVerCode > 6010100) {
                    service.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        boolean disableReport = MiAntiConstants.antiEnabled ? false : true;
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        service.disableHeartBeatReport(packageName, disableReport);
                    }
                } else if (MiAntiConstants.antiEnabled) {
                    service.disableAnti(packageName, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        service.disableHeartBeatReport(packageName, false);
                    }
                } else {
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            } catch (RemoteException e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            }
        }
    }

    /**
     * 关闭防沉迷超时窗口.
     */
    public void dismissTimeoutDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).a) {
            return;
        }
        // The dialog object is kept after dismiss, so a later timeout for the same activity shows
        // it again instead of building a new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示防沉迷连接失败窗口.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).a) {
            return;
        }
        // Without a current activity nothing is shown. Each call builds and shows a fresh dialog,
        // so two failures in a row give two dialogs.
        if (MiAntiSDK.getActivity() == null) {
            return;
        }
        final Activity mainActivity = MiAntiSDK.getActivity();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mainActivity);
        View layout = LayoutInflater.from(mainActivity).inflate(ResourceUtils.getLayoutId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 125)), null);
        Button button1 = (Button) layout.findViewById(ResourceUtils.getViewId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 182)));
        Button button2 = (Button) layout.findViewById(ResourceUtils.getViewId(mainActivity, Base64DecryptUtils.decrypt(new byte[]{}, 125)));
        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setContentView(layout);
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        // The first button's listener gets the activity and this dialog; the second opens the
        // fallback link.
        button1.setOnClickListener(new ConnectFailedClickListener(this, mainActivity, dlg));
        button2.setOnClickListener(new OpenUrlFallbackClickListener(this, mainActivity));
    }

    @Override
    public void connected(IGameCenterSDK service) {
        if (PatchProxy.a(new Object[]{service}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).a) {
            return;
        }
        // A successful connection only applies the settings and leaves every dialog untouched.
        applyAntiSettings(service);
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).a) {
            return;
        }
        showConnectFailedDialog();
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).a) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).a) {
            return;
        }
        dismissTimeoutDialog();
    }
}
