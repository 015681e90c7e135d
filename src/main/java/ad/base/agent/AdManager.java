package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.OO.ads.adapter.AdSdkAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ad.feed.MmkvStore;
import app.cache.util.LogUtils;
import app.sdk.game.BaseAdView;
import app.stats.report.SdkManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The ad core behind the game's ad calls: the positions of the ad config and their ads, the adapter of the ad
 * network that loads and shows them, and the layers in the game's activity that ad views go into; ads are
 * not opened while the game hides them (app.cdkey.AdManager's flag). Each position has one ad at a time; it is loaded ahead, opened when the game asks,
 * and after its result a new one is loaded.
 */
public class AdManager implements AdInfo.Listener {
    public static final String TAG = "AdManager";
    /** The ad config shipped with the app (assets). */
    public static final String CONFIG_FILE = "ad_config.json";

    private static AdManager instance;

    private final HashMap<String, HashMap<String, String>> positions = new HashMap<>();
    private final HashMap<String, AdInfo> ads = new HashMap<>();
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();
    private final HashMap<Integer, List<View>> adViews = new HashMap<>();
    private final List<Integer> opened = new ArrayList<>();
    private BaseAdAdapter adapter;
    private int videoLimitOpenNum;
    private boolean started;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AdManager getInstance5() {
        return getInstance();
    }

    /** Reads the ad config, starts the ad network's adapter and loads each position's ad (once). */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Application app = getApplication();
        MmkvStore.init(app);
        adapter = new AdSdkAdapter();
        adapter.applicationOnCreate(app);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            adapter.init(activity);
        }
        loadConfig(readConfig(app));
    }

    /** Reads the ad config again and loads the ads of positions that have none. */
    public void updateConfig() {
        start();
        loadConfig(readConfig(getApplication()));
    }

    public static String readConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.warn(TAG, "no ad config: " + e);
            return "";
        }
    }

    /** Takes the positions and ad sources of the config; each source is handed to the adapter. */
    public synchronized void loadConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            videoLimitOpenNum = config.optInt("videoLimitOpenNum", 0);
            JSONObject sources = config.optJSONObject("sources");
            if (sources != null) {
                Iterator<String> names = sources.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    AdParams params = new AdParams();
                    if (params.parseParams(sources.getJSONObject(name).toString())) {
                        adapter.loadAdSource(params);
                    } else {
                        LogUtils.info(TAG, "ad source " + name + ": its params lack the key the adapter asks for");
                    }
                }
            }
            JSONArray list = config.optJSONArray("positions");
            for (int i = 0; list != null && i < list.length(); i++) {
                HashMap<String, String> position = toMap(list.getJSONObject(i));
                String platform = position.get(AdInfo.KEY_PLATFORM);
                if (sources != null && platform != null && sources.has(platform)) {
                    HashMap<String, String> source = toMap(sources.getJSONObject(platform));
                    source.putAll(position);
                    position = source;
                }
                positions.put(position.get(AdInfo.KEY_POSITION), position);
            }
        } catch (JSONException e) {
            LogUtils.warn(TAG, "bad ad config: " + e);
        }
        for (String position : positions.keySet()) {
            if (ads.get(position) == null) {
                loadAd(position);
            }
        }
    }

    private static HashMap<String, String> toMap(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /** The native data of the position's ad (its embedded ad), once its handler has loaded it. */
    public ad.view.AdData createAd(String position) {
        AdInfo adInfo = ads.get(position);
        return adInfo == null ? null : bindAd(adInfo);
    }

    /** A new ad of the position, owned by this manager. */
    public AdInfo newAd(String position) {
        HashMap<String, String> attributes = positions.get(position);
        if (attributes == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo(new HashMap<>(attributes));
        adInfo.setListener(this);
        ads.put(position, adInfo);
        return adInfo;
    }

    /** Asks the adapter for a new ad of the position, to have it ready when the game opens it. */
    public void loadAd(String position) {
        AdInfo adInfo = newAd(position);
        if (adInfo != null) {
            adInfo.setState(AdInfo.STATE_LOADING);
            adapter.loadAD(adInfo);
        }
    }

    /** Opens the position's ad, unless the game hides ads. Says whether it was handed to the adapter. */
    public boolean openAd(String position) {
        return openAd(position, null);
    }

    /** Opens the position's ad with the game's layout values for it (gravity, offsets, margins, size). */
    public boolean openAd(String position, HashMap<String, String> values) {
        start();
        if (app.cdkey.AdManager.getInstance().getHideAdFlag() == 1) {
            LogUtils.info(TAG, "ads are hidden: " + position + " not opened");
            return false;
        }
        if (!positions.containsKey(position)) {
            LogUtils.info(TAG, "no ad position " + position);
            return false;
        }
        AdInfo adInfo = ads.get(position);
        if (adInfo == null || adInfo.getState() == AdInfo.STATE_CLOSED || adInfo.getState() == AdInfo.STATE_FAILED) {
            adInfo = newAd(position);
        }
        if (adInfo.getState() != AdInfo.STATE_LOADED) {
            adInfo.setState(AdInfo.STATE_LOADING);
        }
        if (values != null) {
            for (String key : values.keySet()) {
                adInfo.reportValue(key, values.get(key));
            }
        }
        opened.add(adInfo.getId());
        adapter.openAD(adInfo, createAdListener(adInfo));
        return true;
    }

    public void closeAd(String position) {
        AdInfo adInfo = ads.get(position);
        if (adInfo != null && adapter != null) {
            adapter.closeAD(adInfo);
        }
    }

    public boolean isAdReady(String position) {
        start();
        AdInfo adInfo = ads.get(position);
        return adInfo != null && adInfo.getState() == AdInfo.STATE_LOADED;
    }

    public boolean isAdTypeExist(String position) {
        start();
        return positions.containsKey(position);
    }

    /** Whether the position's ad opens at the given game level (its config's "level" is the first one). */
    public boolean isAdBeOpenInLevel(String position, int level) {
        start();
        HashMap<String, String> attributes = positions.get(position);
        if (attributes == null) {
            return false;
        }
        try {
            return level >= Integer.parseInt(attributes.containsKey("level") ? attributes.get("level") : "0");
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** An attribute of the position's config, or "" when the position or attribute is missing. */
    public String getAdPositionParam(String position, String name) {
        start();
        HashMap<String, String> attributes = positions.get(position);
        String value = attributes == null ? null : attributes.get(name);
        return value == null ? "" : value;
    }

    /** The height in pixels of what the position's open ad shows, 0 when it shows nothing. */
    public int getBannerHeight(String position) {
        AdInfo adInfo = ads.get(position);
        List<View> views = adInfo == null || adInfo.getState() != AdInfo.STATE_SHOWN ? null : adViews.get(adInfo.getId());
        int height = 0;
        for (int i = 0; views != null && i < views.size(); i++) {
            height = Math.max(height, views.get(i).getHeight());
        }
        return height;
    }

    public int getVideoLimitOpenNum() {
        start();
        return videoLimitOpenNum;
    }

    public AdInfo getAdById(int id) {
        for (AdInfo adInfo : ads.values()) {
            if (adInfo.getId() == id) {
                return adInfo;
            }
        }
        return null;
    }

    /** The ads a config text lists (a JSON array of ad attributes). */
    public List<AdInfo> parseAdList(String json) {
        List<AdInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new AdInfo(toMap(array.getJSONObject(i))));
            }
        } catch (JSONException e) {
            LogUtils.warn(TAG, "bad ad list: " + e);
        }
        return list;
    }

    /** The ad's native data, once its handler has loaded it. */
    public ad.view.AdData bindAd(AdInfo adInfo) {
        Object data = adInfo.getAdData();
        return data instanceof ad.view.AdData ? (ad.view.AdData) data : null;
    }

    /** The host an ad's views go into: the current activity, in the layer the view names. */
    public AdHost createAdListener(final AdInfo adInfo) {
        return new AdHost() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void addADView(View view, String layer) {
                addView(view, layer);
                List<View> views = adViews.get(adInfo.getId());
                if (views == null) {
                    views = new ArrayList<>();
                    adViews.put(adInfo.getId(), views);
                }
                views.add(view);
            }
        };
    }

    /** The layer of that name over the current activity's content, made on first use. */
    public FrameLayout getLayout(String name) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        FrameLayout layout = layouts.get(name);
        if (layout == null || layout.getContext() != activity || layout.getParent() == null) {
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(name, layout);
        }
        return layout;
    }

    public void addView(View view, String layer) {
        FrameLayout layout = getLayout(layer);
        if (layout == null) {
            LogUtils.warn(TAG, "no activity for the ad view");
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }

    /** The ad kept under this key was dismissed by its viewer. */
    public void onAdDismissed(String key) {
        AdInfo adInfo = ads.get(key);
        if (adInfo != null) {
            removeViews(adInfo);
        }
    }

    private void removeViews(AdInfo adInfo) {
        List<View> views = adViews.remove(adInfo.getId());
        for (int i = 0; views != null && i < views.size(); i++) {
            View view = views.get(i);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * What an ad's handler reported. A click of an opened ad goes to the game; its result goes once: a reward or
     * a close is a success, a failure its code. After the result the position loads its next ad.
     */
    @Override
    public void onAdEvent(AdInfo adInfo, int event, String code, String message) {
        LogUtils.info(TAG, "event " + event + " of " + adInfo + " " + code + " " + message);
        boolean wasOpened = opened.contains(adInfo.getId());
        switch (event) {
            case AdInfo.EVENT_CLICKED:
                if (wasOpened) {
                    post(adInfo, BaseAdView.EVENT_CLICK, 0, "", message);
                }
                return;
            case AdInfo.EVENT_REWARDED:
            case AdInfo.EVENT_CLOSED:
                finishAd(adInfo, wasOpened, true, "", message);
                return;
            case AdInfo.EVENT_FAILED:
            case AdInfo.EVENT_LOAD_FAILED:
                finishAd(adInfo, wasOpened, false, code, message);
                return;
            default:
        }
    }

    private void finishAd(AdInfo adInfo, boolean wasOpened, boolean success, String code, String message) {
        if (!adInfo.takeResult()) {
            return;
        }
        opened.remove(Integer.valueOf(adInfo.getId()));
        removeViews(adInfo);
        if (wasOpened) {
            post(adInfo, BaseAdView.EVENT_RESULT, success ? 0 : 1, code, message);
        }
        if (ads.get(adInfo.getPosition()) == adInfo) {
            ads.remove(adInfo.getPosition());
            if (wasOpened) {
                loadAd(adInfo.getPosition());
            }
        }
    }

    public Activity getCurrentActivity() {
        return SdkManager.getSdkInstance().getCurrentActivity();
    }

    public Application getApplication() {
        return SdkManager.getSdkInstance().getApplication();
    }

    public Context getContext() {
        return SdkManager.getSdkInstance().getActiveContext();
    }

    public Context getAppContext() {
        return getApplication();
    }

    /** The ad event the game activity takes (kbfhfr.adevent): its id, type, what happened, where it showed. */
    private static void post(AdInfo adInfo, int eventType, int eventCode, String code, String message) {
        int errorCode;
        try {
            errorCode = TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        EventBus.getDefault().post(new BaseAdView(String.valueOf(adInfo.getId()), adInfo.getAdType(), eventType,
                eventCode, errorCode, adInfo.getAdPlatform(), adInfo.getPlacementId(), adInfo.getPosition(),
                message == null ? "" : message, adInfo.getState()));
    }
}
