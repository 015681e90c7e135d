package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import ad.view.AdData;
import ad.view.ViewBinder;

import app.cache.util.LogUtils;
import ad.view.overlay.NativeAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBannerView extends NativeAdView {
    public FrameLayout imageContainer;
    public View backgroundView;
    public TextView titleView;

    public FrameLayout rootLayout;
    public LinearLayout logoLayout;

    public NativeBannerView(@NonNull Context context, AdData bean) {
        super(context, bean);
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 202) + bean);

    }

    /**
     * 初始化布局
     */
    @Override
    public void initAdView() {
        imageContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());

        rootLayout = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.addView(imageContainer);
        rootLayout.addView(backgroundView);
        rootLayout.addView(titleView);
        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imageContainer.setId(R.id.native_image);
        backgroundView.setId(R.id.native_container);
        titleView.setId(R.id.native_title);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);

        logoLayout.setId(R.id.native_logo);
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootLayout);
        builder.setTitleId(R.id.native_title);
        builder.setImageId(R.id.native_image);
        builder.setLogoId(R.id.native_logo);
        adLoader = builder;
    }

    @Override
    public boolean isReady() {
        try {
            String color = AdStringUtils.decodeString(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            JSONObject object = new JSONObject(color);

            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 29) + color);

            JSONObject main_tag = object.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 134));
            JSONArray ar = object.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            if (ar != null && ar.length() > 0 && main_tag != null) {
                JSONObject background = ar.optJSONObject(0);
                JSONObject background2 = null;
                if (ar.length() > 1) {
                    background2 = ar.optJSONObject(1);
                    if (background2 != null) {
                        String bg_color2 = background2.optString(Base64DecryptUtils.decrypt(new byte[]{}, 249)); //RGB颜色
                        if (!TextUtils.isEmpty(bg_color2) && bg_color2.contains(HexDecryptUtils.decrypt(new byte[]{}, 183))) {

                            titleView.setBackgroundColor(Color.parseColor(bg_color2));
                        }
                    }
                }
                String bg_color = background.optString(Base64DecryptUtils.decrypt(new byte[]{}, 149)); //RGB颜色
                if (!TextUtils.isEmpty(bg_color) && bg_color.contains(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bg_color));
                }


                int bg_left = background.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 53)); ////左标(最小值)
                int bg_top = background.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 12)); //上标(最小值)
                int bg_width = background.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 202)); //宽度(最大宽度值)
                int bg_height = background.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 73)); //高度(最大高度值)

                // 最大值 最小值
                int right = bg_left + bg_width; //右标(最大值)
                int bottom = bg_top + bg_height; //下标(最大值)

                int tt_left = bg_left;
                int tt_top = bg_top;
                int tt_right = right;
                int tt_bottom = bottom;

                if (background2 != null) {
                    tt_left = background2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 21)); //左标(最小值)
                    tt_top = background2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 245)); //上标(最小值)
                    int tt_width = background2.optInt(HexDecryptUtils.decrypt(new byte[]{}, 4)); //宽度(最大宽度值)
                    int tt_height = background2.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 209)); //高度(最大高度值)
                    tt_right = tt_left + tt_width; //右标(最大值)
                    tt_bottom = tt_top + tt_height; //下标(最大值)
                }
                int layout_left = main_tag.optInt(HexDecryptUtils.decrypt(new byte[]{}, 253)); //左标(最小值)
                int layout_top = main_tag.optInt(HexDecryptUtils.decrypt(new byte[]{}, 48)); //上标(最小值)
                int main_tag_width = main_tag.optInt(HexDecryptUtils.decrypt(new byte[]{}, 182)); //宽度(最大宽度值)
                int main_tag_height = main_tag.optInt(HexDecryptUtils.decrypt(new byte[]{}, 198)); //高度(最大高度值)
                int layout_right = main_tag_width + layout_left; //右标(最大值)
                int layout_bottom = main_tag_height + layout_top; //下标(最大值)

                int w_left = Math.min(Math.min(bg_left, tt_left), layout_left); //左标(最小值)
                int w_top = Math.min(Math.min(bg_top, tt_top), layout_top); //上标(最小值)
                int w_right = Math.max(Math.max(right, tt_right), layout_right); //右标(最大值)
                int w_bottom = Math.max(Math.max(bottom, tt_bottom), layout_bottom); //下标(最大值)
                int max_width = w_right - w_left; //最大宽度值
                int max_height = w_bottom - w_top; //最大高度值

                FrameLayout.LayoutParams w_params = new FrameLayout.LayoutParams(max_width, max_height); //大的布局
                w_params.topMargin = w_top;
                w_params.leftMargin = w_left;
                setLayoutParams(w_params);

                FrameLayout.LayoutParams bg_params = new FrameLayout.LayoutParams(bg_width, bg_height);
                bg_params.topMargin = bg_top - w_top;
                bg_params.leftMargin = bg_left - w_left;
                backgroundView.setLayoutParams(bg_params);

                FrameLayout.LayoutParams tt_params = new FrameLayout.LayoutParams(tt_right - tt_left, tt_bottom - tt_top);
                tt_params.topMargin = tt_top - w_top;
                tt_params.leftMargin = tt_left - w_left;
                titleView.setLayoutParams(tt_params);

                FrameLayout.LayoutParams ai_params = new FrameLayout.LayoutParams(main_tag_width, main_tag_height);
                ai_params.topMargin = layout_top - w_top;
                ai_params.leftMargin = layout_left - w_left;
                imageContainer.setLayoutParams(ai_params);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(logoLayout, params);
        setGGLogo(logoLayout);


        childViews.add(backgroundView);
        childViews.add(imageContainer);
        childViews.add(titleView);
        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 227);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setId(R.id.native_image_view);
        img.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageContainer.addView(img, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageContainer.addView(view, params);
    }
}
