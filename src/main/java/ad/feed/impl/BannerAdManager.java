/*
 * Loads, shows and tears down banner ads through the mediation SDK, keying all state by each
 * AdInfo's ad id. loadBanner drops the id from pendingAds and, after delay milliseconds on the
 * main thread, createBanner adds a bottom-centred container to the host, sizes the request from
 * bannerWidth and stores the banner, container and trigger id. A successful load shows the first
 * returned ad through displayBanner, whose callbacks report clicks, dismissals, render failures
 * and exposures back to the AdInfo. Within this class only updateBannerWidth sets bannerWidth, so
 * the width stays 0 until it has run.
 */
package ad.feed.impl;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ad.feed.DeviceInfo;
import ad.feed.IntPair;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;
import app.stats.report.SdkManager;
import app.cache.util.LogUtils;
import app.cache.util.MainThreadHandler;
import app.base.toast.AdViewHelper;
import app.base.toast.DensityUtils;

/**
 * 横幅广告管理类
 */
public class BannerAdManager {

    /**
     * Banner instances keyed by ad id, kept in step with layouts by releaseBanners and removeAd.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Containers added to the host by createBanner, keyed by the same ad id as banners.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * 待重新加载的广告
     */
    public SparseArray<AdInfo> pendingAds = new SparseArray<>();

    /**
     * Trigger id generated per banner in createBanner; the entry is dropped once that ad reports a
     * show.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<>();

    /**
     * Banner width in dp, converted to pixels by createBanner; 0 until updateBannerWidth runs.
     */
    public int bannerWidth;

    /**
     * 加载广告延迟
     */
    public int delay = 0;

    /**
     * 释放所有banner广告
     */
    public void releaseBanners() {
        // 倒序遍历，删除元素后下标不会错位
        for (int i = banners.size() - 1; i >= 0; --i) {
            // The key is read before removal because removing shifts later indexes; walking
            // backwards leaves the unvisited ones unchanged.
            int key = banners.keyAt(i);
            banners.remove(key);
            // A banner without a stored container is simply dropped; a container without a banner
            // is left in place.
            FrameLayout layout = layouts.get(key);
            if (null != layout) {
                AdViewHelper.removeView(layout);
                layouts.remove(key);
            }
        }
    }

    /**
     * 加载横幅广告
     */
    public void loadBanner(final AdInfo info, final AdHost host) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 253),
                HexDecryptUtils.decrypt(new byte[]{}, 129));
        // 重新加载的广告不再待处理，展示时不会被移除
        pendingAds.remove(info.getAdId());
        // Creation is deferred to the main thread because createBanner builds views and adds them
        // to the host Activity.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createBanner(info, host);
            }
        }, delay);
    }

    /**
     * 更新当前banner容器宽度
     */
    public boolean updateBannerWidth(String... params) {
        // The first value of the screen size is taken as width and the second as height.
        IntPair dimension = DeviceInfo.getScreenSize(SdkManager.getSdkInstance().getApplication());
        bannerWidth = dimension.getFirst();
        int height = dimension.getSecond();
        // Keeps the shorter side, so 1080x2340 and 2340x1080 both give 1080 and the width does not
        // depend on orientation.
        if (bannerWidth > height)
            bannerWidth = height;
        // Always returns true; the varargs are not read.
        return true;
    }

    /**
     * 移除广告
     */
    public void removeAd(AdInfo info) {
        try {
            // A null info throws here and is swallowed by the empty catch, so nothing is removed.
            int adId = info.getAdId();
            banners.remove(adId);
            FrameLayout layout = layouts.get(adId);
            if (null != layout) {
                AdViewHelper.removeView(layout);
                layouts.remove(adId);
            }
            // Also cancels any queued reload for this id.
            pendingAds.remove(adId);
        } catch (Exception e) {
        }
    }

    /**
     * 添加广告到待重新加载区域
     */
    public void addAd(final AdInfo info) {
        // Every banner and container is released first, not only the one for info.
        releaseBanners();
        if (null != info) {
            MMAdBanner banner = banners.get(info.getAdId());
            if (null != banner)
                banners.remove(info.getAdId());
            // Putting under the ad id replaces any earlier pending entry for the same id.
            pendingAds.put(info.getAdId(), info);
            // The current ad is finished right after it is queued.
            info.finishAd();
        }
    }

    /**
     * 创建并加载横幅广告
     */
    public void createBanner(final AdInfo info, AdHost host) {
        Activity activity = host.getActivity();
        if (null == activity) {
            // Without an Activity no view can be built, so the request fails immediately and
            // nothing is stored.
            LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 13));
            info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                    Base64DecryptUtils.decrypt(new byte[]{}, 74), "", "");
            return;
        }

        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                HexDecryptUtils.decrypt(new byte[]{}, 193));
        MMAdConfig mBannerAdConfig = new MMAdConfig();

        // The container is created and attached before the ad loads, so the SDK renders into a
        // view already in the host.
        final FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams p
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(p);
        host.addADView(layout, HexDecryptUtils.decrypt(new byte[]{}, 89));

        // 支持deeplink
        mBannerAdConfig.supportDeeplink = true;
        // 图片大小
        mBannerAdConfig.imageWidth = 640;
        mBannerAdConfig.imageHeight = 100;

        // bannerWidth is treated as dp; at a density of 3, 360 dp gives 1080 px.
        mBannerAdConfig.viewWidth = DensityUtils.dipToPx(activity, bannerWidth);
        // Keeps a 360:54 aspect ratio; 1080 px wide gives 1080 * 54 / 360 = 162 px high.
        mBannerAdConfig.viewHeight = mBannerAdConfig.viewWidth * 54 / 360;
        // 传入外部创建的容器
        mBannerAdConfig.setBannerContainer(layout);
        mBannerAdConfig.setBannerActivity(activity);
        final MMAdBanner mBanner = new MMAdBanner(activity, info.getPlacementId());

        // onCreate is called on the banner before load.
        mBanner.onCreate();
        mBanner.load(mBannerAdConfig, new MMAdBanner.BannerAdListener() {
            /**
             * Banner广告加载成功回调
             */
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAdList) {
                // Load completion is recorded before the state check, whatever the outcome.
                info.onLoadFinished();
                // If the AdInfo left the loading state while the request was in flight, the ad is
                // not shown and an error is reported instead.
                if (info.getState() == AdInfo.STATE_LOADING) {
                    if (null != mmBannerAdList && mmBannerAdList.size() > 0) {
                        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 235),
                                HexDecryptUtils.decrypt(new byte[]{}, 97));
                        // Only the first ad in the list is shown; any others are ignored.
                        displayBanner(info, mmBannerAdList.get(0), layout);
                    } else {
                        LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 244),
                                Base64DecryptUtils.decrypt(new byte[]{}, 181));
                        info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                                Base64DecryptUtils.decrypt(new byte[]{}, 114), "", "");
                    }
                } else {
                    info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                            Base64DecryptUtils.decrypt(new byte[]{}, 120), "", "");
                }
            }

            /**
             * 请求广告失败回调
             */
            @Override
            public void onBannerAdLoadError(MMAdError errorInfo) {
                // The SDK error code, external code and message are joined into one log line.
                String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 199) + errorInfo.errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 138) + errorInfo.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 241) + errorInfo.errorMessage;
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244), errorMsg);
                // The error code goes in its own argument, while the external code and message are
                // joined into the last one.
                info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 236), "", "" + errorInfo.errorCode,
                        HexDecryptUtils.decrypt(new byte[]{}, 242) + errorInfo.externalErrorCode
                                + Base64DecryptUtils.decrypt(new byte[]{}, 80) + errorInfo.errorMessage);
            }
        });

        // Stored after load is called, so removeAd and releaseBanners can drop these entries while
        // the request is still pending.
        banners.put(info.getAdId(), mBanner);
        layouts.put(info.getAdId(), layout);
        if (null != triggerIds) {
            triggerIds.put(info.getAdId(), mBanner.generateTriggerId());
        }
    }

    /**
     * 在容器里显示banner广告
     *
     * @param info    广告处理封装
     * @param ad      Banner广告实例
     * @param layout  Banner 容器
     */
    public final void displayBanner(final AdInfo info, final MMBannerAd ad, final FrameLayout layout) {
        // The listener works through the info and layout captured here; the callbacks touch the
        // same shared maps as the rest of the class.
        ad.show(new MMBannerAd.AdBannerActionListener() {
            /**
             * banner广告点击回调
             */
            @Override
            public void onAdClicked() {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                        Base64DecryptUtils.decrypt(new byte[]{}, 17));
                // The click is reported before teardown, so it is counted even if addAd throws.
                info.reportClick();
                try {
                    // Clicking releases every banner container and queues this ad for reload;
                    // Throwable is caught so a teardown failure does not escape the SDK callback.
                    addAd(info);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            /**
             * banner关闭广告回调
             */
            @Override
            public void onAdDismissed() {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                        HexDecryptUtils.decrypt(new byte[]{}, 42));
                // A dismissal only finishes the ad; the container stays in layouts until removeAd
                // or releaseBanners.
                info.finishAd();
            }

            /**
             * banner广告渲染失败回调
             *
             * @param errorType    错误Code
             * @param errorMessage 错误信息
             */
            @Override
            public void onAdRenderFail(int errorType, String errorMessage) {
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                        Base64DecryptUtils.decrypt(new byte[]{}, 104));
                // The render error type is sent as the code argument, then the ad is finished.
                info.reportError(HexDecryptUtils.decrypt(new byte[]{}, 7), "", "" + errorType, errorMessage);
                info.finishAd();
            }

            /**
             * banner广告展示回调
             */
            @Override
            public void onAdShow() {
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 18),
                        Base64DecryptUtils.decrypt(new byte[]{}, 23));
                // The trigger id for this ad is no longer needed once it has been shown.
                if (null != triggerIds && triggerIds.size() > 0) {
                    triggerIds.remove(info.getAdId());
                }
                // Looks for pending entries belonging to the ad now shown; re-putting the same key
                // in addAd leaves the array size unchanged during the scan.
                for (int i = 0; i < pendingAds.size(); ++i) {
                    int key = pendingAds.keyAt(i);
                    AdInfo adInfo = pendingAds.get(key);
                    if (adInfo.getAdId() == info.getAdId()) {
                        String bizTag = HexDecryptUtils.decrypt(new byte[]{}, 53) + key;
                        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 85), bizTag);
                        // addAd also releases every banner and container and finishes that AdInfo.
                        addAd(adInfo);
                    }
                }
                // Every queued entry is discarded after the scan, matched or not.
                pendingAds.clear();
                // The ad is marked shown before its exposure is reported.
                info.markShown();
                String dspName = ad.getDspName();
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                        Base64DecryptUtils.decrypt(new byte[]{}, 160) + dspName);
                info.reportExposure();
            }
        });
    }

    /**
     * 回收
     *
     * @param info 广告
     */
    public void recycleAd(AdInfo info) {
        // Only the AdInfo is recycled; banners, layouts and pendingAds keep their entries until
        // removeAd or releaseBanners.
        info.recycle();
    }
}
