package ad.info.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.bridge.SdkBridge;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import ad.sdk.core.ads.bridge.AdContainerView;
import ad.sdk.core.ads.bridge.AppContextHolder;
import ad.sdk.core.ads.bridge.BaseAdView;
import app.config.remote.RemoteConfig;
import ad.feed.EventReporter;
import ad.feed.LogUtils;
import ad.feed.MmkvStore;
import ad.sdk.core.util.stats.StatsTracker;
import app.ads.core.AdSlot;

/**
 * Reads ad state flags from the SDK bridge and remote config and forwards
 * ad, payment and exit events to the event reporters.
 */
public class AdReporter {

    public static boolean payTypeMap;
    public static boolean marketType;
    public static boolean pendingPayResults;
    public static int payInstances;
    public static int appInstances;
    public static int exitCallback;

    public static void registerListener() {
        AppContextHolder.getInstance().addListener(new AppContextHolder.AdListener() {
            @Override
            public void onEvent(AdContainerView containerView, BaseAdView adView) {
                if (containerView == AdContainerView.endpoint && adView == BaseAdView.READY) {
                    String json = SdkBridge.getJsonValue(HexDecryptUtils.decrypt(new byte[]{}, 115));
                    String noAdv = HexDecryptUtils.decrypt(new byte[]{}, 188);
                    payTypeMap = json.equals(noAdv);
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 150),
                            payTypeMap ? Base64DecryptUtils.decrypt(new byte[]{}, 215) : Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    json = SdkBridge.getJsonValue(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                    noAdv = HexDecryptUtils.decrypt(new byte[]{}, 63);
                    marketType = json.equals(noAdv);
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 156),
                            marketType ? HexDecryptUtils.decrypt(new byte[]{}, 108) : Base64DecryptUtils.decrypt(new byte[]{}, 192));
                    json = SdkBridge.getJsonValue(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                    noAdv = HexDecryptUtils.decrypt(new byte[]{}, 33);
                    pendingPayResults = json.equals(noAdv);
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20),
                            pendingPayResults ? HexDecryptUtils.decrypt(new byte[]{}, 184) : HexDecryptUtils.decrypt(new byte[]{}, 186));
                    try {
                        exitCallback = Integer.parseInt(SdkBridge.getJsonValue(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                                HexDecryptUtils.decrypt(new byte[]{}, 22) + exitCallback);
                    } catch (Throwable t) { t.printStackTrace(); }
                }
                if (containerView == AdContainerView.logTag && adView == BaseAdView.READY) {
                    payInstances = RemoteConfig.applyCacheVersion();
                    appInstances = RemoteConfig.applyRemoteVersion();
                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 18) + payInstances
                            + Base64DecryptUtils.decrypt(new byte[]{}, 43) + appInstances;
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 134), log);
                }
            }
        });
    }

    public static void reportAdInfo(AdSlot adSlot) {
        HashMap map = BaseAdInfo.adInfoMap;
        if (map == null) return;

        map.put(HexDecryptUtils.decrypt(new byte[]{}, 252),    adSlot.getSlotId());
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), String.valueOf(adSlot.getSlotType()));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 163),    adSlot.getSlotName());

        String log = HexDecryptUtils.decrypt(new byte[]{}, 86) + map;
        LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 167), log);
        EventReporter.report(AppContextHolder.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 189), map);
    }

    /**
     * Resets the stored counters when the formatted current date differs from the stored one.
     */
    public static void checkDailyReset() {
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 180));
        String pg = sdf.format(new Date());
        String xy = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 68), "");
        if (!pg.equals(xy)) {
            String log = HexDecryptUtils.decrypt(new byte[]{}, 98) + MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0)
                    + Base64DecryptUtils.decrypt(new byte[]{}, 255) + MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 211), 0);
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 138), log);
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 245), 0);
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 192), 0);
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 118), sdf.format(new Date()));
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 40));
        }

    }

    public static void reportPay(boolean isSuccess, String productId, String currency, String amount) {
        if (StatsTracker.instance != null) {
            HashMap<String, String> payInfo = new HashMap<>();
            payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    isSuccess ? HexDecryptUtils.decrypt(new byte[]{}, 13) : HexDecryptUtils.decrypt(new byte[]{}, 230));
            payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), productId);
            payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), currency);
            payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 45),  amount);
            StatsTracker.instance.report(AppContextHolder.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 102), payInfo);
        }
    }

    /**
     * Fires with a probability of appInstances percent when marketType is set.
     */
    public static void reportRandomSample() {
        try {
            if (!marketType) return;
            int sample = new Random().nextInt(100) + 1;
            String log = Base64DecryptUtils.decrypt(new byte[]{}, 63) + appInstances
                    + Base64DecryptUtils.decrypt(new byte[]{}, 248) + sample;
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 14), log);
            if (sample <= appInstances) {
                BaseAdInfo.baInfoMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 101)).isBB(HexDecryptUtils.decrypt(new byte[]{}, 72));
            }
        } catch (Throwable t) {t.printStackTrace();
        }
    }

    public static void reportExit() {
        if (StatsTracker.instance != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    payTypeMap ? Base64DecryptUtils.decrypt(new byte[]{}, 175) : HexDecryptUtils.decrypt(new byte[]{}, 125));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                    marketType ? Base64DecryptUtils.decrypt(new byte[]{}, 46) : Base64DecryptUtils.decrypt(new byte[]{}, 111));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 76),  "" + payInstances);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 235), "" + appInstances);
            StatsTracker.instance.report(AppContextHolder.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 131), map);
        }
        String log = HexDecryptUtils.decrypt(new byte[]{}, 100) + payTypeMap
                + HexDecryptUtils.decrypt(new byte[]{}, 60) + marketType;
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 236), log);
    }
}
