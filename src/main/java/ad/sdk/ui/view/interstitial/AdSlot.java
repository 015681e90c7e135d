/*
 * Builds and sizes an interstitial ad view. setupView picks one of seven layouts from the ad's
 * style, inflates it, fills in the title, description, button and icon, and adds the layout
 * centered. applyLayout reads the width and margins from the ad config, then scales the frame,
 * button and text for each style. Creative content arrives through setImageViewParams or
 * setMediaViewParams, and each first lays a background under it with addBackground. The close
 * control stays hidden until onAdLoaded reveals it, and tapping it calls release, which recycles
 * the bitmap this view holds.
 */
package ad.sdk.ui.view.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.core.AdListener;
import app.util.image.loader.cache.ImageLoadCallback;
import ad.feed.LogUtils;
import ad.sdk.core.util.screen.DensityUtils;
import ad.template.display.AdLayout;
import ad.sdk.ui.view.AdViewHost;
import app.ad.view.BaseAdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.mtrld.mi.R;
import com.mediaview.MediaContainerView;

public class AdSlot extends BaseAdView {
    /**
     * Hidden in setupView and made visible only by onAdLoaded, so the ad cannot be dismissed
     * before it has loaded.
     */
    public ImageView closeView;
    public TextView descriptionView;
    public TextView titleView;
    public TextView buttonView;
    public LinearLayout footerLayout;
   
    public MediaContainerView mediaContainer;
    public ViewGroup rootView;
    /**
     * Layout resource chosen by resolveLayout from adType; it must be set before setupView
     * inflates rootView.
     */
    public int layoutId;
    /**
     * Style index from 0 to 6 after resolveLayout, with unknown styles reset to 0; it selects both
     * the layout and the sizing branch in applyLayout.
     */
    public int adType;
    /**
     * Set from config in applyLayout; adHeight starts equal to it (a square frame) and is changed
     * only by styles 1 and 3.
     */
    public int adWidth;
    public int adHeight;
    public int marginTop;
    public int marginLeft;
    public int screenWidth;
    public int screenHeight;
    /**
     * Bitmap owned by this view: a copy made in setImageViewParams or the one delivered by the
     * background loader, recycled in release.
     */
    public Bitmap adBitmap;
    public ImageView iconView;

    public AdSlot(@NonNull Context context, @NonNull AdViewHost reference) {
        super(context, reference);
    }

    @Override
    public void setImageViewParams(Bitmap temp) {
        ImageView  imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(temp);
        imageView.setId(R.id.ykc);
        int imageWidth = temp.getWidth();
        int imageHeight = temp.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (imageWidth < 150 || imageHeight < 150) {
            params.width = imageWidth;
            params.height = imageHeight;
        }

        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 201) +adType+HexDecryptUtils.decrypt(new byte[]{}, 188) + mediaContainer.getRatio());
        // The mutable RGB_565 copy belongs to this view, so release can recycle it without
        // touching the caller's bitmap.
        adBitmap = temp.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaContainer, adBitmap);
        mediaContainer.addView(imageView, params);
        setGGLogo(footerLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addBackground(mediaContainer, slotData.getImage());
        mediaContainer.addView(mediaView, params);
        setGGLogo(footerLayout);
    }

    @Override
    public void onAdLoaded(AdListener appInstances, String flag) {
        super.onAdLoaded(appInstances, flag);
        int delay = getDelay(this.appInstances);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void release() {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 133) + appInstances.getAdType());
        super.release();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 191);
    }

    /**
     * Has three cases. With a bitmap, it adds a center-cropped copy and a stretched shadow overlay
     * at once. With no bitmap but an image URL, it adds an empty image view and the shadow now and
     * fills the image in when the load finishes. With neither, it only sets a solid background
     * color.
     */
    public final void addBackground(MediaContainerView mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Views added later draw above earlier ones, so the shadow covers this image and the
            // creative added by the caller covers both.
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView shadow = new ImageView(getContext());
            shadow.setScaleType(ImageView.ScaleType.FIT_XY);
            shadow.setImageResource(R.drawable.tvr);
            mediaContainer.addView(shadow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);
                ImageView shadow = new ImageView(getContext());
                shadow.setScaleType(ImageView.ScaleType.FIT_XY);
                shadow.setImageResource(R.drawable.tvr);
                mediaContainer.addView(shadow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url1, Bitmap bitmap1) {
                        // If appInstances is null when the load finishes, only a log line is
                        // written and no view is touched.
                        if (appInstances == null) {
                            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 211));
                            return;
                        }
                        if (bitmap1 != null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 30));
                            // Keeping the loaded bitmap in adBitmap hands it to release for
                            // recycling.
                            adBitmap = bitmap1;
                            imageView.setImageBitmap(adBitmap);
                        } else {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 128));
                            // A load that succeeds but returns no bitmap leaves the placeholder
                            // empty and colors the container instead.
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 28)));
                        }
                    }

                    @Override
                    public void onError(String url1, String reason) {
                        if (appInstances == null) {
                            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 101));
                        } else {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 95) + reason);
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 107)));
                        }
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 232)));
            }
        }
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 232));
    }

    /**
     * Maps style 0 through 6 to one layout each. Any other value uses the style-0 layout and sets
     * adType back to 0, so applyLayout's default branch sizes it.
     */
    public final void resolveLayout() {
        adType = appInstances.getStyle();
        switch (adType) {
            case 0:
                layoutId = R.layout.nxb;
                break;
            case 1:
                layoutId = R.layout.xfp;
                break;
            case 2:
                layoutId = R.layout.bd0;
                break;
            case 3:
                layoutId = R.layout.yr3;
                break;
            case 4:
                layoutId = R.layout.jpz;
                break;
            case 5:
                layoutId = R.layout.imt;
                break;
            case 6:
                layoutId = R.layout.v9w;
                break;
            default:
                layoutId = R.layout.nxb;
                adType = 0;
        }
    }

    public final void bindClicks() {
        // Swallow clicks on the ad area itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes straight to release; no other close step runs first.
                release();
            }
        });
        // Only layouts that contain the button view get the download listener.
        if( buttonView != null ) {
            setDownloadListener(buttonView);
        }
    }

    @Override
    public boolean applyLayout() {

        try {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 142) + appInstances.getAdType());
            adWidth = Integer.parseInt(appInstances.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 33)));
            marginLeft = Integer.parseInt(appInstances.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 51)));
            marginTop = Integer.parseInt(appInstances.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
            // Shrink the ad so it fits below its top margin and center it horizontally
            if (adWidth + marginTop > screenHeight) {
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                appInstances.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 157), "", "");
                // A top margin beyond the screen height marks the view uninitialized and stops
                // without applying any params.
                isInitialized = false;
                return false;
            }

            adHeight = adWidth;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
            params.topMargin = marginTop;
            params.leftMargin = marginLeft;

            // Covers styles 4, 5 and 6, which size the button from the frame and derive all text
            // sizes from the button height.
            if( adType > 3 && adType < 7 ) {
                ViewGroup.LayoutParams tParams = buttonView.getLayoutParams();
                int width = tParams.width;
                int height = tParams.height;
                switch (adType) {
                    case 4:
                        // With adWidth 700 this gives width 300 and height 300*4/9 = 133, using
                        // integer division.
                        width = adWidth * 3 / 7;
                        height = width * 4 / 9;
                        break;
                    case 5:
                        // Only the height changes here; the button keeps the width from its
                        // layout. A 700-pixel frame gives 116.
                        height = adHeight/6;
                        break;
                    case 6:
                        width = adWidth * 3 / 7;
                        height = width * 4 / 9;
                        RelativeLayout.LayoutParams mParams;
                        try {
                            // The cast fails if the container's parent is not a RelativeLayout.
                            // The exception is only printed and the style's other sizing still
                            // applies. With adHeight 700 the top margin is 35.
                            mParams = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                            mParams.topMargin = adHeight/20;
                            mediaContainer.setLayoutParams(mParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The computed height acts only as a cap, so a button already shorter than it
                // keeps its height.
                if( tParams.height > height ) {
                    tParams.height = height;
                }
                tParams.width = width;
                // Two fifths of the final button height go through DensityUtils.px2dp; a height of
                // 133 gives 53 before conversion. The button text is capped at 18, the description
                // uses the value uncapped, and the title uses it plus 5.
                int dpTextSize = tParams.height * 2 /5 ;
                float pxTextSize = DensityUtils.px2dp(getContext(), dpTextSize);
                float fontSize = pxTextSize > 18 ? 18 : pxTextSize;
                buttonView.setTextSize(fontSize);
                buttonView.setLayoutParams(tParams);
                descriptionView.setTextSize(pxTextSize);
                TextView view = (TextView) rootView.findViewById(R.id.title_text);
                if( view != null ) {
                    view.setTextSize(pxTextSize + 5);
                }
            } else {
                switch (adType) {
                    case 1:
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        // The full-screen style overwrites the size and margins read from config,
                        // so the stats recorded below show the screen values.
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        marginTop = 0;
                        marginLeft = 0;
                        mediaContainer.setRatio(1920f / 1080);
                        break;
                    case 3:
                        // The height is three quarters of the configured width, so 720 gives 540.
                        // The pixel text sizes scale with width: 40 for the title and 33 for the
                        // description at 720.
                        adHeight = params.width * 3 / 4 ;
                        params.height = adHeight;
                        if( titleView != null ) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        }
                        if( descriptionView != null ) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if( buttonView != null ) {
                            ViewGroup.LayoutParams tParams = buttonView.getLayoutParams();
                            tParams.width = adWidth / 2;
                            // The button is half the frame width, with height in the ratio
                            // 110/598: a width of 720 gives 360 by 132.
                            tParams.height = adWidth * 110 / 598;
                            buttonView.setTextSize(DensityUtils.px2dp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            buttonView.setLayoutParams(tParams);
                        }
                        
                        ImageView hintView = (ImageView) rootView.findViewById(R.id.ya3);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(hintView);
                    break;
                    case 2:
                        break;
                    default:
                        if( titleView != null ) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }
                        if( descriptionView != null ) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if( iconView != null ) {
                            ViewGroup.LayoutParams tParams = iconView.getLayoutParams();
                            // Style 0 icon: a 720-pixel frame gives a 54-pixel square icon.
                            tParams.width = tParams.height = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(tParams);
                        }
                        if( buttonView != null ) {
                            ViewGroup.LayoutParams tParams = buttonView.getLayoutParams();
                            tParams.width = adWidth / 2;
                            tParams.height = adWidth * 110 / 598;
                            buttonView.setTextSize(DensityUtils.px2dp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            buttonView.setLayoutParams(tParams);
                        }
                        ImageView hint = (ImageView) rootView.findViewById(R.id.ya3);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(hint);
                        break;
                }
            }
            // These params replace this view's own layout params, so the configured size and
            // margins position the whole ad.
            setLayoutParams(params);
            // Records the final size and margins after every per-style override.
            appInstances.recordStat(HexDecryptUtils.decrypt(new byte[]{}, 127), "" + adWidth);
            appInstances.recordStat(HexDecryptUtils.decrypt(new byte[]{}, 98), "" + adHeight);
            appInstances.recordStat(Base64DecryptUtils.decrypt(new byte[]{}, 202), "" + marginLeft);
            appInstances.recordStat(HexDecryptUtils.decrypt(new byte[]{}, 188), "" + marginTop);
            return true;

        } catch (Exception e) {
            appInstances.reportError(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 95), "", "");
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 186) + appInstances.getAdType() + Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
        }
        return false;
    }

    @Override
    public void setupView() {
        // Must run before inflation, because layoutId comes from it.
        resolveLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 16));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Inflated without a parent, so the root's own layout params are not applied; addView at
        // the end supplies centered MATCH_PARENT params.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
        // closeView and mediaContainer are used without null checks here and elsewhere, so every
        // layout must contain them; the other views may be missing from some layouts.
        closeView = (ImageView) rootView.findViewById(R.id.fy8);
        mediaContainer = (MediaContainerView) rootView.findViewById(R.id.d3s);
        descriptionView = (TextView) rootView.findViewById(R.id.nf9);
        buttonView = (TextView) rootView.findViewById(R.id.cu5);
        iconView = (ImageView) rootView.findViewById(R.id.k_v);
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.en7);
        View closeButton = rootView.findViewById(R.id.dbz);
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setMediaViewId(R.id.d3s);
        builder.setContainerId(R.id.en7);
        // The builder is stored before its ids are set, and each id is registered only for a view
        // this layout actually contains.
        openExitGameCallback = builder;
        if( iconView != null ) {
            builder.setIconId(iconView.getId());
        }
        mediaContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The separate close button and the media container always go into childViews; the action
        // button joins them only when present.
        childViews.add(closeButton);
        childViews.add(mediaContainer);
        // The icon loads only when the layout has an icon view and the slot has an image URL. A
        // load that finishes while appInstances is null only logs, and errors are ignored.
        if( iconView != null && !TextUtils.isEmpty(slotData.getImageUrl())) {
            loadImage(slotData.getImageUrl(), new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (appInstances == null) {
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 100));
                    } else {
                        imageBitmap = bitmap;
                        iconView.setImageBitmap(imageBitmap);
                    }
                }

                @Override
                public void onError(String url, String reason) {

                }
            });
        }
        String title;
        if (!TextUtils.isEmpty(slotData.getTitle())) {
            title = slotData.getTitle();
        } else {
            title = HexDecryptUtils.decrypt(new byte[]{}, 157);
        }
        String description = "";
        if (!TextUtils.isEmpty(slotData.getDescription())) {
            description = slotData.getDescription();
        }
        String buttonText;
        if (!TextUtils.isEmpty(slotData.getButtonText())) {
            buttonText = slotData.getButtonText();
        } else {
            buttonText = Base64DecryptUtils.decrypt(new byte[]{}, 206);
        }

        if( titleView != null ) {
            titleView.setText(title );
            builder.setTitleId(titleView.getId());
        }
        // If the description is empty, the title is shown in its place, so the description view is
        // made visible whenever either text exists.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            // Fall back to the title when there is no description
            if( TextUtils.isEmpty(description) ) {
                description = title;
            }
            if( descriptionView != null ) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                builder.setDescriptionId(descriptionView.getId());
            }
        }
        if( buttonView != null ) {
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            builder.setButtonId(R.id.cu5);
        }
        // Stays invisible, not gone, so it keeps its space in the layout until onAdLoaded reveals
        // it.
        closeView.setVisibility(View.INVISIBLE);
        bindClicks();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }
}
