/*
 * Handles the start button on the ad text view. It holds the title, text and progress views so it
 * can pass them to SplashAdDialog.showAdText. It follows the confirm listener but has no dialog to
 * dismiss. Type 0 shows the text at once. Types 1 and 2 try an app link or the request URL first,
 * return when that succeeds, and otherwise fall back to showAdText. Any other action type leaves
 * the click with no effect.
 */
package app.ad.splash.ui.download.request;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import app.ad.splash.common.util.FileUtils;
import app.ad.splash.common.util.Logger2;

public class StartClickListener implements View.OnClickListener {
    public final UpdateClickHandler handler;
    public final TextView titleView;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final int index;

    public StartClickListener(UpdateClickHandler updateClickHandler,
                              TextView tv, TextView tv2, ProgressBar pb, int index) {
        this.handler = updateClickHandler;
        this.titleView = tv;
        this.textView = tv2;
        this.progressBar = pb;
        this.index = index;
    }

    @Override
    public void onClick(View view) {

        // The URL is the key for the stored file path lookup. For type 2 it is also the address
        // that gets opened.
        String urlPath = this.handler.request.getUrl();

        String filePath = FileUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 126), urlPath, "");


        if(this.handler.request.getActionType()==0){
            this.handler.splashAdDialog.showAdText(this.handler.activity,filePath, this.handler.request, titleView, textView, progressBar, index);
        }else if(this.handler.request.getActionType()==1){
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 191));
            // The package name is read before DeviceInfo.init and then used as the app link
            // target.
            String packageName = this.handler.activity.getPackageName();
            DeviceInfo.init(this.handler.activity);
            if(DeviceInfo.tryOpenAppLink(packageName)){
                return;
            }
            this.handler.splashAdDialog.showAdText(this.handler.activity, filePath, this.handler.request, titleView, textView, progressBar, index);
        }else if(this.handler.request.getActionType()==2){
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 11));
            // A true result means the URL was handled, so the in-view fallback is skipped.
            if(DeviceInfo.openUrl(this.handler.request.getUrl())){
                return;
            }
            this.handler.splashAdDialog.showAdText(this.handler.activity,filePath, this.handler.request, titleView, textView, progressBar, index);
        }
    }

}
