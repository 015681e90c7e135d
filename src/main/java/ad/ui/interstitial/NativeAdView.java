/*
 * Shows a native ad in one of two layouts, chosen from adConfig's layout type. The full layout is
 * inflated from resources and has a title, description, logo, media area and a pulsing
 * call-to-action button; types 9 to 11 get a small icon layout with only a media frame and a close
 * button. updateLayoutForType must run first: it builds the views and wires clicks. loadAd then
 * uses isCompact to size the view, and either calls presentAd or attaches through the ViewBinder
 * held in openExitGameCallback and binds data. Media arrives as a bitmap or a view and fills
 * mediaContainer through setupMedia; adBitmap is shared with the async image callback and recycled
 * in release().
 */
package ad.ui.interstitial;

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
import com.widget.MediaContainerView;

import app.ad.core.util.display.DensityUtils;
import app.util.image.loader.cache.ImageLoadCallback;
import app.ad.core.util.log.Logger2;
import app.ad.view.model.AdConfig;
import app.ad.view.model.NativeAdModel;
import app.ad.view.ui.AdViewHost;
import app.ad.view.ui.base.BaseAdView;
import app.ad.view.ui.binder.ViewBinder;

public class NativeAdView extends BaseAdView {

    /**
     * Set by updateLayoutForType before any views are built, so initViews (the type 4 button
     * choice) and isCompact (height and line counts) read the current value.
     */
    public int layoutType;
    public ViewGroup contentView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView downloadButton;
    public ImageView closeButton;
    public LinearLayout logoLayout;
    public MediaContainerView mediaContainer;
    /**
     * Height in pixels, converted from dp in isCompact; for example type 3 gives 120dp.
     */
    public int containerHeight;
    /**
     * Bitmap owned by this view: either a copy made in setImageViewParams or the bitmap from the
     * URL load. release() recycles it.
     */
    public Bitmap adBitmap;


    /**
     * These static accessors let the anonymous ImageLoadCallback in setupMedia read adConfig and
     * read or write adBitmap on the enclosing view; the two adConfig getters return the same
     * field.
     */
    public static AdConfig getAdConfig(NativeAdView view) {
        return view.adConfig;
    }

    public static AdConfig readAdConfig(NativeAdView view) {
        return view.adConfig;
    }

    public static Bitmap setAdBitmap(NativeAdView view, Bitmap bitmap) {
        view.adBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getAdBitmap(NativeAdView view) {
        return view.adBitmap;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ykc);

        // 获取原始图片尺寸并计算wh比例
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // The width-to-height ratio sizes the container to the picture; a 1200x750 bitmap gives
        // 1.6.
        float whRatio = (float) originalWidth / originalHeight;

        // 设置整个容器的比例
        mediaContainer.setRatio(whRatio);

        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentLayoutParams.gravity = Gravity.CENTER;

        // The RGB_565 mutable copy is the one stored and later recycled by release(), so the
        // caller's bitmap is not recycled here. If copy returns null, setupMedia takes its URL or
        // plain-colour branch instead.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);;

        // setupMedia adds its image and overlay children first, so the imageView added next sits
        // above them in the FrameLayout.
        setupMedia(mediaContainer, adBitmap);

        mediaContainer.addView(imageView, contentLayoutParams);
        int childCount = mediaContainer.getChildCount();
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 22) + childCount);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // 设置整个容器的比例
        mediaContainer.setRatio(1.6F);

        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentLayoutParams.rightMargin = DensityUtils.dp(getContext(), 4);
        contentLayoutParams.gravity = Gravity.CENTER;

        // Passes payTypeMap's image as the bitmap, so a null image leads setupMedia to try the URL
        // instead.
        setupMedia(mediaContainer, payTypeMap.getImage());

        mediaContainer.addView(mediaView, contentLayoutParams);

        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 207));
        setGGLogo(logoLayout);
    }

    @Override
    public void bindData(NativeAdModel ad, String adUnitId) {
        super.bindData(ad, adUnitId);
        // Icon layouts never set downloadButton, so they skip the pulse animation.
        if (downloadButton == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Both animators run their property through 1.0, 0.8, 1.0 and repeat forever. setDuration
        // on the set gives each child a 1000 ms cycle, and play().with() starts them together.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(downloadButton, Base64DecryptUtils.decrypt(new byte[]{}, 168), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(downloadButton, HexDecryptUtils.decrypt(new byte[]{}, 141), 1.0f, 0.8f, 1.0f);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        // The running set is kept in the inherited payChangeCallback field, since infinite
        // animators keep running until something cancels them.
        payChangeCallback = animatorSet;
        animatorSet.start();
    }

    public NativeAdView(
            Context context,
            AdViewHost host
    ) {
        super(context, host);
        Base64DecryptUtils.decrypt(new byte[]{}, 186);
    }

    @Override
    public void loadAd(NativeAdModel ad) {
        // A view that already has a parent is not loaded again. Android lets a view have only one
        // parent, so it logs and reports an event with two empty strings and returns.
        if (getParent() != null) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 177) + this);
            adConfig.reportEvent(
                    Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 2),
                    "",
                    ""
            );
            return;
        }

        // isCompact also resizes this view as a side effect. When it returns false, configDone is
        // set and the binder's container is attached before bindData runs.
        if (isCompact()) {
            presentAd(ad);
        } else {
            configDone = true;
            if (openExitGameCallback != null) {
                attachAdView(openExitGameCallback.getContainer());
            }
            bindData(ad, getTypeName());
        }
    }

    @Override
    public void release() {
        // The isRecycled check and nulling the field make a second release() call do nothing to
        // the bitmap.
        super.release();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }

    }

    @Override
    public String getTypeName() {
        // Fixed value that loadAd passes to bindData as the ad unit id.
        return HexDecryptUtils.decrypt(new byte[]{}, 48);
    }

    public final void initViews() {
        // Inflating with a null root drops the XML root's layout params, hence the explicit
        // MATCH_PARENT params. The tree must be added before the findViewById calls below, which
        // search this view's descendants.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hu2, null);
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = findViewById(R.id.ml6);
        descriptionView = findViewById(R.id.du1);
        closeButton = findViewById(R.id.yi6);
        logoLayout = findViewById(R.id.en7);

        mediaContainer = findViewById(R.id.d3s);

        View bottomLayout = findViewById(R.id.ckh);

        // The binder learns the media and logo ids now; the call-to-action id is added once the
        // button is chosen below.
        ViewBinder binder = new ViewBinder(contentView);
        binder.setMediaViewId(R.id.d3s);
        binder.setLogoLayoutId(R.id.en7);
        openExitGameCallback = binder;

        // Default button text, replaced by payTypeMap.getButtonText() when that is non-empty.
        String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 170);
        if (!TextUtils.isEmpty(payTypeMap.getButtonText())) {
            buttonText = payTypeMap.getButtonText();
        }
        if (!TextUtils.isEmpty(payTypeMap.getSource())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(payTypeMap.getSource());
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(payTypeMap.getTitle())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(payTypeMap.getTitle());
        } else {
            descriptionView.setVisibility(GONE);
        }

        // When the source is empty, this overrides the GONE set above with fallback text. As a
        // result titleView always ends up visible.
        if (TextUtils.isEmpty(payTypeMap.getSource())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 81));
        }

        ViewGroup.LayoutParams buttonLayoutParams = bottomLayout.getLayoutParams();
        // Type 4 uses the ia3 button and stretches the bottom layout to full width; every other
        // type uses cu5 with wrap-content width.
        if (layoutType == 4) {
            downloadButton = findViewById(R.id.ia3);
            openExitGameCallback.setCallToActionId(R.id.ia3);
            buttonLayoutParams.width = LayoutParams.MATCH_PARENT;
        } else {
            downloadButton = findViewById(R.id.cu5);
            openExitGameCallback.setCallToActionId(R.id.cu5);
            buttonLayoutParams.width = LayoutParams.WRAP_CONTENT;
        }
        downloadButton.setVisibility(VISIBLE);
        downloadButton.setText(buttonText);
        bottomLayout.setLayoutParams(buttonLayoutParams);

        String adType = adConfig.getAdType();
        // Only for the adType matching this fixed string is a right-alignment rule added to the
        // close button's existing RelativeLayout params.
        if (!TextUtils.isEmpty(adType) && HexDecryptUtils.decrypt(new byte[]{}, 143).equals(adType)) {
            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    public final void initIconLayout() {
        // A bare FrameLayout; titleView, descriptionView, downloadButton and logoLayout stay unset
        // in this layout.
        contentView = new FrameLayout(getContext());
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ViewBinder binder = new ViewBinder(contentView);
        binder.setMediaViewId(R.id.d3s);
        openExitGameCallback = binder;

        // 18dp sets the close button's size, and half of it (9dp) is the media frame's top and
        // left offset.
        int iconSize = DensityUtils.dp(getContext(), 18);
        if (payTypeMap.getView() != null) {
            View iconView = payTypeMap.getView();
            try {
                // The ad's view is detached from any previous parent before it is added here,
                // since addView rejects a child that already has one. A failure is printed and the
                // build carries on.
                if (iconView.getParent() != null) {
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            FrameLayout mediaLayout = new FrameLayout(getContext());
            // This id matches the one given to the binder, which is how the binder finds the media
            // frame.
            mediaLayout.setId(R.id.d3s);

            int width = DensityUtils.dp(getContext(), 2);
            FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(width, width);
            mediaLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            mediaLayoutParams.topMargin = mediaLayoutParams.leftMargin = iconSize / 2;
            mediaLayout.addView(iconView);
            contentView.addView(mediaLayout, mediaLayoutParams);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added last, so the close button is drawn above the media frame at the same top-left
        // corner.
        contentView.addView(closeButton, closeParams);
    }

    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing runs release() on this view, which recycles adBitmap.
                    release();
                }
            });
        }

        // Consume clicks on the ad body
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (downloadButton != null) {
            // Only the full layout reaches this, because icon layouts leave downloadButton null.
            setDownloadListener(downloadButton);
        }
    }

    /**
     * The adBitmap parameter shadows the field: setImageViewParams passes the field, and
     * setMediaViewParams passes payTypeMap's image. Children are added image first, then the tvr
     * overlay, so the overlay draws on top.
     */
    public final void setupMedia(final MediaContainerView mediaContainer, Bitmap adBitmap) {
        if (adBitmap != null) {
            // 本地有图片
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            int originalWidth = adBitmap.getWidth();
            int originalHeight = adBitmap.getHeight();

            ImageView imageView = createImageView(getContext(), adBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // 添加方形背景
            ImageView squareOverlay = new ImageView(getContext());
            squareOverlay.setScaleType(ImageView.ScaleType.FIT_XY);

            squareOverlay.setImageResource(R.drawable.tvr);

            mediaContainer.addView(squareOverlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            // With no bitmap, an empty image view and the overlay are added right away, and the
            // picture is filled in by the loader callback.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 185));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);

                // 添加方形背景
                ImageView squareOverlay = new ImageView(getContext());
                squareOverlay.setScaleType(ImageView.ScaleType.FIT_XY);

                squareOverlay.setImageResource(R.drawable.tvr);

                mediaContainer.addView(squareOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap adBitmap) {
                        // This callback will be invoked when the bitmap is ready
                        if (getAdConfig(NativeAdView.this) != null) {
                            // A null bitmap counts as a failure: the container gets a plain
                            // background colour and the image view stays empty.
                            if (adBitmap == null) {
                                Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 224));
                                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 81)));
                                return;
                            }

                            Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 95));
                            // Stored in the field through the accessor, so release() will recycle
                            // the loaded bitmap as well.
                            setAdBitmap(NativeAdView.this, adBitmap);
                            imageView.setImageBitmap(getAdBitmap(NativeAdView.this));
                        } else {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        if (readAdConfig(NativeAdView.this) != null) {
                            Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 250) + msg);
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 164)));
                        } else {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 118));
                        }
                    }
                });
            } else {
                // Neither a bitmap nor a URL is available, so only a background colour is set and
                // no children are added.
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 142));
                mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 216)));
            }
        }
        // Logged on every path. In the URL path that means before the loader callback has reported
        // anything.
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 156));
    }

    @Override
    public boolean isCompact() {
        // 100dp is the fallback height and is kept by type 11, which sets nothing else.
        int height = 100;
        boolean result = false;
        // Types 1 to 4 and the default set line counts and return true, so loadAd calls presentAd;
        // for example type 1 gives 2 lines, 80dp and true. Types 9 to 11 return false and touch no
        // text views, because initIconLayout never created them.
        switch (layoutType) {
            case 1:
                descriptionView.setLines(2);
                height = 80;
                result = true;
                break;
            case 2:
                descriptionView.setLines(2);
                height = 100;
                result = true;
                break;
            case 4:
                descriptionView.setLines(3);
                height = 150;
                result = true;
                break;
            case 3:
                descriptionView.setLines(3);
                height = 120;
                result = true;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            default:
                titleView.setLines(1);
                descriptionView.setLines(1);
                height = 50;
                result = true;
                break;
        }
        containerHeight = DensityUtils.dp(getContext(), height);
        // Replaces this view's layout params with full width and the computed height every time it
        // runs.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, containerHeight));
        return result;
    }

    @Override
    public void updateLayoutForType() {
        int type = adConfig.getLayoutType();
        // Stored before building, because initViews and isCompact both branch on layoutType.
        this.layoutType = type;
        // Layout types 9 to 11 use the icon-only layout
        switch (type) {
            case 9:
            case 10:
            case 11:
                initIconLayout();
                break;
            default:
                initViews();
                break;
        }
        // Views are built before bindClickListeners, since it attaches listeners only to a
        // closeButton and downloadButton that already exist.
        adViewList.add(this);
        bindClickListeners();
    }
}
