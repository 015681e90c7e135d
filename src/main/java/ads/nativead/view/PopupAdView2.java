/*
 * Builds a popup native ad view. selectLayout picks a layout resource from the host's layout
 * index, and initAdView inflates it, fills the icon, title, description and button from AdData,
 * and registers their ids with a ViewBinder. isReady then reads size, margin and position
 * parameters from the AdHost, keeps the ad within the screen height, sets this view's FrameLayout
 * params and resizes child views for each layout type. bindAdInfo decides whether the close icon
 * appears, and when. The media path (setMediaViewParams or setImageViewParams) stacks the content
 * over a background built by addBackgroundImage, and close recycles the stored bitmap.
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.mtrld.mi.R;
import com.widget.AspectRatioFrameLayout;
import ad.feed.DeviceInfo;
import ad.feed.IntPair;

import ad.base.agent.AdHost;
import ad.base.agent.AdManager;
import ad.view.AdData;
import ad.view.ViewBinder;
import app.ads.selection.WeightedSelector;
import ad.view.overlay.NativeAdView;
import app.base.toast.AdViewHelper;
import app.base.toast.DensityUtils;
import image.cache.BitmapLoader;
import ad.feed.LogUtils;
import app.stats.report.SdkManager;

/**
 * Uses the inherited adInfo, adData, childViews, adLoader, loadImage, getImageUrl, setGGLogo and
 * setDownloadListener. selectLayout reads adInfo, so adInfo must be set before initAdView runs.
 */
public class PopupAdView2 extends NativeAdView {

    /**
     * Inflated from layoutId without a parent, then added to this view to fill it. Every child
     * view below is looked up inside it.
     */
    public ViewGroup rootView;
    public ImageView iconView;
    /**
     * Any of these may be null when the chosen layout lacks the id, which is why most uses are
     * null-checked.
     */
    public TextView titleView, descView, downloadButton;
    public TextView appNameView, companyView, versionView, privacyView, permissionView, introduceView;
    public ImageView closeView;
    /**
     * Holds the media content and its background. Its id is also given to the ViewBinder as the
     * media id.
     */
    public AspectRatioFrameLayout mediaView;
    public LinearLayout ggLogoLayout;
    /**
     * Set by selectLayout to 0 through 6; an unknown index becomes 0. isReady chooses its sizing
     * branch from this value.
     */
    public int layoutType;

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or a background loaded in
     * addBackgroundImage. close recycles whichever is stored last.
     */
    public Bitmap bitmap;
    public Bitmap adBitmap;
    public boolean ready;
    public int layoutId;
    /**
     * Pixel sizes computed in isReady. After the height clamp adHeight equals adWidth, except that
     * layout 3 sets it to 3/4 of the width and layout 1 sets it to the screen height.
     */
    public int adWidth;
    public int adHeight;
    /**
     * Parsed from adInfo params in isReady. They become this view's FrameLayout margins unless
     * layout 1 resets them to 0.
     */
    public int marginLeft;
    public int marginTop;
    /**
     * Taken from the display metrics in initAdView. isReady also declares locals with the same
     * names from DeviceInfo, so only `this.` uses reach these fields.
     */
    public int screenWidth;
    public int screenHeight;

    public PopupAdView2(@NonNull Context context, @NonNull AdData adData) {
        super(context, adData);
    }

    @Override
    public void bindAdInfo(AdHost adInfo, String source) {
        // Runs the base binding first so this.adInfo reflects the new host before its params are
        // read.
        super.bindAdInfo(adInfo, source);
        try {
            ArrayMap<String, String> params = this.adInfo.getParams();
            boolean noCloseOnClick = false;
            // Hides the close icon only when params is non-empty and the value under that key
            // equals the expected string. TextUtils.equals treats a missing key (null) as not
            // equal, so the icon is then shown as usual.
            if (params != null && params.size() > 0 && TextUtils.equals(params.get(HexDecryptUtils.decrypt(new byte[]{}, 164)), HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                noCloseOnClick = true;
           }
           app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 22) + noCloseOnClick);
            if (!noCloseOnClick) {
                // A delay of zero or less takes the immediate branch below.
                int delayShowCloseTime = getDelayMillis(this.adInfo);
                //需要展示一定时间后显示关闭
                if (delayShowCloseTime > 0) {
                    //延迟展示关闭图标
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeView.setVisibility(View.VISIBLE);
                        }
                    }, delayShowCloseTime);
                } else {
                    //立即展示
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                // GONE also frees the icon's layout space, unlike the INVISIBLE set at the end of
                // initAdView.
                closeView.setVisibility(View.GONE);
           }
        } catch (Throwable throwable) {
            // closeView is assigned in initAdView. If this runs earlier, the null dereference
            // lands here and the icon's visibility is left unchanged.
            throwable.printStackTrace();
        }
    }

    @Override
    public void initAdView() {
        // Must run first, because the inflate below needs the layoutId it sets.
        selectLayout();
        // 获取WindowManager对象
        WindowManager windowManager = (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 124));
        // 创建DisplayMetrics对象
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // 获取屏幕尺寸
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // These field values are used by layout 1 and by the recentering of marginLeft in isReady.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // With a null parent, the root's own XML layout params are not applied. addView at the end
        // of this method gives it MATCH_PARENT instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
        closeView = rootView.findViewById(R.id.close_view);
        mediaView = rootView.findViewById(R.id.d0);
        descView = rootView.findViewById(R.id.hbd);
        downloadButton = rootView.findViewById(R.id.oul);
        iconView = rootView.findViewById(R.id.rbw);
        titleView = rootView.findViewById(R.id.title_text);
        ggLogoLayout = rootView.findViewById(R.id.wli);
        // Together with mediaView and downloadButton, this is added to childViews, the list this
        // class hands to the base for interaction.
        View colorOverlay = rootView.findViewById(R.id.cqf);

        // Must follow the inflate, because initAdInfo looks up its views in rootView.
        initAdInfo();

        // Records ids only for views that exist in this layout. The builder is kept as adLoader,
        // and later setters still change that same object.
        ViewBinder.ViewBinderBuilder viewBinder = new ViewBinder.ViewBinderBuilder(rootView);
        viewBinder.setMediaId(R.id.d0);
        viewBinder.setGgLogoId(R.id.wli);
        this.adLoader = viewBinder;

        // set up each view and record relative view to invoke adData
        if (null != iconView) {
            viewBinder.setIconId(iconView.getId());
      }
        mediaView.setScreenOrientation(1);
        childViews.add(colorOverlay);
        childViews.add(mediaView);

        // The icon is requested only when both the view and a URL exist. onError leaves the
        // layout's default image in place.
        if (null != iconView && !TextUtils.isEmpty(adData.getIconUrl())) {
            loadImage(adData.getIconUrl(), new BitmapLoader.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // When adInfo is null at callback time, the loaded bitmap is dropped and not
                    // shown.
                    if (adInfo == null) {
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 141));
                        return;
                   }
                    adBitmap = bitmap;
                    iconView.setImageBitmap(adBitmap);
              }

                @Override
                public void onError(String url, String errorMessage) {
                }
        });
      }
        // The title falls back to a fixed string and the description to empty. The button keeps
        // its default text unless adData supplies one.
        String strTitle = "";
        String strDes = "";
        String strBtnText = HexDecryptUtils.decrypt(new byte[]{}, 227);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            strTitle = adData.getTitle();
      } else {
            strTitle = Base64DecryptUtils.decrypt(new byte[]{}, 164);
      }
        if (!TextUtils.isEmpty(adData.getDesc())) {
            strDes = adData.getDesc();
      } else {
            strDes = "";
      }
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            strBtnText = adData.getButtonText();
      }
        if (null != titleView) {
            titleView.setText(strTitle);
            viewBinder.setTitleId(titleView.getId());
      }
        // descView shows the description when there is one, and otherwise repeats the title.
        // Example: title "A" with empty description shows "A"; description "B" shows "B".
        if (!TextUtils.isEmpty(strDes) || !TextUtils.isEmpty(strTitle)) {
            if (!TextUtils.isEmpty(strDes)) {
                strTitle = strDes;
          }
            if (null != descView) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(strTitle);
                viewBinder.setDescId(descView.getId());
          }
      }
        // The button is both a child view for interaction and the binder's download target.
        if (null != downloadButton) {
            childViews.add(downloadButton);
            downloadButton.setText(strBtnText);
            viewBinder.setDownloadId(R.id.oul);
      }
        // INVISIBLE keeps the icon's space in the layout until bindAdInfo shows it or sets it to
        // GONE.
        closeView.setVisibility(INVISIBLE);
        // Needs closeView and downloadButton, which are assigned above.
        setClickListeners();

        // The root fills this view. This view's own size and margins are set later, in isReady.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
  }

    /**
     * The app info panel is filled only when adData has a name. Otherwise the panel keeps whatever
     * visibility the layout gives it. A missing view in the panel throws, and the catch logs it,
     * so initAdView still continues.
     */
    public final void initAdInfo() {
        try {
            String strAdName = adData.getAdName();
            if(!TextUtils.isEmpty(strAdName)) {
                RelativeLayout adParamLayout = rootView.findViewById(R.id.fu1);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                versionView = rootView.findViewById(R.id.ad_app_version);
                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);
                adParamLayout.setVisibility(VISIBLE);
                String strCompany = adData.getAdCompany();
                String strVersion = adData.getAdVersion();
                appNameView.setText(strAdName);
                companyView.setText(strCompany);
                versionView.setText(strVersion);

                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 62) + strAdName + Base64DecryptUtils.decrypt(new byte[]{}, 29) + strCompany + Base64DecryptUtils.decrypt(new byte[]{}, 55) + strVersion);
                privacyView.setText(HexDecryptUtils.decrypt(new byte[]{}, 144));
                // Each of the three links passes its own ClickTarget to adData.onViewClick along
                // with the clicked view.
                privacyView.setOnClickListener(view -> {
                    onPrivacyClick(view);
              });
                permissionView.setText(HexDecryptUtils.decrypt(new byte[]{}, 8));
                permissionView.setOnClickListener(view -> {
                    onPermissionClick(view);
              });
                introduceView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                introduceView.setOnClickListener(view -> {
                    onIntroduceClick(view);
              });
          } else {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 133));
          }
      } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 59) + e);
      }
  }

    /**
     * Sends a PERMISSION click to adData.
     */
    private void onPermissionClick(View view) {
        adData.onViewClick(AdData.ClickTarget.PERMISSION, view);
  }

    /**
     * Sends a PRIVACY click to adData.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdData.ClickTarget.PRIVACY, view);
  }

    /**
     * Sends an INTRODUCE click to adData.
     */
    private void onIntroduceClick(View view) {
        adData.onViewClick(AdData.ClickTarget.INTRODUCE, view);
  }

    @Override
    public boolean isReady() {
        try {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 83) + this.adInfo.getAdId());
           // These locals come from the current activity and hide the display-metric fields inside
           // this method.
           IntPair addSize = DeviceInfo.getScreenSize(AdManager.getInstance().getCurrentActivity());
            int screenWidth = addSize.getFirst();
            int screenHeight = addSize.getSecond();
            // Integer.parseInt throws on a missing or non-numeric param, so any such value sends
            // the whole method to the catch.
            int originAdWidth = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 249)));
            int originAdHeight = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 136)));
            boolean isTablet = false;
            // When either original size is 0, both become -2, the value of
            // ViewGroup.LayoutParams.WRAP_CONTENT. Then the width (tablet) or the height
            // (otherwise) is replaced by the screen size. In this method these values only reach
            // the logs, but isTablet also picks the square size in the adaptive branch below.
            if (originAdWidth == 0 || originAdHeight == 0) {
                originAdWidth = -2;
                originAdHeight = -2;
                isTablet = AdViewHelper.isTablet(SdkManager.getSdkInstance().getActiveContext());
                if (isTablet) {
                    originAdWidth = screenWidth;
              } else {
                    originAdHeight = screenHeight;
              }
          }
            // Returns a position as x and y percentages. -1 on an axis marks it as unset, which
            // the listener below handles per axis.
            Pair<Integer, Integer> weightedPoint = WeightedSelector.pickWeighted(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 254)));
            int xPct = weightedPoint.first;
            int yPct = weightedPoint.second;
            // One percent of the screen in pixels. For example, 1080 by 1920 gives realX 10.8 and
            // realY 19.2.
            float realX = screenWidth / 100f;
            float realY = screenHeight / 100f;
             // Only parsed here, so a bad value still fails the method.
             Integer originAdType = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 40)));
            Integer originLayout = Integer.parseInt(this.adInfo.getParam(HexDecryptUtils.decrypt(new byte[]{}, 153)));
            this.adWidth = Integer.parseInt(this.adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 249)));
            this.marginLeft = Integer.parseInt(this.adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 130)));
            this.marginTop = Integer.parseInt(this.adInfo.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 116)));

           LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 236) + this.adInfo.getAdId());
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 134) + screenWidth);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 11) + screenHeight);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 37) + originAdWidth);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 94) + originAdHeight);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 31) + xPct);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 190) + yPct);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 252) + this.screenWidth);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 160) + this.screenHeight);

            // Shrinks the ad so its top margin plus size fits the screen height, then recenters it
            // horizontally using the screenWidth field. Example: height 1920, top 1000, width 1000
            // gives 2000 > 1920, so width becomes 920 and left becomes (1080 - 920) / 2 = 80.
            if (this.adWidth + this.marginTop > screenHeight) {
                this.adWidth = screenHeight - marginTop;
                marginLeft = (this.screenWidth - this.adWidth) / 2;
          } else if (this.marginTop > screenHeight) {
                // Reports a top margin past the screen as an error and declines to show the ad.
                adInfo.logError(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 216), "", "");
                this.ready = false;
                return false;
          }
            // The ad is square from here on unless a layout branch below changes adHeight.
            adHeight = adWidth;
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 226) + marginTop);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 36) + marginLeft);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 201) + adWidth);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 227) + adHeight);

            FrameLayout.LayoutParams lps;
            // A width of 0 means adaptive sizing. The view gets a square of the screen width on
            // tablets and of the screen height otherwise, and the listener below repositions it
            // once its real size is known.
            if (adWidth == 0 || adHeight == 0) {
                //屏幕自适应
                if (isTablet) {
                    lps = new FrameLayout.LayoutParams(
                            screenWidth,
                            screenWidth);
              } else {
                    lps = new FrameLayout.LayoutParams(
                            screenHeight,
                            screenHeight);
              }

                //需要通过根据位置计算位置与宽高
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int leftMargin;
                    public int topMargin;

                    @Override
                    public void onGlobalLayout() {
                        // Acts only when the measured size changed, so the setLayoutParams call at
                        // the end, which triggers another layout, cannot loop.
                        if (lastHeight != getHeight() || lastWidth != getWidth()) {
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            lastHeight = getHeight();
                            lastWidth = getWidth();
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 181) + adInfo.getType() + this);
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 145) + screenWidth);
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 171) + screenHeight);
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 208) + xPct);
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 173) + yPct);
                            app.cache.util.LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 131) + lastWidth);
                            app.cache.util.LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 159) + lastHeight);
                            // With both axes unset, the position comes from the ad type. In
                            // portrait, one type sits 20% down and the other 80% down, both
                            // centered across; in landscape they sit at 20% and 80% across,
                            // centered vertically. Any other type keeps the previous margins,
                            // which start at 0.
                            if (yPct == -1 && xPct == -1) {
                                if (Base64DecryptUtils.decrypt(new byte[]{}, 113).equals(adInfo.getType())) {
                                    int yRatio = screenHeight > screenWidth ? 20 : 50;
                                    int xRatio = screenHeight > screenWidth ? 50 : 20;
                                    topMargin = (int) (yRatio * realY) - lastHeight / 2;
                                    leftMargin = (int) (xRatio * realX) - lastWidth / 2;
                              } else if (HexDecryptUtils.decrypt(new byte[]{}, 213).equals(adInfo.getType())) {
                                    int yRatio = screenHeight > screenWidth ? 80 : 50;
                                    int xRatio = screenHeight > screenWidth ? 50 : 80;
                                    topMargin = (int) (yRatio * realY) - lastHeight / 2;
                                    leftMargin = (int) (xRatio * realX) - lastWidth / 2;
                              }
                          } else if (yPct == -1) {
                                topMargin = (int) (50 * realY) - lastHeight / 2;
                                leftMargin = (int) (xPct * realX) - lastWidth / 2;
                          } else if (xPct == -1) {
                                // y counts from the bottom, so yPct 25 on a 1920 screen puts the
                                // center at 75 * 19.2 = 1440. A 600 pixel tall view then gets
                                // topMargin 1140.
                                topMargin = (int) ((100 - yPct) * realY) - lastHeight / 2;
                                leftMargin = (int) (50 * realX) - lastWidth / 2;
                          } else {
                                //如果位置正确，则计算出
                                topMargin = (int) ((100 - yPct) * realY) - lastHeight / 2;
                                // Centers the view on the point. Example: xPct 30 on 1080 with
                                // width 600 gives 324 - 300 = 24.
                                leftMargin = (int) (xPct * realX) - lastWidth / 2;
                          }
                            // Margins are written only when the parent gave FrameLayout params.
                            // Otherwise the params are set back unchanged.
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                ((FrameLayout.LayoutParams) layoutParams).topMargin = topMargin;
                                ((FrameLayout.LayoutParams) layoutParams).leftMargin = leftMargin;
                          }

                            setLayoutParams(layoutParams);
                      }
                  }
              });
          } else {
                lps = new FrameLayout.LayoutParams(adWidth, adHeight);
          }
            // These values are written again after the layout branches. The listener, when added,
            // replaces the margins once layout happens.
            lps.topMargin = marginTop;
            lps.leftMargin = marginLeft;

            // Layouts 4, 5 and 6 size the download button from the ad size and scale the text
            // views from the button's height.
            if (this.layoutType > 3 && this.layoutType < 7) {
                ViewGroup.LayoutParams layoutParams = downloadButton.getLayoutParams();
                int buttonHeight = layoutParams.height;
                int buttonWidth = layoutParams.width;
                switch (this.layoutType) {
                    case 4:
                        // Button width is 3/7 of the ad and height is 4/9 of that width. Example:
                        // adWidth 700 gives 300 by 133.
                        buttonWidth = (adWidth * 3) / 7;
                        buttonHeight = (buttonWidth * 4) / 9;
                        break;
                    case 6:
                        // A failed cast of mediaView's params is caught here, so the button sizing
                        // below still runs.
                        try {
                            RelativeLayout.LayoutParams mediaViewLayoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                            mediaViewLayoutParams.topMargin = adHeight / 20;
                            mediaView.setLayoutParams(mediaViewLayoutParams);
                      } catch (Exception ex) {
                            ex.printStackTrace();
                      }
                        buttonWidth = (adWidth * 3) / 7;
                        buttonHeight = (buttonWidth * 4) / 9;
                        break;
                    case 5:
                        // Only the height is derived; the width stays as the layout gave it.
                        buttonHeight = adHeight / 6;
                        break;
                    default:
                        break;
              }
                // The height is only ever reduced. A layout height of MATCH_PARENT (-1) or
                // WRAP_CONTENT (-2) is never larger, so it is kept.
                if (layoutParams.height > buttonHeight) {
                    layoutParams.height = buttonHeight;
              }
                layoutParams.width = buttonWidth;
                // 2/5 of the button height, truncated by integer division, is converted to dp.
                // Example: 133 gives 266 / 5 = 53 px before conversion. The button text is capped
                // at 18, the description uses the same value and the title uses 5 more.
                float decutfloat = DensityUtils.px2dp(getContext(), 2 * layoutParams.height / 5);
                downloadButton.setTextSize(decutfloat > 18 ? 18 : decutfloat);
                downloadButton.setLayoutParams(layoutParams);
                descView.setTextSize(decutfloat);
                TextView mediaTitleView = rootView.findViewById(R.id.title_text);
                if (mediaTitleView != null) {
                    mediaTitleView.setTextSize(decutfloat + 5);
              }
          } else {
                switch (this.layoutType) {
                    case 1:
                        // Layout 1 fills the parent with no margins. The fields are set to match,
                        // so the values reported below are the screen size.
                        lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lps.topMargin = 0;
                        lps.leftMargin = 0;

                        this.adWidth = this.screenWidth;
                        this.adHeight = this.screenHeight;
                        this.marginLeft = 0;
                        this.marginTop = 0;

                        mediaView.setRatio(16f / 9f);
                        break;
                    case 3:
                        // Height is 3/4 of the width, taken from lps.width, which in the adaptive
                        // case is the square side rather than adWidth. Example: 720 gives 540.
                        lps.height = adHeight = lps.width * 3 / 4;
                        if (titleView != null) {
                            // Text sizes are in pixels and scale with width, based on 720: title
                            // 40 px and description 33 px at width 720.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                      }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                      }
                        if (downloadButton != null) {
                            ViewGroup.LayoutParams layoutParams = downloadButton.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            // The button is half the width and 110/598 of it tall, so 720 gives
                            // 360 by 132. Its text is 4/10 of that height in dp.
                            layoutParams.height = adWidth * 110 / 598;
                            float decutfloat = DensityUtils.px2dp(getContext(), adWidth * 110f / 598f);
                            downloadButton.setTextSize(4 * (decutfloat) / 10);
                            downloadButton.setLayoutParams(layoutParams);
                      }

                        ImageView gifView = (ImageView) rootView.findViewById(R.id.p5y);
                        // Glide loads the border drawable asynchronously into the view with that
                        // id.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);
                        break;
                    // Also catches any layoutType set outside selectLayout.
                    case -1:
                    case 0:
                    default:
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                      }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                      }

                        if (iconView != null) {
                            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                            // The icon is a square of adWidth * 54 / 720, so 54 px at width 720.
                            layoutParams.width = layoutParams.height = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(layoutParams);
                      }

                        if (downloadButton != null) {
                            ViewGroup.LayoutParams layoutParams = downloadButton.getLayoutParams();
                            layoutParams.width = adWidth / 2;
                            layoutParams.height = adWidth * 110 / 598;

                            float decutfloat = DensityUtils.px2dp(getContext(), adWidth * 110f / 598f);
                            downloadButton.setTextSize(4 * (decutfloat) / 10);
                            downloadButton.setLayoutParams(layoutParams);
                      }

                        // This reuses the gifView declared under case 3, since all cases of a
                        // switch share one scope. It is assigned here, not declared.
                        gifView = rootView.findViewById(R.id.p5y);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);
                        break;
                    // Layout 2 keeps its inflated sizes.
                    case 2:
                        break;
              }
          }
            // Applies the final field margins, including the zeros from layout 1, before the
            // params are set on this view.
            lps.topMargin = marginTop;
            lps.leftMargin = marginLeft;
            this.setLayoutParams(lps);

            // Reports the final size and margins as strings to the host.
            this.adInfo.reportValue(HexDecryptUtils.decrypt(new byte[]{}, 179), this.adWidth + "");
            this.adInfo.reportValue(HexDecryptUtils.decrypt(new byte[]{}, 207), this.adHeight + "");
            this.adInfo.reportValue(Base64DecryptUtils.decrypt(new byte[]{}, 169), this.marginLeft + "");
            this.adInfo.reportValue(Base64DecryptUtils.decrypt(new byte[]{}, 97), this.marginTop + "");

            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 248) + marginLeft);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 63) + marginTop);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 57) + adWidth);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 43) + adHeight);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 125) + lps.width);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 49) + lps.height);

      } catch (Exception e) {
            // Any exception logs against the host and reports the ad as not ready.
            adInfo.logError(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 14), "", "");
            LogUtils.logError(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 138) + adInfo.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 101), e);
           return false;
      }
       return true;
  }

    @Override
    public String getAdType() {
        // Returns a fixed type string.
        return Base64DecryptUtils.decrypt(new byte[]{}, 56);
    }

    /**
     * Needs closeView from initAdView; without it the close listener line throws.
     */
    public final void setClickListeners() {
        // An empty listener makes this view clickable, so taps on empty areas are consumed here
        // and do not pass to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
          }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden close below, which also recycles the bitmap.
                PopupAdView2.this.close();
          }
        });

        if (null != downloadButton) {
            setDownloadListener(downloadButton);
      }
  }

    @Override
    public void close() {
        // Runs the base close first, then recycles the stored bitmap. Setting the field to null
        // makes a second close skip the recycle. adBitmap is left alone.
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 208) + this.adInfo.getAdId());
               super.close();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
      }
  }

    public final void selectLayout() {
        // The host index maps to one of seven layouts. Index 0 and any unmatched index fall to the
        // default, which also resets layoutType to 0 so isReady's default branch matches the
        // layout used.
        this.layoutType = this.adInfo.getLayoutIndex();


        switch (this.layoutType) {
            case 3:
                layoutId = R.layout.ro6;
                break;
            case 4:
                layoutId = R.layout.ua7;
                break;
            case 5:
                layoutId = R.layout.q2f;
                break;
            case 6:
                layoutId = R.layout.qdv;
                break;
            case 1:
                layoutId = R.layout.yqc;
                break;
            case 2:
                layoutId = R.layout.lza;
                break;
            default:
                layoutType = 0;
           layoutId = R.layout.uoc;
    }
  }

    public final void addBackgroundImage(AspectRatioFrameLayout aspectRatioLayout, Bitmap bgBitmap) {
        // With a bitmap, a center-cropped image fills the container and a FIT_XY overlay drawable
        // is stacked on top. Views added later draw above earlier ones.
        if (bgBitmap != null) {
            int originalWidth = bgBitmap.getWidth();
            int originalHeight = bgBitmap.getHeight();
            ImageView bgImageView = createImageView(getContext(), bgBitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            aspectRatioLayout.addView(bgImageView, bgParams);

            ImageView alphaImageView = new ImageView(getContext());
            alphaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            alphaImageView.setImageResource(R.drawable.b6o);
            FrameLayout.LayoutParams alphaParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            aspectRatioLayout.addView(alphaImageView, alphaParams);
      } else {
            // Without a bitmap, the empty image view and its mask are added before loading starts,
            // so the mask stays above the image when it arrives.
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView finalImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.gravity = Gravity.CENTER;
                aspectRatioLayout.addView(finalImageView, layoutParams);

                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.b6o);
                FrameLayout.LayoutParams maskLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                aspectRatioLayout.addView(maskImageView, maskLayoutParams);

                loadImage(imgUrl, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                            return;
                      }
                        // A success callback with no bitmap falls back to a solid background
                        // color. A real bitmap is kept in this.bitmap so close can recycle it.
                        if (null == bitmap) {
                            // 加载出错
                            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 204));
                            aspectRatioLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 104)));
                      } else {
                            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 26));
                            PopupAdView2.this.bitmap = bitmap;
                            finalImageView.setImageBitmap(PopupAdView2.this.bitmap);
                      }
                  }

                    @Override
                    public void onError(String url, String errorMessage) {
                        if (adInfo == null) {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 119));
                            return;
                      }
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 104) + errorMessage);
                        // A load error also sets a solid background color, unless adInfo is null
                        // by then.
                        aspectRatioLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                  }
              });
          } else {
                // With no bitmap and no URL, only a background color is set.
                aspectRatioLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 206)));
          }
      }
    // Logged on every path, including before any asynchronous load finishes.
    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 187));
  }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media fills the width, keeps its own height and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;

        // The background goes in first so the media view added next draws over it. A null big
        // bitmap sends addBackgroundImage down its URL path.
        addBackgroundImage(this.mediaView, adData.getBigBitmap());
        this.mediaView.addView(mediaView, layoutParams);
        // add ad logo
        setGGLogo(ggLogoLayout);
  }

    @Override
    public void setImageViewParams(Bitmap bigBitmap) {
        // create an image view for the media
        ImageView mediaImageView = new ImageView(getContext());
        mediaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaImageView.setImageBitmap(bigBitmap);
        mediaImageView.setId(R.id.gp9);

        // set layout params
        final int mediaWidth = bigBitmap.getWidth();
        final int mediaHeight = bigBitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        // Images under 150 px on either side keep their own pixel size and are not stretched.
        // Example: 120 by 300 stays 120 by 300, while 400 by 300 fills the container.
        if (mediaWidth < 150f || mediaHeight < 150f) {
            layoutParams.width = mediaWidth;
            layoutParams.height = mediaHeight;
      }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 178) + this.layoutType + HexDecryptUtils.decrypt(new byte[]{}, 67) + mediaView.getRatio());
        // The mutable RGB_565 copy becomes the background and is recycled by close. The original
        // bitmap is shown in front, fitted to the center.
        bitmap = bigBitmap.copy(Bitmap.Config.RGB_565, true);
        addBackgroundImage(mediaView, bitmap);
        mediaView.addView(mediaImageView, layoutParams);
        // add ad logo
        setGGLogo(ggLogoLayout);
  }

}
