/*
 * Shows a native ad inside this view, using the ad's media view, a bitmap already cached on
 * adParam, or an image downloaded from the ad's first usable URL. The constructor starts
 * setAdResources when isReady() holds. The media-view and cached-bitmap paths set isActive and lay
 * out at once, so a later loadAd call registers the container and reports the show. The download
 * path does that registration and reporting itself once the bitmap arrives. Sessions whose
 * listener id is -1 report through the static AdInfo.dispatchCallback, and all others report
 * through adSession methods. Helpers also build the source label, the logo and the download-button
 * texts.
 */
package ad.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.util.List;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.view.AdData;
import ad.view.ViewBinder;
import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;
import image.cache.BitmapLoader;

public abstract class NativeAdView extends AdBaseView {

    public NativeAdView(@NonNull Context context, AdData adData) {
        this(context, null, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdData adData) {
        this(context, attrs, 0, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdData adData) {
        super(context, attrs, defStyleAttr, adData);
        // A null host is passed here, so any show reported from this chain adds the view through
        // AdManager.getInstance5() rather than through a host.
        if (isReady()) {
            setAdResources(null);
        }
    }

    @Override
    public void bindAdInfo(AdHost adHost, String adType) {
        // With no session, nothing is reported, but the view is still added below.
        if (adSession != null) {
            adSession.markShown();
            adSession.updateShowTime();
            if (adSession.getListenerId() != -1) {
                // notifyShown runs only when none of the four session parameters matches its fixed
                // string, ignoring case; any single match suppresses it, though markShown and
                // updateShowTime have already run.
                if (!HexDecryptUtils.decrypt(new byte[]{}, 42).equalsIgnoreCase(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 64)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 0).equalsIgnoreCase(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 142)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 109).equalsIgnoreCase(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 168)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 207).equalsIgnoreCase(adSession.getParam(HexDecryptUtils.decrypt(new byte[]{}, 161)))) {
                    adSession.notifyShown();
                }
            } else {
                String param = adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                String sessionId = adSession.getSessionId();
                AdInfo.dispatchCallback(param, AdInfo.SplashCallbackType.SHOW, sessionId);
            }

        }
        // Failures while adding the view are logged and swallowed, so callers such as the load
        // callback continue normally.
        try {
            if (adHost != null) {
                adHost.addADView(NativeAdView.this, adType);
            } else {
                AdManager.getInstance5().addView(NativeAdView.this, adType);
            }
        } catch (Exception e) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 152),
                    Base64DecryptUtils.decrypt(new byte[]{}, 26),e);

        }
    }

    @Override
    public void attachContainer(ViewBinder viewBinder){
        // Registration is tried twice, each try in its own block; this first form casts the
        // container's layout params to FrameLayout.LayoutParams and throws ClassCastException for
        // any other params type, which is logged, and the second form still runs.
        try {
            adParam.registerView(viewBinder, copyViews, (FrameLayout.LayoutParams)viewBinder.getContainerView().getLayoutParams());
        }catch (Exception e){
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                    HexDecryptUtils.decrypt(new byte[]{}, 64),e);

        }
        try {
            // This form needs the container to be a ViewGroup; a failed cast is logged the same
            // way.
            adParam.registerView((ViewGroup)viewBinder.getContainerView(), copyViews, viewBinder.getContainerView().getLayoutParams());
        }catch (Exception e){
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 1),
                    HexDecryptUtils.decrypt(new byte[]{}, 10),e);
        }
    }

    @Override
    public void setAdResources(final AdHost adHost) {
        // Sources are tried in priority order: media view, then the cached big bitmap, then a
        // download.
        View mediaView = adParam.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so it is detached first.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            isActive = true;
            setMediaViewParams(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (adParam.getBigBitmap() != null) {
                isActive = true;
                setImageViewParams(adParam.getBigBitmap());
            } else {
                // With no URL the error is reported and isActive stays false, so a later loadAd
                // does nothing.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (adSession.getListenerId() != -1) {
                        adSession.reportError(HexDecryptUtils.decrypt(new byte[]{}, 182),
                                Base64DecryptUtils.decrypt(new byte[]{}, 128), "", "");
                    } else {
                        AdInfo.dispatchCallback(adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 229)),
                                AdInfo.SplashCallbackType.ERROR, adSession.getSessionId());
                    }
                    return;
                }
                // The callback runs later, after this method has returned, so it rereads adSession
                // instead of trusting earlier state.
                loadImage(imageUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        AdInfo adInfo = NativeAdView.this.adSession;
                        // The session may be cleared before the download finishes; the result is
                        // then dropped with only a debug log.
                        if (adInfo == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 141));
                            return;
                        }
                        if (bitmap == null) {
                            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                                    HexDecryptUtils.decrypt(new byte[]{}, 221), "", "");
                            return;
                        }
                        // A recycled bitmap cannot be drawn, so it is reported as an error instead
                        // of being shown.
                        if (bitmap.isRecycled()) {
                            NativeAdView.this.adSession.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                                    HexDecryptUtils.decrypt(new byte[]{}, 108), "", "");
                            return;
                        }
                        // Caching the bitmap lets a later setAdResources take the cached-bitmap
                        // branch without downloading again.
                        NativeAdView.this.adParam.setBigBitmap(bitmap);
                        NativeAdView.this.isActive = true;
                        NativeAdView.this.setImageViewParams(bitmap);
                        // These steps repeat loadAd, because a loadAd call made before the
                        // download ended found isActive false and did nothing.
                        if (NativeAdView.this.adLoader != null) {
                            NativeAdView.this.attachContainer(NativeAdView.this.adLoader.getViewBinder());
                        }
                        NativeAdView.this.bindAdInfo(adHost, NativeAdView.this.getAdType());
                    }

                    @Override
                    public void onError(String url, String message) {
                        AdInfo adInfo = NativeAdView.this.adSession;
                        if (adInfo == null) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 108),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 194));
                            return;
                        }
                        // Same split as elsewhere: a listener id of -1 means the error goes out
                        // through dispatchCallback instead of reportError.
                        if (adInfo.getListenerId() != -1) {
                            NativeAdView.this.adSession.reportError(HexDecryptUtils.decrypt(new byte[]{}, 202), message, "", "");
                        } else {
                            AdInfo.dispatchCallback(NativeAdView.this.adSession.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 184)),
                                    AdInfo.SplashCallbackType.ERROR, NativeAdView.this.adSession.getSessionId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadAd(AdHost adHost){
        // Does nothing until setAdResources has set isActive.
        if (isActive) {
            if (adLoader != null) {
                attachContainer(adLoader.getViewBinder());
            }
            bindAdInfo(adHost, getAdType());
        }
    }

    /**
     * CENTER_CROP fills the whole view and crops the overflow; without a bitmap a solid background
     * colour is shown instead.
     */
    public ImageView createImageView(Context context,Bitmap bitmap) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 16));

        if(bitmap != null){
            iv.setImageBitmap(bitmap);
        }else {
            iv.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 141)));
        }

        return iv;
    }

    /**
     * Returns the first non-empty entry of the image list, so ["", null, "b"] gives "b"; with a
     * null adParam it returns null.
     */
    public String getImageUrl(){
        String imageUrl = null;
        if(adParam != null){
            List<String> imageList = adParam.getImageList();
            if(imageList != null && imageList.size() > 0){
                for (String s: imageList) {
                    if(!TextUtils.isEmpty(s)){
                        imageUrl = s;
                        break;
                    }
                }
            }
            // Fall back to the icon when no usable image is listed
            if (imageUrl == null) {
                // The icon URL is returned unchecked, so the result can still be null or empty,
                // which setAdResources treats as an error.
                imageUrl = adParam.getIconUrl();
            }
        }
        return imageUrl;
    }

    public void loadImage(String url,BitmapLoader.LoadCallback callback) {
        BitmapLoader.instance().load(getContext(),url, callback);
    }

    /**
     * Negative values become 1000 ms, while zero and positive values pass through: -5 gives 1000,
     * 0 gives 0, 2500 gives 2500.
     */
    public int getDelayMillis(AdInfo adInfo) {
        int delayMillis =  adInfo.getIntParam(HexDecryptUtils.decrypt(new byte[]{}, 54));
        delayMillis = delayMillis < 0 ? 1 * 1000 : delayMillis;
        return delayMillis;

    }

    /**
     * Maps download events onto the button text; a null button makes every event a no-op.
     */
    public void setDownloadListener(final TextView downloadButton) {
        adParam.setDownloadListener(new AdData.AdDownloadListener() {
            @Override
            public void downloadActive(int percent) {
                // The percentage sits between a fixed prefix and suffix, so 40 gives prefix + "40"
                // + suffix.
                if (downloadButton != null)
                    downloadButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 91) + percent + Base64DecryptUtils.decrypt(new byte[]{}, 247));
            }

            @Override
            public void downloadFinished() {
                if (downloadButton != null)
                    downloadButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 197));
            }

            @Override
            public void downloadFailed(int percent, String failTag) {
                // Restores the ad's own button text only when it is non-empty; otherwise the last
                // progress text stays.
                if (downloadButton != null && !TextUtils.isEmpty(adParam.getButtonText()))
                    downloadButton.setText(adParam.getButtonText());
            }

            @Override
            public void appInstalled() {
                if (downloadButton != null)
                    downloadButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 221));
            }
        });

    }
    /**
     * Appends to adContainer in order: an optional source label, then the logo image.
     */
    public void setGGLogo(LinearLayout adContainer) {
        if(adParam == null){
            return;
        }
        // The label is added only when the ad names a source.
        if (!TextUtils.isEmpty(adParam.getAdSource())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 72)));
            sourceView.setText(adParam.getAdSource());
            sourceView.setPadding(DensityUtils.dpToPx(getContext(), 5), 0, DensityUtils.dpToPx(getContext(), 5), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10);
            sourceView.setText(adParam.getAdSource());
            LinearLayout.LayoutParams logoLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainer.addView(sourceView, logoLP);
        }
        // Default logo box is 30 by 15 dp, used when the ad has no logo bitmap.
        int logo_height = DensityUtils.dpToPx(getContext(), 15);
        int logo_width = DensityUtils.dpToPx(getContext(), 30);
        ImageView imgLOGO = new ImageView(getContext());
        if (adParam.getAdLogo() != null) {
            // The width keeps the bitmap's aspect ratio at a 15 dp height; a 120x40 bitmap with a
            // 45 px height gives 120*45/40 = 135 px, with integer division rounding down.
            logo_width = adParam.getAdLogo().getWidth() * logo_height / adParam.getAdLogo().getHeight();
            imgLOGO.setImageBitmap(adParam.getAdLogo());
        } else {
            // Without a logo bitmap a bundled drawable is shown at the default size.
            imgLOGO.setImageResource(R.drawable.u5n);
        }
        imgLOGO.setId(R.id.oik);
        // The height is recomputed from the same 15 dp that the width calculation used.
        LinearLayout.LayoutParams logoLP = new LinearLayout.LayoutParams(logo_width, DensityUtils.dpToPx(getContext(), 15));
        logoLP.leftMargin = DensityUtils.dpToPx(getContext(), 10);
        adContainer.addView(imgLOGO, logoLP);

    }
}
