package ad.feed.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.cache.util.LogUtils;
import ad.base.agent.AdHost;
import ad.base.agent.AdInfo;

public class TrackManager {
    public static TrackManager instance;
    public Map<AdInfo, String> pendingEvents = new LinkedHashMap<>();
    public boolean requesting;
    public Map<String, AdInfo> events = new HashMap<>();
    public BannerAdManager sessionHandler;
    public PageHandler pageHandler;
    public TemplateAdManager clickHandler;
    public FullScreenAdFacade exposureHandler;
    public RewardVideoManager pageStayHandler;
    public FullScreenAdManager errorHandler;

    public TrackManager() {
        (sessionHandler = new BannerAdManager()).updateBannerWidth();
        (pageHandler = new PageHandler()).isAllowed();
        (clickHandler = new TemplateAdManager()).isAllowed();
        (exposureHandler = new FullScreenAdFacade()).isAllowed();
        (pageStayHandler = new RewardVideoManager()).isAvailable();
        (errorHandler = new FullScreenAdManager()).isAllowed();
    }

    public static Map getEvents(TrackManager trackManager) {
        return trackManager.events;
    }

    public static void routeEvent(TrackManager trackManager, AdInfo adInfo, String adtype) {
        trackManager.routeByType(adInfo, adtype);
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public static Map<AdInfo, String> getPendingEvents(TrackManager trackManager) {
        return trackManager.pendingEvents;
    }

    public void attachAdInfo(AdInfo adInfo) {
        // the handlers keep nothing of an ad before its load
    }

    public void trackEvent(AdInfo adInfo, String adSlotId) {
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // Keep the event and its slot until the SDK has finished initialising
            pendingEvents.put(adInfo, adSlotId);
            startSession(adInfo.getAppId(), adSlotId);
            return;
        }
        routeByType(adInfo, adSlotId);
    }

    public final void routeByType(AdInfo adInfo, String adtype) {
        if (TextUtils.equals(adtype, Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
            exposureHandler.loadAd(adInfo);
        } else {
            clickHandler.loadAdOnMainThread(adInfo);
        }
    }

    public void trackCustomEvent(String adId, String appId, String posId, String adSlotId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), adId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 168), appId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 233), posId);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), adSlotId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 1),
                Base64DecryptUtils.decrypt(new byte[]{}, 109));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 231));
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // Keep the event and its slot until the SDK has finished initialising
            pendingEvents.put(new AdInfo(map), adSlotId);
            startSession(appId, adSlotId);
            return;
        }
        routeByType(new AdInfo(map), adSlotId);
    }

    public boolean reportEvent(String... strings) {
        startSession(strings[0], null);
        return true;
    }

    public void processEvent(AdInfo adInfo, AdHost adHost) {
        String adType = adInfo.getAdType();
        int index;
        // Resolve the ad type to a handler index: hash first, then exact match
        switch (adType.hashCode()) {
            case -2143881299:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case -985760068:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case -895866265:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            case 108417:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 231))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 67))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                clickHandler.showAd(adInfo, adHost);
                break;
            case 3:
                sessionHandler.loadBanner(adInfo, adHost);
                break;
            case 4:
                {
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 38) + adType + HexDecryptUtils.decrypt(new byte[]{}, 159) + adInfo.getRequestId()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 18) + adInfo.getSlotId();
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 204), message);
                    errorHandler.showAd(adInfo, adHost);
                    break;
                }
            case 5:
                exposureHandler.showAd(adInfo, adHost);
                break;
            case 7:
                {
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 54) + adType
                            + HexDecryptUtils.decrypt(new byte[]{}, 19)
                            + adInfo.getRequestId() + Base64DecryptUtils.decrypt(new byte[]{}, 36) + adInfo.getSlotId();
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 12), message);
                    pageStayHandler.showAd(adInfo, adHost);
                    break;
                }
            case 8:
                pageHandler.showAd(adInfo, adHost);
                break;
            case 9:
                {
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 202) + adType
                            + Base64DecryptUtils.decrypt(new byte[]{}, 252) + adInfo.getRequestId()
                            + HexDecryptUtils.decrypt(new byte[]{}, 205)
                            + adInfo.getSlotId();
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                            message);
                    errorHandler.showAd(adInfo, adHost);
                    break;
                }
            default:
                break;
        }
    }

    public void handleEventAction(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        String message = Base64DecryptUtils.decrypt(new byte[]{},
                132) + adType;
        int index = 5;
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 51), message);
        switch (adType.hashCode()) {
            case -2143881299:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 236))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case -985760068:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case -895866265:
                // A match keeps the initial index of 5
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
                    index = -1;
                }
                break;
            case 108417:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                clickHandler.removeAd(adInfo);
                break;
            case 3:
                sessionHandler.addAd(adInfo);
                break;
            case 4:
                errorHandler.releaseAd(adInfo);
                break;
            case 5:
                exposureHandler.releaseAd(adInfo);
                break;
            case 7:
                pageStayHandler.handleAdClosed(adInfo);
                break;
            case 8:
                pageHandler.releaseAd(adInfo);
                break;
            case 9:
                errorHandler.releaseAd(adInfo);
                break;
            default:
                break;
        }
    }

    public void flushEvent(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // Queue the event; it is flushed once the SDK is initialised
            events.put("" + adInfo.getRequestId(), adInfo);
            return;
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{},
                149) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 74) + adInfo.getRequestId() + HexDecryptUtils.decrypt(new byte[]{}, 113) + events.size();
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 174), message);
        int index = -1;
        switch (adType.hashCode()) {
            case -2143881299:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 110))) {
                    break;
                }
                index = 3;
                break;
            case -985760068:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
                    break;
                }
                index = 4;
                break;
            case -895866265:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                    break;
                }
                index = 5;
                break;
            case 108417:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) {
                    break;
                }
                index = 9;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                clickHandler.loadAdOnMainThread(adInfo);
                break;
            case 3:
                sessionHandler.recycleAd(adInfo);
                break;
            case 4:
                {
                    String detail = HexDecryptUtils.decrypt(new byte[]{}, 1) + adType
                            + HexDecryptUtils.decrypt(new byte[]{}, 109)
                            + adInfo.getRequestId() + Base64DecryptUtils.decrypt(new byte[]{}, 239) + adInfo.getSlotId();
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 244), detail);
                    errorHandler.loadAd(adInfo);
                    break;
                }
            case 5:
                exposureHandler.finishRequest(adInfo);
                break;
            case 7:
                {
                    String detail = Base64DecryptUtils.decrypt(new byte[]{}, 49) + adType
                            + Base64DecryptUtils.decrypt(new byte[]{}, 35) + adInfo.getRequestId() + Base64DecryptUtils.decrypt(new byte[]{}, 196) + adInfo.getSlotId();
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 30), detail);
                    pageStayHandler.loadAd(adInfo);
                    break;
                }
            case 8:
                pageHandler.loadAd(adInfo);
                break;
            case 9:
                {
                    String detail = Base64DecryptUtils.decrypt(new byte[]{}, 174) + adType
                            + Base64DecryptUtils.decrypt(new byte[]{}, 104) + adInfo.getRequestId() + Base64DecryptUtils.decrypt(new byte[]{}, 219) + adInfo.getSlotId();
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 59), detail);
                    errorHandler.loadAd(adInfo);
                    break;
                }
            default:
                break;
        }
    }

    public void startSession(String context, final String adSlotId) {
        if (!MiMoSdkManager.getInstance().isInitialized() && !requesting) {
            requesting = true;
            MiMoSdkManager.getInstance().initSdk(context, new MiMoSdkManager.InitCallback() {
                @Override
                public void onSuccess() {
                    requesting = false;
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 40) + TrackManager.getEvents(TrackManager.this).size();
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 14), message);
                    for (Map.Entry<AdInfo, String> pending : TrackManager.getPendingEvents(TrackManager.this).entrySet()) {
                        TrackManager.routeEvent(TrackManager.this, pending.getKey(), pending.getValue());
                    }
                    TrackManager.getPendingEvents(TrackManager.this).clear();
                    if (TrackManager.getEvents(TrackManager.this) != null
                            && TrackManager.getEvents(TrackManager.this).size() > 0) {
                        for (AdInfo adInfo : (Collection<AdInfo>) TrackManager.getEvents(TrackManager.this)
                                .values()) {
                            TrackManager.this.flushEvent(adInfo);
                        }
                        TrackManager.getEvents(TrackManager.this).clear();
                    }
                }
            });
        }
    }

    public void onActivityCreated(Activity activity) {}

    /** Lets every handler drop what it holds of the ad (its load or show timed out). */
    public void handleEvent(AdInfo adInfo) {
        sessionHandler.removeAd(adInfo);
        pageHandler.clearAd(adInfo);
        clickHandler.clearAd(adInfo);
        exposureHandler.destroyAd(adInfo);
        pageStayHandler.destroyAd(adInfo);
        errorHandler.destroyAd(adInfo);
    }
}
