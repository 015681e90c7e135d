/*
 * Loads one mediation template ad per AdInfo and shows it once a host view registers for it.
 * loadAdOnMainThread posts inflateAndLoad, which inflates a layout found by resource name in the
 * current activity and passes its inner container to loadTemplate. The load callback builds an
 * AdData, stores it in adDataMap under the AdInfo id, and attaches a destroy callback and a
 * register listener. When the register listener fires, the bound view goes into viewGroups and
 * showTemplateAd takes the AdData back out of adDataMap to show it. An interaction listener then
 * reports clicks, dismissal and errors to AdInfo, and currentAdId stops the same id from being
 * shown twice in a row.
 */
package ad.feed.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.HashMap;
import java.util.List;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import ad.base.agent.AdManager;
import ad.base.agent.AdParams;
import ad.base.agent.NativeAdManager;
import ad.view.AdData;
import ad.view.ViewBinder;
import app.stats.report.SdkManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadUtils;
import app.base.toast.AdViewHelper;

public class TemplateAdManager {
    public Activity currentActivity;
    /**
     * Loaded ads waiting to be shown, keyed by AdInfo id; an entry is put when a load succeeds and
     * taken out by showTemplateAd or clearAd.
     */
    public SparseArray<AdData> adDataMap = new SparseArray();
    /**
     * Views that a shown ad was registered into, keyed by AdInfo id; removeAdView, the destroy
     * callback and clearAd drop entries.
     */
    public SparseArray<ViewGroup> viewGroups = new SparseArray();
    /**
     * Maps an AdInfo id to its position as a string; an entry is put on load and removed on click.
     */
    public HashMap<Integer, String> adValues = new HashMap();
    /**
     * Id of the last ad handed to showTemplateAd; the register listener ignores any call whose id
     * equals this value.
     */
    public int currentAdId = -2;

    public void removeAd(final AdInfo adInfo) {
        removeAdView(adInfo);
    }

    /**
     * Drops the stored AdData and the view entry for the id, but, unlike removeAdView, does not
     * detach the view; any exception is caught and ignored.
     */
    public void clearAd(final AdInfo adInfo) {
        try {
            int id = adInfo.getId();
            adDataMap.remove(id);
            viewGroups.remove(id);
        } catch (Exception e) {

        }
    }

    public boolean isAllowed(String... args) {
        return true;
    }

    public void bindAdParams(final AdInfo adInfo, AdParams params) {
    }

    /** A loaded template ad shows in the native view that its data registers with. */
    public void showAd(final AdInfo adInfo, AdHost adHost) {
        NativeAdManager.getInstance().dispatchNativeAd(adInfo, adHost);
    }

    public void loadAdOnMainThread(final AdInfo adInfo) {
        // Posts the work so inflateAndLoad's view inflation runs on the main thread, whatever
        // thread calls this.
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                inflateAndLoad(adInfo);
            }
        });
    }

    public final void inflateAndLoad(final AdInfo adInfo) {
        // The activity is fetched from the SDK on each load and kept in currentActivity.
        currentActivity = SdkManager.getSdkInstance().getCurrentActivity();
        if (currentActivity != null) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 39) + adInfo.getTemplateId());
            Resources res = currentActivity.getResources();
            String pkgName = currentActivity.getPackageName();
            // Resource ids are looked up at run time by name and type in the host app's package;
            // getIdentifier returns 0 when no such resource exists.
            int viewId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 76), pkgName);
            res = currentActivity.getResources();
            pkgName = currentActivity.getPackageName();
            int containerId = res.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 199), pkgName);
            LayoutInflater inflater = currentActivity.getLayoutInflater();
            // Inflated with no parent, so the root stays detached; only the inner container found
            // by containerId is passed on to hold the template.
            View view = inflater.inflate(viewId, (ViewGroup)null, false);
            ViewGroup viewGroup = (ViewGroup)view.findViewById(containerId);
            this.loadTemplate(this.currentActivity, adInfo, viewGroup);
        } else {
            // Without a current activity nothing is inflated, and the failure goes to AdInfo
            // through reportError.
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 75), "", "");
        }

    }

    public final void loadTemplate(final Activity activity, final AdInfo adInfo, final ViewGroup container) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 141));
        // The template is created and onCreate is called on it before load; the config asks for a
        // single ad with a 1080 by 1920 image size and renders into the given container.
        MMAdTemplate template = new MMAdTemplate(activity, adInfo.getTemplateId());
        template.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        config.setTemplateContainer(container);
        template.load(config, new MMAdTemplate.TemplateAdListener() {
            public void onTemplateAdLoaded(List<MMTemplateAd> adList) {
                // onLoadFinished is reported before the list is checked, so it fires for an empty
                // result too.
                adInfo.onLoadFinished();
                // Only the first ad is used, matching adCount of 1; a null list, an empty list or
                // a null first entry is reported as a load error instead.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    MMTemplateAd templateAd = adList.get(0);
                    AdData adData = new AdData(SdkManager.getSdkInstance().getApplication(), adInfo);
                    Resources res = activity.getResources();
                    String pkgName = activity.getPackageName();
                    int bitmapId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 42), pkgName);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 28) + bitmapId);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 10) + templateAd.getDspName());
                    // The resource is decoded from the application's resources using an id looked
                    // up in the activity's package, then copied into a mutable RGB_565 bitmap,
                    // which uses two bytes per pixel.
                    adData.setBitmap(BitmapFactory.decodeResource(SdkManager.getSdkInstance().getApplication().getResources(), bitmapId).copy(Bitmap.Config.RGB_565, true));
                    adData.setTemplateAd(templateAd);
                    adData.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 253));
                    adData.setContainer(container);
                    // Stored under the id so showTemplateAd can find it when the register listener
                    // fires.
                    adDataMap.put(adInfo.getId(), adData);
                    // Destroy callback and register listener are attached before setAdData hands
                    // the data to AdInfo.
                    bindDestroyCallback(adInfo, templateAd);
                    registerAdListener(adInfo, adData);
                    adInfo.setAdData(adData);
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 143) + adInfo.getId());
                    if (adValues != null) {
                        // Position is stored as text; position 3, for example, becomes "3".
                        TemplateAdManager.this.adValues.put(adInfo.getId(), "" + adInfo.getPosition());
                    }
                } else {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 70));
                    adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 138), "", "");
                }

            }

            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // Log line built from errorCode, externalErrorCode and errorMessage joined by
                // separator strings.
                String adError = Base64DecryptUtils.decrypt(new byte[]{}, 205) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 253) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 8) + mmAdError.errorMessage;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 226), adError);
                // codeKey is the error code, extended by a separator and the external code only
                // when that is non-empty; code 5 with external code "x" gives 5, separator, x,
                // while an empty external code leaves just "5".
                String codeKey = "" + mmAdError.errorCode;
                if (!TextUtils.isEmpty(mmAdError.externalErrorCode)) {
                    codeKey = codeKey + Base64DecryptUtils.decrypt(new byte[]{}, 97) + mmAdError.externalErrorCode;
                }

                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 122), "", codeKey, Base64DecryptUtils.decrypt(new byte[]{}, 135) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 123) + mmAdError.errorMessage);
                // A failed load also detaches any view already registered for this id.
                removeAdView(adInfo);
            }
        });
    }

    public final void bindDestroyCallback(final AdInfo adInfo, final MMTemplateAd templateAd) {
        adInfo.setDestroyCallback(new AdInfo.AdDestroyCallback() {
            @Override
            public void onDestroy() {
                if (adInfo != null) {
                    TemplateAdManager.this.viewGroups.remove(adInfo.getId());
                }

                if (templateAd != null) {
                    templateAd.destroy();
                }

            }
        });
    }

    public final void removeAdView(final AdInfo adInfo) {
        // Detaches the view registered for the id through AdViewHelper, then forgets it; with
        // nothing registered, get returns null and that null is what removeView receives.
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 192));
        if (adInfo != null) {
            AdViewHelper.removeView(this.viewGroups.get(adInfo.getId()));
            this.viewGroups.remove(adInfo.getId());
        }

    }

    public final void adjustLayoutSize(final AdInfo adInfo) {
        // Stretches the host layout to match its parent in both directions, except when layoutName
        // equals one fixed name or the ad counts as landscape.
        String layoutName = adInfo.getLayoutName();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 8).equals(layoutName) && !this.isLandscapeAd(adInfo)) {
            FrameLayout flFuRe = AdManager.getInstance().getLayout(layoutName);
            FrameLayout.LayoutParams flParam = (FrameLayout.LayoutParams)flFuRe.getLayoutParams();
            flParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
            flParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flFuRe.setLayoutParams(flParam);
        }

    }

    public final boolean isLandscapeAd(final AdInfo adInfo) {
        // Counts as landscape only when the tag contains a fixed marker and the current activity
        // is in landscape orientation; both must hold.
        String tag = adInfo.getTag();
        Activity activity = SdkManager.getSdkInstance().getCurrentActivity();
        int orientation = activity.getResources().getConfiguration().orientation;
        return tag.contains(Base64DecryptUtils.decrypt(new byte[]{}, 203)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void showTemplateAd(final AdInfo adInfo, ViewGroup viewGroup) {
        // The AdData is removed from adDataMap before showing, so each loaded ad is shown at most
        // once; the ad renders into the container set on the config at load time.
        AdData adData = this.adDataMap.get(adInfo.getId());
        this.adDataMap.remove(adInfo.getId());

        // Any Throwable from the cast or showAd, including one raised when no AdData is stored for
        // the id, is printed and logged here, not rethrown.
        try {
            ((MMTemplateAd)adData.getAd()).showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                public void onAdShow() {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 88));
                }

                public void onAdClicked() {
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 194));
                    // A click removes the stored position for this id before AdInfo is told of the
                    // click.
                    if (TemplateAdManager.this.adValues != null && TemplateAdManager.this.adValues.size() > 0) {
                        TemplateAdManager.this.adValues.remove(adInfo.getId());
                    }

                    adInfo.onClicked();
                }

                public void onAdDismissed() {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    // Dismissal is forwarded on the main thread, to AdManager by ad key first and
                    // then to AdInfo.
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        public void run() {
                            AdManager.getInstance().onAdDismissed(adInfo.getAdKey());
                            adInfo.onDismissed();
                        }
                    });
                }

                public void onAdRenderFailed() {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 214));
                    adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 93), "", "");
                }

                public void onError(MMAdError mmAdError) {
                    String adError = HexDecryptUtils.decrypt(new byte[]{}, 71) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 191) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 182) + mmAdError.errorMessage;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 168), adError);
                    // Show errors report only the numeric errorCode as the code, whereas load
                    // errors may append the external code to it.
                    adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 28), "", String.valueOf(mmAdError.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 2) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 118) + mmAdError.errorMessage);
                }

                public void onAdLoaded() {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 246));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 65) + throwable;
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 216), msg, throwable);
        }

    }

    public final void registerAdListener(final AdInfo adInfo, final AdData adData) {
        adData.setRegisterListener(new AdData.AdRegisterListener() {
            @Override
            public void registerAd(ViewBinder viewBinder, List<View> list, FrameLayout.LayoutParams layoutParams) {
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 179));
                // A register call whose id equals currentAdId is ignored, so repeat registrations
                // for the same ad do nothing; currentAdId is updated before the ad is shown.
                if (TemplateAdManager.this.currentAdId != adInfo.getId()) {
                    // Layout is resized first, then the binder's view, taken as a ViewGroup, is
                    // stored so removeAdView can detach it later.
                    TemplateAdManager.this.adjustLayoutSize(adInfo);
                    TemplateAdManager.this.currentAdId = adInfo.getId();
                    ViewGroup viewGroup = (ViewGroup) viewBinder.getView();
                    TemplateAdManager.this.viewGroups.put(adInfo.getId(), viewGroup);
                    TemplateAdManager.this.showTemplateAd(adInfo, viewGroup);
                }
            }
        });
    }

}
