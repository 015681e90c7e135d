/*
 * Builds an interstitial ad view and sizes it for the screen. render inflates a layout chosen by
 * the slot's layout type and looks up the title, description, button, close button and media
 * container. It fills them from the bound ad data, registers the clickable views and listeners,
 * attaches the layout, and starts an entrance or pulse animation. setImageViewParams and
 * setMediaViewParams put a bitmap or a media view into the media container, and both pass through
 * setupImage, which adds image and mask layers or loads the image by URL. State is shared through
 * public fields: inflateLayout writes adType and adjustForScreen writes orientation and the screen
 * size. Both must run before the parts that read those fields, which is why render calls them in a
 * fixed order. The static accessors at the end give the anonymous listeners access to that state.
 */
package ad.sdk.ui.view.interstitial;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.media.MediaContainerView;
import com.widget.PulseButton;

import java.util.List;

import ad.feed.ResourceDimens;
import ad.feed.LogUtils;
import app.ads.core.event.ScreenUtils;
import ad.sdk.common.tools.image.ImageLoader;
import ad.sdk.ui.model.AdSlot;
import ad.template.display.AdLayout;
import ad.template.display.AdViewImpl;
import app.ad.view.BaseAdView;

/**
 * Relies on fields that BaseAdView supplies and this class never declares: adSlot, adView,
 * clickViewList, layoutBuilder, image and adAnimator.
 */
public class AdConfigParser extends BaseAdView {

    /**
     * Layout type copied from the slot in inflateLayout; unknown types are rewritten to 3. Types
     * 9–17 are handled as a group (image plus mask, extra 10dp side margins), 15 gets a
     * full-height slide-in layout, and 19–23 get small close buttons.
     */
    public int adType;
    public int layoutId;
    /**
     * Inflated layout that every findViewById in this class searches; it stays null until
     * inflateLayout runs.
     */
    public View rootView;
    public MediaContainerView mediaContainer;
    public FrameLayout imageContainer;
    public TextView titleView;
    public TextView descriptionView;
    public TextView buttonView;
    public View contentView;
    /**
     * Read from a slot extra in updateLayout; it is applied only when positive and this view has
     * exactly one child.
     */
    public int topMargin;
    /**
     * Set by adjustForScreen from the display size. Until then it holds 0, which equals
     * SCREEN_ORIENTATION_LANDSCAPE, so earlier readers take the landscape branches.
     */
    public int orientation;

    /**
     * Raw display pixels from adjustForScreen; screenHeight is also the start value of the type 15
     * slide-in animation, so it is 0 if that runs first.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Counts pre-draw passes handled by the landscape listener; adjustForScreen resets it to 0
     * before attaching the listener.
     */
    public int preDrawCount;

    public View closeButton;
    /**
     * Horizontal row created in render with the id given to the builder as the icon id; it is
     * placed at the bottom-right of the media container and handed to setGGLogo.
     */
    public LinearLayout buttonRow;

    public AdConfigParser(@NonNull Context context, @NonNull AdViewImpl adViewImpl) {
        super(context, adViewImpl);
    }

    /**
     * Moves the media below the header and lets the content layer fill the height for layout 15.
     */
    private void setDialog15TopLayoutParams(MediaContainerView mediaLayout) {
        // The casts require the media container to sit in a RelativeLayout and both layers to sit
        // in LinearLayouts; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();

        // Adds 44dp to the existing margin rather than replacing it, so each extra call pushes the
        // media down another 44dp.
        mediaParams.topMargin += ResourceDimens.getResourceDimension(getContext(), 44.0F);
        mediaLayout.setLayoutParams(mediaParams);

        RelativeLayout titleLayer = rootView.findViewById(R.id.slv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayer.getLayoutParams();
        // With weight 0 and WRAP_CONTENT the title layer takes only its own height instead of a
        // weighted share, and the content layer below then fills the height.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        titleLayer.setLayoutParams(params);

        RelativeLayout contentLayer = rootView.findViewById(R.id.suw);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayer.getLayoutParams();
        contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentLayer.setLayoutParams(contentParams);
    }

    public AdLayout.Builder getBuilder() {
        // Returns the builder render stored; only when none is stored does it build one from
        // rootView with the same view ids render uses.
        if (layoutBuilder != null) {
            return layoutBuilder;
        }
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setMediaId(R.id.d3s);
        builder.setIconId(R.id.en7);
        builder.setDescriptionId(R.id.cu5);
        builder.setTitleId(R.id.title_text);
        builder.setButtonId(R.id.nf9);
        layoutBuilder = builder;
        return builder;
    }


    public TextView getButtonView() {
        return buttonView;
    }

    public List<View> getClickViewList() {
        // Filled by render with the content view, media container, optional second line and
        // button.
        return clickViewList;
    }

    public MediaContainerView getMediaLayout() {
        return mediaContainer;
    }

    @Override
    public void onClick() {
        // Lets the base class handle the click first. For types 19–21 it then enlarges the close
        // button to 25dp, up from the 11, 15 or 20dp set in adjustCloseButton; types 22 and 23
        // keep their small size.
        super.onClick();
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                int size = ResourceDimens.getResourceDimension(getContext(), 25.0F);
                ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeButton.setLayoutParams(layoutParams);
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                        HexDecryptUtils.decrypt(new byte[]{}, 215));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Optional. When set, a close click asks it for a slot index: 1 calls onVisibility(VISIBLE),
     * anything else calls onReady; when unset, onReady is called.
     */
    public ChildViewCloseListener childCloseListener;

    public void setChildViewCloseListener(ChildViewCloseListener listener) {
        this.childCloseListener = listener;
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        // Builds a FIT_CENTER view of the bitmap that fills the media container, except for small
        // square images.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.ykc);

        int width = image.getWidth();
        int height = image.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // small square images keep their own size
        if (width == height && (width < 150 || height < 150)) {
            // Since width equals height here, the test reduces to width under 150: a 100x100
            // bitmap keeps 100px, while 200x200 fills the container.
            params.width = width;
            params.height = height;
        }

        // Types 9–17 keep the container's current ratio, and only type 15 adds 2dp side padding,
        // 4dp vertical padding and a background. All other types take the ratio from the bitmap:
        // 1200x628 gives about 1.91. Only a zero-width bitmap gives exactly 0, which is replaced
        // by 1.6.
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int padding = ResourceDimens.getResourceDimension(getContext(), 4.0F);
                int paddingSide = ResourceDimens.getResourceDimension(getContext(), 2.0F);
                imageView.setPadding(paddingSide, padding, paddingSide, padding);
                imageView.setBackgroundResource(R.drawable.rvx);
            }
        } else {
            float ratio = width / (float) height;
            if (ratio == 0) {
                mediaContainer.setRatio(1.6F);
            } else {
                mediaContainer.setRatio(ratio);
            }
        }

        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 165),
                HexDecryptUtils.decrypt(new byte[]{}, 44) + adType +
                        HexDecryptUtils.decrypt(new byte[]{}, 101) + mediaContainer.getRatio());

        // For all but type 15, a mutable RGB_565 copy is stored on adView and setupImage adds its
        // layers first. The FIT_CENTER view added next therefore draws above them.
        if (adType != 15) {
            Bitmap bitmap = image.copy(Bitmap.Config.RGB_565, true);
            adView.setImage(bitmap);
            setupImage(mediaContainer, bitmap);
        }

        mediaContainer.addView(imageView, params);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // buttonRow is added last so it draws over the image at the bottom-right corner.
        mediaContainer.addView(buttonRow, adParams);
        setGGLogo(buttonRow);
    }

    @Override
    public void setMediaViewParams(View view) {
        // A media view always gets a fixed 16:10 ratio (1.6), whatever its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        float ratio = 16.0f / 10;
        mediaContainer.setRatio(ratio);
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 30),
                Base64DecryptUtils.decrypt(new byte[]{}, 228) + ratio);
        // adView.getImage() can be null here; setupImage then loads the image by URL behind the
        // media view.
        setupImage(mediaContainer, adView.getImage());

        mediaContainer.addView(view, params);
        FrameLayout.LayoutParams adParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(buttonRow, adParams);
        setGGLogo(buttonRow);
        // Only type 15 shifts the media below the header, after the media view is in place.
        if (adType == 15) {
            setDialog15TopLayoutParams(mediaContainer);
        }
    }

    @Override
    public void onBind(AdViewImpl ad, String originId) {
        // Repeats render's delayed reveal and animation once the ad is bound.
        super.onBind(ad, originId);
        // getShowDelay gives a delay in milliseconds. When it is positive, the image container
        // (hidden by adjustCloseButton) is shown after that delay through a Handler on the calling
        // thread's Looper; otherwise it is shown at once.
        int preDrawID = getShowDelay(adSlot);
        if (preDrawID > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getImageContainer(AdConfigParser.this) != null) {
                        getImageContainer(AdConfigParser.this).setVisibility(View.VISIBLE);
                    }
                }
            }, preDrawID);
        } else if (imageContainer != null) {
            imageContainer.setVisibility(View.VISIBLE);
        }
        // Type 15 animates the content view on a float property named by a decrypted string, from
        // screenHeight to 0 over 500ms. Other types pulse the button between 1.0 and 0.8 on two
        // properties, repeating forever with 1000ms per child cycle. The result is kept in
        // adAnimator.
        if (adType == 15) {
            adAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.dbz), Base64DecryptUtils.decrypt(new byte[]{}, 131), screenHeight, 0F);
            adAnimator.setDuration(500);
            adAnimator.start();
        } else {
            AnimatorSet zoomAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 131), 1.0F, 0.8F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 22), 1.0F, 0.8F, 1.0F);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            zoomAnimatorSet.setDuration(1000);
            zoomAnimatorSet.play(scaleX).with(scaleY);
            adAnimator = zoomAnimatorSet;
            adAnimator.start();
        }
    }



    /**
     * add image and media into media container
     */
    public final void setupImage(MediaContainerView mediaLayout, Bitmap image) {
        // image has been successfully loaded
        if (image != null) {
            // Width over height as a float: 1280x720 gives about 1.78.
            int width = image.getWidth();
            int height = image.getHeight();
            float ratio = width / (float) height;

            // Portrait applies only after adjustForScreen has set orientation; before that the
            // default 0 sends every call to the landscape branch.
            if (orientation == SCREEN_ORIENTATION_PORTRAIT) {
                // Types 9–17 always get the image plus a mask drawable stretched over it with
                // FIT_XY. The mask is added second so it draws on top.
                if (adType >= 9 && adType <= 17) {
                    ImageView imgView = getImageView(getContext(), image);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mediaLayout.addView(imgView, params);

                    ImageView imgMask = new ImageView(getContext());
                    imgMask.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgMask.setImageResource(R.drawable.tvr);
                    FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mediaLayout.addView(imgMask, maskParams);
                } else {
                    // Other portrait types add layers only for images narrower than 5:3 or with a
                    // side under 150px. For example, 1000x1000 (ratio 1) forces the container to
                    // 1.6667 with a center-cropped image. A 1280x720 image with ratio 1.78 adds
                    // nothing here.
                    if (ratio < 1.6666666F || width < 150 || height < 150) {
                        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 239),
                                HexDecryptUtils.decrypt(new byte[]{}, 180)
                                        + 1.6666666F);
                        mediaLayout.setRatio(1.6666666F);
                        ImageView imgView = getImageView(getContext(), image);
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mediaLayout.addView(imgView, params);

                        ImageView imgMask = new ImageView(getContext());
                        imgMask.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgMask.setImageResource(R.drawable.tvr);
                        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mediaLayout.addView(imgMask, maskParams);
                    }
                }

            } else {
                // Landscape adds the image and mask for every type without touching the container
                // ratio.
                ImageView imgView = getImageView(getContext(), image);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(imgView, params);

                ImageView imgMask = new ImageView(getContext());
                imgMask.setScaleType(ImageView.ScaleType.FIT_XY);
                imgMask.setImageResource(R.drawable.tvr);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(imgMask, maskParams);
            }

        } else {
            // image has not been loaded, load it manually
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = getImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(imageView, params);

                // add mask on media container
                ImageView imgMask = new ImageView(getContext());
                imgMask.setScaleType(ImageView.ScaleType.FIT_XY);
                imgMask.setImageResource(R.drawable.tvr);
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(imgMask, mParams);

                // load image
                loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        // If the slot is gone by the time the callback runs, it only logs and
                        // leaves the placeholder empty.
                        if (getSlotForImage(AdConfigParser.this) == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 120));
                        } else {
                            // A successful callback can still carry a null bitmap. The container
                            // then gets a background color parsed from a decrypted string instead
                            // of an image.
                            if (bitmap == null) {
                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                                        HexDecryptUtils.decrypt(new byte[]{}, 255));
                                mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 237)));
                            } else {
                                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 233),
                                        HexDecryptUtils.decrypt(new byte[]{}, 33));
                                // Stores the bitmap on adView before showing it, so later getImage
                                // calls, such as the one in setMediaViewParams, see it.
                                getAdView(AdConfigParser.this).setImage(bitmap);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                        // getSlotForTitle returns the same adSlot as getSlotForImage; a failure
                        // only colors the background when the slot is still present.
                        if (getSlotForTitle(AdConfigParser.this) == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 209));
                        } else {
                            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                                    HexDecryptUtils.decrypt(new byte[]{}, 91) + reason);
                            mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 112)));
                        }

                    }
                });
            } else {
                // Without a URL no layers are added; only a background color is set.
                mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
            }
        }
        // Logged on every path, including before an asynchronous load finishes.
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 179),
                HexDecryptUtils.decrypt(new byte[]{}, 72));
    }

    @Override
    public void onReady() {
        super.onReady();
    }

    @Override
    public String getAdTag() {
        // Tag string decrypted on each call.
        return HexDecryptUtils.decrypt(new byte[]{}, 46);
    }

    @Override
    public void onVisibility(int visibility) {
        super.onVisibility(visibility);
    }

    public final void bindListeners() {
        // Requires render to have found closeButton first; a layout without that id makes this
        // throw NullPointerException.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childCloseListener != null) {
                    if (childCloseListener.getSlotIndex(getSlotForClick(AdConfigParser.this)) == 1) {
                        onVisibility(View.VISIBLE);
                    } else {
                        onReady();
                    }
                } else {
                    onReady();
                }
            }
        });

        setDownloadListener(buttonView);
        // Setting any listener makes this view clickable, so touches that miss the children stop
        // here and do not reach views behind the interstitial.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks on the whole view
            }
        });
    }

    /**
     * Applies the slot's top margin and the network-specific size to this view.
     */
    @Override
    public boolean updateLayout() {
        // Integer.parseInt throws NumberFormatException out of this method if the extra is not a
        // number.
        if (!TextUtils.isEmpty(adSlot.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 155)))) {
            topMargin = Integer.parseInt(adSlot.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 19)));
        }

        FrameLayout.LayoutParams layoutParams = null;
        // Network types are compared case-insensitively with two decrypted names. Matching
        // networks wrap their content; all others fill the parent.
        if (adSlot.getNetworkType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 118)) ||
                adSlot.getNetworkType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        layoutParams.gravity = Gravity.CENTER;

        // using topMargin
        if (getChildCount() == 1 && topMargin > 0) {
            FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            margin.gravity = Gravity.CENTER_HORIZONTAL;
            margin.topMargin = topMargin;
        }
        setLayoutParams(layoutParams);

        // Always returns true.
        return true;
    }

    @Override
    public void render() {
        // Must run first: it sets adType and rootView, which every lookup and branch below depends
        // on.
        inflateLayout();

        // get all parser component
        AdLayout.Builder builder = new AdLayout.Builder(rootView);
        builder.setMediaId(R.id.d3s);
        builder.setIconId(R.id.en7);
        builder.setDescriptionId(R.id.cu5);
        builder.setTitleId(R.id.title_text);
        builder.setButtonId(R.id.nf9);
        layoutBuilder = builder;
        titleView = rootView.findViewById(R.id.title_text);
        closeButton = rootView.findViewById(R.id.fy8);
        imageContainer = rootView.findViewById(R.id.uts);
        mediaContainer = rootView.findViewById(R.id.d3s);
        descriptionView = rootView.findViewById(R.id.nf9);

        buttonView = rootView.findViewById(R.id.cu5);

        // Layouts without a plain button must contain a PulseButton. Its inner button takes over
        // the id so later lookups and the builder find it, and its colors are parsed from
        // decrypted strings.
        if (buttonView == null) {
            PulseButton pb = rootView.findViewById(R.id.npr);
            buttonView = pb.getButtonView();
            buttonView.setId(R.id.cu5);
            pb.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 206)));
            pb.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 179)));
        }

        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.en7);

        // get view container
        View vertical = rootView.findViewById(R.id.nsh);
        // contentView is the view the type 15 animation moves and the landscape pre-draw listener
        // resizes.
        contentView = rootView.findViewById(R.id.dbz);

        clickViewList.add(contentView);
        clickViewList.add(mediaContainer);
        if (vertical != null) {
            // Types 10, 12 and 14 share layouts with 9, 11 and 13 in inflateLayout. This branch is
            // what separates them: the second line is hidden and the content moves to the top. The
            // cast requires a RelativeLayout parent.
            if (adType == 10 || adType == 12 || adType == 14) { // hide the second line
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                vertical.setVisibility(View.GONE);
                params.topMargin = 0;
                contentView.setLayoutParams(params);
            } else {
                clickViewList.add(vertical);
            }
        }

        // Type 15 also loads the image into its own view through the ImageLoader singleton. On
        // success the bitmap is stored in the inherited image field and shown; a failure is
        // ignored and leaves the view visible but empty.
        if (adType == 15) {
            String imageUrl = adView.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView adImage = rootView.findViewById(R.id.k_v);
                adImage.setVisibility(View.VISIBLE);
                builder.setImageId(R.id.k_v);
                ImageLoader.getInstance().load(getContext(), imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        if (adImage != null) {
                            storeImage(AdConfigParser.this, bitmap);
                            adImage.setImageBitmap(getImage(AdConfigParser.this));
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                    }
                });
            }
        }

        // get data
        String title = !TextUtils.isEmpty(adView.getTitle()) ? adView.getTitle() : "";
        String description = !TextUtils.isEmpty(adView.getDescription()) ? adView.getDescription() : Base64DecryptUtils.decrypt(new byte[]{}, 93);
        String buttonText = !TextUtils.isEmpty(adView.getButtonText()) ? adView.getButtonText() : Base64DecryptUtils.decrypt(new byte[]{}, 104);

        // titleView is given the description text; the title itself is merged into descriptionView
        // below.
        if (titleView != null) {
            if (!TextUtils.isEmpty(description)) {
                titleView.setText(description);
            }
            builder.setTitleId(R.id.title_text);
        }

        // Types 3 and 6 show the description, a decrypted separator and the title joined together.
        // Other types show the title instead of the description whenever a title exists. Unknown
        // types reach the first branch because inflateLayout rewrites them to 3.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (adType == 3 || adType == 6) {
                description = description + Base64DecryptUtils.decrypt(new byte[]{}, 67) + title;
            } else {
                if (!TextUtils.isEmpty(title)) {
                    description = title;
                }
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                builder.setButtonId(R.id.nf9);
            }
        }

        // The button is registered as clickable, and its id is sent to the builder whichever
        // lookup produced it.
        if (buttonView != null) {
            clickViewList.add(buttonView);
            buttonView.setText(buttonText);
            builder.setButtonId(buttonView.getId());
        }

        // bind listeners
        bindListeners();
        adjustCloseButton();

        // adjustForScreen may overwrite the width and height of these params and sets orientation,
        // so it must run before the portrait check below.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adjustForScreen(mediaContainer, containerParams);
        // Type 15 fills the height below a top offset from ScreenUtils. Other types are centered.
        if (adType == 15) {
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.topMargin = ScreenUtils.getTopOffset(getContext());
        } else {
            containerParams.gravity = Gravity.CENTER;
            if (orientation == SCREEN_ORIENTATION_PORTRAIT) {
                try {
                    // In portrait, the slot's lowercased orientation is matched against four
                    // decrypted values, and a match gives 10dp side margins. Any exception, such
                    // as a null orientation, leaves the margins at 0.
                    String orientationType = adSlot.getOrientation().toLowerCase();
                    if (TextUtils.equals(orientationType, Base64DecryptUtils.decrypt(new byte[]{}, 138))
                            || TextUtils.equals(orientationType, HexDecryptUtils.decrypt(new byte[]{}, 13))
                            || TextUtils.equals(orientationType, HexDecryptUtils.decrypt(new byte[]{}, 203))
                            || TextUtils.equals(orientationType, Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
                        containerParams.leftMargin = containerParams.rightMargin = ResourceDimens.getResourceDimension(getContext(), 10.0F);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // rootView becomes this view's only child, the case updateLayout checks for.
        addView(rootView, containerParams);

        // Same delayed reveal as in onBind: shown after the slot's delay, or at once when the
        // delay is 0 or less.
        int preDrawID = getShowDelay(adSlot);
        if (preDrawID > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getImageContainer(AdConfigParser.this) != null) {
                        getImageContainer(AdConfigParser.this).setVisibility(View.VISIBLE);
                    }
                }
            }, preDrawID);
        } else if (imageContainer != null) {
            imageContainer.setVisibility(View.VISIBLE);
        }
        // Same animation choice as in onBind; render sets adAnimator on its own.
        if (adType == 15) {
            adAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.dbz), HexDecryptUtils.decrypt(new byte[]{}, 114), screenHeight, 0F);
            adAnimator.setDuration(500);
            adAnimator.start();
        } else {
            AnimatorSet zoomAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 56), 1.0F, 0.8F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 169), 1.0F, 0.8F, 1.0F);
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            zoomAnimatorSet.setDuration(1000);
            zoomAnimatorSet.play(scaleX).with(scaleY);
            adAnimator = zoomAnimatorSet;
            adAnimator.start();
        }
    }


    /**
     * Sizes the media and the content for the current screen orientation.
     */
    public final void adjustForScreen(final MediaContainerView mediaLayout, FrameLayout.LayoutParams adContainerLayoutParams) {
        // The service name passed to getSystemService comes from a decrypted string; the default
        // display's metrics give the pixel size.
        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 103));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Only a strictly wider screen is landscape, so a square display counts as portrait. In
        // landscape the media is stretched to the full height.
        if (screenWidth > screenHeight) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 13)
                    , HexDecryptUtils.decrypt(new byte[]{}, 180));
            orientation = SCREEN_ORIENTATION_LANDSCAPE;
            ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaLayout.setLayoutParams(layoutParams);
        } else {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 152)
                    , HexDecryptUtils.decrypt(new byte[]{}, 110));
            orientation = SCREEN_ORIENTATION_PORTRAIT;
        }
        mediaLayout.setScreenOrientation(orientation);

        if (orientation == SCREEN_ORIENTATION_LANDSCAPE) {  // Landscape
            // In landscape the content wraps its width and fills the height; the pre-draw listener
            // then computes the exact width.
            adContainerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 147)
                    , HexDecryptUtils.decrypt(new byte[]{}, 33));
            preDrawCount = 0;
            // Types 2 and 5 also let their card wrap its width in landscape.
            if (adType == 2 || adType == 5) {
                View card = rootView.findViewById(R.id.gq4);
                if (card != null) {
                    ViewGroup.LayoutParams params = card.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    card.setLayoutParams(params);
                }
            }
            // The body runs on the first three pre-draw passes. The count reads 0, 1, then 2, and
            // on the third pass, where the count is 2, the listener removes itself but still
            // finishes. Returning false cancels each of those draws so the new sizes are measured
            // first.
            mediaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // stop listening once two passes have been handled
                    if (getPreDrawCount(AdConfigParser.this) > 1) {
                        mediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams layoutParams = getContentView(AdConfigParser.this).getLayoutParams();
                    if (layoutParams != null) {
                        int leftPadding = getContentView(AdConfigParser.this).getPaddingLeft();
                        int rightPadding = getContentView(AdConfigParser.this).getPaddingRight();
                        // Content width is padding plus media width, plus 20dp for types 9–17.
                        int originWidth = 0;
                        if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                            originWidth += leftPadding;
                            originWidth += rightPadding;
                            originWidth += (mediaLayout.getWidth() + ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2);
                        } else {
                            originWidth += leftPadding;
                            originWidth += rightPadding;
                            originWidth += mediaLayout.getWidth();
                        }
                        // The content may be as wide as 90% of the root height: a 1000px root
                        // allows 900px.
                        int maxWidth = getRootView(AdConfigParser.this).getHeight()*9/10;

                        ViewGroup.LayoutParams params = mediaLayout.getLayoutParams();

                        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 103)
                                , Base64DecryptUtils.decrypt(new byte[]{}, 226) + originWidth
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 117) + mediaLayout.getHeight()+
                                        HexDecryptUtils.decrypt(new byte[]{}, 37) + mediaLayout.getRatio()
                                );
                        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 51)
                                , HexDecryptUtils.decrypt(new byte[]{}, 100) + originWidth + HexDecryptUtils.decrypt(new byte[]{}, 229) + maxWidth);
                        // A narrower content is widened to maxWidth. For types 9–17, with 20px
                        // padding each side and 10dp=30px, the media becomes 900-40-60=800px. With
                        // a 500px media height, the ratio becomes 1.6.
                        if (originWidth < maxWidth) {
                            if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                                params.width = maxWidth - leftPadding - rightPadding
                                        - ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2;
                            } else {
                                params.width = maxWidth - leftPadding - rightPadding;
                            }
                            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 38) + params.width);
                            mediaLayout.setRatio((float) params.width / mediaLayout.getHeight());
                            mediaLayout.setLayoutParams(params);
                            originWidth = maxWidth;
                        } else {
                            // When content is already wide enough and the stored ratio is
                            // non-zero, the actual ratio is compared with it. For a stored 1.6, a
                            // 1500x500 media gives 3.0, which is beyond ±1.0, so the width is
                            // reset to 800 and the stored ratio is cleared to 0.
                            float ratio = mediaLayout.getWidth() / (float) mediaLayout.getHeight();
                            if (mediaLayout.getRatio() != 0
                                    && (ratio > mediaLayout.getRatio() + 1.f || ratio < mediaLayout.getRatio() - 1.f)) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 136) + mediaLayout.getRatio()) ;
                                params.width = (int) (mediaLayout.getHeight() * mediaLayout.getRatio());
                                mediaLayout.setRatio(0);

                                mediaLayout.setLayoutParams(params);
                                if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                    originWidth += ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2;
                                } else {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                }
                            }else if(mediaLayout.getRatio() == 0){
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 175) + mediaLayout.getRatio()) ;
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6F);

                                mediaLayout.setLayoutParams(params);
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 68) + params.width + Base64DecryptUtils.decrypt(new byte[]{}, 162) + params.height) ;
                                if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                    originWidth += ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2;
                                } else {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                }

                            }else if(mediaLayout.getRatio() == 0){
                                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 130) + mediaLayout.getRatio()) ;
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6F);

                                mediaLayout.setLayoutParams(params);
                                LogUtils.logInfo( HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 14) + params.width + HexDecryptUtils.decrypt(new byte[]{}, 17)+ params.height);
                                if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                    originWidth += ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2;
                                } else {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                }

                            }else if(mediaLayout.getRatio() == 0){
                                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 70) + mediaLayout.getRatio()) ;
                                params.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6F);

                                mediaLayout.setLayoutParams(params);
                                LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 22) + params.width + HexDecryptUtils.decrypt(new byte[]{}, 172)+ params.height);
                                if (getAdType(AdConfigParser.this) >= 9 && getAdType(AdConfigParser.this) <= 17) {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                    originWidth += ResourceDimens.getResourceDimension(getContext(), 10.0F) * 2;
                                } else {
                                    originWidth = params.width;
                                    originWidth += leftPadding;
                                    originWidth += rightPadding;
                                }
                            }
                        }
                        // Whatever branch ran, the content takes the computed width and the full
                        // height.
                        layoutParams.width = originWidth;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        getContentView(AdConfigParser.this).setLayoutParams(layoutParams);

                    }

                    // Counts this pass; the removal check at the top reads the count on the next
                    // pass.
                    nextPreDrawCount(AdConfigParser.this);
                    return false;
                }
            });
        }
    }

    public final void inflateLayout() {
        // Paired types share a layout: 19–23 reuse type 3's layout and 24–26 reuse 11's. 16, 17
        // and anything else not listed report an error and become type 3, so the 9–17 checks
        // elsewhere never see 16 or 17.
        adType = adSlot.getLayoutType();
        switch (adType) {
            case 1:
                layoutId = R.layout.w9z;
                break;
            case 2:
                layoutId = R.layout.sd3;
                break;
            case 3:
                layoutId = R.layout.j8a;
                break;
            case 4:
                layoutId = R.layout.z8x;
                break;
            case 5:
                layoutId = R.layout.c9s;
                break;
            case 6:
                layoutId = R.layout.fto;
                break;
            case 7:
                layoutId = R.layout.tg6;
                break;
            case 8:
                layoutId = R.layout.svz;
                break;
            case 9:
            case 10:
                layoutId = R.layout.dg7;
                break;
            case 11:
            case 12:
                layoutId = R.layout.jh6;
                break;
            case 13:
            case 14:
                layoutId = R.layout.j29;
                break;
            case 15:
                layoutId = R.layout.d;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.j8a;
                break;
            case 24:
            case 25:
            case 26:
                layoutId = R.layout.jh6;
                break;
            default:
                adSlot.reportError(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 178));
                adType = 3;
                layoutId = R.layout.j8a;
                break;
        }

        // With a null parent the root's layout attributes are not applied; its layout params come
        // from the addView call in render.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        if (!adSlot.getNetworkType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 186)) ||
                !adSlot.getNetworkType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
            // Background color parsed from a decrypted string.
            setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
        }
    }

    /**
     * adjust close button size
     */
    public final void adjustCloseButton() {
        // Close button size by type: 19 gets 11dp, 20 and 23 get 15dp, 21 gets 20dp, 22 gets 10dp.
        // Any other type keeps the size from its layout.
        int size = 0;
        if (adType == 19) {
            size = ResourceDimens.getResourceDimension(getContext(), 11.0F);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 179)
                    , HexDecryptUtils.decrypt(new byte[]{}, 48));
        } else if (adType == 20 || adType == 23) {
            size = ResourceDimens.getResourceDimension(getContext(), 15.0F);
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 3)
                    , HexDecryptUtils.decrypt(new byte[]{}, 112));
        } else if (adType == 21) {
            size = ResourceDimens.getResourceDimension(getContext(), 20.0F);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 237)
                    , HexDecryptUtils.decrypt(new byte[]{}, 69));
        } else if (adType == 22) {
            size = ResourceDimens.getResourceDimension(getContext(), 10.0F);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 107)
                    , HexDecryptUtils.decrypt(new byte[]{}, 115));
        } else {
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 146)
                    , Base64DecryptUtils.decrypt(new byte[]{}, 151));
        }

        // Resizing and the orientation check run only when a size was chosen. Exceptions,
        // including a ClassCastException when the image container's parent is not a LinearLayout,
        // are printed and not thrown.
        if (size > 0) {
            try {
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                lp.width = size;
                lp.height = size;
                closeButton.setLayoutParams(lp);
                String orientation = adSlot.getOrientation().toLowerCase();
                if (!TextUtils.isEmpty(orientation) && HexDecryptUtils.decrypt(new byte[]{}, 167).equals(orientation) && imageContainer != null) {
                    ((LinearLayout.LayoutParams) imageContainer.getLayoutParams()).gravity = Gravity.RIGHT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The image container is hidden for every type; render and onBind show it again at once or
        // after the slot's delay.
        if (imageContainer != null) {
            imageContainer.setVisibility(View.INVISIBLE);
        }
    }

    public static int nextPreDrawCount(AdConfigParser view) {
        // Post-increment: returns the count before adding one, so a first call returns 0 and
        // leaves 1.
        return view.preDrawCount ++;
    }

    public static View getRootView(AdConfigParser view) {
        return view.rootView;
    }

    public static FrameLayout getImageContainer(AdConfigParser view) {
        return view.imageContainer;
    }

    public static Bitmap storeImage(AdConfigParser view, Bitmap bitmap) {
        // Assigns the inherited image field and returns the same bitmap.
        return view.image = bitmap;
    }

    public static View getContentView(AdConfigParser view) {
        return view.contentView;
    }

    public static ChildViewCloseListener getChildCloseListener(AdConfigParser view) {
        return view.childCloseListener;
    }

    public static int getAdType(AdConfigParser view) {
        return view.adType;
    }

    public static int getPreDrawCount(AdConfigParser view) {
        return view.preDrawCount;
    }

    public static AdSlot getSlotForTitle(AdConfigParser view) {
        // getSlotForTitle, getSlotForClick and getSlotForImage all return the same adSlot.
        return view.adSlot;
    }

    public static AdViewImpl getAdView(AdConfigParser view) {
        return view.adView;
    }

    public static AdSlot getSlotForClick(AdConfigParser view) {
        return view.adSlot;
    }

    public static AdSlot getSlotForImage(AdConfigParser view) {
        return view.adSlot;
    }

    public static Bitmap getImage(AdConfigParser view) {
        return view.image;
    }



    /**
     * Its result picks the close action in bindListeners: 1 calls onVisibility, anything else
     * calls onReady.
     */
    public interface ChildViewCloseListener {
        int getSlotIndex(AdSlot slot);
    }

}
