/*
 * Implements ActionHandler by routing UI requests. Pages and plain launches go through
 * LauncherManager, links open SurveyActivity on the main thread, and dialogs are shown with a
 * callback that forwards text or title actions to SdkCore. Every method returns early when its
 * context or activity is null.
 */
package app.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.SdkCore;
import com.talrora.SurveyActivity;
import com.razerdp.annotations.modules.ServiceImpl;

import app.api.ActionHandler;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadUtils;
import app.ui.PopupDialog;
import app.ui.launcher.LauncherManager;

/**
 * Activity service implementation for {@link ActionHandler}.
 */
@ServiceImpl
public class ActivityServiceImpl implements ActionHandler {

    /**
     * LauncherManager.openPage refuses non-Activity contexts, so passing an application Context
     * here only logs the url.
     */
    @Override
    public void openPage(Context context, String url, String title, String mode) {
        if (context == null) {
            return;
        }
        // use launcher to navigate
        LauncherManager.getDefault().openPage(context, url, title, mode);
    }

    @Override
    public void openLink(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof Activity) {
                    Activity a = activity;
                    Intent intent = new Intent(a, SurveyActivity.class);
                    String key = Base64DecryptUtils.decrypt(new byte[]{}, 187);
                    intent.putExtra(key, url);
                    a.startActivity(intent);
                } else {
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 31) + url;
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 162);
                    LogUtils.debug(tag, msg);
                }
            }
        });
    }

    @Override
    public void launch(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        // openSimple goes through openItem, so the url reaches WebViewActivity inside a
        // ParcelableItem with a null extra.
        LauncherManager.getDefault().openSimple(activity, url);
    }

    @Override
    public void showDialog(Activity activity, String title, String content) {
        if (activity == null) {
            return;
        }
        // Construction and show both happen inside the main-thread runnable rather than on the
        // caller's thread.
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PopupDialog dialog = new PopupDialog(activity, title, content);
                // Actions other than the two matched strings are ignored, and the payload is
                // passed unchanged to SdkCore.
                dialog.setCallback(new PopupDialog.DialogCallback() {
                    @Override
                    public void onAction(String action, String payload) {
                        // callbacks for dialog actions
                        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
                            SdkCore.applyDialogText(payload);
                        } else if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                            SdkCore.applyDialogTitle(payload);
                        }
                    }

                    @Override
                    public void onDismiss(PopupDialog dlg) {
                        // nothing
                    }
                });
                dialog.show();
            }
        });
    }
}
