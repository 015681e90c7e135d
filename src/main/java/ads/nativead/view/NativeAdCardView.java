/*
 * Builds an image-and-text card native ad. A layout with a title, description, call-to-action
 * button, close icon and media frame sits at the bottom of this view. initAdView fills the texts
 * from adParam with fallback strings, adds a logo container in code and registers view ids with a
 * ViewBinder builder. isReady fixes the card height, and bindAdInfo starts an endless bounce of
 * the button. The media frame gets a bitmap or a media view, each laid over a background from
 * addBackground and followed by the logo via setGGLogo. cachedBitmap holds a bitmap the card keeps
 * and recycles on close.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;

import ad.base.agent.AdHost;
import ad.view.overlay.NativeAdView;
import app.base.toast.DensityUtils;
import app.cache.util.LogUtils;
import image.cache.BitmapLoader;
import ad.view.AdData;
import ad.view.ViewBinder;

/**
 * 图文卡片
 */
public class NativeAdCardView extends NativeAdView {

    public ViewGroup rootView;

    public AspectRatioFrameLayout mediaView;

    public TextView buttonView;

    /**
     * This is set either to an RGB_565 copy in setImageViewParams or to a bitmap from a background
     * load. A later assignment replaces the earlier reference, and close recycles whichever one is
     * held.
     */
    public Bitmap cachedBitmap;

    /**
     * This container is built in code and takes id R.id.wli so the ViewBinder logo id points at
     * it. setGGLogo fills it once media is placed.
     */
    public LinearLayout ctaContainer;

    public RelativeLayout contentLayout;

    //默认高度(dp)
    public static int defaultWidthDp = 100;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 180);
    }

    public NativeAdCardView(@NonNull Context context, AdData adData) {
        super(context,adData);

    }

    @Override
    public void bindAdInfo(AdHost adHost, String sign) {
        super.bindAdInfo(adHost,sign);

        // The button moves through 13 keyframes, 0, 15, 0, -15 three times and then 0, over
        // 1000ms. That gives three full swings a second, repeated forever. The set's duration
        // applies to its child animator, and the set is kept in the inherited animator field.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(buttonView, Base64DecryptUtils.decrypt(new byte[]{}, 21), 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(translationY);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void initAdView() {
        // Inflated with a null parent and added at full width and content height with bottom
        // gravity, so the card hugs the bottom edge.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ubi, null);
        FrameLayout.LayoutParams  layoutParams = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(rootView, layoutParams);

        // Lookups go through this view, which works because rootView has already been added as a
        // child.
        contentLayout = (RelativeLayout) findViewById(R.id.cqf);
        buttonView = (TextView) findViewById(R.id.oul);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        TextView content = (TextView) findViewById(R.id.hbd);
        mediaView = (AspectRatioFrameLayout) findViewById(R.id.d0);
        ImageView closeView = (ImageView)findViewById(R.id.close_view);
        ctaContainer = new LinearLayout(getContext());
        ctaContainer.setOrientation(LinearLayout.HORIZONTAL);
        ctaContainer.setId(R.id.wli);
        // The logo container sits at the bottom-right of the content layout.
        RelativeLayout.LayoutParams  contentLayoutParams = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(ctaContainer, contentLayoutParams);
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootView);
        builder.setCallToActionId(R.id.oul);
        builder.setMediaViewId(R.id.d0);
        builder.setLogoLayoutId(R.id.wli);
        builder.setTitleId(R.id.title_text);
        builder.setDescriptionId(R.id.hbd);
        adLoader = builder;

        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        // Integer math runs left to right. If 100dp is 300px, then 300 * 16 = 4800 and 4800 / 9 =
        // 533px, which gives a 16:9 frame for a card that is defaultWidthDp tall.
        int mediaWidth = DensityUtils.dip2px(getContext(), defaultWidthDp) *  16/9;
        lp.width = mediaWidth;
        mediaView.setLayoutParams(lp);
        childViews.add(contentLayout);
        childViews.add(mediaView);
        childViews.add(buttonView);
        childViews.add(titleView);
        // With no description the view is made INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        String downloadText = !TextUtils.isEmpty(adParam.getDesc())?adParam.getDesc():"";
        if(!TextUtils.isEmpty(downloadText)){
            content.setText(downloadText);
        }else{
            content.setVisibility(View.INVISIBLE);
        }
        downloadText = adParam.getButtonText();
        if(!TextUtils.isEmpty(downloadText)){
            buttonView.setText(downloadText);
        }else{
            buttonView.setText(HexDecryptUtils.decrypt(new byte[]{}, 232));
        }

        titleView.setText(!TextUtils.isEmpty(adParam.getTitle())?adParam.getTitle():HexDecryptUtils.decrypt(new byte[]{}, 234));

        // Registering any listener makes this view clickable, so taps on empty parts of the card
        // are consumed here instead of passing to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        setDownloadListener(buttonView);
    }

    @Override
    public boolean isReady() {
        // The card is full width and defaultWidthDp dp tall, for example 100dp, the same base used
        // for the media width.
        setLayoutParams(new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), defaultWidthDp)));
        return true;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 208);
    }

    @Override
    public void close() {
        super.close();
        // Recycling happens after the superclass close. The isRecycled check and the reset to null
        // keep a second close from recycling twice.
        if(cachedBitmap!=null && !cachedBitmap.isRecycled()){
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * There are three paths. A given bitmap is added at once under a FIT_XY filter overlay. With
     * no bitmap but an image URL, the same two views are added at once and the image loads later.
     * With neither, only a solid colour is set. Views added here sit below anything the caller
     * adds afterward.
     */
    public final void addBackground(final FrameLayout bgView,Bitmap bgBitmap){
        if(bgBitmap==null){
            String bgUrl = getImageUrl();
            if(!TextUtils.isEmpty(bgUrl)){
                final ImageView bgImageView = createImageView(getContext(), null);
                bgView.addView(bgImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                final ImageView filterImageView = new ImageView(getContext());
                filterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                filterImageView.setImageResource(R.drawable.b6o);
                bgView.addView(filterImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(bgUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // If adInfo is null by the time the load finishes, nothing is drawn and
                        // the empty image view stays.
                        if (adInfo == null) {
                            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 124));
                            return;
                        }
                        // A null result from a successful load falls back to a solid colour, the
                        // same as an error.
                        if(bitmap == null){
                            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 46),Base64DecryptUtils.decrypt(new byte[]{}, 214));
                            bgView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 254)));
                            return;
                        }
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 173));
                        // The loaded bitmap becomes cachedBitmap, so close recycles it as well.
                        cachedBitmap = bitmap;
                        bgImageView.setImageBitmap(cachedBitmap);
                    }
                    @Override
                    public void onError(String url, String errorMessage) {
                        if (adInfo == null) {
                            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 157));
                            return;
                        }
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 114) + errorMessage);
                        bgView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
                    }
                });
            }else{
                // With no URL there is nothing to load, so only a colour background is set.
                bgView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 102)));
            }
        }else{
            // When called from setImageViewParams this is cachedBitmap itself, so the background
            // shows the same copy that close recycles.
            ImageView bgImageView = createImageView(getContext(), bgBitmap);
            bgView.addView(bgImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView filterImageView = new ImageView(getContext());
            filterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            filterImageView.setImageResource(R.drawable.b6o);
            bgView.addView(filterImageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // This log runs on every path, including before an asynchronous load completes.
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 234),HexDecryptUtils.decrypt(new byte[]{}, 6));
    }

    @Override
    public void setDownloadListener(final TextView button){
        // Button text changes only when adParam has a non-empty button text, and a null button is
        // ignored. Progress updates are ignored. A failure puts the original text back, while
        // finish and install set fixed labels.
        this.adParam.setDownloadListener(new AdData.AdDownloadListener() {
            @Override
            public void downloadActive(int progress) {
            }

            @Override
            public void downloadFailed(int errorCode, String errorMsg) {
                if(!TextUtils.isEmpty(adParam.getButtonText())){
                    if (button!=null)
                        button.setText(adParam.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if(!TextUtils.isEmpty(adParam.getButtonText())){
                    if (button!=null)
                        button.setText(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                }
            }

            @Override
            public void appInstalled() {
                if(!TextUtils.isEmpty(adParam.getButtonText())){
                    if (button!=null)
                        button.setText(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                }

            }
        });
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView contentImageView = new ImageView(getContext());
        contentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentImageView.setImageBitmap(bitmap);
        contentImageView.setId(R.id.gp9);
        // A square bitmap under 150px a side, such as 100x100, is shown at its own pixel size and
        // centred. A 200x200 or 100x120 bitmap fills the frame. Because the sides are equal, the
        // test comes down to width < 150.
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if(bitWidth == bitHeight && (bitWidth<  150 || bitHeight< 150)){
            layoutParams.width = bitWidth;
            layoutParams.height = bitHeight;
        }
        // The background uses a mutable RGB_565 copy, and the content view keeps the original. If
        // copy returns null, addBackground takes the image-URL path instead.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background is added before the content image, so the image draws on top of it in the
        // FrameLayout.
        addBackground(mediaView,cachedBitmap);
        mediaView.addView(contentImageView, layoutParams);
        setGGLogo(ctaContainer);
    }

    @Override
    public void setMediaViewParams(View mediaAdView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The background comes from adParam's big bitmap, or from the image URL when that is null.
        // The media view is added afterward so it stays on top.
        addBackground(mediaView,adParam.getBigBitmap());
        mediaView.addView(mediaAdView, layoutParams);
        // The logo is added last, into the code-built container at the bottom-right of the content
        // layout.
        setGGLogo(ctaContainer);
    }

}
