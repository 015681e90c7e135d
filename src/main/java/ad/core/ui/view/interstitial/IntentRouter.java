/*
 * Builds a full-screen interstitial ad view: initView inflates a landscape or portrait layout by
 * icon mode, fills the title, description, button and host-app info from the inherited ad data,
 * and registers the views with the inherited ad layout and view list. showAd starts a four-second
 * countdown that shows the skip text and calls release when it ends. Clicking the skip text also
 * calls release, which cancels the countdown first. The media area is filled later, either through
 * setImageViewParams with a decoded bitmap or through setMediaViewParams with a media view. Each
 * of these also adds the ad-mark strip in the bottom-right corner.
 */
package ad.core.ui.view.interstitial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.media.MediaContainerView;
import com.widget.PulseButton;

import app.ads.core.AdListener;
import app.ads.core.AdSlot;
import ad.template.display.AdLayout;
import ad.template.display.AdViewImpl;
import app.ad.view.BaseAdView;
import ad.core.util.common.image.ImageLoader;
import ad.feed.LogUtils;
import app.config.remote.AppConfig;

public class IntentRouter extends BaseAdView {
    /**
     * Skip text; it stays as the layout defines it until the countdown's first tick with under
     * four seconds left makes it visible.
     */
    public TextView payInitCallback;
    /**
     * Horizontal strip created in code with id ad_mark; it is passed to the AdLayout builder and
     * placed bottom-right over the media once the media is set.
     */
    public LinearLayout vivoPendingCallback;
    /**
     * Created in initView but started only from showAd, so the countdown runs while the ad is
     * shown rather than from construction.
     */
    public CountDownTimer cachedPayType;
    public MediaContainerView payType;
    /**
     * Root of the inflated layout; every findViewById in this class searches it, so initView must
     * set it before fillAppInfo runs.
     */
    public ViewGroup vivoPrivilegeCallback;

    public IntentRouter(Context context, AdViewImpl adViewImpl) {
        super(context, adViewImpl);
    }

    //按键监听
    private void setListener(PulseButton pulseButton) {
        // The whole ad view gets a click listener that does nothing itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Skipping goes through the same release path that ends the countdown.
        payInitCallback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // The pulse button's inner view, which initView gives the id download_button, is passed to
        // setDownloadListener.
        setDownloadListener(pulseButton.getButtonView());
    }


    @Override
    public void initView() {
        int iconMode = AppConfig.getInstance().getIconMode();
        int layout = 0;
        // Icon mode 0 picks the landscape layout, and any other value picks portrait; the same
        // test sets the media container orientation below.
        if (iconMode == 0) {
            layout = R.layout.interstitial_landscape;
        } else {
            layout = R.layout.interstitial_portrait;
        }
        //获取View
        vivoPrivilegeCallback = (ViewGroup) LayoutInflater.from(getContext()).inflate(layout, null);

        TextView titleTv = (TextView) vivoPrivilegeCallback.findViewById(R.id.title_text);
        payInitCallback = (TextView) vivoPrivilegeCallback.findViewById(R.id.skip_text);
        payType = (MediaContainerView) vivoPrivilegeCallback.findViewById(R.id.media_container);
        TextView descriptionTv = (TextView) vivoPrivilegeCallback.findViewById(R.id.description_text);
        PulseButton pulseButton = (PulseButton) vivoPrivilegeCallback.findViewById(R.id.pulse_button);
        pulseButton.getButtonView().setId(R.id.download_button);
        vivoPendingCallback = new LinearLayout(getContext());
        vivoPendingCallback.setOrientation(LinearLayout.HORIZONTAL);
        vivoPendingCallback.setId(R.id.ad_mark);

        AdLayout.Builder adLayout = new AdLayout.Builder(vivoPrivilegeCallback);
        adLayout.setDownloadButtonId(R.id.download_button); //下载按钮id
        adLayout.setTitleId(R.id.title_text); //标题id
        adLayout.setDescriptionId(R.id.description_text); //描述id
        adLayout.setMediaContainerId(R.id.media_container);   //素材区id
        adLayout.setAdMarkId(R.id.ad_mark);  //广告mark区的id
        // The builder maps view ids to their roles and is stored in the inherited
        // openExitGameCallback field.
        openExitGameCallback = adLayout;
        if (iconMode == 0) {
            payType.setScreenOrientation(0);
        } else {
            payType.setScreenOrientation(1);
        }
        //显示跳过按钮
        cachedPayType = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining seconds, and the label shows time + 1; for
                // example, 2500 ms left gives time 2 and shows 3, and 300 ms left gives 0 and
                // shows 1.
                long time = millisUntilFinished / 1000;
                if (getPayInitCallback(IntentRouter.this) == null) {
                    return;
                }
                // At exactly 4000 ms left, time is 4 and nothing changes; any lower value shows
                // the text.
                if (time < 4) {
                    getPayInitCallback(IntentRouter.this).setVisibility(VISIBLE);
                    getPayInitCallback(IntentRouter.this).setText(HexDecryptUtils.decrypt(new byte[]{}, 35) + (time + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 93));
                }
            }

            @Override
            public void onFinish() {
                release();
            }
        };

        View line = vivoPrivilegeCallback.findViewById(R.id.line);
        line.setBackgroundColor(Color.WHITE);
        line.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lineLayoutParams = (FrameLayout.LayoutParams) line.getLayoutParams();
        lineLayoutParams.setMargins(0, 0, 0, 0);
        line.setLayoutParams(lineLayoutParams);
        moreGameCallback.add(line);


        // Without ad data, the method returns before the texts, button colors, listeners and app
        // info are set, and before the inflated layout is added to this view.
        if (payTypeMap == null) {
            return;
        }
        if (pulseButton != null) {
            pulseButton.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 209)));
            pulseButton.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 253)));
        }

        // The title falls back to empty, while the description and button text fall back to their
        // own default strings.
        String title = TextUtils.isEmpty(payTypeMap.getTitle()) ? "" : payTypeMap.getTitle();
        String description = TextUtils.isEmpty(payTypeMap.getDescription()) ? HexDecryptUtils.decrypt(new byte[]{}, 166) : payTypeMap.getDescription();
        String stringDownload = TextUtils.isEmpty(payTypeMap.getButtonText()) ? Base64DecryptUtils.decrypt(new byte[]{}, 142) : payTypeMap.getButtonText();
        // The view with id title_text shows the description, not the title.
        if (titleTv != null && (!TextUtils.isEmpty(description))) {
            titleTv.setText(description);
        }

        // The description view shows the title, or the description when the title is empty; for
        // example, an empty title with description "X" puts "X" in both text views.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (TextUtils.isEmpty(title)) {
                title = description;
            }
            descriptionTv.setVisibility(VISIBLE);
            descriptionTv.setText(title);
        }

        moreGameCallback.add(payType);
        moreGameCallback.add(pulseButton);

        //设置按钮文案
        pulseButton.getButtonView().setText(stringDownload);
        // Needs vivoPrivilegeCallback to be inflated, since it looks up the app name, version and
        // icon views there.
        fillAppInfo();
        setListener(pulseButton);

        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 47));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The inflated layout fills this view at MATCH_PARENT in both directions.
        addView(vivoPrivilegeCallback, layoutParams);
    }

    @Override
    public boolean setupLayoutParams() {
        // The view itself is sized to fill its parent and centered, and the method reports true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void showAd(AdListener adListener, String s) {
        super.showAd(adListener, s);
        // The countdown starts only after the base class has shown the ad; initView must have run
        // first, or the timer is still null.
        if (cachedPayType != null) {
            cachedPayType.start();
        }
    }

    @Override
    public void release() {
        // Cancelling first stops onTick and onFinish from firing after release, since onFinish
        // would call release a second time.
        if (cachedPayType != null) {
            cachedPayType.cancel();
        }
        super.release();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // With no bitmap, the slot loads its next entry if getNextIndex is not -1, or else reports
        // an error to its listener; certificationCallback is then cleared.
        if (bitmap == null) {
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 236));
            if (appInstances.getNextIndex() != -1) {
                appInstances.loadNext(Base64DecryptUtils.decrypt(new byte[]{}, 84), "");
            } else {
                AdSlot.notifyError(appInstances.buildError(Base64DecryptUtils.decrypt(new byte[]{}, 117)), AdSlot.SplashRegistry.items, appInstances.getListener());
            }
            certificationCallback = false;
            return;
        }
        ImageView splashImg = new ImageView(getContext());
        splashImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        splashImg.setImageBitmap(bitmap);
        splashImg.setId(R.id.splash_image);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        // Images 150 px or larger on both sides fill the container; smaller ones, such as 120x300,
        // are shown at their own pixel size.
        if (width >= 150f && height >= 150f) {
        } else {
            layoutParams1.width = width;
            layoutParams1.height = height;
        }
        // Only wide images change the container ratio; for example, 1200x600 sets 2.0, while tall
        // or square images keep the existing ratio.
        if (width > height) {
            payType.setRatio(1.0f * width / height);
        }
        payType.addView(splashImg, layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // Added after the image, so the ad mark draws above it in the FrameLayout.
        payType.addView(vivoPendingCallback, layoutParams2);
        setGGLogo(vivoPendingCallback);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        // Video-style media always uses a fixed 4:3 ratio, whatever the media view's own size.
        payType.setRatio(4.0f / 3.0f);
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 110) + (4.0f / 3.0f));
        // Passing null sends setupMediaContainer down its URL path, so any image and overlay are
        // added before the media view and sit beneath it.
        setupMediaContainer(payType, null);
        payType.addView(mediaView, layoutParams1);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The ad mark is added last so it draws over both the media view and the image beneath it.
        payType.addView(vivoPendingCallback, layoutParams2);
        setGGLogo(vivoPendingCallback);
    }

    /**
     * 向素材容器添加图片及覆盖层
     */
    public final void setupMediaContainer(MediaContainerView container, Bitmap bitmap) {

        // In both branches, the picture is added before the full-size media_overlay drawable, so
        // the overlay draws on top of it.
        if (bitmap != null) {
            //已有Bitmap，直接显示
            ImageView sourceView = createImageView(getContext(), bitmap);
            container.addView(sourceView, new FrameLayout.LayoutParams(-1, -1));


            ImageView mImageView = new ImageView(getContext());
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(R.drawable.media_overlay);
            container.addView(mImageView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            //没有Bitmap时按图片地址加载后显示
            String imageUrl = getImageUrl();
            // An empty URL adds nothing to the container and only writes the final log line.
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view is added empty now so its place in the stack is fixed, and the
                // bitmap is set when loading finishes.
                final ImageView sourceView = createImageView(getContext(), null);
                container.addView(sourceView, new FrameLayout.LayoutParams(-1, -1));

                ImageView mImageView = new ImageView(getContext());
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageView.setImageResource(R.drawable.media_overlay);
                container.addView(mImageView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {

                    @Override
                    public void onLoadFailed(String imageUrl, String reason) {
                        // A failed load is only logged, so the container keeps the empty image
                        // with the overlay on top.
                        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 108) + reason);

                    }

                    @Override
                    public void onLoaded(String imageUrl, Bitmap bitmap) {
                        // The callback may arrive late; if the view's AdSlot is null by then, the
                        // bitmap is dropped.
                        if (getAdSlot(IntentRouter.this) == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 95));
                            return;
                        }
                        if (bitmap != null) {
                            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 135));
                            sourceView.setImageBitmap(bitmap);
                        } else {
                            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                        }
                    }

                });
            }
        }
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 27));
    }
    @Override
    public String getStyleName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 20);
    }

    /**
     * 填充应用信息
     */
    public final void fillAppInfo() {
        // These lookups search the inflated layout, so this method must run after
        // vivoPrivilegeCallback is set.
        TextView appName = (TextView) vivoPrivilegeCallback.findViewById(R.id.app_name);
        TextView appVersion = (TextView) vivoPrivilegeCallback.findViewById(R.id.app_version);
        ImageView appIcon = (ImageView) vivoPrivilegeCallback.findViewById(R.id.app_icon);


        try {
            PackageManager manager = getContext().getPackageManager();
            // Reads the host application's own package through the context, not the advertised
            // app.
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            appName.setText(info.applicationInfo.loadLabel(manager));
            appVersion.setText(info.versionName);
            appIcon.setImageDrawable(info.applicationInfo.loadIcon(manager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the anonymous countdown to reach the skip text.
     */
    public static TextView getPayInitCallback(IntentRouter view) {
        return view.payInitCallback;
    }

    /**
     * Static accessor used by the image-load callback to check the inherited appInstances slot.
     */
    public static AdSlot getAdSlot(IntentRouter view) {
        return view.appInstances;
    }
}
