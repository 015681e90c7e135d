package app.config.remote;

import android.app.Activity;
import android.text.TextUtils;

import com.ex.mtrld.mi.R;

import java.util.HashMap;

import app.ui.PopupDialog;

/**
 * The update window the SDK shows over the game (com.sdk.SdkCore, after a sign-in while the SDK is not ready):
 * the values it was handed, one a line; a forced one can only be closed by its button.
 */
public class UpdateDialogHelper {
    private static final UpdateDialogHelper instance = new UpdateDialogHelper();

    public static UpdateDialogHelper getInstance() {
        return instance;
    }

    public void showUpdateDialog(HashMap<String, String> values, Activity activity, boolean force) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PopupDialog dialog = new PopupDialog(activity, activity.getString(R.string.reg2_update_title),
                TextUtils.join("\n", values.values()));
        dialog.setCancelable(!force);
        dialog.show();
    }
}
