/*
 * Loads, shows and releases rewarded video ads through the mediation SDK, keeping loaded ads in a
 * map keyed by each slot's id. loadAd builds an ad config from the current activity and, on
 * success, stores the returned ad under the slot id. showAd later fetches that ad, attaches an
 * interaction listener and shows it on the top activity. Reward and completion callbacks set the
 * shared payInstances flag, which showAd clears before each show and releaseAd reads on close to
 * choose between notifying the reward and reporting an error.
 */
package ad.feed.listener;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ServiceHub.core.SingletonBase.util.AdListener;
import ServiceHub.core.SingletonBase.util.AdSlot;
import ServiceHub.core.SingletonBase.ad.report.AdReporter;
import ad.sdk.bridge.AdBootstrap;
import ServiceHub.core.util.PluginBase.config.AppConfig;
import ServiceHub.core.util.ad.feed.LogUtils;

public class RewardVideoLoader {
    /**
     * Prefix put in front of the log messages of this class; the anonymous callbacks read it
     * through getLogTag.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[] {}, 95);
    /**
     * Set to true by the reward or video-complete callback; it is one instance field for all slots
     * of this loader, so it holds the state of the latest show.
     */
    public boolean payInstances;

    /**
     * Loaded ads keyed by slot id: filled by the load callback, read by showAd, and cleared by
     * destroyAd or releaseAd.
     */
    public HashMap<Integer, MMRewardVideoAd> marketType = new HashMap<>();

    /**
     * Keeps the key but maps it to null before destroying the ad, so a later showAd for this slot
     * takes the missing-ad branch; any exception, including one from a null slot, is swallowed.
     */
    public void destroyAd(final AdSlot slot) {
        try {
            int slotLogId = slot.getSlotId();
            MMRewardVideoAd ad = marketType.get(slotLogId);
            if (ad != null) {
                marketType.put(slotLogId, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void showAd(final AdSlot slot, final AdListener listener) {
        // A null result here (never loaded, already released or destroyed) leads to the error
        // branch at the end, but only after the activity check below.
        MMRewardVideoAd ad = marketType.get(slot.getSlotId());
        // The ad is shown on the top activity, whereas loadAd uses the current activity.
        Activity activity = AdBootstrap.obtain().getTopActivity();
        // Without an activity nothing can be shown, so an error is reported on the slot and the
        // map entry is left in place.
        if (activity == null) {
            String logMessage = logTag + Base64DecryptUtils.decrypt(new byte[] {}, 196);
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 216), logMessage);
            slot.reportError(Base64DecryptUtils.decrypt(new byte[] {}, 172), Base64DecryptUtils.decrypt(new byte[] {}, 176), "", "");
            return;
        }

        if (ad != null) {
            // Cleared before each show so a reward from an earlier show does not count in
            // releaseAd for this one.
            payInstances = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 174);
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 58), logMessage);
                    // Marks the slot shown and then sends both show reports.
                    slot.markShown();
                    AdReporter.reportShown();
                    AdReporter.reportShow(slot);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 231);
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 21), logMessage);

                    // Only marks the slot clicked; no report is sent from this callback.
                    slot.markClicked();
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, final MMAdReward mmAdReward) {
                    final String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 247);
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 251), logMessage);
                    // Earning the reward sets the flag that releaseAd checks when the ad closes.
                    setPayInstances(RewardVideoLoader.this, true);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 152);
                    // A skip only logs and leaves payInstances as it is, so a skip without an
                    // earlier reward or completion ends with an error report on close.
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 184), logMessage);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + Base64DecryptUtils.decrypt(new byte[] {}, 39);
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 80), logMessage);
                    // Completion also sets the flag, so either this callback or onAdReward is
                    // enough for releaseAd to notify the reward.
                    setPayInstances(RewardVideoLoader.this, true);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 157);
                    LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[] {}, 111), logMessage);
                    // Closing hands over to releaseAd, which reports the outcome and removes the
                    // slot's map entry.
                    releaseAd(slot);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, final MMAdError error) {
                    String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 237) + error.errorCode +
                            Base64DecryptUtils.decrypt(new byte[] {}, 96) + error.externalErrorCode +
                            HexDecryptUtils.decrypt(new byte[] {}, 96) + error.errorMessage;
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 226), logMessage);
                    // The error code goes into the third argument as text, and the external code
                    // and message are joined into the fourth.
                    slot.reportError(HexDecryptUtils.decrypt(new byte[] {}, 121), "", "" + error.errorCode,
                            Base64DecryptUtils.decrypt(new byte[] {}, 153) + error.externalErrorCode +
                            Base64DecryptUtils.decrypt(new byte[] {}, 179) + error.errorMessage);
                }
            });

            ad.showAd(activity);
        } else {
            // Reached when no ad was loaded for this slot id; an error is reported and nothing is
            // shown.
            String logMessage = logTag + Base64DecryptUtils.decrypt(new byte[] {}, 242);
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 225), logMessage);
            slot.reportError(Base64DecryptUtils.decrypt(new byte[] {}, 129), Base64DecryptUtils.decrypt(new byte[] {}, 38), "", "");
        }
    }

    public void loadAd(final AdSlot slot) {
        // The ad object is built from this activity's application, and the activity is also passed
        // to the config, so loading stops here if there is none.
        Activity activity = AdBootstrap.obtain().getCurrentActivity();
        if (activity == null) {
            String logMessage = logTag + HexDecryptUtils.decrypt(new byte[] {}, 90);
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 100), logMessage);
            slot.reportError(HexDecryptUtils.decrypt(new byte[] {}, 226), Base64DecryptUtils.decrypt(new byte[] {}, 228), "", "");
            return;
        }

        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), slot.getCodeId());
        String logMessage = logTag + HexDecryptUtils.decrypt(new byte[] {}, 9);
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[] {}, 1), logMessage);
        final MMAdConfig adConfig = new MMAdConfig();
        // These portrait defaults are overwritten by both branches below; only rewardCount,
        // rewardName and userId keep what is set here.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[] {}, 86);
        adConfig.userId = HexDecryptUtils.decrypt(new byte[] {}, 4);
        // A ready() value of 0 gives a horizontal video with 1920x1080 image and view sizes; any
        // other value gives vertical 1080x1920, for example ready() == 1 sets imageWidth 1080 and
        // imageHeight 1920.
        boolean isLandVideo = AppConfig.getInstance().ready() == 0;
        if (isLandVideo) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                String logMessage = getLogTag(RewardVideoLoader.this) + HexDecryptUtils.decrypt(new byte[] {}, 64);
                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[] {}, 32), logMessage);
                // Stores the ad under the slot id, replacing any earlier entry for that slot, then
                // marks and reports the load.
                getAds(RewardVideoLoader.this).put(slot.getSlotId(), ad);
                slot.markLoaded();
                slot.reportLoaded();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String logMessage = getLogTag(RewardVideoLoader.this) + Base64DecryptUtils.decrypt(new byte[] {}, 13) + error.errorCode + HexDecryptUtils.decrypt(new byte[] {}, 181) + error.externalErrorCode +
                        Base64DecryptUtils.decrypt(new byte[] {}, 105) + error.errorMessage;
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 184), logMessage);
                // Load failures go through reportLoadError rather than reportError, with the same
                // argument layout as onAdError.
                slot.reportLoadError(HexDecryptUtils.decrypt(new byte[] {}, 82), "", "" + error.errorCode,
                        Base64DecryptUtils.decrypt(new byte[] {}, 117) + error.externalErrorCode +
                        HexDecryptUtils.decrypt(new byte[] {}, 7) + error.errorMessage);
            }
        });
    }

    /**
     * A null slot is ignored; otherwise the outcome is reported first, then the close, and then
     * every entry for the slot's id is removed.
     */
    public void releaseAd(final AdSlot slot) {
        if (slot != null) {
            if (payInstances) {
                slot.notifyRewarded();
            } else {
                String errMsg = Base64DecryptUtils.decrypt(new byte[] {}, 27);
                slot.reportError(errMsg, HexDecryptUtils.decrypt(new byte[] {}, 111), "", "");
            }
            String logMessage = logTag + Base64DecryptUtils.decrypt(new byte[] {}, 104) + payInstances;
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[] {}, 57), logMessage);
            slot.reportClosed();
            // Removal goes through the iterator because removing through marketType inside this
            // loop would throw ConcurrentModificationException.
            if (marketType != null && marketType.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = marketType.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    // The Integer key is unboxed for comparison with the int slot id, so equal
                    // values match whatever their size.
                    if (entry.getKey() == slot.getSlotId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Static accessors such as this one let the anonymous listeners reach the loader's fields.
     */
    public static String getLogTag(RewardVideoLoader loader) {
        return loader.logTag;
    }

    /**
     * Writes the flag and returns the value that was passed in.
     */
    public static boolean setPayInstances(RewardVideoLoader loader, boolean payInstances) {
        loader.payInstances = payInstances;
        return payInstances;
    }

    /**
     * Returns the live map as a raw HashMap, so a put through it changes marketType.
     */
    public static HashMap getAds(RewardVideoLoader loader) {
        return loader.marketType;
    }

    /**
     * Ignores its arguments and returns true for any input.
     */
    public boolean isAvailable(String... params) {
        return true;
    }
}
