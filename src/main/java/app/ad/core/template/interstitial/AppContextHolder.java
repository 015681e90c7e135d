/*
 * Shows an ad template inflated from a layout resource, sized by screen type, with a GIF
 * background and a logo area. bindData picks a height of 50, 80 or 100 dp from the screen type and
 * sets the width to six times that. It also gives the GIF view the same size. If a group found
 * through AdDispatcher is narrower than that width, bindData widens it and keeps the old width in
 * vivoPendingCallback. Clicking the payType view calls restoreWidth, which writes that stored
 * width back to the group it looks up and then calls the base implementation. initViews must run
 * before bindData, because payType and cachedPayType are only assigned there.
 */
package app.ad.core.template.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.mtrld.mi.R;
import com.widget.MediaContainerView;

import app.ad.common.util.density.DensityUtils;
import app.ad.core.template.AdConfig;
import ad.template.display.AdLayout;
import app.ad.view.BaseAdView;
import app.ad.core.dispatch.AdDispatcher;

public class AppContextHolder extends BaseAdView {

    // 原始父容器宽度
    public int vivoPendingCallback;

    /**
     * Root of the inflated layout; all other views are found inside it.
     */
    public View vivoPrivilegeCallback;
    // gif 图像
    public ImageView cachedPayType;
    // 嵌套媒体容器
    public MediaContainerView payInitCallback;
    // 点击后恢复宽度
    public ImageView payType;

    public AppContextHolder(@NonNull Context context, AdConfig data) {
        super(context, data);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The bitmap takes the container's full height and only its own width.
        ImageView imgAd = new ImageView(getContext());
        imgAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgAd.setImageBitmap(bitmap);
        payInitCallback.addView(imgAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        payInitCallback.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * When bindData stored a width of 0, the group is left unchanged, but the base restore still
     * runs.
     */
    @Override
    public void restoreWidth() {
        ViewGroup viewGroup = AdDispatcher.getInstance().findGroup(HexDecryptUtils.decrypt(new byte[]{}, 114));
        if (null != viewGroup && vivoPendingCallback != 0) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.width = vivoPendingCallback;
            viewGroup.setLayoutParams(layoutParams);
        }
        super.restoreWidth();
    }

    @Override
    public String getTemplateName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 82);
    }

    @Override
    public boolean bindData() {
        // Example: screen type 7 gives height 80 dp and sets payType's height to a quarter of that
        // (20 dp); type 8 gives 100 dp and a fifth (20 dp); other types keep 50 dp and leave
        // payType as inflated.
        int screenType = appInstances.getScreenType();
        int height = DensityUtils.dpToPx(getContext(), 50F);
        ViewGroup.LayoutParams params = payType.getLayoutParams();
        if (screenType == 7) {
            height = DensityUtils.dpToPx(getContext(), 80F);
            params.height = height / 4;
            payType.setLayoutParams(params);
        } else if (screenType == 8) {
            height = DensityUtils.dpToPx(getContext(), 100F);
            params.height = height / 5;
            payType.setLayoutParams(params);
        }

        // The width is six times the height, e.g. 80 dp gives 480 dp; at density 2 that is 960 by
        // 160 px.
        int width = height * 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        // The GIF view exactly covers the template's area.
        ViewGroup.LayoutParams gifLayoutParams = cachedPayType.getLayoutParams();
        gifLayoutParams.width = width;
        gifLayoutParams.height = height;
        cachedPayType.setLayoutParams(gifLayoutParams);

        ViewGroup viewGroup = AdDispatcher.getInstance().findGroup(Base64DecryptUtils.decrypt(new byte[]{}, 227));
        if (null != viewGroup) {
            ViewGroup.LayoutParams updateLayoutParams = viewGroup.getLayoutParams();
            int currentW = updateLayoutParams.width;
            // Only widening happens here; MATCH_PARENT and WRAP_CONTENT are negative constants, so
            // they are always smaller, get stored, and are written back by restoreWidth.
            if (width > currentW) {
                vivoPendingCallback = currentW;
                updateLayoutParams.width = width;
                viewGroup.setLayoutParams(updateLayoutParams);
            }
        }
        return true;
    }

    @Override
    public void initViews() {
        // Inflating with a null root drops the XML root's layout attributes, so addView gives it
        // default parameters.
        vivoPrivilegeCallback = LayoutInflater.from(getContext()).inflate(R.layout.zuk, null);
        addView(vivoPrivilegeCallback);
        payInitCallback = vivoPrivilegeCallback.findViewById(R.id.d3s);
        payType = vivoPrivilegeCallback.findViewById(R.id.fy8);
        // logo容器
        LinearLayout payTypeBgView = vivoPrivilegeCallback.findViewById(R.id.en7);
        // gif
        cachedPayType = vivoPrivilegeCallback.findViewById(R.id.pz1);

        // 配置布局ID
        AdLayout.Builder builder = new AdLayout.Builder(vivoPrivilegeCallback);
        builder.setMediaId(R.id.d3s);
        builder.setLogoId(R.id.en7);
        openExitGameCallback = builder;

        // The ratio and orientation are passed to MediaContainerView unchanged, before any media
        // is added.
        MediaContainerView mediaContainerView = payInitCallback;
        mediaContainerView.setRatio(1.6f);
        mediaContainerView.setScreenOrientation(0);
        // Glide loads the drawable into the GIF view asynchronously.
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(cachedPayType);

        setGGLogo(payTypeBgView);
        // The inflated root and the media container are added to the base class's moreGameCallback
        // collection.
        moreGameCallback.add(vivoPrivilegeCallback);
        moreGameCallback.add(payInitCallback);

        // Clicking this view undoes the widening done in bindData.
        payType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreWidth();
            }
        });
    }
}
