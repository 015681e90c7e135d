/*
 * Renders a native ad as a content layout with a media area, plus a separately inflated bottom bar
 * of icon, title, description and button. That bottom bar is not attached here and is handed out
 * through getBottomView. initAdView must run first: it inflates both layouts, records their view
 * ids on a ViewBinder.Builder kept in adLoader, and fills the texts from adParam. Media then
 * arrives either as a bitmap through setImageViewParams, which stacks a cropped background copy, a
 * shadow and the image itself, or as a ready view through setMediaViewParams. close releases the
 * bitmap copy that this view owns.
 */
package ad.base.ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.base.agent.AdInfo;
import ad.base.ads.nativead.AdData;
import ad.base.ads.nativead.ViewBinder;
import ad.base.ads.nativead.core.AdAgentView;
import image.cache.BitmapLoader;
import app.cache.util.LogUtils;

public class NativeAdView extends AdAgentView {

    private static final String TAG = NativeAdView.class.getSimpleName();

    private ImageView adLogoView;
    private ImageView iconView;

    private AspectRatioFrameLayout mediaView;

    private RelativeLayout bottomView;

    /**
     * Bitmap owned by this view: either the RGB_565 copy made in setImageViewParams or one
     * delivered by the URL load in bindImages; close recycles it.
     */
    private Bitmap coverBitmap;

    private View.OnClickListener clickListener;

    private View contentView;

    public NativeAdView(@NonNull Context context, AdData adParam) {
        super(context, adParam);
    }

    @Override
    public void initAdView() {

        contentView = View.inflate(getContext(), R.layout.native_ad_content, null);
        // The builder wraps contentView, and adLoader keeps a reference to it, so the id setters
        // called through adLoader below configure this same builder.
        ViewBinder.Builder viewBinderBuilder = new ViewBinder.Builder(contentView);
        viewBinderBuilder.setMediaViewId(R.id.media_container);
        adLoader = viewBinderBuilder;
        mediaView = contentView.findViewById(R.id.media_container);
        ImageView adLogoView = contentView.findViewById(R.id.ad_logo);
        this.adLogoView = adLogoView;
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.native_ad_bottom, null);
        TextView tittleView = bottomView.findViewById(R.id.tv_tittle);
        iconView = bottomView.findViewById(R.id.iv_icon);
        adLoader.setTitleViewId(R.id.tv_tittle);
        TextView descView = bottomView.findViewById(R.id.tv_desc);
        adLoader.setDescViewId(R.id.tv_desc);
        TextView btnView = bottomView.findViewById(R.id.tv_btn);
        adLoader.setButtonViewId(R.id.tv_btn);
        adLoader.setMediaViewId(R.id.media_container);
        tittleView.setText(adParam.getTitle());
        descView.setText(adParam.getDesc());
        btnView.setText(adParam.getButtonText());
        // Only the three bottom-bar text views go into the inherited childViews list; the icon,
        // logo and media container are not added.
        childViews.add(tittleView);
        childViews.add(descView);
        childViews.add(btnView);

        // Without a logo bitmap, the logo view keeps whatever the layout gives it.
        if (adParam.getAdLogo() != null) {
            adLogoView.setImageBitmap(adParam.getAdLogo());
        }

        // -1 is MATCH_PARENT, so the content fills this view in both directions.
        addView(contentView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 164);
    }

    @Override
    public void close() {
        // The session summary is logged before super.close runs.
        LogUtils.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 231) + adSession.getSummary());
        super.close();
        // super.close runs before the bitmap is released. Setting the field to null means a later
        // close skips the recycle.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {



        ImageView imageView = new ImageView(getContext());

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setImageBitmap(bitmap);

        imageView.setId(R.id.media_image);

        iconView.setImageBitmap(bitmap);

        int bmWidth = bitmap.getWidth();

        int bmHeight = bitmap.getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER;

        // Small images keep their own size instead of filling the media area
        if (bmWidth < 150 || bmHeight < 150) {
            params.width = bmWidth;
            params.height = bmHeight;
        }

        // Background layers are drawn from a mutable RGB_565 copy. close recycles only that copy,
        // while the passed bitmap stays in imageView and iconView.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        bindImages(mediaView, coverBitmap);
        // Children of the frame stack in the order they are added. The sequence is cropped
        // background, then shadow (both added in bindImages), then this image, so the image ends
        // up on top.
        mediaView.addView(imageView, params);
    }

    /**
     * Fills mediaView with a background layer. With a bitmap, it is used directly. Without one,
     * the image is fetched from getImageUrl and a colour is shown on failure. The shadow overlay
     * is always added after the background so it sits above it.
     */
    private void bindImages(AspectRatioFrameLayout mediaView, Bitmap coverBitmap) {

        if (coverBitmap != null) {
            int bitmapWidth = coverBitmap.getWidth();
            int bitmapHeight = coverBitmap.getHeight();

            ImageView bgImage = createImageView(getContext(), coverBitmap);

            // CENTER_CROP fills the whole area, cutting off edges, whereas the foreground image
            // keeps its full aspect ratio.
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            mediaView.addView(bgImage, layoutParams);

            // Overlay drawn above the background image
            ImageView shadowImage = new ImageView(getContext());
            shadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
            shadowImage.setImageResource(R.drawable.media_shadow);
            FrameLayout.LayoutParams shadowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(shadowImage, shadowLayoutParams);

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The background view is added empty so the layering order holds; the bitmap is
                // set later when the load returns.
                ImageView bgImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaView.addView(bgImage, params);
                ImageView shadowImage = new ImageView(getContext());
                shadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
                shadowImage.setImageResource(R.drawable.media_shadow);
                FrameLayout.LayoutParams shadowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(shadowImage, shadowLayoutParams);
                // The callback runs after this method returns, so the media area is already built
                // when it fires.
                loadImage(imageUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // When the view's adSession is null, the callback stops without touching
                        // any views.
                        if (getViewHolder(NativeAdView.this) == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 120));
                            return;
                        }
                        // A successful load with no bitmap is treated like an error: a plain
                        // background colour replaces the image.
                        if (bitmap == null) {
                            LogUtils.info(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 7));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 187)));
                            return;
                        }
                        LogUtils.info(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        // The loaded bitmap becomes coverBitmap, so close will recycle it as well.
                        setCoverBitmap(NativeAdView.this, bitmap);
                        bgImage.setImageBitmap(getCoverBitmap(NativeAdView.this));
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        if (getAdViewHolder(NativeAdView.this) == null) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            return;
                        }
                        LogUtils.info(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 194) + errorMsg);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 145)));
                    }
                });
            } else {
                // Without a bitmap or a URL, only a background colour is applied, and no image or
                // shadow views are added.
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 6)));
            }
        }
        LogUtils.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 123));
    }


    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.mediaView.addView(mediaView, params);
        if (!TextUtils.isEmpty(adParam.getIconUrl())) {
            Glide.with(mediaView.getContext()).load(adParam.getIconUrl()).into(iconView);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static accessors that read and write the adSession and coverBitmap fields of a given
     * instance; the load callback in bindImages uses them.
     */
    public static AdInfo getViewHolder(NativeAdView nativeAdView) {
        return nativeAdView.adSession;
    }

    public static AdInfo getAdViewHolder(NativeAdView nativeAdView) {
        return nativeAdView.adSession;
    }

    public static Bitmap getCoverBitmap(NativeAdView nativeAdView) {
        return nativeAdView.coverBitmap;
    }

    /**
     * Returns the same bitmap it stores, so a caller can chain the result.
     */
    public static Bitmap setCoverBitmap(NativeAdView nativeAdView, Bitmap bitmap) {
        nativeAdView.coverBitmap = bitmap;
        return bitmap;
    }
}
