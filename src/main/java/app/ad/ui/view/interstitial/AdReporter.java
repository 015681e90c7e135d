/*
 * Builds an ad card shown at a fixed height. initViews inflates a layout, binds the title,
 * description, action button and media container, and passes their ids to an AdLayout.Builder.
 * setImageViewParams or setMediaViewParams then fills the media container: each calls
 * fillContainer first, so a background image and overlay sit under the view added afterwards, and
 * each ends with setGGLogo on the button row. The static lastChannel sets both the card height in
 * dp and the media width at a 16:9 ratio. Both fill methods use videoView and buttonLayout, so
 * initViews must have run first.
 */
package app.ad.ui.view.interstitial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.ui.model.AdInfo;
import ad.template.display.AdLayout;
import app.ads.core.AdListener;
import ad.template.display.AdView;
import app.ad.view.BaseAdView;
import app.util.image.loader.cache.ImageLoadCallback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.widget.MediaContainerView;

import app.ad.util.common.display.DensityUtils;
import ad.feed.LogUtils;

public class AdReporter extends BaseAdView {
    /**
     * Static and mutable, so a change affects every instance laid out afterwards. It is read as dp
     * in both updateLayoutParams and initViews.
     */
    public static int lastChannel = 100;  //广告高度
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or a bitmap loaded in
     * fillContainer. release recycles it and clears it.
     */
    public Bitmap imageBitmap;

    public LinearLayout buttonLayout; //广告标识容器
    /**
     * Root of the inflated layout, which is also handed to AdLayout.Builder.
     */
    public ViewGroup payInitCallback;
    public TextView actionText; //下载按钮
    /**
     * Found in the inflated layout; buttonLayout is pinned to its bottom-right corner.
     */
    public RelativeLayout vivoPrivilegeCallback;
    public MediaContainerView videoView; //广告图片展示区域

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 220);
    }

    public AdReporter(@NonNull Context context, AdListener lastChannelLaunchTime) {
        super(context, lastChannelLaunchTime);
    }

    @Override
    public void setDownloadListener(final TextView actionText) {
        // Registers an AdView.AdData with no overridden methods through payTypeMap; the actionText
        // argument itself is not touched.
        payTypeMap.setListener(new AdView.AdData() {});
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(imageBitmap);
        iv.setId(R.id.ykc);

        int imgWidth = imageBitmap.getWidth();
        int imgHeight = imageBitmap.getHeight();
        FrameLayout.LayoutParams vivoPrivilege = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vivoPrivilege.gravity = Gravity.CENTER;

        // Because both sides are equal here, only a square bitmap under 150 px keeps its native
        // size. A 100x100 bitmap is drawn at 100x100 and centred, while 100x120 or 200x200 fills
        // the container.
        if (imgWidth == imgHeight && (imgWidth < 150 || imgHeight < 150)) {
            vivoPrivilege.width = imgWidth;
            vivoPrivilege.height = imgHeight;
        }

        // iv already holds the original bitmap, so reassigning the parameter leaves it unchanged.
        // The mutable RGB_565 copy is stored and drawn as the background, and it is what release
        // recycles.
        imageBitmap = imageBitmap.copy(Bitmap.Config.RGB_565, true);
        this.imageBitmap = imageBitmap;
        // Background and overlay go in first, so iv, added next, draws on top of them.
        fillContainer(videoView, this.imageBitmap);
        videoView.addView(iv, vivoPrivilege);

        setGGLogo(buttonLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The background comes from payTypeMap.getImage(). If that is null, fillContainer falls
        // back to the image URL or a plain colour, and the media view stays on top.
        fillContainer(videoView, payTypeMap.getImage());
        videoView.addView(mediaView, params);
        setGGLogo(buttonLayout);
    }

    @Override
    public void startShakeAnimation(AdInfo adListener, String clickUrl) {
        super.startShakeAnimation(adListener, clickUrl);
        // 创建摇晃动画
        AnimatorSet shakeAnimator = new AnimatorSet();
        // The keyframes swing the button to 15 and -15 three times per cycle. The set's 1000 ms
        // duration applies to this animator, so each swing cycle takes one second and repeats
        // forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(actionText, HexDecryptUtils.decrypt(new byte[]{}, 117), 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        animator.setRepeatCount(Animation.INFINITE);
        shakeAnimator.setDuration(1000);
        shakeAnimator.play(animator);
        lastChannelAnimator = shakeAnimator;
        // 播放摇晃动画
        shakeAnimator.start();
    }

    @Override
    public void release() {
        // The base release runs first. The isRecycled check stops a second recycle, and nulling
        // the field lets a later call skip this block.
        super.release();
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    @Override
    public String getStyleName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 128);
    }

    /**
     * There are three cases. With a bitmap, an image and the tvr overlay are added at once.
     * Without a bitmap but with a URL, the same two layers are added empty and the image arrives
     * later. With neither, only a background colour is set. Every path ends with the final log
     * call.
     */
    public final void fillContainer(FrameLayout container, Bitmap bitmap) {
        ImageView imageView;
        if (bitmap != null) {
            imageView = createImageView(getContext(), bitmap);
            // -1 is MATCH_PARENT, so both layers cover the whole container.
            container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.tvr);
            container.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrlString = getImageUrl();
            if (!TextUtils.isEmpty(imageUrlString)) {
                // The view is created empty so the layer order, image under overlay, is fixed
                // before the asynchronous load completes.
                imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.tvr);
                container.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrlString, new ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap loadedBitmap) {
                        // If slot is null when the load finishes, the result is only logged and
                        // the container is left as it is.
                        if (slot == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 68));
                        } else {
                            if (loadedBitmap == null) {
                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 106));
                                // A successful callback with a null bitmap is treated like a
                                // failure and shows a colour instead.
                                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 43)));
                            } else {
                                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 78));
                                // The loaded bitmap replaces imageBitmap, so a later release
                                // recycles this one.
                                imageBitmap = loadedBitmap;
                                imageView.setImageBitmap(imageBitmap);
                            }
                        }
                    }

                    @Override
                    public void onError(String url, String message) {
                        // Same slot check as onSuccess; otherwise the error message is logged and
                        // a colour is shown.
                        if (slot == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 68));
                        } else {
                            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 110) + message);
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
                        }
                    }
                });
            } else {
                // No bitmap and no URL: only a background colour, no image views.
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
            }
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 5));
    }

    @Override
    public boolean updateLayoutParams() {
        // Converts lastChannel dp to pixels and always returns true; at density 2.0, 100 dp gives
        // 200 px.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), lastChannel)));
        return true;
    }

    @Override
    public void initViews() {
        // Inflated without a parent so it can be added below with its own bottom-aligned,
        // wrap-content parameters.
        payInitCallback = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sr1, null);
        FrameLayout.LayoutParams vivoPrivilege = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vivoPrivilege.gravity = Gravity.BOTTOM;
        addView(payInitCallback, vivoPrivilege);

        vivoPrivilegeCallback = findViewById(R.id.dbz);
        actionText = findViewById(R.id.cu5);
        TextView tvTitle = findViewById(R.id.title_text);//标题
        TextView tvDescription = findViewById(R.id.nf9);//介绍
        videoView = findViewById(R.id.d3s);
        ImageView ad_close_interstitial = findViewById(R.id.fy8);
        // Created in code and given the id en7 so the builder can find it through
        // setButtonLayoutId.
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.en7);
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vivoPrivilegeCallback.addView(buttonLayout, pm);

        AdLayout.Builder adLayout = new AdLayout.Builder(payInitCallback);
        adLayout.setActionTextId(R.id.cu5);
        adLayout.setVideoViewId(R.id.d3s);
        adLayout.setButtonLayoutId(R.id.en7);
        adLayout.setTitleId(R.id.title_text);
        adLayout.setDescriptionId(R.id.nf9);
        openExitGameCallback = adLayout;

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        // Multiplies before dividing to reduce truncation. For example, 200 px * 16 = 3200, and
        // 3200 / 9 gives 355.
        layoutParams.width = DensityUtils.dpToPx(getContext(), lastChannel) * 16 / 9;

        videoView.setLayoutParams(layoutParams);
        // Four views go into moreGameCallback; the description view is not among them.
        moreGameCallback.add(vivoPrivilegeCallback);
        moreGameCallback.add(videoView);
        moreGameCallback.add(actionText);
        moreGameCallback.add(tvTitle);

        String description = "";
        // The description text is taken from getTitle(). When it is empty the view becomes
        // INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(payTypeMap.getTitle())) {
            description = payTypeMap.getTitle();
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(description);
        } else {
            tvDescription.setVisibility(INVISIBLE);
        }

        String tvpboxq = payTypeMap.getButtonText();
        if (!TextUtils.isEmpty(tvpboxq)) {
            actionText.setText(tvpboxq);
        } else {
            actionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        }

        // Shows getSource(), or the fallback text when that is empty.
        tvTitle.setText(!TextUtils.isEmpty(payTypeMap.getSource()) ? payTypeMap.getSource() : Base64DecryptUtils.decrypt(new byte[]{}, 151));

        // Setting a listener makes this view clickable, so a tap not handled by a child is
        // consumed with no effect.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ad_close_interstitial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only calls release(); nothing here removes the view.
                release();
            }
        });
        setDownloadListener(actionText);
    }
}
