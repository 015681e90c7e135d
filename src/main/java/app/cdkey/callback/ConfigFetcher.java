/*
 * Turns a JSON array of groups into BaseAdView objects held in items. Each group carries a nested
 * array that parseEntries turns into CacheEntry children, and parseExtras reads the extra
 * parameters of some entries. handleResponse is the entry point and drives the other two methods.
 * It shares the state in items, loaded and finalized across calls. Once a non-empty response with
 * requestType 2 has been accepted, finalized stays true and every later non-empty response is
 * ignored. An empty response with requestType 1 is reported as success through ConfigDispatcher.
 */
package app.cdkey.callback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.LogUtils;
import app.ads.config.fetch.model.BaseAdView;
import app.ads.config.fetch.model.entry.CacheEntry;

/**
 * 广告配置加载器
 */
public class ConfigFetcher {

    //配置加载单例
    public static ConfigFetcher instance = null;

    /**
     * Lazily created shared instance. The constructor is also public, and any separately built
     * instance keeps its own items and flags.
     */
    public static ConfigFetcher getInstance() {
        if (instance == null) instance = new ConfigFetcher();
        return instance;
    }

    //广告配置存储容器
    public CopyOnWriteArrayList<BaseAdView> items = new CopyOnWriteArrayList<>();

    //配置加载完成标记
    public boolean loaded = false;

    //配置加载终结标记
    public boolean finalized = false;

    public ConfigFetcher() {
    }

    /**
     * 分发加载结果
     */
    public void notifyCallbacks(boolean success) {
        // The second dispatch argument is always null here, and this document calls the method
        // only for an empty type-1 response.
        ConfigDispatcher.getInstance().dispatch(success, null);
    }

    /**
     * 解析附加参数
     */
    public final void parseExtras(CacheEntry root, JSONObject entry) {
        // If the key is missing or not an array, optJSONArray gives null and the length call
        // throws. The catch absorbs that, and root keeps no params.
        try {
            JSONArray paramsArr = entry.optJSONArray(HexDecryptUtils.decrypt(new byte[]{28,127,11,98,13,99,60,76,45,95,62,83,32},125));
            if (paramsArr.length() > 0) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Merges the keys of every object into one map, with values turned into strings. A
                // later duplicate key wins, so [{"a":1},{"a":"x"}] yields a="x".
                for (int k = 0; k < paramsArr.length(); k++) {
                    JSONObject paramObj = paramsArr.getJSONObject(k);
                    Iterator<String> paramKeys = paramObj.keys();
                    while (paramKeys.hasNext()) {
                        String pKey = paramKeys.next();
                        params.put(pKey, String.valueOf(paramObj.get(pKey)));
                    }
                }
                root.setParams(params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析配置
     */
    public final List<CacheEntry> parseEntries(JSONArray buttons) {
        // Returns null for an empty array or on any exception, otherwise the entries in array
        // order.
        try {
            List<CacheEntry> testAds = null;
            if (buttons.length() > 0) {
                testAds = new CopyOnWriteArrayList<>();
                // These collections are created once per call and handed to every entry of this
                // group, so entries of one group can reach each other. index and lookup are not
                // filled here.
                ConcurrentHashMap<String, CacheEntry> allChildren = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, CacheEntry> childrenFloat = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<CacheEntry> otherAds = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, CacheEntry> index = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, CacheEntry> lookup = new ConcurrentHashMap<>();
                for (int j = 0; j < buttons.length(); j++) {
                    JSONObject entry = buttons.getJSONObject(j);
                    if (entry != null) {
                        CacheEntry root = new CacheEntry();
                        root.setTitle(entry.optString(HexDecryptUtils.decrypt(new byte[]{},197)));
                        root.setVersion(entry.optInt(HexDecryptUtils.decrypt(new byte[]{},56)));
                        root.setType(entry.optInt(HexDecryptUtils.decrypt(new byte[]{},166)));
                        root.setSort(entry.optInt(Base64DecryptUtils.decrypt(new byte[]{},199)));
                        root.setUrl(entry.optString(HexDecryptUtils.decrypt(new byte[]{},209)));
                        int behaviorCode = entry.optInt(HexDecryptUtils.decrypt(new byte[]{},150));
                        root.setLevel(behaviorCode);
                        // Only entries whose level is 4 get extra parameters parsed.
                        if (behaviorCode == 4) parseExtras(root, entry);
                        String from = entry.optString(HexDecryptUtils.decrypt(new byte[]{},248));
                        root.setSource(from);
                        root.setTarget(entry.optString(HexDecryptUtils.decrypt(new byte[]{},249)));
                        root.setStatus(entry.optInt(Base64DecryptUtils.decrypt(new byte[]{},59)));
                        root.setLabel(entry.optString(HexDecryptUtils.decrypt(new byte[]{},215)));
                        String fromSub = entry.optString(HexDecryptUtils.decrypt(new byte[]{},114));
                        root.setSubKey(fromSub);
                        root.setDescription(entry.optString(HexDecryptUtils.decrypt(new byte[]{},5)));
                        root.setPriority(entry.optInt(HexDecryptUtils.decrypt(new byte[]{},112)));
                        root.setCount(entry.optInt(Base64DecryptUtils.decrypt(new byte[]{},107)));
                        root.setExpire(entry.optInt(HexDecryptUtils.decrypt(new byte[]{},235)));
                        root.setEnabled(entry.optInt(Base64DecryptUtils.decrypt(new byte[]{},126)));
                        // Each level-1 entry goes into the shared list and holds a reference to
                        // it. After the loop, every level-1 entry sees all level-1 entries of its
                        // group.
                        if (behaviorCode == 1) {
                            otherAds.add(root);
                            root.attachList(otherAds);
                        }
                        // Sorts the entry by subKey into one of two maps keyed by source. A later
                        // entry with the same source replaces the earlier one in the map, but both
                        // stay in the returned list.
                        if (Base64DecryptUtils.decrypt(new byte[]{},198).equals(fromSub)) {
                            allChildren.put(from, root);
                            root.setChildren(allChildren);
                        } else {
                            childrenFloat.put(from, root);
                            root.setOthers(childrenFloat);
                        }
                        root.setIndex(index);
                        root.setLookup(lookup);
                        testAds.add(root);
                    }
                }
            }
            return testAds;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析响应
     */
    public void handleResponse(JSONArray response, int requestType) {
        // Logs the request type and the raw response before any checks.
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{},140),requestType+HexDecryptUtils.decrypt(new byte[]{},10)+response);
        try {
            int groups = response.length();
            if (groups > 0) {
                // The lock is checked only for non-empty responses.
                if (finalized) {
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{},233), HexDecryptUtils.decrypt(new byte[]{},224));
                    return;
                }
                // finalized is set before parsing starts, so even a type-2 response that fails
                // part way blocks later responses.
                if (requestType == 2) {
                    finalized = true;
                }
                // A new response replaces the previous groups rather than merging with them.
                if (items != null && items.size() > 0) {
                    items.clear();
                }
                for (int i = 0; i < groups; i++) {
                    JSONObject item = response.getJSONObject(i);
                    if (item != null) {
                        BaseAdView nav = new BaseAdView();
                        // getInt, getString and getJSONArray throw when a key is missing. That
                        // jumps to the catch, leaving the groups added so far in items and loaded
                        // unchanged.
                        nav.setId(item.getInt(Base64DecryptUtils.decrypt(new byte[]{},203)));
                        nav.setPosition(item.getInt(Base64DecryptUtils.decrypt(new byte[]{},80)));
                        nav.setName(item.getString(HexDecryptUtils.decrypt(new byte[]{},69)));
                        nav.setChildren(parseEntries(item.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},155))));
                        nav.applyJson(item);
                        items.add(nav);

                    }
                }
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{},202), HexDecryptUtils.decrypt(new byte[]{},222));
                // Reached only when every group parsed. This path does not notify callbacks.
                loaded = true;
            } else if (requestType == 1) {
                notifyCallbacks(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
