/*
 * Builds a banner-style native ad: a layout inflated into this view, an animated background image
 * loaded with Glide, and a media frame held at a 1.6 ratio. initAdView wires the views and
 * registers their ids with a ViewBinder builder kept in adLoader. isReady sizes this view, the
 * background image and the close icon from the ad's show type, and may widen a container layout
 * from AdManager, saving its old width in originalWidth. close puts that width back before the
 * superclass close runs. setImageViewParams and setMediaViewParams put either a bitmap or a
 * supplied view into the media frame.
 */
package ads.nativead.view;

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

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.base.agent.AdManager;
import ad.view.overlay.NativeAdView;
import app.base.toast.DensityUtils;
import ad.view.AdData;
import ad.view.ViewBinder;

/**
 * gif图片形式
 */
public class GifNativeAdView extends NativeAdView {

    public AspectRatioFrameLayout mediaView;

    public ImageView closeView;

    public ImageView gifView;

    public View contentView;

    /**
     * Width the AdManager layout had before isReady widened it. It stays 0 when no widening
     * happened, which tells close to leave the layout alone.
     */
    public int originalWidth;

    public GifNativeAdView(@NonNull Context context, AdData adData) {
        super(context,adData);
    }

    @Override
    public void initAdView(){
        // Inflated with a null parent, so the layout's root params are dropped and addView gives
        // it this view's default params.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.f3s, null);
        addView(contentView);
        mediaView = (AspectRatioFrameLayout) contentView.findViewById(R.id.d0);
        closeView = (ImageView)contentView.findViewById(R.id.close_view);
        LinearLayout ggLogoView = contentView.findViewById(R.id.wli);
        gifView = (ImageView)contentView.findViewById(R.id.dql);
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(contentView);
        builder.setMediaViewId(R.id.d0);
        builder.setLogoLayoutId(R.id.wli);
        // The builder records the media frame id and the logo container id and is stored in the
        // inherited adLoader field.
        adLoader = builder;
        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifView);
        setGGLogo(ggLogoView);
        childViews.add(contentView);
        childViews.add(mediaView);
        //点击事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    @Override
    public boolean isReady() {
        // Sizes by show type. Any other type keeps 50dp, so the width is 300dp. Type 7 gives 80dp
        // by 480dp with a 20dp close icon, and type 8 gives 100dp by 600dp, also with a 20dp close
        // icon. Other types keep the close icon's height from the layout.
        int showType = adInfo.getShowType();
        int height = DensityUtils.dip2px(getContext(), 50);
        ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
        if(showType==7){
            height = DensityUtils.dip2px(getContext(), 80);
            layoutParams.height = height / 4;
            closeView.setLayoutParams(layoutParams);
        }else if(showType==8){
            height = DensityUtils.dip2px(getContext(), 100);
            layoutParams.height = height / 5;
            closeView.setLayoutParams(layoutParams);
        }
        // The width is always six times the height, so this view and the background image share a
        // 6:1 shape.
        int width = height * 6;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        ViewGroup.LayoutParams lp = gifView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        gifView.setLayoutParams(lp);

        // The lookup may return null, and then nothing is widened and originalWidth stays as it
        // was.
        ViewGroup floatView = AdManager.getInstance().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 180));
        if (floatView != null){
            ViewGroup.LayoutParams paramsFloat = floatView.getLayoutParams();
            int originalSize = paramsFloat.width;
            // The container only grows and never shrinks. For example, a 400px container and a
            // 480px ad set originalWidth to 400 and the container to 480. A second call sees the
            // container already wide enough and keeps the first saved width.
            if (width > originalSize){
                //修改宽，记录原始宽
                originalWidth = originalSize;
                paramsFloat.width = width;
                floatView.setLayoutParams(paramsFloat);
            }
        }
        // This always reports ready once sizing is done.
        return true;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 147);
    }

    @Override
    public void close() {
        ViewGroup floatView = AdManager.getInstance().getLayout(HexDecryptUtils.decrypt(new byte[]{}, 227));
        // The width is put back only if isReady widened the container. The superclass close runs
        // in either case.
        if (floatView != null && originalWidth > 0){
            ViewGroup.LayoutParams layoutParams = floatView.getLayoutParams();
            layoutParams.width = originalWidth;
            floatView.setLayoutParams(layoutParams);
        }
        super.close();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The bitmap gets its own ImageView with full frame height and content width, and
        // FIT_CENTER scales it down to fit without cropping.
        ImageView contentImageView = new ImageView(getContext());
        contentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentImageView.setImageBitmap(bitmap);
        mediaView.addView(contentImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaAdView) {
        // A supplied media view fills the whole media frame.
        mediaView.addView(mediaAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

}
