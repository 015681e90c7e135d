/*
 * Shows one ad inside an Android view and reports how the display went. Building the view with
 * isCertified() true runs setAdResources. That method binds whatever the payTypeMap holds: a ready
 * view, a cached bitmap, or an image URL that it loads asynchronously. The certificationCallback
 * flag is set only once something can be shown. After that, onDisplay, or the image-load callback,
 * lays the content out through moreGameCallback and then calls show. show drives
 * individualCallback and hands the view to the given listener, or to the AdDispatcher singleton
 * when there is none.
 */
package app.sdk.core.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;

import java.util.List;

import ad.feed.LogUtils;
import app.sdk.common.core.util.DensityUtils;
import app.sdk.common.core.view.ImageLoader;
import app.sdk.core.common.AdDispatcher;
import app.ads.core.AdListener;
import app.sdk.core.common.AdRequest;
import ad.template.display.AdLayout;
import ad.template.display.AdView;
import ad.template.display.AdViewImpl;

public abstract class BaseAdView extends AdContainerView {

    public BaseAdView(@NonNull Context context, AdViewImpl impl) {
        this(context, null, impl);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewImpl impl) {
        this(context, attrs, 0, impl);
    }

    /**
     * setAdResources runs here with a null listener, so if the image loads later, show falls back
     * to AdDispatcher rather than a caller's listener.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdViewImpl impl) {
        super(context, attrs, defStyleAttr, impl);
        if (isCertified()) {
            setAdResources(null);
        }
    }

    /**
     * Without a bitmap, the view shows a plain background color instead of staying blank.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 89));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // 无图时用背景色
            imageView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 213)));
        }
        return imageView;
    }

    @Override
    public void onDisplay(AdListener listener) {
        // Does nothing until setAdResources has set certificationCallback, for example while an
        // image is still loading or after an empty URL was reported.
        if (certificationCallback) {
            if (callback != null) {
                moreGameCallback(callback.getDescription());
            }
            show(listener, getItems());
        }
    }

    /**
     * The two layout steps each have their own try block, so a failure in the first step still
     * lets the second run. A layout params object that is not a FrameLayout.LayoutParams makes the
     * cast throw, and that exception is logged.
     */
    @Override
    public void moreGameCallback(AdLayout adLayout) {
        //  计算view的宽高，重新布局
        try {
            payTypeMap.layoutWithCallback(adLayout, moreGameCallback,
                    (FrameLayout.LayoutParams) adLayout.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                    Base64DecryptUtils.decrypt(new byte[]{}, 174), e);
        }
        // 计算view本身位置大小, 和view绑定
        try {
            payTypeMap.layoutAd((ViewGroup) adLayout.getView(), moreGameCallback, adLayout.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51), e);
        }
    }

    public void loadImage(String imageUrl, ImageLoader.ImageLoadCallback callback) {
        ImageLoader.getInstance().load(getContext(), imageUrl, callback);
    }

    @Override
    public void show(AdListener listener, String uriStr) {
        // With a pay type other than -1, trigger() runs unless either name lookup matches its
        // string without regard to case. With -1, the image kind is reported instead.
        if (individualCallback != null) {
            individualCallback.prepare();
            individualCallback.refresh();
            if (individualCallback.getPayType() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 208).equalsIgnoreCase(
                        individualCallback.getPayTypeName(Base64DecryptUtils.decrypt(new byte[]{}, 250)))
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 120).equalsIgnoreCase(
                        individualCallback.getPayTypeName(Base64DecryptUtils.decrypt(new byte[]{}, 126)))) {
                    individualCallback.trigger();
                }
            } else {
                AdRequest.report(individualCallback.getPayTypeName(Base64DecryptUtils.decrypt(new byte[]{}, 238)),
                        AdRequest.PayAgentCallback.image, individualCallback.getReportUrl());
            }
        }
        try {
            // A listener that throws does not escape show; the exception is only logged.
            if (listener != null) {
                listener.onShow(this, uriStr);
            } else {
                AdDispatcher.getInstance().show(this, uriStr);
            }

        } catch (Exception e) {
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                    Base64DecryptUtils.decrypt(new byte[]{}, 249), e);
        }
    }

    /**
     * Returns the first non-empty entry of the image list, since TextUtils.isEmpty also counts
     * null as empty. For example, ["", null, "b"] gives "b". If there are no usable entries, it
     * returns the fallback URL, and it returns null when payTypeMap is null.
     */
    public String getImageUrl() {
        if (payTypeMap != null) {
            List<String> imageList = payTypeMap.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return payTypeMap.getFallbackUrl();
        }
        return null;
    }

    /**
     * Needs a non-null payTypeMap, and on the empty-URL path a non-null individualCallback. It
     * tries a ready media view first, then a bitmap already held, and loads the URL only when
     * neither exists.
     */
    @Override
    public void setAdResources(AdListener listener) {
        View view = payTypeMap.getView();
        if (view != null) {
            // An Android view can have only one parent, so it is detached from its old parent
            // before setMediaViewParams attaches it here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            certificationCallback = true;
            setMediaViewParams(view);
        } else {
            String imageUrl = getImageUrl();
            if (payTypeMap.getImage() != null) {
                certificationCallback = true;
                setImageViewParams(payTypeMap.getImage());
            } else {
                // Reports failure and returns with certificationCallback still false, so a later
                // onDisplay shows nothing.
                if (TextUtils.isEmpty(imageUrl)) {
                    //上报
                    if (individualCallback.getPayType() != -1) {
                        individualCallback.onResult(HexDecryptUtils.decrypt(new byte[]{}, 141),
                                HexDecryptUtils.decrypt(new byte[]{}, 141), "", "");
                    } else {
                        AdRequest.report(individualCallback.getPayTypeName(HexDecryptUtils.decrypt(new byte[]{}, 31)),
                                AdRequest.PayAgentCallback.items, individualCallback.getReportUrl());
                    }
                    return;
                }
                // On success, the callback repeats what onDisplay does, using the listener passed
                // to setAdResources, because onDisplay may already have run while the flag was
                // false.
                loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        if (individualCallback == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 29));
                        } else {
                            // A null bitmap and a recycled bitmap, which can no longer be drawn,
                            // are reported through onResult with different codes, and neither is
                            // bound.
                            if (bitmap == null) {
                                individualCallback.onResult(HexDecryptUtils.decrypt(new byte[]{}, 255),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 223), "", "");
                                return;
                            }
                            if (bitmap.isRecycled()) {
                                individualCallback.onResult(HexDecryptUtils.decrypt(new byte[]{}, 158),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 179), "", "");
                                return;
                            }
                            // Caching the bitmap lets a later setAdResources take the held-image
                            // branch and skip a second load.
                            payTypeMap.setImage(bitmap);
                            certificationCallback = true;
                            setImageViewParams(bitmap);
                            if (callback != null) {
                                moreGameCallback(callback.getDescription());
                            }
                            show(listener, getItems());
                        }
                    }

                    @Override
                    public void onImageError(String imageUrl, String error) {
                        if (individualCallback == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 52),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 49));
                        } else {
                            // This uses the same pay-type split as show: a real pay type gets
                            // onResult with the loader's error, while -1 sends a report of the
                            // items kind.
                            if (individualCallback.getPayType() != -1) {
                                individualCallback.onResult(HexDecryptUtils.decrypt(new byte[]{}, 124), error, "", "");
                            } else {
                                AdRequest.report(individualCallback.getPayTypeName(Base64DecryptUtils.decrypt(new byte[]{}, 14)),
                                        AdRequest.PayAgentCallback.items, individualCallback.getReportUrl());
                            }
                        }
                    }
                });
            }
        }
    }

    public void setDownloadListener(TextView tv) {
        payTypeMap.setListener(new AdView.Listener() {
        });
    }

    /**
     * Adds a label with the description, when there is one, followed by a logo 15dp high.
     */
    public void setGGLogo(LinearLayout linearLayout) {
        if (payTypeMap == null) {
            return;
        }
        if (!TextUtils.isEmpty(payTypeMap.getDescription())) {
            //添加左侧文字
            TextView tv_source = new TextView(getContext());
            tv_source.setId(R.id.tv_source);
            tv_source.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 21)));
            tv_source.setText(payTypeMap.getDescription());
            tv_source.setPadding(DensityUtils.dp(getContext(), 5), 0, DensityUtils.dp(getContext(), 5), 0);
            tv_source.setGravity(Gravity.CENTER);
            tv_source.setTextColor(Color.WHITE);
            tv_source.setTextSize(10);
            tv_source.setText(payTypeMap.getDescription());
            LinearLayout.LayoutParams childLine = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(tv_source, childLine);
        }
        int height = DensityUtils.dp(getContext(), 15);
        ImageView iv_logo = new ImageView(getContext());
        int width ;
        if (payTypeMap.getThumbnail() != null) {
            // 按缩略图宽高比计算宽度
            width = payTypeMap.getThumbnail().getWidth() * height / payTypeMap.getThumbnail().getHeight();
            iv_logo.setImageBitmap(payTypeMap.getThumbnail());
        } else {
            // With no thumbnail, the bundled drawable is used at a fixed width of 30dp.
            width = DensityUtils.dp(getContext(),30);
            iv_logo.setImageResource(R.drawable.ue0);
        }
        iv_logo.setId(R.id.p9x);
        LinearLayout.LayoutParams childLine = new LinearLayout.LayoutParams(width, DensityUtils.dp(getContext(), 15));
        // The 10dp left margin keeps the logo apart from the description label.
        childLine.leftMargin = DensityUtils.dp(getContext(), 10);
        linearLayout.addView(iv_logo, childLine);
    }

    public int getTimeout(AdRequest adRequest) {
        int time = adRequest.getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 60));
        // Only negative values are replaced by 1000; a stored zero is returned as it is.
        return time < 0 ? 1000 : time;
    }
}
