package ad.ui.interstitial;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.widget.MediaContainerView;

import app.ads.core.AdListener;
import ad.template.display.AdLayout;
import ad.template.display.AdViewImpl;
import app.ad.view.BaseAdView;
import ad.template.display.AdData;
import app.util.image.loader.cache.ImageLoadCallback;
import ad.sdk.util.common.log.Logger2;

public class InterstitialAdView extends BaseAdView {

    public View vivoPrivilegeCallback; // 广告核心容器
    public TextView requestedPayType; // 广告按钮
    public TextView payType; // 广告来源类型
    public ImageView payInitCallback; // 关闭按钮

    public MediaContainerView lastChannel; // 媒体容器
    public TextView cachedPayType; // 摘要文本
    public Bitmap vivoPendingCallback; // 原始图片
    public LinearLayout initialized; // 子布局 for GG logo


    public int startupDone;
    public int configDone;

    public InterstitialAdView(@NonNull Context context, @NonNull AdViewImpl impl) {
        super(context, impl);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ykc);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.vivoPendingCallback = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(lastChannel, vivoPendingCallback);
        lastChannel.addView(imageView, params);
        FrameLayout.LayoutParams ggLogoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ggLogoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lastChannel.addView(initialized, ggLogoParams);
        setGGLogo(initialized);
    }

    @Override
    public void setMediaViewParams(View videoContainer) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        lastChannel.setRatio(1.6F);
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 36) + 1.6F);
        addBackground(lastChannel, payTypeMap.getImage());
        // 添加视频区域（在背景上层）
        if (videoContainer instanceof ConstraintLayout) {
            lastChannel.addView(videoContainer);
        } else {
            lastChannel.addView(videoContainer, params);
        }
        FrameLayout.LayoutParams ggLogoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ggLogoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lastChannel.addView(initialized, ggLogoParams);
        setGGLogo(initialized);
    }


    @Override
    public void showAd(AdListener listener, String extra) {
        super.showAd(listener, extra);
        int delayTime = getCloseDelay(appInstances);
        if (delayTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payInitCallback.setVisibility(VISIBLE);
                }
            }, delayTime);
        } else {
            payInitCallback.setVisibility(VISIBLE);
        }
        // 按钮循环脉冲动画
        View btn = vivoPrivilegeCallback.findViewById(R.id.btn_layout);
        AnimatorSet pulseAnimator = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(btn,
                Base64DecryptUtils.decrypt(new byte[]{}, 213), 1f, 0.8f, 1f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(btn,
                Base64DecryptUtils.decrypt(new byte[]{}, 51), 1f, 0.8f, 1f);
        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setDuration(1000);
        pulseAnimator.play(firstAnimator).with(secondAnimator);
        payChangeCallback = pulseAnimator; // 保存动画对象
        pulseAnimator.start();
    }

    @Override
    public void release() {
        super.release();
        if (vivoPendingCallback != null && !vivoPendingCallback.isRecycled()) {
            vivoPendingCallback.recycle(); // 回收bitmap
            vivoPendingCallback = null; // 引用置空（帮助GC）
        }
    }

    @Override
    public String getThumbnail() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 22);
    }

    // 初始化，根据类型选择布局文件
    public final void initViews() {
        startupDone = appInstances.getPayType();
        switch (startupDone) {
            case 16:
               configDone = R.layout.pbx;
                break;
            case 17:
                configDone = R.layout.hah;
                break;
            default:
                startupDone = 16;
                appInstances.reportError(HexDecryptUtils.decrypt(new byte[]{}, 85),
                        Base64DecryptUtils.decrypt(new byte[]{}, 176));
                configDone = R.layout.pbx;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        View view = LayoutInflater.from(getContext()).inflate(configDone, null);
        addView(view, lp); // 在父类的主容器中加载这个布局文件
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 178)));

        vivoPrivilegeCallback = findViewById(R.id.dbz);
    }

    public final String formatButtonText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() == 4) {
            if (startupDone == 16) {
                return text.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 58) + text.substring(2);
            }
        }
        return text;
    }

    public final void addBackground(MediaContainerView container, Bitmap backgroundPic) {
        if (backgroundPic != null) {// 存在背景原始图
            // Add ImageView for the background
            ImageView backgroundImageView = createBackgroundImageView(getContext(), backgroundPic);
            container.addView(backgroundImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Add overlay ImageView
            ImageView maskImageView = new ImageView(getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.tvr);
            container.addView(maskImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else { // 无背景原始图
            String picUrl = getImageUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // Add ImageView for the background
                ImageView backgroundImageView = createBackgroundImageView(getContext(), null);
                container.addView(backgroundImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Add overlay ImageView
                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.tvr);
                container.addView(maskImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Load and process the background image
                loadImage(picUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String picUrl, Bitmap bitmap) {
                        if (appInstances == null) {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 26),
                                    HexDecryptUtils.decrypt(new byte[]{}, 59));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                                    HexDecryptUtils.decrypt(new byte[]{}, 214));
                           container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 10)));
                            return;
                        }
                        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                                Base64DecryptUtils.decrypt(new byte[]{}, 76));
                        vivoPendingCallback = bitmap;
                        backgroundImageView.setImageBitmap(vivoPendingCallback);
                    }

                    @Override
                    public void onError(String picUrl, String error) {
                        if (appInstances == null) {
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 217));
                            return;
                        }
                        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 119),
                                Base64DecryptUtils.decrypt(new byte[]{}, 204) + error);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 247)));
                    }
                });
            } else {
                // no bg pic, set background color
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 189)));
            }
        }
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                HexDecryptUtils.decrypt(new byte[]{}, 204));
    }

    @Override
    public boolean fillParent() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }

    @Override
    public void initContent() {
        initViews();
        AdLayout.Builder builder = new AdLayout.Builder(vivoPrivilegeCallback);
        builder.setSubtitleViewId(R.id.cu5); // BUTTON
        builder.setMediaViewId(R.id.d3s);
        builder.setSourceViewId(R.id.en7); // GG logo
        builder.setTitleViewId(R.id.title_text);
        builder.setDescriptionViewId(R.id.nf9); // SUBTITLE
        openExitGameCallback = builder;
        payInitCallback = findViewById(R.id.fy8);
        initialized = new LinearLayout(getContext());
        payType = findViewById(R.id.title_text);
        cachedPayType = findViewById(R.id.nf9);
        requestedPayType = findViewById(R.id.cu5);
        lastChannel = findViewById(R.id.d3s);
        initialized.setOrientation(LinearLayout.HORIZONTAL);
        initialized.setId(R.id.en7);
        moreGameCallback.add(vivoPrivilegeCallback);
        moreGameCallback.add(lastChannel);
        moreGameCallback.add(requestedPayType);

        String title = TextUtils.isEmpty(payTypeMap.getTitle()) ? "" : payTypeMap.getTitle();
        if (!TextUtils.isEmpty(title)) {
            cachedPayType.setText(title);
        } else {
            cachedPayType.setVisibility(View.INVISIBLE);
        }

        String subTitle = payTypeMap.getButtonText();
        subTitle =
                !TextUtils.isEmpty(subTitle)
                        ? formatButtonText(subTitle)
                        : formatButtonText(HexDecryptUtils.decrypt(new byte[]{}, 103));

        requestedPayType.setText(subTitle);

        if (payType != null) {
            String source = TextUtils.isEmpty(payTypeMap.getSource())
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 42) : payTypeMap.getSource();
            payType.setText(source);
            moreGameCallback.add(payType);
        }
        setViewListener(requestedPayType);
        payInitCallback.setVisibility(INVISIBLE);
    }

    private void setViewListener(TextView callToActionView) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        payTypeMap.setAdData(new AdData() {
        });
        vivoPrivilegeCallback.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vivoPrivilegeCallback.getLayoutParams();
                int w = vivoPrivilegeCallback.getWidth();
                int h = vivoPrivilegeCallback.getHeight();
                View logoView = vivoPrivilegeCallback.findViewById(R.id.leh);
                int logoW = logoView.getWidth();
                int logoH = logoView.getHeight();
                if (logoW >= w && logoH >= h) {
                    vivoPrivilegeCallback.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 此时主动去除onGlobalLayoutListener
                    return;
                }
                // logo 小于容器时，按容器的宽高铺满
                lp.width = w;
                lp.height = h;
                logoView.setLayoutParams(lp);
            }
        });
        payInitCallback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

}
