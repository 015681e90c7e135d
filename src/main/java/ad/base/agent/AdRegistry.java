/*
 * Process-wide registry, obtained through SingletonBase, that routes ad events to listeners held
 * in three maps. Embedded-ad events (data, loaded, hidden, clicked, opened) go to an
 * EmbeddedAdListener looked up first by ad id and then by ad name. Ready, removed and data events
 * go to an AdCallback looked up by name only. No method here adds entries, so registration goes
 * through the public map fields. The AdData type used here is the one imported from ad.view, not
 * the class in this package.
 */
package ad.base.agent;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ad.view.AdData;
import app.base.registry.SingletonBase;
import app.cache.util.LogUtils;

/**
 * AdRegistry - Central registry for ad events and data
 */
public class AdRegistry extends SingletonBase {
    /**
     * AdCallback listeners keyed by ad name; read by findListener and callbackByName.
     */
    public final HashMap<String, AdCallback> listenersByName = new HashMap<>();
    /**
     * Fallback EmbeddedAdListener lookup, used when the ad id has no entry in adsById.
     */
    public final HashMap<String, EmbeddedAdListener> adsByName = new HashMap<>();
    /**
     * Id-keyed EmbeddedAdListener lookup, checked before the name map; showAd removes entries from
     * it.
     */
    public final HashMap<Integer, EmbeddedAdListener> adsById = new HashMap<>();

    public static AdRegistry getDefault() {
        return (AdRegistry) SingletonBase.getInstance(AdRegistry.class);
    }

    /**
     * The id wins. If id 7 is in adsById and the ad's name is also in adsByName, the id handler is
     * returned. The name map is consulted only when the id is absent, and an empty name gives
     * null. The size checks only skip lookups on empty maps.
     */
    public final EmbeddedAdListener findAdHandler(AdInfo adInfo) {
        if (adInfo != null) {
            if (adsById.size() > 0 && adsById.containsKey(adInfo.getAdId())) {
                return adsById.get(adInfo.getAdId());
            }
            if (adsByName.size() > 0 && !TextUtils.isEmpty(adInfo.getAdName())) {
                return adsByName.get(adInfo.getAdName());
            }
        }
        return null;
    }

    /**
     * Notifies the opened handler and then drops the id mapping. Later events for the same ad can
     * then reach a handler only through adsByName.
     */
    public void showAd(AdInfo adInfo) {
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 80) + adsByName.size());
        EmbeddedAdListener findAdHandler = findAdHandler(adInfo);
        if (findAdHandler != null) {
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 149));
            findAdHandler.onEmbedOpened(adInfo);
            removeAdById(adInfo);
        }
    }

    /**
     * Delegates to AdManager and touches none of this registry's maps.
     */
    public AdData getEmbeddedAd(String str) {
        return AdManager.getInstance().createAd(str);
    }

    public void preloadAd(AdInfo adInfo) {
        EmbeddedAdListener findAdHandler = findAdHandler(adInfo);
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        if (findAdHandler != null) {
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 85));
            findAdHandler.onEmbedLoaded(adInfo);
        }
    }

    public void clickAd(AdInfo adInfo) {
        EmbeddedAdListener findAdHandler = findAdHandler(adInfo);
        if (findAdHandler != null) {
            findAdHandler.onClicked(adInfo);
        }
    }

    /**
     * Goes to the name-keyed AdCallback, unlike sendAdData, which targets the EmbeddedAdListener.
     */
    public void dispatchAd(AdInfo adInfo, AdData adData) {
        AdCallback findListener = findListener(adInfo);
        if (findListener != null) {
            findListener.onAdData(adInfo, adData);
        }
    }

    public void removeAd(AdInfo adInfo) {
        AdCallback findListener = findListener(adInfo);
        if (findListener != null) {
            findListener.onAdRemoved(adInfo);
        }
    }

    /**
     * Only the id map is changed; any name entry for the same ad remains.
     */
    public final void removeAdById(AdInfo adInfo) {
        if (adInfo == null || adsById.size() <= 0) {
            return;
        }
        adsById.remove(Integer.valueOf(adInfo.getAdId()));
    }

    public void hideAd(AdInfo adInfo) {
        EmbeddedAdListener findAdHandler = findAdHandler(adInfo);
        if (findAdHandler != null) {
            findAdHandler.onEmbedHidden(adInfo);
        }
    }

    /**
     * Takes the name directly rather than an AdInfo; an unknown name does nothing.
     */
    public void callbackByName(String str) {
        AdCallback adCallback = listenersByName.get(str);
        if (adCallback != null) {
            adCallback.onAdReady();
        }
    }

    /**
     * A null AdInfo or an empty name returns null without touching the map.
     */
    public final AdCallback findListener(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdName())) {
            return null;
        }
        return listenersByName.get(adInfo.getAdName());
    }

    public void sendAdData(AdInfo adInfo, AdData adData) {
        EmbeddedAdListener findAdHandler = findAdHandler(adInfo);
        if (findAdHandler != null) {
            findAdHandler.onEmbedData(adInfo, adData);
        }
    }

    /**
     * Receiver for events on embedded ads, found through adsById or adsByName.
     */
    public interface EmbeddedAdListener {
        void onEmbedData(AdInfo adInfo, AdData adData);
        void onEmbedLoaded(AdInfo adInfo);
        void onEmbedHidden(AdInfo adInfo);
        void onClicked(AdInfo adInfo);
        void onEmbedOpened(AdInfo adInfo);
    }

    /**
     * Receiver found by ad name in listenersByName.
     */
    public interface AdCallback {
        void onAdReady();
        void onAdRemoved(AdInfo adInfo);
        void onAdData(AdInfo adInfo, AdData adData);
    }
}
