/*
 * Shows a full-screen splash ad with a close button that counts down and closes the ad by itself
 * after four seconds. initAdView inflates one of two layouts, picked by the remote result code,
 * and registers its views with a ViewBinder. bindAdInfo then starts the countdown timer, so
 * initAdView must run first. The media arrives later through setImageViewParams for a bitmap or
 * setMediaViewParams for a media view; each adds it to imageContainer with the logo layout above
 * it. close stops the timer before the inherited close runs.
 */
package ads.nativead.view;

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
import com.widget.AspectRatioFrameLayout;
import com.ripple.RippleButton;

import app.config.remote.AppConfig;
import image.cache.BitmapLoader.LoadCallback;
import app.cache.util.LogUtils;
import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.view.AdData;
import ad.view.ViewBinder;
import ad.view.overlay.NativeAdView;

public class SplashView extends NativeAdView {

    public ViewGroup rootView;
    public TextView closeView;
    public AspectRatioFrameLayout imageContainer;
    public CountDownTimer countDownTimer;
    public LinearLayout logoLayout;

    /**
     * Wires the three touch paths: the ad background, the close label and the inner button view of
     * the ripple button.
     */
    private void setListener(RippleButton buttonView) {
        // An empty listener still makes this view clickable, so taps on blank parts of the ad are
        // consumed here and do not reach views underneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks on the ad background.
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Only the inner button view gets the inherited download listener, not the ripple wrapper.
        setDownloadListener(buttonView.getButtonView());
    }

    public SplashView(Context context, AdData adParam) {
        super(context, adParam);
    }

    @Override
    public void bindAdInfo(AdHost adHost, String id) {
        super.bindAdInfo(adHost, id);
        // The timer exists only after initAdView has run; without it, binding shows no countdown
        // and the ad never closes by itself.
        if(countDownTimer != null){
            countDownTimer.start();
        }
    }

    @Override
    public void initAdView() {
        // A result code of 0 selects layout fo and screen orientation 0 for the image container;
        // any other value selects p7d and orientation 1.
        int resultCode = AppConfig.getInstance().getResultCode();

        if(resultCode == 0){
            rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.fo,null);
        }else{
            rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.p7d,null);
        }

        TextView titleView = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        imageContainer = rootView.findViewById(R.id.d0);
        TextView descView = rootView.findViewById(R.id.hbd);
        RippleButton buttonView = rootView.findViewById(R.id.sxv);
        View buttonV=buttonView.getButtonView();
        // The inner button is given id oul so the binder's setButtonId below can find it by that
        // id.
        buttonV.setId(R.id.oul);

        // The logo layout is created here but not attached; setImageViewParams or
        // setMediaViewParams later adds it to the bottom-right corner of imageContainer.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.wli);

        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootView);
        builder.setButtonId(R.id.oul);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.hbd);
        builder.setMediaId(R.id.d0);
        builder.setLogoId(R.id.wli);
        adLoader = builder;

        if(resultCode == 0){
            imageContainer.setScreenOrientation(0);
        }else{
            imageContainer.setScreenOrientation(1);
        }
        // Runs 4000 ms with a tick every 100 ms. Whole seconds come from integer division and are
        // shown plus one: 3950 gives 3 and shows 4, 500 gives 0 and shows 1. A value of exactly
        // 4000 gives 4, which fails the check, so the label stays as it was.
        countDownTimer = new CountDownTimer(4000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished/1000;
                if(closeView != null && time < 4){
                    closeView.setVisibility(VISIBLE);
                    closeView.setText(HexDecryptUtils.decrypt(new byte[]{}, 206) + (time + 1)+ Base64DecryptUtils.decrypt(new byte[]{}, 217));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the ad closes the same way as when the close label is
                // tapped.
                close();
            }
        };


        // The background view is made white and flush to its parent, with padding and margins
        // zeroed. It is always the first entry in childViews.
        View bg = rootView.findViewById(R.id.cqf);
        bg.setBackgroundColor(Color.WHITE);
        bg.setPadding(0,0,0,0);
        LayoutParams params=(LayoutParams)bg.getLayoutParams();
        params.setMargins(0,0,0,0);
        bg.setLayoutParams(params);

        childViews.add(bg);

        // Without ad data, setup stops here. The root view is never added and no listeners are
        // set, but the timer already exists, so a later bindAdInfo still closes the view after
        // four seconds.
        if(adParam == null){
            return;
        }

        if(buttonView != null){
            buttonView.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 72)));
            buttonView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 213)));
        }

        // A missing description becomes empty, a missing title falls back to a fixed string, and a
        // missing button label falls back to its own fixed string.
        String description=TextUtils.isEmpty(adParam.getDesc())?"":adParam.getDesc();
        String title=TextUtils.isEmpty(adParam.getTitle())?HexDecryptUtils.decrypt(new byte[]{}, 205):adParam.getTitle();
        String buttonText=TextUtils.isEmpty(adParam.getButtonText())?Base64DecryptUtils.decrypt(new byte[]{}, 212):adParam.getButtonText();

        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The description view shows the description, or the title when the description is empty.
        // It stays in its layout-default visibility when both are empty.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            String desText = TextUtils.isEmpty(description) ? title : description;
            descView.setVisibility(VISIBLE);
            descView.setText(desText);
        }

        childViews.add(imageContainer);
        childViews.add(buttonView);
        buttonView.getButtonView().setText(buttonText);

        // Reads the host app's name, version and icon into the layout before the root view is
        // attached.
        fillAppInfo();
        setListener(buttonView);

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 230));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView,layoutParams);
    }

    @Override
    public boolean isReady() {
        // Forces this view to fill its parent and center its content, then always reports ready.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 0xa1);
    }

    /**
     * Looks up the host package itself, not the advertised app. If the lookup throws
     * NameNotFoundException, the trace is printed and the three views keep their layout content.
     */
    public final void fillAppInfo() {
        TextView appName=rootView.findViewById(R.id.app_name);
        TextView appVersion=rootView.findViewById(R.id.app_version);
        ImageView appIcon=rootView.findViewById(R.id.app_icon);
        try {
            android.content.pm.PackageManager packageManager=getContext().getPackageManager();
            PackageInfo packageInfo=packageManager.getPackageInfo(getContext().getPackageName(),0);
            appName.setText(packageInfo.applicationInfo.loadLabel(packageManager));
            appVersion.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Cancelling first means that a manual close stops the pending onFinish, which would
        // otherwise call close a second time.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.close();
    }

    @Override
    public void setImageViewParams(Bitmap result) {

        // A null bitmap counts as a load failure. If the ad info has a callback id other than -1,
        // it is notified directly; otherwise a LOAD_FAILED splash message is sent to its callback.
        // In both cases the view is marked inactive.
        if (result == null) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 59));
            if (adInfo.getCallbackId() != -1) {
                adInfo.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 0xcb), "");
            } else {
                AdInfo.dispatchCallback(adInfo.buildMessage(Base64DecryptUtils.decrypt(new byte[]{}, 0x2a)), AdInfo.SplashCallbackType.LOAD_FAILED, adInfo.getCallback());
            }
            isActive = false;
            return;
        }
        ImageView mImageView = new ImageView(this.getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageBitmap(result);
        mImageView.setId(R.id.gp9);
        int width = result.getWidth();
        int height = result.getHeight();
        LayoutParams mMediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMediaParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their own pixel size instead of filling the
        // container. For example, 120×300 is laid out at 120×300.
        boolean isSmall = width < 150 || height < 150;
        if (isSmall) {
            mMediaParams.width = width;
            mMediaParams.height = height;
        }
        // Only landscape images change the container ratio: 1200×600 sets it to 2.0. Square and
        // portrait images leave the ratio as it was.
        if (width > height) {
            imageContainer.setRatio(width * 1.0f / height);
        }
        imageContainer.addView(mImageView, mMediaParams);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }


    @Override
    public void setMediaViewParams(View mediaView) {
        // Media views get a fixed 4:3 container ratio, about 1.333. The cover layers are added
        // before the media view so the media and then the logo draw above them.
        LayoutParams mMediaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMediaParams.gravity = Gravity.CENTER;
        imageContainer.setRatio(4f / 3f);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 0x59), HexDecryptUtils.decrypt(new byte[]{}, 0x8b) + 4f / 3f);
        setCoverBitmap(imageContainer, null);
        imageContainer.addView(mediaView, mMediaParams);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    /**
     * Stacks two full-size layers in the container: the cover image, then drawable b6o stretched
     * over it with FIT_XY. A given bitmap is shown at once. With null, the cover comes from
     * getImageUrl and is loaded asynchronously; if that URL is empty, nothing is added.
     */
    public final void setCoverBitmap(AspectRatioFrameLayout cdmContainer, Bitmap coverBitmap) {
        if (coverBitmap != null) {
            ImageView coverImageView = createImageView(getContext(), coverBitmap);
            cdmContainer.addView(coverImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView coverImageView2 = new ImageView(getContext());
            coverImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImageView2.setImageResource(R.drawable.b6o);
            cdmContainer.addView(coverImageView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String coverUrl = getImageUrl();
            if(!TextUtils.isEmpty(coverUrl)) {
                // The cover view starts without a bitmap and is filled only when the load
                // succeeds. The anonymous callback captures this same view instance.
                ImageView coverImageView = createImageView(getContext(), null);
                cdmContainer.addView(coverImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView coverImageView2 = new ImageView(getContext());
                coverImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImageView2.setImageResource(R.drawable.b6o);
                cdmContainer.addView(coverImageView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(coverUrl, new LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Results that arrive after the ad info is gone, or that carry a null
                        // bitmap, are logged and dropped, so the cover stays empty.
                        if (adInfo == null) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 0x9d), HexDecryptUtils.decrypt(new byte[]{}, 0xfe));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 0xfd), Base64DecryptUtils.decrypt(new byte[]{}, 0x2e));
                            return;
                        }
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 0xfc), Base64DecryptUtils.decrypt(new byte[]{}, 0x41));
                        coverImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        // A load error only logs its message; the empty cover and the overlay stay
                        // in place.
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 0x84), Base64DecryptUtils.decrypt(new byte[]{}, 0xd6) + error);
                    }
                });
            }
        }
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 0xc5), HexDecryptUtils.decrypt(new byte[]{}, 0x4d));
    }
}
