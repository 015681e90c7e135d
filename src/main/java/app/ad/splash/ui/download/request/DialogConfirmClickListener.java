/*
 * Handles the confirm button of a dialog. It closes the dialog, looks up a stored file path keyed
 * by the request URL, then branches on the request's action type. Type 0 shows the ad image from
 * that path. Types 1 and 2 first try to open an app link or the request URL, and fall back to the
 * image only when that attempt returns false. Any other action type does nothing beyond closing
 * the dialog.
 */
package app.ad.splash.ui.download.request;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import app.ad.splash.common.util.FileUtils;
import app.ad.splash.common.util.Logger2;

public class DialogConfirmClickListener implements View.OnClickListener {
    public final UpdateClickHandler handler;
    public final Dialog dialog;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final int index;

    public DialogConfirmClickListener(UpdateClickHandler updateClickHandler,
                                      Dialog dialog, TextView tv2, ProgressBar pb, int index) {
        this.handler = updateClickHandler;
        this.dialog = dialog;
        this.textView = tv2;
        this.progressBar = pb;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        String filePath;
        // The dismiss comes before any branch, so the dialog still closes when an app link or URL
        // opens and the method returns early.
        this.dialog.dismiss();

        String urlPath = this.handler.request.getUrl();

        // The path is read once before branching so all three showAdImage fallbacks share it.
        filePath = FileUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 219), urlPath, "");

        if(this.handler.request.getActionType()==0){
            this.handler.splashAdDialog.showAdImage(this.handler.activity, filePath, this.handler.request, textView, progressBar, index);
        }else if(this.handler.request.getActionType()==1){
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 245));
            // DeviceInfo is set up with the activity before tryOpenAppLink, which is given this
            // app's own package name.
            DeviceInfo.init(this.handler.activity);
            if(DeviceInfo.tryOpenAppLink(this.handler.activity.getPackageName())){
                return;
            }
            this.handler.splashAdDialog.showAdImage(this.handler.activity, filePath, this.handler.request, textView, progressBar, index);
        }else if(this.handler.request.getActionType()==2){
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 232));
            // A true result means the URL was handled, so the image fallback is skipped.
            if(DeviceInfo.openUrl(this.handler.request.getUrl())){
                return;
            }
            this.handler.splashAdDialog.showAdImage(this.handler.activity, filePath, this.handler.request, textView, progressBar, index);
        }

    }

}
