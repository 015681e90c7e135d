// Stand-in for one reward video of the ad network (MiMo mediation): it covers the activity with a
// placeholder; when its video has run StandInAd.SHOW_MILLIS it completes, rewards and closes; its "Close"
// button before that skips the video and closes without a reward; see StandInAd.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    private final String placementId;
    private final String rewardName;
    private final int rewardCount;
    private RewardVideoAdInteractionListener listener;
    private FrameLayout cover;
    private final Runnable videoEnd = new Runnable() {
        @Override
        public void run() {
            if (cover != null && listener != null) {
                listener.onAdVideoComplete(MMRewardVideoAd.this);
                listener.onAdReward(MMRewardVideoAd.this, new MMAdReward(rewardName, rewardCount));
            }
            close(false);
        }
    };
    private final Runnable skip = new Runnable() {
        @Override
        public void run() {
            close(true);
        }
    };

    MMRewardVideoAd(String placementId, String rewardName, int rewardCount) {
        this.placementId = placementId;
        this.rewardName = rewardName;
        this.rewardCount = rewardCount;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(this, new MMAdError(-1, "no activity"));
            }
            return;
        }
        cover = StandInAd.cover(activity,
                StandInAd.placeholder(activity, "reward video", placementId, Color.rgb(106, 27, 154)), skip);
        if (listener != null) {
            listener.onAdShown(this);
        }
        StandInAd.later(videoEnd, StandInAd.SHOW_MILLIS);
    }

    private void close(boolean skipped) {
        if (cover == null) {
            return;
        }
        StandInAd.cancel(videoEnd);
        StandInAd.remove(cover);
        cover = null;
        if (listener != null) {
            if (skipped) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        }
    }

    public void destroy() {
        StandInAd.cancel(videoEnd);
        StandInAd.remove(cover);
        cover = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
