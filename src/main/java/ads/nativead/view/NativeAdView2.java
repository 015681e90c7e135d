/*
 * Renders a self-drawn feed ad in one of two forms picked from the ad info's layout index: indexes
 * 9, 10 and 11 build a bare frame holding only the supplied media view and a close icon, while
 * every other index inflates a full layout with title, description, call-to-action button, media
 * area and optional app details. initAdView must run before showAd, because isReady reads
 * layoutType and sizes the view from it, and its boolean decides whether showAd calls loadAd or
 * attaches the built binder container and binds at once. Media content later arrives through
 * setImageViewParams or setMediaViewParams, both of which fill the media area via addBackground.
 * The coverBitmap field is shared between those paths and close, which recycles it.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;

import image.cache.BitmapLoader;
import app.cache.util.LogUtils;
import app.base.toast.DensityUtils;
import ad.base.agent.AdHost;
import ad.view.AdData;
import ad.view.ViewBinder;
import ad.view.overlay.NativeAdView;

/**
 * 信息流自渲染广告视图
 */
public class NativeAdView2 extends NativeAdView {

    public ViewGroup container;
    public ImageView closeButton;

    public TextView titleText;
    public TextView descText;
    public TextView buttonText;

    public AspectRatioFrameLayout mediaContainer;

    public int layoutType;
    public int adHeight;

    public LinearLayout logoLayout;
    public TextView appNameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;

    public Bitmap coverBitmap;

    /**
     * The base constructor runs first with the ad data; the string-helper call here discards its
     * result.
     */
    public NativeAdView2(Context context, AdData data) {
        super(context, data);
        HexDecryptUtils.decrypt(new byte[]{}, 59);
    }

    /**
     * A view that already has a parent is never attached a second time: it only logs, reports an
     * event and returns. Otherwise isReady both fixes the view height and picks the path: true
     * calls loadAd, false marks the view active, attaches the binder's built container when a
     * binder exists, and binds the ad info directly.
     */
    @Override
    public void showAd(AdHost host) {
        if (getParent() != null) {
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 99) + this);
            adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 246), "", "");
            return;
        }
        if (isReady()) {
            loadAd(host);
        } else {
            isActive = true;
            if (adLoader != null) {
                attachContainer(adLoader.build());
            }
            bindAdInfo(host, getAdType());
        }
    }

    /**
     * After the base binding, the call-to-action text gets a pulsing scale animation: X and Y each
     * go 1 to 0.8 to 1 over the set's 1000 ms duration and repeat forever. The set is kept in the
     * shared animator field so it stays reachable after start. Media-only layouts have no
     * buttonText, so they get no animation.
     */
    @Override
    public void bindAdInfo(final AdHost host, final String type) {
        super.bindAdInfo(host, type);
        if (buttonText == null) return;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator _scaleX = ObjectAnimator
                .ofFloat(buttonText, Base64DecryptUtils.decrypt(new byte[]{}, 8), new float[]{1f, 0.8f, 1f});
        ObjectAnimator _scaleY = ObjectAnimator
                .ofFloat(buttonText, HexDecryptUtils.decrypt(new byte[]{}, 26), new float[]{1f, 0.8f, 1f});
        _scaleX.setRepeatCount(ValueAnimator.INFINITE);
        _scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(_scaleX).with(_scaleY);
        this.animator = set;
        this.animator.start();
    }

    /**
     * The layout index is read here and stored, because isReady and initLayout both branch on
     * layoutType later. Only the inflated layouts get app details, since setupAppInfo looks up
     * views that exist only in the inflated layout. Click wiring comes last so it sees whichever
     * close and button views the chosen branch created.
     */
    @Override
    public void initAdView() {
        layoutType = adInfo.getLayoutIndex();
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            initMediaView();
        } else {
            initLayout();
            setupAppInfo();
        }
        childViews.add(this);
        bindClickListeners();
    }

    /**
     * Returns false only for the media-only layouts 9 to 11, and true for all others. Each case
     * sets a height in dp and, for inflated layouts, a line count: for example layout 3 sets 120
     * and three description lines, while an unlisted index such as 5 falls to the default of 50
     * with one title line and one description line. The value is then turned into pixels and
     * applied as the view's height with full width. Cases other than 9 to 11 touch descText, so
     * initLayout must have run first.
     */
    @Override
    public boolean isReady() {
        boolean ready = true;
        switch (layoutType) {
            case 1: {
                adHeight = 80;
                descText.setLines(2);
                break;
            }
            case 2: {
                adHeight = 100;
                descText.setLines(2);
                break;
            }
            case 3: {
                adHeight = 120;
                descText.setLines(3);
                break;
            }
            case 4: {
                adHeight = 150;
                descText.setLines(3);
                break;
            }
            case 9: {
                adHeight = 50;
                ready = false;
                break;
            }
            case 10: {
                adHeight = 80;
                ready = false;
                break;
            }
            case 11: {
                adHeight = 100;
                ready = false;
                break;
            }
            default: {
                adHeight = 50;
                titleText.setLines(1);
                descText.setLines(1);
                break;
            }
        }
        adHeight = DensityUtils.dpToPx(getContext(), adHeight);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight));
        return ready;
    }

    /**
     * The close icon, when present, closes the ad.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // An empty listener on the whole view still makes it clickable, so taps on blank areas are
        // consumed here instead of reaching views behind the ad.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        // The button is handed to the base download listener only when the inflated layout created
        // one.
        if (buttonText != null) {
            setDownloadListener(buttonText);
        }
    }

    /**
     * Builds the frame for media-only layouts. The binder gets the container and the media id, so
     * it can find the holder frame created below.
     */
    public final void initMediaView() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(container);
        builder.setMediaId(R.id.ad_media);
        adLoader = builder;

        // 18 dp is both the close icon's side and, halved to 9 dp, the offset of the media holder
        // from the top-left corner.
        int margin = DensityUtils.dpToPx(getContext(), 18.0F);
        if (adParam.getMediaView() != null) {
            View mediaView = adParam.getMediaView();
            try {
                // 已有父容器时先移除，避免重复添加抛出 IllegalStateException
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The supplied media view goes into a 2 dp by 2 dp holder carrying the media id,
            // placed 9 dp from the top and left.
            FrameLayout layout = new FrameLayout(getContext());
            layout.setId(R.id.ad_media);
            int mm = DensityUtils.dpToPx(getContext(), 2.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mm, mm);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = params.topMargin = margin / 2;
            layout.addView(mediaView);
            container.addView(layout, params);
        }

        // The close icon is added after the media holder so it draws above it at the top-left
        // corner.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(margin, margin);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(closeButton, params);
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 31);
    }

    /**
     * Inflates the full layout, collects its views, and sets up a binder that knows the media,
     * logo and chosen button ids.
     */
    public final void initLayout() {
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_gif, null);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleText = findViewById(R.id.ad_title);
        descText = findViewById(R.id.ad_desc);
        closeButton = findViewById(R.id.ad_close);
        closeButton.bringToFront();
        logoLayout = findViewById(R.id.ad_logo);
        mediaContainer = findViewById(R.id.ad_media);
        View buttonContainer = findViewById(R.id.ad_button_layout);
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(container);
        builder.setMediaId(R.id.ad_media);
        builder.setLogoId(R.id.ad_logo);
        adLoader = builder;
        // The button label starts as a fixed string and is replaced by the ad's own button text
        // when that is non-empty.
        String text = Base64DecryptUtils.decrypt(new byte[]{}, 204);
        if (!TextUtils.isEmpty(adParam.getButtonText())) {
            text = adParam.getButtonText();
        }
        if (!TextUtils.isEmpty(adParam.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adParam.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adParam.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(adParam.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        // An empty title first hides the title view above, then re-shows it here with a fixed
        // fallback text, so the title row is always visible.
        if (TextUtils.isEmpty(adParam.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(HexDecryptUtils.decrypt(new byte[]{}, 126));
        }
        // Layout 4 uses the full-width button and stretches its container to match the parent, and
        // every other layout uses the compact button with a wrap-content container. The chosen id
        // is passed to the binder so it registers the button that is actually shown. Both button
        // ids must exist in the inflated layout.
        ViewGroup.LayoutParams layoutParams = buttonContainer.getLayoutParams();
        /** 类型 4 的广告  按钮宽度撑满  **/
        if (layoutType == 4) {
            buttonText = findViewById(R.id.ad_button_full);
            adLoader.setButtonId(R.id.ad_button_full);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            buttonText = findViewById(R.id.ad_button);
            adLoader.setButtonId(R.id.ad_button);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        buttonText.setVisibility(View.VISIBLE);
        buttonText.setText(text);
        buttonContainer.setLayoutParams(layoutParams);
        // For one specific style value, the close icon's RelativeLayout params get a rule aligning
        // it to the parent's right edge. Any other style, or an empty one, keeps the layout's own
        // placement.
        String style = adInfo.getStyle();
        if (!TextUtils.isEmpty(style) && HexDecryptUtils.decrypt(new byte[]{}, 167).equals(style)) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * 填充图片
     */
    public final void addBackground(AspectRatioFrameLayout container, Bitmap mediaView) {
        // With a bitmap in hand, it is drawn center-cropped to fill the container, and the mask
        // drawable is stacked on top of it.
        if (mediaView != null) {
            LogUtils.warn(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 109));
            int w = mediaView.getWidth();
            int h = mediaView.getHeight();
            ImageView imageView = createImageView(getContext(), mediaView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setImageResource(R.drawable.ad_image_mask);
            container.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, an empty image view and the mask are added at once, and the image
            // is filled in when the URL load finishes. With no URL either, only a background color
            // is set.
            String bitmapUrl = getImageUrl();
            if (!TextUtils.isEmpty(bitmapUrl)) {
                LogUtils.warn(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 14));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);
                ImageView coverView = new ImageView(getContext());
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverView.setImageResource(R.drawable.ad_image_mask);
                container.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(bitmapUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, final Bitmap bitmap) {
                        // When adInfo is null by the time the callback runs, it logs and returns
                        // without touching any views.
                        if (adInfo == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 136));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 254));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 201)));
                            return;
                        }
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 186));
                        // The loaded bitmap becomes coverBitmap, so close can recycle it.
                        coverBitmap = bitmap;
                        imageView.setImageBitmap(coverBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adInfo == null) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 145));
                            return;
                        }
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 224) + error);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 61)));
                    }
                });
            } else {
                LogUtils.warn(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 204));
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
            }
        }
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 85));
    }

    /**
     * After the base close, the cover bitmap is recycled once and the field is cleared. The
     * isRecycled check and the reset to null stop a second close from recycling it again.
     */
    @Override
    public void close() {
        super.close();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * 绑定APP的基础BASE信息
     */
    public final void setupAppInfo() {
        // 加载 app 信息
        try {
            // An empty app name returns early and leaves the app info block as the layout defines
            // it. Any failure inside, such as a missing view, is caught and logged so it cannot
            // break the rest of the ad setup.
            String appName = adParam.getAdName();
            if (TextUtils.isEmpty(appName)) {
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 199));
                return;
            }
            RelativeLayout appLayout = findViewById(R.id.ad_app_info);
            appNameView = findViewById(R.id.ad_app_name);
            companyView = findViewById(R.id.ad_company);
            versionView = findViewById(R.id.ad_app_version);
            privacyView = findViewById(R.id.ad_privacy);
            permissionView = findViewById(R.id.ad_permission);
            introduceView = findViewById(R.id.ad_introduce);
            appLayout.setVisibility(View.VISIBLE);
            String appCompany = adParam.getAdCompany();
            String appVersion = adParam.getAdVersion();
            // 信息赋值
            appNameView.setText(appName);
            companyView.setText(appCompany);
            versionView.setText(appVersion);
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 188) + appName + Base64DecryptUtils.decrypt(new byte[]{}, 63) + appCompany + HexDecryptUtils.decrypt(new byte[]{}, 247) + appVersion);
            privacyView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            // Each of the three link texts forwards its click to the ad data with its own click
            // target.
            privacyView.setOnClickListener(view -> onPrivacyClick(view));
            permissionView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            permissionView.setOnClickListener(view -> onPermissionClick(view));
            introduceView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 37));
            introduceView.setOnClickListener(view -> onIntroduceClick(view));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 111) + e);
        }
    }

    /**
     * 隐私信息点击
     */
    private void onPrivacyClick(View view) {
        adParam.onViewClick(AdData.ClickTarget.PRIVACY, view);
    }

    /**
     * 权限信息点击
     */
    private void onPermissionClick(View view) {
        adParam.onViewClick(AdData.ClickTarget.PERMISSION, view);
    }

    /**
     * 功能介绍点击
     */
    private void onIntroduceClick(View view) {
        adParam.onViewClick(AdData.ClickTarget.INTRODUCE, view);
    }

    /**
     * The container's ratio is the bitmap's width over its height, cast to float so it is not cut
     * to an integer: for example 1200 by 600 gives 2.0.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // A mutable RGB_565 copy becomes the center-cropped background, and the original bitmap is
        // added above it in its own view. Close recycles only this copy. Bitmap.copy can return
        // null, and then addBackground falls back to loading the image URL.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaContainer, coverBitmap);
        mediaContainer.addView(imageView, params);
        int count = mediaContainer.getChildCount();
        LogUtils.warn(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 18) + count);
        setGGLogo(logoLayout);
    }

    /**
     * The media view is shown in a container with a fixed 1.6 ratio, wrapped to its own height,
     * with a 4 dp right margin. The background comes from the ad's big bitmap or, when that is
     * null, from the image URL. The media view is added after the background so it draws on top.
     * The logo is set afterwards in the logo layout.
     */
    @Override
    public void setMediaViewParams(View view) {
        mediaContainer.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dpToPx(getContext(), 4.0F);
        params.gravity = Gravity.CENTER;
        addBackground(mediaContainer, adParam.getBigBitmap());
        mediaContainer.addView(view, params);
        LogUtils.warn(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 75));
        setGGLogo(logoLayout);
    }
}
