package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.widget.AspectRatioFrameLayout;

import ad.view.AdData;
import ad.view.ViewBinder;

import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;
import ad.view.overlay.NativeAdView;

import pl.droidsonroids.gif.GifImageView;

/**
 * description: GIF边框
 */
public class NativePopupView extends NativeAdView {
    public boolean isGif = true;
    public FrameLayout rootLayout;
    public AspectRatioFrameLayout imageContainer;
    public LinearLayout logoLayout;

    public NativePopupView(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initAdView() {
        rootLayout = new FrameLayout(getContext());
        imageContainer = new AspectRatioFrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.native_container);
        imageContainer.setId(R.id.native_image);
        logoLayout.setId(R.id.native_logo);
        addView(rootLayout);
        childViews.add(rootLayout);

        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootLayout);
        builder.setImageId(R.id.native_image);
        builder.setLogoId(R.id.native_logo);
        adLoader = builder;

        try {
            // 控制 GIF 广告 背景是否是透明的
            String gif = AdStringUtils.decodeString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 223) + gif);
            if (gif != null && !gif.isEmpty()) {
                float transparent = Float.parseFloat(gif)/100; //背景透明度
                if (transparent == 0f) {
                    transparent = 1.0f;
                }
                isGif = transparent >= 0.5;
                setAlpha(transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        int layout_left = Integer.parseInt(AdStringUtils.decodeString(Base64DecryptUtils.decrypt(new byte[]{}, 223))); //左标
        int layout_top = Integer.parseInt(AdStringUtils.decodeString(HexDecryptUtils.decrypt(new byte[]{}, 137))); //上标
        int main_tag_width = Integer.parseInt(AdStringUtils.decodeString(HexDecryptUtils.decrypt(new byte[]{}, 4))); // 宽度
        int main_tag_height = Integer.parseInt(AdStringUtils.decodeString(Base64DecryptUtils.decrypt(new byte[]{}, 51))); // 高度

        int padding = DensityUtils.dpToPx(getContext(), 2.0f);
        int close_wh = DensityUtils.dpToPx(getContext(), 15.0f);

        FrameLayout.LayoutParams ai_params = new FrameLayout.LayoutParams(main_tag_width, main_tag_width * 6 / 5);
        ai_params.gravity = Gravity.CENTER;
        ai_params.setMargins(padding, padding, padding, padding);
        rootLayout.addView(imageContainer);


        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(logoLayout, params1);
        setGGLogo(logoLayout);

        if (isGif) {
            GifImageView imageView = new GifImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            rootLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ImageView closeImageView =new ImageView(getContext());
        closeImageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(close_wh,close_wh);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.setMargins(padding,padding,padding,padding);
        rootLayout.addView(closeImageView,params);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NativePopupView.this.close();
            }
        });

        FrameLayout.LayoutParams w_params = new FrameLayout.LayoutParams(main_tag_width, main_tag_height); //大的布局
        w_params.topMargin = layout_top;
        w_params.leftMargin = layout_left;
        setLayoutParams(w_params);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 195);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageBitmap(bitmap);
        imageContainer.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        imageContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
