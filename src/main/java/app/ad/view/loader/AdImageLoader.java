/*
 * Resolves an AdInfo to its AdData through AdManager.bindAd and records image width and height in
 * the extras. If the image list is non-empty, the first URL is downloaded asynchronously and the
 * first bitmap received becomes the big bitmap. An existing big bitmap has its size recorded at
 * once. With no icon, no media view and a render type other than one value, an error is reported.
 */
package app.ad.view.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.view.AdData;
import app.cache.util.LogUtils;
import image.cache.BitmapLoader;

public class AdImageLoader {
    public static void loadImages(AdInfo info) {
        // A null info is ignored, and nothing is reported.
        if (info == null) return;

        AdData clickAction = AdManager.getInstance().bindAd(info);
        if (clickAction == null) {
            // Without bound AdData the load is reported as failed, and no image is requested.
            info.reportLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 104), "", "");
            return;
        }

        if (clickAction.getImageList() != null && clickAction.getImageList().size() > 0) {
            // Only the first URL is loaded, and any further images are ignored.
            String imageUrl = clickAction.getImageList().get(0);

            BitmapLoader.instance().load(AdManager.getInstance().getApplication(), imageUrl, new BitmapLoader.LoadCallback() {
                @Override
                public void onSuccess(String str, Bitmap bitmap) {
                    // A null bitmap is dropped without an error report. An already set big bitmap
                    // is kept, and its extras are not overwritten.
                    if (bitmap == null || clickAction.getBigBitmap() != null) {
                        return;
                    }
                    clickAction.setBigBitmap(bitmap);
                    // The extras belong to the AdData's own getADParam, while the log lines below
                    // use the info passed in.
                    AdInfo ADInfo = clickAction.getADParam();
                    if (ADInfo != null) {
                        HashMap<String, String> map = ADInfo.getExtras();
                        if (map != null) {
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 214), String.valueOf(bitmap.getWidth()));
                            map.put(HexDecryptUtils.decrypt(new byte[]{}, 210), String.valueOf(bitmap.getHeight()));
                            String log2 = Base64DecryptUtils.decrypt(new byte[]{}, 192) + info.getPlatformName() + Base64DecryptUtils.decrypt(new byte[]{}, 22) + info.getPositionId();
                            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 34), log2);
                            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 115) + bitmap.getWidth() + HexDecryptUtils.decrypt(new byte[]{}, 35) + bitmap.getHeight());
                        }
                    }
                }

                @Override
                public void onError(String str, String str2) {
                    // The download failure is reported on info, with both callback strings joined
                    // into the message.
                    info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 169) + str + Base64DecryptUtils.decrypt(new byte[]{}, 248) + str2, "", "");
                }
            });
        } else if (clickAction.getBigBitmap() != null) {
            AdInfo adInfo = clickAction.getADParam();
            if (adInfo != null) {
                HashMap<String, String> map = adInfo.getExtras();
                if (map != null) {
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 78), String.valueOf(clickAction.getBigBitmap().getWidth()));
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 207), String.valueOf(clickAction.getBigBitmap().getHeight()));
                }
            }
        } else if (TextUtils.isEmpty(clickAction.getIconUrl()) && clickAction.getMediaView() == null && !TextUtils.equals(clickAction.getRenderType(), HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 37), "", "");
        }
    }
}
