/*
 * Builds a native ad card by inflating one of two layout styles picked from the session's layout
 * index and filling its title, description and call-to-action text from the ad data. It also
 * registers the key views with a ViewBinder builder and with childViews. setImageViewParams or
 * setMediaViewParams then places a bitmap or a media view in the aspect-ratio container, layered
 * over a background image and cover, with a logo row in the bottom-right corner. initAdView must
 * run first, because it assigns contentView, closeView, mediaContainer and buttonLayout, which
 * every later method dereferences; bindAdInfo reveals the close view and starts a pulsing
 * animation, and close recycles the stored background bitmap.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.base.agent.AdHost;
import ad.view.AdData;
import ad.view.ViewBinder;
import ad.view.overlay.NativeAdView;
import image.cache.BitmapLoader;
import app.cache.util.LogUtils;

public class NativeAdView3 extends NativeAdView {
    public TextView ctaButton;
    public TextView descText;
    public TextView titleText;
    public ImageView closeView;
    /**
     * Holds the layout style actually in use, 16 or 17; any other index from the session is
     * coerced to 16, so formatText's check only ever sees these two values.
     */
    public int layoutType;
    public View contentView;

    public LinearLayout buttonLayout;
    public AspectRatioFrameLayout mediaContainer;

    /**
     * Refers either to the RGB_565 copy made in setImageViewParams or to the bitmap delivered by
     * the loader callback; close recycles it and sets it back to null.
     */
    public Bitmap backgroundBitmap;
    public int layoutResId;

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 94);
    }

    public NativeAdView3(@NonNull Context context, @NonNull AdData adSession) {
        super(context, adSession);
    }

    /**
     * The order of the two steps matters: the ViewBinder builder is created around contentView,
     * which is null until initLayoutType has inflated the layout.
     */
    @Override
    public void initAdView() {

        // Step1 : Init layout and view type.
        initLayoutType();
        // Step2 : Combine the view and material data together.
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(contentView);
        builder.setCtaButtonId(R.id.cta_button);
        builder.setMediaContainerId(R.id.media_container);
        builder.setLogoLayoutId(R.id.logo_layout);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        adLoader = builder;

        closeView = findViewById(R.id.close_view);
        // The logo row is created in code rather than inflated, and it is given the id registered
        // with the builder as the logo layout; setImageViewParams or setMediaViewParams attaches
        // it to mediaContainer later.
        buttonLayout = new LinearLayout(getContext());
        titleText = (TextView) findViewById(R.id.title_text);
        mediaContainer = (AspectRatioFrameLayout) findViewById(R.id.media_container);
        descText = (TextView) findViewById(R.id.desc_text);
        ctaButton = (TextView) findViewById(R.id.cta_button);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.logo_layout);
        // The content, media and CTA views are always registered, while the title is added further
        // down only when the layout has one.
        childViews.add(contentView);
        childViews.add(mediaContainer);
        childViews.add(ctaButton);
        String desc = "";
        if (!TextUtils.isEmpty(adParam.getDesc())) {
            desc = adParam.getDesc();
        }

        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so the rest of the layout
            // does not shift when an ad has no description.
            descText.setVisibility(INVISIBLE);
        }

        String buttonText = adParam.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = formatText(buttonText);
        } else {
            // When the ad gives no button text, a decoded fallback label is used; both branches
            // pass through formatText, so four-character labels get the separator on layout 16.
            buttonText = formatText(HexDecryptUtils.decrypt(new byte[]{}, 194));
        }
        ctaButton.setText(buttonText);

        // This null check lets a layout without title_text still bind; without it, setText would
        // throw.
        if (null != titleText) {
            String title = "";
            if (!TextUtils.isEmpty(adParam.getTitle())) {
                title = adParam.getTitle();
            } else {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 215);
            }
            titleText.setText(title);
            childViews.add(titleText);
        }
        setViewListener(ctaButton);
        // The close view stays hidden until bindAdInfo shows it, either at once or after the
        // configured delay.
        closeView.setVisibility(INVISIBLE);

    }

    /**
     * Example: layout index 17 selects native_ad_style_17; an index of 5 reports an error through
     * adSession, sets layoutType to 16 and falls back to native_ad_style_16.
     */
    public final void initLayoutType() {
        layoutType = adSession.getLayoutIndex();
        switch (layoutType) {
            case 16:
                layoutResId = R.layout.native_ad_style_16;
                break;
            case 17:
                layoutResId = R.layout.native_ad_style_17;
                break;
            default:
                layoutType = 16;
                adSession.reportError(HexDecryptUtils.decrypt(new byte[]{}, 253),
                        HexDecryptUtils.decrypt(new byte[]{}, 166));
                layoutResId = R.layout.native_ad_style_16;
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The layout is inflated with a null parent, so only the params passed here size it: full
        // width, height wrapped to content, centered in this view.
        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null),
                params);
        setBackgroundColor(Color.parseColor(
                HexDecryptUtils.decrypt(new byte[]{}, 230)));

        // This lookup must come after addView, since content_view exists only inside the freshly
        // inflated layout.
        contentView = findViewById(R.id.content_view);
    }

    // Inserts a separator into four-character texts on the default layout.
    public final String formatText(String text) {
        // Example: on layout 16, "ABCD" becomes "AB", then the decoded separator, then "CD"; on
        // layout 17, or with text of 3 or 5 characters, the text comes back unchanged, and null or
        // empty text is returned as is.
        if (!TextUtils.isEmpty(text) && (text.length() == 4) && (layoutType == 16)) {
            return text.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 221) + text.substring(2, 4);
        }
        return text;
    }

    /**
     * Children are stacked in the order added, so later ones draw on top: the background image and
     * cover from addBackgroundImage, then the main image fitted and centered, then the logo row in
     * the bottom-right corner.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView mainImage = new ImageView(getContext());
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mainImage.setImageBitmap(bitmap);
        mainImage.setId(R.id.main_image);
        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        cParams.gravity = Gravity.CENTER;

        // bitmap must be non-null here. The mutable RGB_565 copy is owned by this view and
        // recycled in close, so the caller's bitmap is never recycled here; because the copy is
        // non-null, addBackgroundImage never takes its URL-loading branch on this path.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackgroundImage(mediaContainer, backgroundBitmap);

        mediaContainer.addView(mainImage, cParams);
        FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        mediaContainer.addView(buttonLayout, bParams);

        setGGLogo(buttonLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {

        FrameLayout.LayoutParams cParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        cParams.gravity = Gravity.CENTER;

        // The container's ratio is fixed at 1.6 for media views whatever their own size, and the
        // same value is logged.
        mediaContainer.setRatio(1.6F);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                HexDecryptUtils.decrypt(new byte[]{}, 206) + 1.6F);

        // A null big bitmap is allowed: addBackgroundImage then falls back to loading the image
        // URL, or to a plain background color.
        Bitmap bitmap = adParam.getBigBitmap();
        addBackgroundImage(mediaContainer, bitmap);

        // A ConstraintLayout media view is added without cParams, so it keeps its own layout
        // params, or gets the container's defaults, instead of being forced to fill and center.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, cParams);
        }

        FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonLayout, bParams);
        setGGLogo(buttonLayout);
    }

    /**
     * Stretches this view to fill its parent, centered, as a side effect, and always reports
     * ready.
     */
    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    /**
     * Three cases: with a bitmap, that image plus a cover overlay is added at once; without one
     * but with a URL, an empty image plus cover is added and filled when the load succeeds; with
     * neither, only a background color is set. The final log runs in every case.
     */
    public final void addBackgroundImage(AspectRatioFrameLayout container, Bitmap bitmap) {
        if (null != bitmap) {
            ImageView backgroundImage = createImageView(getContext(), bitmap);
            container.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setImageResource(R.drawable.media_cover);
            container.addView(coverView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String bigImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(bigImageUrl)) {
                ImageView backgroundImage = createImageView(getContext(), null);
                container.addView(backgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView coverView = new ImageView(getContext());
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverView.setImageResource(R.drawable.media_cover);
                container.addView(coverView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(bigImageUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Both callbacks do nothing beyond logging when adSession is null.
                        if (null == adSession) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 136),
                                    HexDecryptUtils.decrypt(new byte[]{}, 75));
                            // A successful callback that carries no bitmap is treated like an
                            // error: the container falls back to a solid background color.
                            container.setBackgroundColor(Color.parseColor(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 97)));
                            return;
                        }
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 214));
                        // Storing the loaded bitmap here makes close recycle it. Only
                        // setMediaViewParams can reach this path, so no earlier copy is replaced.
                        backgroundBitmap = bitmap;
                        backgroundImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String reason) {
                        if (null == adSession) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 203));
                            return;
                        }
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 156) + reason);
                        container.setBackgroundColor(Color.parseColor(
                                Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                    }
                });

            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 33)));
            }
        }

        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 13));
    }

    private void setViewListener(final TextView ctaButton) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks on the ad container itself.
            }
        });
        // Only the CTA text reacts to download events: a failure restores the ad's own button
        // text, while finish and install set decoded labels. All three act only when the ad has
        // button text, so ads showing the fallback label keep it, and progress updates are
        // ignored.
        adParam.setDownloadListener(new AdData.AdDownloadListener() {
            @Override
            public void downloadActive(int progress) {

            }

            @Override
            public void downloadFailed(int reweardedCount, String message) {
                if (!TextUtils.isEmpty(adParam.getButtonText())) {
                    if (null != ctaButton) {
                        ctaButton.setText(formatText(adParam.getButtonText()));
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adParam.getButtonText())) {
                    if (null != ctaButton) {
                        ctaButton.setText(formatText(HexDecryptUtils.decrypt(new byte[]{}, 232)));
                    }
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adParam.getButtonText())) {
                    if (null != ctaButton) {
                        ctaButton.setText(formatText(Base64DecryptUtils.decrypt(new byte[]{}, 83)));
                    }
                }
            }
        });

        // Stretches bottom_layout to contentView's size on each layout pass until it is at least
        // as wide and as tall, then removes itself; the layout must contain bottom_layout.
        // Example: content 720x400 with bottom 720x120 sets params to 720x400, and on the next
        // pass both checks hold, so the listener is removed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int contentW = contentView.getWidth();
                final int contentH = contentView.getHeight();
                View buttomLayout = contentView.findViewById(R.id.bottom_layout);
                final int buttonLayoutW = buttomLayout.getWidth();
                final int buttonLayoutH = buttomLayout.getHeight();
                if (buttonLayoutW >= contentW && buttonLayoutH >= contentH) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ViewGroup.LayoutParams buttonLayoutLp = buttomLayout.getLayoutParams();
                    buttonLayoutLp.width = contentW;
                    buttonLayoutLp.height = contentH;
                    buttomLayout.setLayoutParams(buttonLayoutLp);
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's close, so the background bitmap is recycled as well.
                close();
            }
        });
    }

    @Override
    public void bindAdInfo(AdHost adObject, String name) {
        super.bindAdInfo(adObject, name);
        // A positive delay posts the reveal on a Handler tied to the calling thread's Looper; zero
        // or a negative value shows the close view immediately.
        int delayMillis = getDelayMillis(adSession);

        if (delayMillis > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delayMillis);

        } else {
            closeView.setVisibility(VISIBLE);
        }

        // This local buttonLayout is the inflated btn_layout and shadows the logo-row field of the
        // same name.
        View buttonLayout = contentView.findViewById(R.id.btn_layout);
        AnimatorSet set = new AnimatorSet();
        // Scales btn_layout from 1 to 0.8 and back to 1, on two properties whose names are decoded
        // strings, over 1000 ms. Both animators repeat without end and run together; the set is
        // kept in the inherited animator field.
        ObjectAnimator animX = ObjectAnimator.ofFloat(buttonLayout, HexDecryptUtils.decrypt(new byte[]{}, 65), 1F, 0.8f, 1F);
        ObjectAnimator animY = ObjectAnimator.ofFloat(buttonLayout, HexDecryptUtils.decrypt(new byte[]{}, 124), 1F, 0.8f, 1F);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(animX).with(animY);

        animator = set;
        set.start();
    }

    @Override
    public void close() {
        // The base close runs first. The null and isRecycled checks let close be called more than
        // once without recycling the same bitmap twice.
        super.close();

        if ((null != backgroundBitmap) && (!backgroundBitmap.isRecycled())) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

}
