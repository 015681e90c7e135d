/*
 * Builds a boxed ad view from a media area, a logo row, an animated border and a close button.
 * initLayout creates the container views, gives them ids, and hands the outer frame and an
 * AdLayout.Builder (pointed at the media and logo ids) to inherited fields. buildLayout then
 * stacks the children inside the outer frame and sizes and positions this view from four integer
 * config values. setImageViewParams and setMediaViewParams put the ad content into the media
 * container. These methods use fields that are only assigned in initLayout, so initLayout must run
 * before them.
 */
package app.ad.ui.view.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.mediaview.MediaContainerView;

import app.ad.common.ui.util.DensityUtils;
import app.ad.ui.view.AdInfo;
import ad.template.display.AdLayout;
import app.ad.view.BaseAdView;

import pl.droidsonroids.gif.GifImageView;

public class AdManagerProvider extends BaseAdView {

    /**
     * Outer frame that holds every child added in buildLayout; it is also the root passed to the
     * layout builder.
     */
    public FrameLayout vivoPendingCallback;
    public MediaContainerView payInitCallback;
    public LinearLayout logoLayout;

    public AdManagerProvider(@NonNull Context context, @NonNull AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView mainImageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size media container, leaving
        // empty bands when the ratios differ.
        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams vlp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        payInitCallback.addView(mainImageView, vlp2);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams vlp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The supplied view fills the media container, the same way the bitmap does in
        // setImageViewParams.
        payInitCallback.addView(mediaView, vlp2);
    }

    @Override
    public String getLabel() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 106);
    }

    @Override
    public boolean buildLayout() {
        // Each config value must parse as an integer, or Integer.parseInt throws
        // NumberFormatException and the layout is never finished; the four values are used as raw
        // pixels, not converted from dp.
        int mrec_leftmargin =
                Integer.parseInt(appInstances.getConfigValue(HexDecryptUtils.decrypt(new byte[]{-7}, 129)));
        int mrec_topmargin =
                Integer.parseInt(appInstances.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 239)));
        int mrec_width =
                Integer.parseInt(appInstances.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 5)));
        int mrec_height =
                Integer.parseInt(appInstances.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 86)));
        int dp2 = DensityUtils.dp2px(getContext(), 2.0f);
        int dp15 = DensityUtils.dp2px(getContext(), 15.0f);
        int imgHeight = mrec_width * 6 / 5;
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                mrec_width, imgHeight);
        vlp.gravity = Gravity.CENTER;
        vlp.setMargins(dp2, dp2, dp2, dp2);

        // Added first with default params, so the media container sits beneath every later child.
        vivoPendingCallback.addView(payInitCallback);

        FrameLayout.LayoutParams vlp3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        vlp3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo row is pinned bottom-right and then passed to the inherited setGGLogo.
        vivoPendingCallback.addView(logoLayout, vlp3);
        setGGLogo(logoLayout);

        GifImageView markerView = new GifImageView(getContext());
        markerView.setScaleType(ImageView.ScaleType.FIT_XY);
        markerView.setBackgroundResource(R.drawable.native_msg_gif_border);
        // Full-size border overlay drawn over the media and logo as a frame.
        vivoPendingCallback.addView(markerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp15, dp15);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(dp2, dp2, dp2, dp2);
        // Added last, so the 15dp close button is topmost and gets taps in its corner before the
        // overlay.
        vivoPendingCallback.addView(closeImageView, closeParams);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // This view's own size and offset come from config, for example a left margin of 20 places
        // it 20 pixels from the parent's left edge, if the parent honors margins.
        FrameLayout.LayoutParams mReclayoutParams = new FrameLayout.LayoutParams(mrec_width, mrec_height);
        mReclayoutParams.topMargin = mrec_topmargin;
        mReclayoutParams.leftMargin = mrec_leftmargin;
        setLayoutParams(mReclayoutParams);
        // -1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);

        return true;
    }

    @Override
    public void initLayout() {
        vivoPendingCallback = new FrameLayout(getContext());
        payInitCallback = new MediaContainerView(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // These ids match the ones given to the builder below, which lets it find the media and
        // logo views inside the outer frame.
        vivoPendingCallback.setId(R.id.dbz);
        payInitCallback.setId(R.id.d3s);
        logoLayout.setId(R.id.en7);
        addView(vivoPendingCallback);
        // The outer frame goes into an inherited collection, and the configured builder is kept in
        // an inherited field.
        moreGameCallback.add(vivoPendingCallback);
        AdLayout.Builder builder = new AdLayout.Builder(vivoPendingCallback);
        builder.setMediaViewId(R.id.d3s);
        builder.setLogoId(R.id.en7);
        openExitGameCallback = builder;
    }
}
