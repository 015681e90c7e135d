/*
 * Loads and shows Xiaomi mediation reward videos for an AdInfo and turns the SDK's callbacks into
 * AdInfo events. loadAd builds a size and orientation config, loads with the current activity, and
 * on success caches the loaded ad in a map keyed by the AdInfo's ad id. showAd must come later for
 * the same id, since it looks the ad up there. A single rewarded flag is shared by all ads: showAd
 * clears it, the completion and reward callbacks set it, and handleAdClosed reads it to report a
 * reward or a failure before closing and dropping the cache entry.
 */
package ad.feed.impl;

import android.app.Activity;
import android.text.TextUtils;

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

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import app.config.remote.AppConfig;
import app.stats.report.SdkManager;
import app.cache.util.LogUtils;

public class RewardVideoManager {
    private String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 182);
    /**
     * Loaded ads by ad id; an entry is added on load success, set to null by destroyAd and removed
     * by handleAdClosed.
     */
    private HashMap<Integer, MMRewardVideoAd> adMap = new HashMap<>();
    private boolean rewarded;

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isAvailable(String... params) {
        return true;
    }

    public void loadAd(final AdInfo info) {
        // Loading uses the current activity, while showAd uses the last activity; without one,
        // loading fails right away and no SDK object is made.
        Activity activity = SdkManager.getSdkInstance().getCurrentActivity();
        if (activity == null) {
            String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 232);
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), msg);
            info.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 230), "", "");
            return;
        }

        final MMAdRewardVideo ad = new MMAdRewardVideo(activity.getApplication(), info.getPlacementId());
        String msg = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 226);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 132), msg);

        // The portrait sizes set here are overwritten below by whichever orientation branch runs.
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 85);
        config.userId = HexDecryptUtils.decrypt(new byte[]{}, 142);

        // orientation 0 selects the landscape layout
        boolean isLandscape = AppConfig.getInstance().getOrientation() == 0;
        if (isLandscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        config.setRewardVideoActivity(activity);

        ad.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError el) {
                String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 111) + el.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 210)
                        + el.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 120) + el.errorMessage;
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 80), msg1);
                // The code is the numeric error code as text, with the external code appended
                // after a separator only when present: errorCode 3 with an empty externalErrorCode
                // gives "3", and with "40020" it gives "3", the separator, then "40020".
                String code = "" + el.errorCode;
                if (!TextUtils.isEmpty(el.externalErrorCode)) {
                    code = code + Base64DecryptUtils.decrypt(new byte[]{}, 14) + el.externalErrorCode;
                }
                info.onLoadFailed(Base64DecryptUtils.decrypt(new byte[]{}, 23), "", code, HexDecryptUtils.decrypt(new byte[]{}, 167) + el.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 117) + el.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                String msg1 = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 200);
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 34), msg1);
                // The ad is cached before onLoaded and onReady fire, so a showAd made from those
                // callbacks already finds it; a second load with the same ad id replaces the
                // earlier entry.
                adMap.put(info.getAdId(), rewardVideoAd);
                info.onLoaded();
                info.onReady();
            }
        });
    }

    public void showAd(final AdInfo info, AdHost host) {
        // Null when no load for this id has succeeded, after destroyAd, or after the ad was
        // closed.
        MMRewardVideoAd ad = adMap.get(info.getAdId());
        Activity activity = SdkManager.getSdkInstance().getLastActivity();
        if (activity == null) {
            String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 25);
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 193), msg);
            info.onFailed(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 39), "", "");
            return;
        }

        if (ad != null) {
            // Clears the shared flag so a reward from an earlier show does not carry over to this
            // one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                    String msg1 = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 8);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 60), msg1);
                    info.onShown();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 149);
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 28), msg1);
                    // Closing reports the outcome from whatever the flag holds at that moment.
                    handleAdClosed(info);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 79);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 247), msg1);
                    // Finishing the video counts as a reward even if onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 56);
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 221), msg1);
                    info.onClicked();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd rewardVideoAd) {
                    // A skip only logs and leaves the flag as is, so unless completion or reward
                    // already set it, closing reports a failure.
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 5);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 57), msg1);
                }

                @Override
                public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError el) {
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 162) + el.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 173)
                            + el.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 241) + el.errorMessage;
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 8), msg1);
                    // Unlike load errors, the code passed here is only the numeric error code; the
                    // external code goes into the description with the message.
                    info.onFailed(HexDecryptUtils.decrypt(new byte[]{}, 122), "", "" + el.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 148) + el.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 162) + el.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String msg1 = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 66);
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 80), msg1);
                    rewarded = true;
                }
            });
            ad.showAd(activity);
        } else {
            String msg1 = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 244);
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), msg1);
            // No cached ad for this id means the show fails without touching the SDK.
            info.onFailed(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 234), "", "");
        }
    }

    /**
     * Reports onRewarded when the flag is set and onFailed with empty code and description
     * otherwise. It then always calls onClosed and drops every map entry whose key matches the ad
     * id. A null info does nothing.
     */
    public void handleAdClosed(AdInfo info) {
        if (info != null) {
            if (rewarded) {
                info.onRewarded();
            } else {
                String eventType = Base64DecryptUtils.decrypt(new byte[]{}, 13);
                String eventId = HexDecryptUtils.decrypt(new byte[]{}, 9);
                String code = "";
                String dsp = "";
                info.onFailed(eventType, eventId, code, dsp);
            }
            String msg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 104) + rewarded;
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 86), msg);
            info.onClosed();
            if (adMap != null && adMap.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adMap.entrySet().iterator();
                // Removal goes through the iterator, since removing through the map while
                // iterating its entry set would throw ConcurrentModificationException.
                while (it.hasNext()) {
                    if (it.next().getKey().intValue() == info.getAdId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Destroys the cached ad but keeps its key mapped to null, so a later showAd for this id
     * reports the no-ad failure; any exception, including one from a null info, is swallowed.
     */
    public void destroyAd(AdInfo info) {
        try {
            int code = info.getAdId();
            MMRewardVideoAd ad = adMap.get(code);
            if (ad != null) {
                adMap.put(code, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }
}
