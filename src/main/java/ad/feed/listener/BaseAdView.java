package ad.feed.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.core.AdListener;
import ad.sdk.base.core.AdSlot;
import ad.sdk.util.log.debug.Logger2;

/**
 * 广告控制与回调处理类
 */
public class BaseAdView {


    public static BaseAdView instance;

    public boolean requesting;//正在请求
    public Map<AdSlot, String> currentSlots = new LinkedHashMap<>();
    public Map<String, AdSlot> pendingSlots = new HashMap<>();

    public AdContainerView containerView;
    public AdManagerProvider provider;
    public AdInitializer initializer;
    public AdController controller;
    public AdConfigParser configParser;
    public IntentRouter intentRouter;

    public BaseAdView() {
        containerView = new AdContainerView();
        containerView.initConfig();
        provider = new AdManagerProvider();
        provider.init();
        initializer = new AdInitializer();
        initializer.setup();
        controller = new AdController();
        controller.validate();
        configParser = new AdConfigParser();
        configParser.load();
        intentRouter = new IntentRouter();
        intentRouter.init();
    }

    public static BaseAdView getInstance() {
        if (instance == null) {
            instance = new BaseAdView();
        }
        return instance;
    }

    public void dispatchAction(AdSlot slot, AdListener context) {
        String action = slot.getAction();
        // 先按哈希值、再按字符串确定 action 对应的处理分支
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 144))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 40))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 98))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 118))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 240))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 72))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 250))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 79))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 185))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 61))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                initializer.loadAd(slot, context);
                break;
            case 3:
                containerView.scheduleLoad(slot, context);
                break;
            case 4: {
                String str = Base64DecryptUtils.decrypt(new byte[]{ }, 140) + action
                        + Base64DecryptUtils.decrypt(new byte[]{ }, 255)
                        + slot.getSlotId() + HexDecryptUtils.decrypt(new byte[]{ }, 87)
                        + slot.getPosition();
                Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{ }, 211), str);
                intentRouter.openWithListener(slot, context);
                break;
            }
            case 5:
                controller.loadAd(slot, context);
                break;
            case 7: {
                String str = HexDecryptUtils.decrypt(new byte[]{ }, 70) + action
                        + HexDecryptUtils.decrypt(new byte[]{ }, 43)
                        + slot.getSlotId() + HexDecryptUtils.decrypt(new byte[]{ }, 63)
                        + slot.getPosition();
                Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 122), str);
                configParser.parseWithListener(slot, context);
                break;
            }
            case 8:
                provider.bindSlot(slot, context);
                break;
            case 9: {
                String str = Base64DecryptUtils.decrypt(new byte[]{ }, 117) + action
                        + HexDecryptUtils.decrypt(new byte[]{ }, 8)
                        + slot.getSlotId() + HexDecryptUtils.decrypt(new byte[]{ }, 243)
                        + slot.getPosition();
                Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 78), str);
                intentRouter.openWithListener(slot, context);
                break;
            }
            default:
                break;
        }
    }

    public void prepareSlot(AdSlot slot) {
        final String action = slot.getAction();
        final String str = HexDecryptUtils.decrypt(new byte[]{ }, 85)
                + action;
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 21), str);
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 221))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 179))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 240))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 173))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 88))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 135))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 93))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 139))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 105))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 177))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                initializer.cancelLoad(slot);
                break;
            case 3:
                containerView.queueRequest(slot);
                break;
            case 4:
                intentRouter.openUrl(slot);
                break;
            case 5:
                controller.refreshView(slot);
                break;
            case 7:
                configParser.parseConfig(slot);
                break;
            case 8:
                provider.attachSlot(slot);
                break;
            case 9:
                intentRouter.openUrl(slot);
                break;
            default:
                break;
        }
    }

    public void release(AdSlot slot) {
        containerView.removeBanner(slot);
        provider.clearSlot(slot);
        initializer.resetSlot(slot);
        controller.requestAd(slot);
        configParser.parseSlot(slot);
        intentRouter.openSlot(slot);
    }

    public void attach(Activity activity) {
    }

    public final void handleResult(final AdSlot slot, final String action) {
        if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{ }, 185))) {
            controller.cancelTask(slot);
        } else {
            initializer.markFailed(slot);
        }
    }


    public void deferSlot(AdSlot slot) {
        final String action = slot.getAction();
        if (!AppContextHolder.accountInfo().isLoggedIn()) {
            // 未登录时先缓存，登录成功后再处理
            pendingSlots.put("" + slot.getSlotId(), slot);
            return;
        }
        String str = Base64DecryptUtils.decrypt(new byte[]{ }, 170)
                + action + Base64DecryptUtils.decrypt(new byte[]{ }, 173)
                + slot.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{ }, 36)
                + pendingSlots.size();
        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 115)
                , str);
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 61))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 73))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 137))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 223))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 215))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 27))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 137))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 134))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{ }, 106))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(HexDecryptUtils.decrypt(new byte[]{ }, 171))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                initializer.finishLoad(slot);
                break;
            case 3:
                containerView.destroyBanner(slot);
                break;
            case 4: {
                String str2 = Base64DecryptUtils.decrypt(new byte[]{ }, 207)
                        + action + Base64DecryptUtils.decrypt(new byte[]{ }, 182)
                        + slot.getSlotId() + HexDecryptUtils.decrypt(new byte[]{ }, 185)
                        + slot.getPosition();
                Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{ }, 81)
                        , str2);
                intentRouter.openInBrowser(slot);
                break;
            }
            case 5:
                controller.startTask(slot);
                break;
            case 7: {
                String str2 = HexDecryptUtils.decrypt(new byte[]{ }, 190)
                        + action + HexDecryptUtils.decrypt(new byte[]{ }, 158)
                        + slot.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{ }, 199)
                        + slot.getPosition();
                Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 157)
                        , str2);
                configParser.parseAppKey(slot);
                break;
            }
            case 8:
                provider.detachSlot(slot);
                break;
            case 9: {
                String str2 = HexDecryptUtils.decrypt(new byte[]{ }, 237)
                        + action + HexDecryptUtils.decrypt(new byte[]{ }, 138)
                        + slot.getSlotId() + Base64DecryptUtils.decrypt(new byte[]{ }, 67)
                        + slot.getPosition();
                Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{ }, 151)
                        , str2);
                intentRouter.openInBrowser(slot);
                break;
            }
            default:
                break;
        }
    }

    public void requestSlot(AdSlot slot, String action) {
        if (!AppContextHolder.accountInfo().isLoggedIn()) {
            currentSlots.put(slot, action);
            fetch(slot.getAppKey(), action);
        } else {
            handleResult(slot, action);
        }
    }

    public boolean callFromJs(String... data) {
        fetch(data[0], null);
        return true;
    }

    public void sendResult(final String slotId, final String appKey, final String pos, final String action) {
        HashMap<String, String> currentConfig = new HashMap<>();
        currentConfig.put(Base64DecryptUtils.decrypt(new byte[]{ }, 164), slotId);
        currentConfig.put(Base64DecryptUtils.decrypt(new byte[]{ }, 143), appKey);
        currentConfig.put(HexDecryptUtils.decrypt(new byte[]{ }, 90), pos);
        currentConfig.put(Base64DecryptUtils.decrypt(new byte[]{ }, 95), action);
        currentConfig.put(Base64DecryptUtils.decrypt(new byte[]{ }, 232), HexDecryptUtils.decrypt(new byte[]{ }, 229));
        currentConfig.put(HexDecryptUtils.decrypt(new byte[]{ }, 95), Base64DecryptUtils.decrypt(new byte[]{ }, 3));
        if (!AppContextHolder.accountInfo().isLoggedIn()) {
            currentSlots.put(new AdSlot(currentConfig), action);
            fetch(appKey, action);
            return;
        }
        handleResult(new AdSlot(currentConfig), action);
    }

    public void fetch(final String appKey, final String action) {
        if (!AppContextHolder.accountInfo().isLoggedIn() && !requesting) {
            requesting = true;
            AppContextHolder.accountInfo().initSdk(appKey, new AppContextHolder.SessionItem() {
                @Override
                public void onSuccess() {
                    requesting = false;
                    String str = Base64DecryptUtils.decrypt(new byte[]{ }, 9)
                            + pendingSlots.size();
                    Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{ }, 109)
                            , str);
                    for (Map.Entry<AdSlot, String> current : currentSlots.entrySet()) {
                        handleResult(current.getKey(), current.getValue());
                    }
                    currentSlots.clear();
                    if (pendingSlots != null && pendingSlots.size() > 0) {
                        for (AdSlot slot : pendingSlots.values()) {
                            deferSlot(slot);
                        }
                        pendingSlots.clear();
                    }
                }
            });
        }
    }
}
