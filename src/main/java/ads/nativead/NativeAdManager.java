/*
 * Builds, shows and tracks native ad views, keyed by ad id. dispatchNativeAd binds an AdInfo to
 * AdData and picks a view class from the ad type, then from the open type and sub type. It passes
 * that view to show, either at once or after 200 ms on the main thread. show registers the view in
 * nativeViewArray and installs a close listener that drops the view and data entries for that id,
 * so the two sparse arrays follow each view's lifetime. Other entry points close views by id, by
 * slot name or by embedded ad, and showNatSplash tracks a single splash view, closing the previous
 * one first.
 */
package ads.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import app.stats.report.SdkManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;

import com.adhost.AdActivity;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;

import ad.base.agent.AdInfo;
import ad.base.agent.AdHost;
import ad.base.agent.AdManager;
import ad.view.overlay.AdViewListener;
import ad.view.overlay.OnCloseListener;
import ads.nativead.view.AdBannerView;
import ads.nativead.view.AppInfoAdView;
import ads.nativead.view.GifNativeAdView;
import ads.nativead.view.NativeAdCardView;
import ads.nativead.view.NativeAdView2;
import ads.nativead.view.NativeAdView3;
import ads.nativead.view.NativeBannerView;
import ads.nativead.view.NativePopupView;
import ads.nativead.view.PopupAdView;
import ads.nativead.view.PopupAdView2;
import ads.nativead.view.SplashView;
import ad.view.AdData;

public class NativeAdManager {
    /**
     * Bound ad data keyed by ad id; putNativeData keeps the first entry for an id, and
     * removeNativeData or a view's close listener drops it.
     */
    private SparseArray<AdData> nativeDataArray = new SparseArray<>();
    /**
     * Live views keyed by ad id, filled by show through putBaseNativeView; the close and click
     * paths look views up here.
     */
    private SparseArray<AdViewListener> nativeViewArray = new SparseArray<>();
    /**
     * Log tag shared by the dispatch and removal logging; it is public and not final, so outside
     * code can replace it.
     */
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 250);
    /**
     * The one splash view started by showNatSplash; the close listener set in show clears it only
     * for an ad whose id is -1.
     */
    private SplashView nativeSplashView;

    private AdViewListener getMsgViewByOpentype(Context ctx, List<AdInfo> adList, List<AdData> nativeDataList) {
        for (int k = 0; k < adList.size(); k++) {
            if (!adList.get(k).getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                return null;
            }
        }
        return null;
    }

private AdViewListener getMsgViewByOpentype(Context ctx, AdInfo adInfo, AdData nativeData) {
        String openType = adInfo.getOpenType();
        int adSubType = adInfo.getSubType();
        // Map the open type to the kind of view to build
        char c = '\uffff';
        switch (openType.hashCode()) {
            case -985760068:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                    c = 3;
                    break;
                }
                break;
            case -895866265:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))) {
                    c = 4;
                    break;
                }
                break;
            case 3226745:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                    c = 0;
                    break;
                }
                break;
            case 108417:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                    c = 1;
                    break;
                }
                break;
            case 112202875:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
                    c = 5;
                    break;
                }
                break;
            case -1396342996:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return new NativePopupView(ctx, nativeData);
            case 1:
                return new PopupAdView2(ctx, nativeData);
            case 2:
                // Sub type picks the variant: 5 gives the card view, 6 to 8 give the GIF view, and
                // anything else gives NativeAdView2. For example, 7 passes both tests below and
                // reaches GifNativeAdView, while 3 or 9 return NativeAdView2.
                if (adSubType == 5) {
                    return new NativeAdCardView(ctx, nativeData);
                }
                if (adSubType <= 5 || adSubType >= 9) {
                    return new NativeAdView2(ctx, nativeData);
                }
                return new GifNativeAdView(ctx, nativeData);
            case 3:
                // Sub types 16 to 18 share one view, and every other value except 27 gets the app
                // info view.
                switch (adSubType) {
                    case 16:
                    case 17:
                    case 18:
                        return new NativeAdView3(ctx, nativeData);
                    default:
                        if (adSubType != 27) {
                            return new AppInfoAdView(ctx, nativeData);
                        }
                        // For sub type 27 the extra holds a nested ad list: exactly two parsed
                        // entries give a banner built from the raw extra string, fewer than two
                        // fall back to the app info view, and more than two yield null.
                        String extra = adInfo.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 104));
                        List<AdInfo> miniAdList = AdManager.getInstance5().parseAdList(extra);
                        if (!TextUtils.isEmpty(extra) && miniAdList.size() == 2) {
                            return new AdBannerView(ctx, extra);
                        }
                        if (miniAdList != null && miniAdList.size() < 2) {
                            return new AppInfoAdView(ctx, nativeData);
                        }
                        return null;
                }
            case 4:
                return new SplashView(ctx, nativeData);
            case 5:
                // Launches a separate activity instead of returning a view, passing only the ad
                // id. The new-task flag is needed because the context here may be the Application
                // rather than an Activity. The null return means the caller has no view to show.
                Intent intent = new Intent(ctx, AdActivity.class);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 82), adInfo.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                return null;
            default:
                return null;
        }
    }
  private void show(final AdInfo adInfo, AdHost adData, AdViewListener baseNativeView) {
        // The listener tells tracked ads (id not -1) from the splash path: tracked ads have their
        // view and data entries removed, while the id -1 case only clears nativeSplashView.
        baseNativeView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adInfo.getId());
                    NativeAdManager.this.removeNativeData(adInfo.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // Negative ids are ignored by putBaseNativeView, so an id -1 view is reachable only
        // through nativeSplashView.
        putBaseNativeView(adInfo.getId(), baseNativeView);
        if (adData != null) {
           // Uses the caller's AdHost when given, otherwise asks AdManager to build one from the
           // AdInfo.
           baseNativeView.showAd(adData);
        } else {
              baseNativeView.showAd(AdManager.getInstance5().createAdListener(adInfo));
        }
    }

    public boolean closeEmbeddedAd(AdInfo excludeAd) {
        // Copies the incoming ad's fields into the stored AdInfo for the same id before closing
        // that id's view. This method removes no entries itself and returns false on every path.
        AdInfo curAd = AdManager.getInstance5().getAdById(excludeAd.getId());
        if (curAd != null) {
            curAd.mergeFrom(excludeAd);
            AdViewListener adView = this.nativeViewArray.get(excludeAd.getId());
            if (adView != null) {
                adView.close();
            }
        }
        return false;
    }

    public void closeNativeAD(String slotName) {
        int i = 0;
        try {
            // Scans the bound data for the first entry whose slot name matches and which has a
            // live view; only that one ad is closed. i advances only on a mismatch, because a
            // match returns.
            while (i < this.nativeDataArray.size()) {
                AdInfo adInfo = this.nativeDataArray.valueAt(i).getADParam();
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 113) + adInfo.getSlotName());
                if (!TextUtils.equals(adInfo.getSlotName(), slotName) || this.nativeViewArray.get(adInfo.getId()) == null) {
                    i++;
                } else {
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 83) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    return;
                }
            }
        } catch (Exception error) {
            // Any exception during the scan is logged and swallowed, so callers see no failure.
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 174), error);
        }
    }

    public void closeNativeAdById(int id) {
        AdViewListener baseNativeView = getBaseNativeViewById(id);
        if (baseNativeView != null) {
            baseNativeView.close();
        }
    }

   public boolean dispatchNativeAd(final AdInfo adInfo, final AdHost adData) {
       LogUtils.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 30) + adInfo.getId());
        String adType = adInfo.getAdType();
       AdViewListener baseNativeView = null;
       // Binding must succeed before any view is built; a null result ends dispatch with false.
       final AdData nativeData = AdManager.getInstance5().bindAd(adInfo);
       Application appContext = SdkManager.getSdkInstance().getApplication();
       AdData nativeData2 = nativeData;
       final String layoutType = adInfo.getLayoutType();
        if (nativeData2 == null) {
           LogUtils.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 85));
            return false;
        }
        char c;
       // Same hash-then-equals pattern as in getMsgViewByOpentype. c is set to 65535 on every
       // miss, so unmatched ad types reach the default branch.
       switch (adType.hashCode()) {
          case -1643404568:
             if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                 c = 1;
                 break;
             }
           c = 65535;
              break;
          case 108417:
              if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                  c = 2;
                  break;
              }
             c = 65535;
              break;
          case 115328330:
              if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                 c = 0;
                 break;
             }
           c = 65535;
              break;
          default:
              c = 65535;
              break;
      }
          switch (c) {
          case 0:
              // Within this ad type, only one open type goes through the open-type mapping; all
              // others get a PopupAdView, with a tracking step recorded before and after building
              // it.
              if (!adInfo.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                  adInfo.trackStep(HexDecryptUtils.decrypt(new byte[]{}, 252), adInfo.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
                 baseNativeView = new PopupAdView(appContext, nativeData2);
                 adInfo.trackStep(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 111));
                 break;
             } else {
                 baseNativeView = getMsgViewByOpentype(appContext, adInfo, nativeData2);
                 break;
             }
             case 1:
                 baseNativeView = new SplashView(appContext, nativeData2);
                 break;
             case 2:
                 baseNativeView = getMsgViewByOpentype(appContext, adInfo, nativeData2);
                 // A null view counts as handled, returning true, only when the open type equals
                 // this specific value. Any other null is treated as a failure below.
                 if (baseNativeView == null && HexDecryptUtils.decrypt(new byte[]{}, 57).equals(adInfo.getOpenType())) {
                      return true;
                  }
                 break;
             default:
                 // An unknown ad type reports a failure carrying the layout type and drops this
                 // id's bound data.
                 adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 201) + layoutType);
                 LogUtils.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 105) + layoutType);
                 removeNativeData(adInfo.getId());
                 return false;
       }
                 // Every branch that built no view ends here: the failure is reported, the data is
                 // dropped and false is returned.
                 if (baseNativeView == null) {
                     adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 212));
                     LogUtils.info(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 180));
                     removeNativeData(adInfo.getId());
                     return false;
                 }
                 // Show at once for this layout, otherwise after a short delay
                 if (TextUtils.equals(adInfo.getLayoutType(), Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                     show(adInfo, adData, baseNativeView);
               } else {
                     final AdViewListener finalBaseNativeView = baseNativeView;
                    // The delayed path runs show on the main thread after 200 ms. true is returned
                    // before the view is shown, so the result means a view was built, not that it
                    // is visible.
                    MainThreadHandler.postDelayed2(new Runnable() {
                         @Override
                         public void run() {
                             NativeAdManager.this.show(adInfo, adData, finalBaseNativeView);
                          }
                     }, 200L);
                 }
            return true;
        }

  public void eventCallBack(int adId, int eventType, Object data) {
        // Only event type 1, a click, is acted on; it is forwarded to the view registered under
        // adId.
        if (eventType == 1) {
            this.nativeViewArray.get(adId).onClick();
        }
    }

    public AdViewListener getBaseNativeViewById(int id) {
        // Negative ids return null without a lookup; ids with no entry also return null from
        // SparseArray.get.
        if (id >= 0) {
            return this.nativeViewArray.get(id);
        }
        return null;
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return this.nativeDataArray.get(id);
        }
        return null;
    }

    public boolean openEmbeddedAd(AdData nativeData, AdHost adData) {
        try {
            // Embedded ads always use NativeBannerView, built from the Application context. Any
            // Throwable while building or showing is printed and turned into false.
            show(nativeData.getADParam(), adData, new NativeBannerView(SdkManager.getSdkInstance().getApplication(), nativeData));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, AdViewListener baseNativeView) {
        if (id >= 0) {
            this.nativeViewArray.put(id, baseNativeView);
        }
    }

    public void putNativeData(int id, Object nativeData) {
        // The first data stored for an id wins, so later puts for the same id are ignored. The
        // argument must be an AdData, or the cast throws.
        if (id >= 0 && this.nativeDataArray.get(id) == null) {
            this.nativeDataArray.put(id, (AdData) nativeData);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }
    }

    public void removeNativeData(int id) {
        LogUtils.logWithCallSite(TAG, HexDecryptUtils.decrypt(new byte[]{}, 52));
        // Logs the array size before and after removal. An id with no entry is only logged.
        if (this.nativeDataArray.get(id) != null) {
            LogUtils.logWithCallSite(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 76) + id + Base64DecryptUtils.decrypt(new byte[]{}, 162) + this.nativeDataArray.size());
            this.nativeDataArray.remove(id);
            LogUtils.logWithCallSite(TAG, HexDecryptUtils.decrypt(new byte[]{}, 225) + this.nativeDataArray.size());
            return;
        }
        LogUtils.logWithCallSite(TAG, HexDecryptUtils.decrypt(new byte[]{}, 219) + id);
    }

    public void showNatSplash(AdData nativeData) {
        // Closes any earlier splash before replacing the field, so at most one splash is tracked
        // here.
        if (this.nativeSplashView != null) {
            this.nativeSplashView.close();
        }
        AdInfo info = nativeData.getADParam();
        this.nativeSplashView = new SplashView(SdkManager.getSdkInstance().getApplication(), nativeData);
        show(info, AdManager.getInstance5().createAdListener(info), this.nativeSplashView);
    }
}
