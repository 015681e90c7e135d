/*
 * Loads, shows and removes banner ads for ad slots through a mediation banner SDK, keeping
 * per-slot state in maps keyed by slot id. scheduleLoad posts loadBanner to the main thread after
 * delayMillis. loadBanner adds a bottom-aligned container through the listener, sizes the banner
 * from adCount and starts the load; a successful load hands the first ad to showAd. showAd reports
 * clicks, shows, render failures and dismissals back to the slot, and queueRequest clears all
 * banners and marks a slot as pending. adCount stays 0 until initConfig sets it to the smaller
 * screen dimension, so initConfig is expected to run before loadBanner.
 */
package ad.feed.listener;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ad.core.common.plugin.base.PluginBase;
import ad.feed.IntPair;
import ad.core.common.util.tools.Logger2;
import ad.core.common.util.tools.MainThread;
import app.ads.core.event.ScreenUtils;
import ad.core.common.util.view.AdHostRegistry;
import ad.core.common.util.view.DensityUtils;
import ad.info.report.AdReporter;
import app.ads.core.AdListener;
import app.ads.core.AdSlot;

/**
 * The three SparseArrays and triggerIds share one key, the slot id, so a slot's banner, container,
 * pending request and trigger id are found and removed together.
 */
public class BannerAdManager {
    /**
     * After initConfig this holds the smaller screen dimension in the units ScreenUtils returns;
     * loadBanner passes it to DensityUtils.getRatioWidth to get the banner view width.
     */
    public int adCount;
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Slots recorded by queueRequest; showAd checks entries against the shown slot, and
     * scheduleLoad and removeBanner drop a slot's entry.
     */
    public SparseArray<AdSlot> pendingRequests = new SparseArray<>();
    public HashMap<Integer, String> triggerIds = new HashMap<Integer, String>();
    /**
     * With the default 0 the load is still posted to the main thread rather than run in the
     * caller's stack.
     */
    public int delayMillis = 0;

    public void scheduleLoad(final AdSlot slot, final AdListener listener) {
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                HexDecryptUtils.decrypt(new byte[]{}, 97));
        // A slot loaded again no longer waits: its new banner is not taken off when it shows
        pendingRequests.remove(slot.getSlotId());
        // loadBanner creates and attaches views, so it is run on the main thread.
        MainThread.postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadBanner(slot, listener);
            }
        }, delayMillis);
    }

    /**
     * Each tracked container is detached through AdHostRegistry; a banner with no stored container
     * is only dropped from the map.
     */
    public void removeAllBanners() {
        // Iterate backwards so removals do not shift the entries still to be visited
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);

            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                AdHostRegistry.removeView(layout);
                layouts.remove(id);
            }
        }
    }

    public void loadBanner(final AdSlot slot, final AdListener listener) {
        Activity activity = listener.getActivity();
        // Without an activity no view can be built, so the error is reported and the method
        // returns before anything is stored for the slot.
        if (activity == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    Base64DecryptUtils.decrypt(new byte[]{}, 189));
            slot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                    HexDecryptUtils.decrypt(new byte[]{}, 155), "", "");
            return;
        }
        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 93),
                Base64DecryptUtils.decrypt(new byte[]{}, 173));
        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The container spans the full width and sits at the bottom centre of its parent.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(layoutParams);
        // The container is added before the load starts, so the SDK renders into a view already in
        // the layout.
        listener.addView(bannerContainer, Base64DecryptUtils.decrypt(new byte[]{}, 63));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        adConfig.viewWidth = DensityUtils.getRatioWidth(activity, adCount);
        // The view height keeps a 360:54 ratio to the width, with integer division truncating; a
        // width of 720 gives 720 * 54 / 360 = 108, and 700 gives 37800 / 360 = 105.
        adConfig.viewHeight = (adConfig.viewWidth * 54) / 360;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);
        MMAdBanner bannerAd = new MMAdBanner(activity, slot.getPlacementId());
        // onCreate is called on the banner before load, in that order.
        bannerAd.onCreate();
        bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 164) + error.errorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 121)
                        + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 29)
                        + error.errorMessage;
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 244), msg);
                slot.reportError(HexDecryptUtils.decrypt(new byte[]{}, 154), "", "" + error.errorCode,
                        HexDecryptUtils.decrypt(new byte[]{}, 20) + error.externalErrorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 180) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // The slot is marked loaded on every successful callback, before the list or the
                // slot type is checked.
                slot.markLoaded();
                // Only TYPE_BANNER slots get shown; any other type gets an error report even
                // though an ad arrived.
                if (slot.getType() == AdSlot.TYPE_BANNER) {
                    if (list != null && list.size() > 0) {
                        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                                HexDecryptUtils.decrypt(new byte[]{}, 23));
                        // Only the first ad of the returned list is shown; the others are not
                        // used.
                        showAd(slot, list.get(0));
                    } else {
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 131),
                                HexDecryptUtils.decrypt(new byte[]{}, 34));
                        slot.reportError(HexDecryptUtils.decrypt(new byte[]{}, 70),
                                HexDecryptUtils.decrypt(new byte[]{}, 121), "", "");
                    }
                } else {
                    slot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 85),
                            HexDecryptUtils.decrypt(new byte[]{}, 194), "", "");
                }
            }
        });

        // These entries are stored as soon as load has been started, not when the callback
        // arrives; a later load for the same slot id replaces them without calling anything on the
        // earlier banner.
        banners.put(slot.getSlotId(), bannerAd);
        layouts.put(slot.getSlotId(), bannerContainer);
        // triggerIds is a public field, so it is checked before use; the id is generated here and
        // removed again in onAdShow.
        if (triggerIds != null) {
            triggerIds.put(slot.getSlotId(), bannerAd.generateTriggerId());
        }
    }

    public void removeBanner(AdSlot slot) {
        // Any exception, such as one from a null slot, is caught and ignored, so removal never
        // throws to the caller.
        try {
            int id = slot.getSlotId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                AdHostRegistry.removeView(layout);
                layouts.remove(id);
            }

            // Removing the pending entry too means a later onAdShow will not queue this slot
            // again.
            pendingRequests.remove(id);
        } catch (Exception ignored) {
        }
    }

    public final void showAd(final AdSlot slot, MMBannerAd bannerAd) {

        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                        HexDecryptUtils.decrypt(new byte[]{}, 126));
                slot.reportClick();
            }

            @Override
            public void onAdShow() {
                slot.reportShow();
                AdReporter.reportAllShown();
                // reportSlot runs whenever the map holds any entry, and then only this slot's
                // trigger id is removed.
                if (triggerIds != null && triggerIds.size() > 0) {
                    AdReporter.reportSlot(slot);
                    triggerIds.remove(Integer.valueOf(slot.getSlotId()));
                }

                // Each pending slot with the shown slot's id is passed to queueRequest, which
                // removes every banner and container and puts the slot back under the same key.
                for (int i = 0; i < pendingRequests.size(); i++) {
                    int id = pendingRequests.keyAt(i);
                    AdSlot lastSlot = pendingRequests.get(id);
                    if (lastSlot.getSlotId() == slot.getSlotId()) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 154) + id;
                        Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 190), msg);
                        queueRequest(lastSlot);
                    }
                }

                // The map is emptied once the loop is done, and finishShow is called on the slot
                // last.
                pendingRequests.clear();
                slot.finishShow();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                        Base64DecryptUtils.decrypt(new byte[]{}, 148));
                // The SDK's render error code and message go into the report, followed by a state
                // report.
                slot.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 148), "", "" + code, message);
                slot.reportState();
            }

            @Override
            public void onAdDismissed() {
                Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 145),
                        HexDecryptUtils.decrypt(new byte[]{}, 159));
                slot.reportState();
            }
        });
    }

    /**
     * Every banner and container is removed first, even when slot is null; a non-null slot is then
     * recorded as pending and its state is reported.
     */
    public void queueRequest(AdSlot slot) {
        removeAllBanners();
        if (slot != null) {
            MMAdBanner adBanner = banners.get(slot.getSlotId());
            if (adBanner != null) {
                banners.remove(slot.getSlotId());
            }
            pendingRequests.put(slot.getSlotId(), slot);
            slot.reportState();
        }
    }

    /**
     * The varargs are not read and the result is always true; a 1080 by 2340 screen gives adCount
     * 1080, and so does 2340 by 1080.
     */
    public boolean initConfig(String... envKeyValue) {
        IntPair screenSize = ScreenUtils.getScreenSize(PluginBase.getInstance().getApplication());
        int width = screenSize.getFirst();
        int height = screenSize.getSecond();
        // Keep the smaller of the two screen dimensions
        adCount = width;
        if (adCount > height) {
            adCount = height;
        }

        return true;
    }

    /**
     * Only the slot is released; the banner, container and pending entries for its id stay in the
     * maps until removeBanner or removeAllBanners runs.
     */
    public void destroyBanner(AdSlot slot) {
        slot.release();
    }
}
