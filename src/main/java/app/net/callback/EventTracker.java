package app.net.callback;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.soltefen.o.analytics.EventDispatcher;
import com.host.support.device.info.common.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.task.TaskExecutor;
import app.cache.util.Base64StringUtils;
import app.cache.util.KvStore;
import app.cache.util.LogUtils;
import app.stats.report.SdkManager;
import analytics.tracker.AnalyticsManager;
import app.config.model.ConfigEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static final HashMap<String, EventTracker> instances = new HashMap<>();

    public boolean timerStarted = false;
    public Timer timer;
    public ArrayList<OnPairListener> listeners = new ArrayList<>();
    public ArrayList<OnMessageListener> completionListeners = new ArrayList<>();

    public long totalSeconds = 0L;
    public long dailySeconds = 0L;
    public long sessionSeconds = 0L;
    public long recentSeconds = 0L;
    public long sessionStart = 0L;

    public static EventTracker getInstance(String name) {
        return instances.get(name);
    }

    public final int addIntCounter(String key, int delta, int defaultValue) {
        int value = KvStore.getInt(key, defaultValue) + delta;
        KvStore.putInt(key, value);
        return value;
    }

    public final boolean passesFullCheck(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkSession(node, eventName, params) && checkThreshold(node, eventName, params) && rollSample(node, params);
    }

    public final boolean checkSession(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        String key = node.getKey();
        String paramValue = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        String summary = node.getSummary();
        if (!TextUtils.isEmpty(paramValue) && !summary.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))
                && !TextUtils.isEmpty(summary)) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 151) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 55) + key + Base64DecryptUtils.decrypt(new byte[]{}, 167) + summary + Base64DecryptUtils.decrypt(new byte[]{}, 252) + paramValue);
            if (paramValue.equals(summary)) {
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 25));
                return true;
            }
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 171) + key);
            return false;
        }
        return true;
    }

    public final boolean checkRelation(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        if (4 == node.getState()) {
            String hint = node.getHint();
            String key = node.getKey();
            String path = node.getPath();
            String message;
            String logTag;
            if (hint.equalsIgnoreCase(eventName)) {
                boolean countAndSample = passesCountAndSample(node, eventName, params);
                boolean checkCompare = checkCompare(node, params);
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 216) + path + HexDecryptUtils.decrypt(new byte[]{}, 29) + key + Base64DecryptUtils.decrypt(new byte[]{}, 52) + hint + Base64DecryptUtils.decrypt(new byte[]{}, 80) + countAndSample + HexDecryptUtils.decrypt(new byte[]{}, 187) + checkCompare);
                if (countAndSample && checkCompare) {
                    String title = node.getTitle();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 23).equals(title)) {
                        node.triggerPrimary(key, node);
                    } else {
                        node.triggerSecondary(key, node);
                    }
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 215) + path + Base64DecryptUtils.decrypt(new byte[]{}, 55) + key);
                    return true;
                }
                message = HexDecryptUtils.decrypt(new byte[]{}, 102) + path + Base64DecryptUtils.decrypt(new byte[]{}, 195) + key + Base64DecryptUtils.decrypt(new byte[]{}, 164);
                logTag = Base64DecryptUtils.decrypt(new byte[]{}, 3);
            } else {
                message = HexDecryptUtils.decrypt(new byte[]{}, 105) + hint;
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 75);
            }
            LogUtils.logWithCallSite(logTag, message);
            return false;
        }
        return true;
    }

    public final boolean passesStrictCheck(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkSession(node, eventName, params) && checkThreshold(node, eventName, params) && rollSample(node, params);
    }

    public final int detectType(HashMap<String, String> params) {
        int type;
        String value = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 34)).toLowerCase();
        if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            type = 2;
        } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
            type = 3;
        } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
            type = 4;
        } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 169)) && !value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            type = 1;
        } else if (!value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 182)) && !value.contains(HexDecryptUtils.decrypt(new byte[]{}, 203))) {
            type = (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 231)) || value.contains(HexDecryptUtils.decrypt(new byte[]{}, 11))) ? 6 : -1;
        } else {
            type = 5;
        }
        if (type == -1) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 202) + value);
        }
        return type;
    }

    public final boolean handleTypeSeven(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 183)) && params != null) {
            int state = node.getState();
            String key = node.getKey();
            String path = node.getPath();
            if (7 == node.getState()) {
                String title = node.getTitle();
                boolean passesExtendedCheck = passesExtendedCheck(node, eventName, params);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 132) + path + HexDecryptUtils.decrypt(new byte[]{}, 1) + state + Base64DecryptUtils.decrypt(new byte[]{}, 212) + key + Base64DecryptUtils.decrypt(new byte[]{}, 139) + passesExtendedCheck);
                if (passesExtendedCheck) {
                    if (HexDecryptUtils.decrypt(new byte[]{}, 113).equals(title)) {
                        node.triggerPrimary(key, node);
                    } else {
                        node.triggerSecondary(key, node);
                    }
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 165) + path + HexDecryptUtils.decrypt(new byte[]{}, 191) + key);
                    return true;
                }
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 144) + path + HexDecryptUtils.decrypt(new byte[]{}, 85) + key);
                return false;
            }
        }
        return true;
    }

    public final boolean checkThreshold(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        int level = node.getLevel();
        if (level == 0) {
            return true;
        }
        String path = node.getPath();
        String key = node.getKey();
        int count = incrementCounter(Base64DecryptUtils.decrypt(new byte[]{}, 81) + path + key, 0);
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 17);
        LogUtils.logWithCallSite(decrypt, HexDecryptUtils.decrypt(new byte[]{}, 54) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 35) + key + HexDecryptUtils.decrypt(new byte[]{}, 113) + count + HexDecryptUtils.decrypt(new byte[]{}, 146) + level);
        if (count >= level) {
            return true;
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 43) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 189) + key + HexDecryptUtils.decrypt(new byte[]{}, 73) + count + HexDecryptUtils.decrypt(new byte[]{}, 113) + level);
        return false;
    }

    public final void accumulateTime() {
        if (this.sessionStart > 0) {
            long elapsedSeconds = (System.currentTimeMillis() / 1000) - this.sessionStart;
            if (elapsedSeconds > 0) {
                this.sessionSeconds += elapsedSeconds;
                this.totalSeconds += elapsedSeconds;
                KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 137), this.totalSeconds);
                if (accumulateTimeCheck()) {
                    this.dailySeconds += elapsedSeconds;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 51), this.dailySeconds);
                }
                if (isWithinDay()) {
                    this.recentSeconds += elapsedSeconds;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 232), this.recentSeconds);
                }
            }
            this.sessionStart = System.currentTimeMillis() / 1000;
        }
    }

    public final boolean passesCountCheck(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkThreshold(node, eventName, params) && rollSample(node, params);
    }

    public final boolean passesCountAndSample(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkThreshold(node, eventName, params) && rollSample(node, params);
    }

    public final boolean passesBasicCheck(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkSession(node, eventName, params) && rollSample(node, params);
    }

    public final int incrementCounter(String key, int defaultValue) {
        int value = KvStore.getInt(key, defaultValue) + 1;
        KvStore.putInt(key, value);
        return value;
    }

    public final boolean passesExtendedCheck(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        return checkSession(node, eventName, params) && checkThreshold(node, eventName, params) && rollSample(node, params);
    }

    public final String buildPayload(String detail) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 99), Utils.getDeviceId());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 182), Utils.getUserId());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), Utils.getAppVersion());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), Utils.getChannel());
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), Utils.getPackageName());
            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 1));
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), detail);
            String decrypt = Utils.buildRequestUrl(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 132));
            String encode = Base64StringUtils.encode(jSONObject.toString());
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt);
            sb.append(encode);
            return sb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void sendGroupEvent(ConfigEntry entry) {
        try {
            int sortOrder = entry.getSortOrder();
            if (1 != sortOrder && 2 != sortOrder && 5 != sortOrder) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 228) + entry.getName() + Base64DecryptUtils.decrypt(new byte[]{}, 130));
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), entry.getName());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 15), entry.getJson());
            sendWithRetry(entry.getName(), entry.getName(), hashMap, new OnResultListener() {
                @Override
                public void onResult(int code, String name, String detail, HashMap<String, Object> data) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                    sb.append(code);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                    sb.append(detail);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 95));
                    sb.append(data);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 178), sb.toString());
                    if (code == 200) {
                        HashMap<String, String> stringMap = EventTracker.this.toStringMap(data);
                        EventDispatcher.getInstance().event(SdkManager.getSdkInstance().getActiveContext(), Base64DecryptUtils.decrypt(new byte[]{}, 14), stringMap);
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static String buildPayloadFor(EventTracker tracker, String detail) {
        return tracker.buildPayload(detail);
    }

    public final void putIntValue(String key, int value) {
        KvStore.putInt(key, value);
    }

    public final boolean checkCompare(ConfigEntry.TreeNode node, HashMap<String, String> params) {
        try {
            HashMap nodeParams = node.getParams();
            if (nodeParams == null || nodeParams.size() <= 0) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 211) + nodeParams);
                return true;
            }
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 195) + nodeParams);
            String field = (String) nodeParams.get(HexDecryptUtils.decrypt(new byte[]{}, 172));
            if (params.containsKey(field)) {
                int actual = Integer.parseInt(params.get(field));
                String operation = (String) nodeParams.get(HexDecryptUtils.decrypt(new byte[]{}, 54));
                int expected = Integer.parseInt((String) nodeParams.get(HexDecryptUtils.decrypt(new byte[]{}, 14)));
                if (Base64DecryptUtils.decrypt(new byte[]{}, 3).equals(operation)) {
                    return actual == expected;
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 235).equals(operation)) {
                    return actual > expected;
                } else if (Base64DecryptUtils.decrypt(new byte[]{}, 10).equals(operation)) {
                    return actual < expected;
                }
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 168) + th);
            return false;
        }
    }

    public final boolean accumulateTimeCheck() {
        String string = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 155), "");
        String currentDate = currentDate();
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 210) + string + Base64DecryptUtils.decrypt(new byte[]{}, 20) + currentDate);
        return string.equals(currentDate);
    }

    public final boolean checkPolicy(int policy, ConfigEntry.TreeNode node, HashMap<String, String> params) {
        int parseInt = Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[]{}, 151)));
        int pathCount = incrementCounter(Base64DecryptUtils.decrypt(new byte[]{}, 99) + node.getPath(), 0);
        if (policy != 1) {
            if (policy != 2) {
                if (policy != 3) {
                    if (policy == 4 && addIntCounter(HexDecryptUtils.decrypt(new byte[]{}, 151) + node.getDepth() + node.getKey(), parseInt, 0) >= node.getWeight()) {
                        return true;
                    }
                } else if (pathCount <= node.getLevel() && addIntCounter(Base64DecryptUtils.decrypt(new byte[]{}, 93) + node.getDepth() + node.getKey(), parseInt, 0) * 1.0f / node.getLevel() >= node.getWeight()) {
                    return true;
                }
            } else {
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 36) + node.getPath() + node.getKey();
                if (parseInt >= node.getWeight() && incrementCounter(decrypt, 0) >= node.getLevel()) {
                    return true;
                }
            }
        } else {
            String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 118) + node.getPath() + node.getKey();
            if (parseInt >= node.getWeight()) {
                if (incrementCounter(decrypt2, 0) >= node.getLevel()) {
                    return true;
                }
            } else {
                putIntValue(decrypt2, -1);
            }
        }
        return false;
    }

    public final boolean handleTypeSix(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        if (matchesChannel(eventName, params) && params != null) {
            int state = node.getState();
            String key = node.getKey();
            String path = node.getPath();
            String message;
            String logTag;
            if (6 == state && params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 64) + path + Base64DecryptUtils.decrypt(new byte[]{}, 106) + key);
                int parseInt = Integer.parseInt(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 219)));
                int total = addIntCounter(HexDecryptUtils.decrypt(new byte[]{}, 120) + node.getKey(), parseInt, 0);
                int weight = node.getWeight();
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 149) + total + Base64DecryptUtils.decrypt(new byte[]{}, 61) + weight);
                if (total < weight) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 31) + path + HexDecryptUtils.decrypt(new byte[]{}, 121) + key);
                    return false;
                }
                String title = node.getTitle();
                boolean passesFullCheck = passesFullCheck(node, eventName, params);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 95) + path + Base64DecryptUtils.decrypt(new byte[]{}, 47) + key + HexDecryptUtils.decrypt(new byte[]{}, 117) + title + HexDecryptUtils.decrypt(new byte[]{}, 198) + passesFullCheck);
                if (!passesFullCheck) {
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 114) + path + Base64DecryptUtils.decrypt(new byte[]{}, 48) + key);
                    return false;
                }
                if (Base64DecryptUtils.decrypt(new byte[]{}, 86).equals(title)) {
                    node.triggerPrimary(key, node);
                } else {
                    node.triggerSecondary(key, node);
                }
                message = HexDecryptUtils.decrypt(new byte[]{}, 254) + path + HexDecryptUtils.decrypt(new byte[]{}, 2) + key;
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 36);
            } else {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 91) + path + Base64DecryptUtils.decrypt(new byte[]{}, 40) + key;
                logTag = Base64DecryptUtils.decrypt(new byte[]{}, 232);
            }
            LogUtils.logWithCallSite(logTag, message);
            return true;
        }
        return true;
    }

    public final void handleRecord(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        int state = node.getState();
        boolean handled = true;
        if (1 == state) {
            accumulateTime();
            int level = node.getLevel();
            int titleLength = node.getTitleLength();
            String key = node.getKey();
            String title = node.getTitle();
            boolean rollSample = rollSample(node, params);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 82) + key + HexDecryptUtils.decrypt(new byte[]{}, 53) + title + HexDecryptUtils.decrypt(new byte[]{}, 156) + titleLength + HexDecryptUtils.decrypt(new byte[]{}, 192) + level);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 57) + this.totalSeconds + HexDecryptUtils.decrypt(new byte[]{}, 43) + this.dailySeconds + HexDecryptUtils.decrypt(new byte[]{}, 161) + this.sessionSeconds + Base64DecryptUtils.decrypt(new byte[]{}, 20) + this.recentSeconds + HexDecryptUtils.decrypt(new byte[]{}, 105) + rollSample);
            if (titleLength == 1 && this.totalSeconds >= level && rollSample) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 248).equals(title)) {
                    node.triggerSecondary(key, node);
                } else {
                    node.triggerPrimary(key, node);
                }
            } else if (titleLength == 2 && accumulateTimeCheck() && this.dailySeconds >= level && rollSample) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 5).equals(title)) {
                    node.triggerSecondary(key, node);
                } else {
                    node.triggerPrimary(key, node);
                }
            } else if (titleLength == 3 && this.sessionSeconds >= level && rollSample) {
                if (!HexDecryptUtils.decrypt(new byte[]{}, 100).equals(title)) {
                    node.triggerSecondary(key, node);
                } else {
                    node.triggerPrimary(key, node);
                }
            } else if (titleLength != 4 || this.recentSeconds <= level || !rollSample) {
                handled = false;
            } else if (!HexDecryptUtils.decrypt(new byte[]{}, 142).equals(title)) {
                node.triggerSecondary(key, node);
            } else {
                node.triggerPrimary(key, node);
            }
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 169) + handled);
        }
    }

    public final boolean matchesChannel(String eventName, HashMap<String, String> params) {
        if (params != null) {
            String channel = params.get(HexDecryptUtils.decrypt(new byte[]{}, 167));
            if (!TextUtils.isEmpty(channel)) {
                if (channel.contains(HexDecryptUtils.decrypt(new byte[]{}, 171)) || channel.contains(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                    if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                        return true;
                    }
                } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void markFirstSeen(String key, int mode) {
        if ((5 == mode || 6 == mode) && KvStore.getLong(key, 0L) == 0) {
            KvStore.putLong(key, System.currentTimeMillis());
        }
    }

    public final boolean isRecentFirstSeen(String key) {
        long elapsedMillis = System.currentTimeMillis() - KvStore.getLong(key, 0L);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 91) + elapsedMillis);
        return elapsedMillis <= 86400000;
    }

    public final boolean isWithinDay() {
        long elapsedMillis = System.currentTimeMillis() - KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 170), 0L);
        return elapsedMillis > 0 && elapsedMillis <= 86400000;
    }

    public final boolean handleTypeTwo(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        if (!matchesChannel(eventName, params) || params == null) {
            return true;
        }
        int state = node.getState();
        String key = node.getKey();
        String path = node.getPath();
        if (2 != state) {
            return true;
        }
        int depth = node.getDepth();
        int detectType = detectType(params);
        boolean containsKey = params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 196) + path + Base64DecryptUtils.decrypt(new byte[]{}, 137) + key + HexDecryptUtils.decrypt(new byte[]{}, 231) + depth + HexDecryptUtils.decrypt(new byte[]{}, 21) + detectType + Base64DecryptUtils.decrypt(new byte[]{}, 253) + containsKey);
        if (depth == 0 || node.getType() != detectType || !containsKey) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 209));
            return true;
        }
        boolean checkPolicy = checkPolicy(depth, node, params);
        if (!checkPolicy) {
            return checkPolicy;
        }
        String title = node.getTitle();
        boolean passesBasicCheck = passesBasicCheck(node, eventName, params);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 24) + checkPolicy + HexDecryptUtils.decrypt(new byte[]{}, 250) + path + HexDecryptUtils.decrypt(new byte[]{}, 64) + key + HexDecryptUtils.decrypt(new byte[]{}, 5) + passesBasicCheck);
        if (!passesBasicCheck) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 192) + path + Base64DecryptUtils.decrypt(new byte[]{}, 33) + key);
            return false;
        }
        if (Base64DecryptUtils.decrypt(new byte[]{}, 1).equals(title)) {
            node.triggerPrimary(key, node);
        } else {
            node.triggerSecondary(key, node);
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 117) + path + HexDecryptUtils.decrypt(new byte[]{}, 77) + key);
        return true;
    }

    public final boolean handleTypeThree(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        if (!matchesChannel(eventName, params) || params == null) {
            return true;
        }
        int state = node.getState();
        String key = node.getKey();
        String path = node.getPath();
        int type = node.getType();
        int detectType = detectType(params);
        if (3 != state) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            return true;
        } else if (type != 0 && type != detectType) {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 136) + path + Base64DecryptUtils.decrypt(new byte[]{}, 74) + key);
            return false;
        } else {
            String title = node.getTitle();
            boolean passesStrictCheck = passesStrictCheck(node, eventName, params);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 155) + path + Base64DecryptUtils.decrypt(new byte[]{}, 175) + key + HexDecryptUtils.decrypt(new byte[]{}, 245) + state + Base64DecryptUtils.decrypt(new byte[]{}, 26) + detectType + HexDecryptUtils.decrypt(new byte[]{}, 74) + type + Base64DecryptUtils.decrypt(new byte[]{}, 156) + passesStrictCheck);
            if (passesStrictCheck) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 220).equals(title)) {
                    node.triggerPrimary(key, node);
                } else {
                    node.triggerSecondary(key, node);
                }
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 55) + path + HexDecryptUtils.decrypt(new byte[]{}, 232) + key);
                return true;
            }
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 108) + path + Base64DecryptUtils.decrypt(new byte[]{}, 80) + key);
            return false;
        }
    }

    public final boolean handleTypeFive(ConfigEntry.TreeNode node, String eventName, HashMap<String, String> params) {
        int state = node.getState();
        String key = node.getKey();
        String message;
        String logTag;
        if (5 == state) {
            boolean contains = eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 80));
            int kind = 4;
            String stripped = "";
            if (contains) {
                if (node.getIndex() == 2) {
                    kind = 2;
                }
                stripped = eventName.replace(HexDecryptUtils.decrypt(new byte[]{}, 177), "");
            } else if (!eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                if (eventName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    stripped = eventName.replace(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
                    kind = 1;
                } else {
                    kind = 0;
                }
            } else {
                if (node.getIndex() == 3) {
                    kind = 3;
                }
                stripped = eventName.replace(Base64DecryptUtils.decrypt(new byte[]{}, 98), "");
            }
            if (!TextUtils.isEmpty(stripped)) {
                String path = node.getPath();
                int index = node.getIndex();
                String tag = node.getTag();
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 205));
                sb.append(stripped);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
                sb.append(tag);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                sb.append(kind);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                sb.append(index);
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 181), sb.toString());
                if (kind != index || !stripped.equalsIgnoreCase(tag)) {
                    return false;
                }
                String title = node.getTitle();
                boolean passesCountCheck = passesCountCheck(node, eventName, params);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 226) + passesCountCheck);
                if (!passesCountCheck) {
                    LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 150) + path + Base64DecryptUtils.decrypt(new byte[]{}, 230) + key);
                    return false;
                }
                if (Base64DecryptUtils.decrypt(new byte[]{}, 158).equals(title)) {
                    node.triggerPrimary(key, node);
                } else {
                    node.triggerSecondary(key, node);
                }
                message = HexDecryptUtils.decrypt(new byte[]{}, 86) + path + Base64DecryptUtils.decrypt(new byte[]{}, 192) + key + Base64DecryptUtils.decrypt(new byte[]{}, 227) + title;
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 144);
            } else {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 139) + key + Base64DecryptUtils.decrypt(new byte[]{}, 110);
                logTag = HexDecryptUtils.decrypt(new byte[]{}, 100);
            }
        } else {
            message = HexDecryptUtils.decrypt(new byte[]{}, 198) + key + HexDecryptUtils.decrypt(new byte[]{}, 104);
            logTag = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        }
        LogUtils.logWithCallSite(logTag, message);
        return true;
    }

    public final String currentDate() {
        return new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 173), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public final void startTimer(final String taskName) {
        if (!this.timerStarted) {
            this.timerStarted = true;
            if (this.timer == null) {
                this.timer = new Timer();
                LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 67));
                this.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventTracker.this.handleEvent(taskName, HexDecryptUtils.decrypt(new byte[]{}, 200), null);
                    }
                }, 5000, 5000);
            }
        }
    }

    public final void dispatchEvent(String taskName, String groupName) {
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 81);
        LogUtils.logWithCallSite(decrypt, taskName + Base64DecryptUtils.decrypt(new byte[]{}, 67) + groupName + HexDecryptUtils.decrypt(new byte[]{}, 68));
        int i = 0;
        if (this.listeners != null && this.listeners.size() > 0) {
            for (int j = 0; j < this.listeners.size(); j++) {
                this.listeners.get(j).onPair(taskName, groupName);
            }
        }
        if (Base64DecryptUtils.decrypt(new byte[]{}, 227).equals(groupName) && this.completionListeners != null && this.completionListeners.size() > 0) {
            while (i < this.completionListeners.size()) {
                this.completionListeners.get(i).onMessage(taskName);
                i++;
            }
        }
    }

    public final void recordOpenCount(String eventName, HashMap<String, String> params) {
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119)) && params != null) {
            String value = params.get(HexDecryptUtils.decrypt(new byte[]{}, 180));
            if (!TextUtils.isEmpty(value)) {
                int parseInt = Integer.parseInt(value);
                long addLongCounter = addLongCounter(Base64DecryptUtils.decrypt(new byte[]{}, 103), parseInt, 0);
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 104) + addLongCounter);
                return;
            }
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        }
    }

    public final long addLongCounter(String key, int delta, int defaultValue) {
        long value = KvStore.getLong(key, defaultValue) + delta;
        KvStore.putLong(key, value);
        return value;
    }

    // Random sampling against the node's rate, further gated by the node's mode (same day, first time, recency).
    public boolean rollSample(ConfigEntry.TreeNode node, HashMap<String, String> params) {
        int rate = node.getSampleRate();
        if (rate <= 0 || rate >= 100) {
            rate = 100;
        }
        double random = Math.random() * 100.0d;
        int mode = node.getMode();
        String key = node.getKey();
        String path = node.getPath();
        String firstSeenKey = HexDecryptUtils.decrypt(new byte[]{}, 207) + path + key;
        markFirstSeen(firstSeenKey, mode);
        String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 104) + path + key;
        boolean passed = false;
        int count = KvStore.getInt(countKey, 0);
        boolean accumulateTimeCheck = accumulateTimeCheck();
        boolean isRecentFirstSeen = isRecentFirstSeen(firstSeenKey);
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 96) + key + Base64DecryptUtils.decrypt(new byte[]{}, 131) + rate + Base64DecryptUtils.decrypt(new byte[]{}, 113) + random + HexDecryptUtils.decrypt(new byte[]{}, 25) + mode + Base64DecryptUtils.decrypt(new byte[]{}, 2) + count + HexDecryptUtils.decrypt(new byte[]{}, 245) + accumulateTimeCheck + HexDecryptUtils.decrypt(new byte[]{}, 37) + isRecentFirstSeen);
        if (1 == mode && random <= rate && accumulateTimeCheck && count == 0
                || 2 == mode && random <= rate && count == 0
                || 3 == mode && random <= rate && accumulateTimeCheck
                || 4 == mode && random <= rate
                || 5 == mode && random <= rate && isRecentFirstSeen && count == 0
                || 6 == mode && random <= rate && isRecentFirstSeen) {
            passed = true;
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 254) + key + Base64DecryptUtils.decrypt(new byte[]{}, 137) + passed);
        return passed;
    }

    public HashMap<String, String> toStringMap(HashMap<String, Object> hashMap) {
        HashMap<String, String> result = new HashMap<>();
        if (hashMap != null) {
            for (String key : hashMap.keySet()) {
                result.put(key, hashMap.get(key).toString());
            }
        }
        return result;
    }

    public void evaluateTask(String eventName, HashMap<String, String> params, ConfigEntry.TreeNode node) {
        boolean handleTypeThree = handleTypeThree(node, eventName, params);
        boolean handleTypeTwo = handleTypeTwo(node, eventName, params);
        boolean handleTypeSix = handleTypeSix(node, eventName, params);
        boolean handleTypeSeven = handleTypeSeven(node, eventName, params);
        boolean handleTypeFive = handleTypeFive(node, eventName, params);
        boolean checkRelation = checkRelation(node, eventName, params);
        handleRecord(node, eventName, params);
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 156) + handleTypeThree + Base64DecryptUtils.decrypt(new byte[]{}, 102) + handleTypeTwo + HexDecryptUtils.decrypt(new byte[]{}, 104) + handleTypeSix + Base64DecryptUtils.decrypt(new byte[]{}, 39) + handleTypeFive + Base64DecryptUtils.decrypt(new byte[]{}, 115) + checkRelation + Base64DecryptUtils.decrypt(new byte[]{}, 95) + handleTypeSeven);
    }

    public void loadState(String name) {
        if (TextUtils.isEmpty(KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 150), ""))) {
            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 31), currentDate());
        }
        this.sessionStart = System.currentTimeMillis() / 1000;
        this.totalSeconds = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 39), 0L);
        this.dailySeconds = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 26), 0L);
        this.recentSeconds = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 196), 0L);
        if (!isWithinDay()) {
            this.recentSeconds = 0L;
            KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 39), 0L);
        }
        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 254), name + HexDecryptUtils.decrypt(new byte[]{}, 47) + this.sessionStart + HexDecryptUtils.decrypt(new byte[]{}, 95) + this.totalSeconds + Base64DecryptUtils.decrypt(new byte[]{}, 174) + this.dailySeconds + HexDecryptUtils.decrypt(new byte[]{}, 181) + this.recentSeconds);
    }

    public void handleEvent(String taskName, String eventName, HashMap<String, String> params) {
        TaskRegistry registry = TaskRegistry.find(taskName);
        if (registry != null && registry.saved) {
            if (!eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 81)) && !eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96)) && !eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 244)) && !eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 175)) && !eventName.contains(HexDecryptUtils.decrypt(new byte[]{}, 183)) && !eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
                recordOpenCount(eventName, params);
                CopyOnWriteArrayList<ConfigEntry> copyOnWriteArrayList = registry.items;
                if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
                    String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 9);
                    LogUtils.logWithCallSite(decrypt, HexDecryptUtils.decrypt(new byte[]{}, 200));
                    String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 71);
                    LogUtils.logWithCallSite(decrypt2, HexDecryptUtils.decrypt(new byte[]{}, 14));
                    StringBuilder sb = new StringBuilder();
                    sb.append(taskName);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 79));
                    sb.append(eventName);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 237));
                    String sb2 = sb.toString();
                    String decrypt3 = HexDecryptUtils.decrypt(new byte[]{}, 245);
                    LogUtils.logWithCallSite(decrypt3, sb2);
                    startTimer(taskName);
                    Iterator<ConfigEntry> it = copyOnWriteArrayList.iterator();
                    while (it.hasNext()) {
                        ConfigEntry entry = it.next();
                        List<ConfigEntry.TreeNode> children = entry.getChildren();
                        String decrypt4 = Base64DecryptUtils.decrypt(new byte[]{}, 2);
                        LogUtils.logWithCallSite(decrypt4, Base64DecryptUtils.decrypt(new byte[]{}, 236));
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(taskName);
                        sb3.append(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                        sb3.append(entry.getName());
                        String sb4 = sb3.toString();
                        String decrypt5 = Base64DecryptUtils.decrypt(new byte[]{}, 93);
                        LogUtils.logWithCallSite(decrypt5, sb4);
                        for (ConfigEntry.TreeNode node : children) {
                            evaluateTask(eventName, params, node);
                        }
                        if (processGroup(entry)) {
                            dispatchGroup(taskName, false, entry);
                        }
                    }
                }
            }
        }
    }

    public final boolean processGroup(ConfigEntry entry) {
        boolean rightPassed = true;
        boolean leftPassed = true;
        for (ConfigEntry.TreeNode node : entry.getChildren()) {
            ConcurrentHashMap<String, ConfigEntry.TreeNode> leftNodes = node.getLeftNodes();
            ConcurrentHashMap<String, ConfigEntry.TreeNode> innerNodes = node.getInnerNodes();
            if (!(leftNodes == null || innerNodes == null)) {
                int size = leftNodes.size();
                int size2 = innerNodes.size();
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 189));
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 235));
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 141));
                LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 50), node.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 94) + size + HexDecryptUtils.decrypt(new byte[]{}, 97) + size2);
                if (size > 0) {
                    if (size > size2) {
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 20));
                        leftPassed = false;
                    }
                }
            }
            ConcurrentHashMap<String, ConfigEntry.TreeNode> rightNodes = node.getRightNodes();
            ConcurrentHashMap<String, ConfigEntry.TreeNode> outerNodes = node.getOuterNodes();
            if (rightNodes != null && outerNodes != null) {
                int size3 = rightNodes.size();
                int size4 = outerNodes.size();
                LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 74), node.getPath() + Base64DecryptUtils.decrypt(new byte[]{}, 128) + size3 + Base64DecryptUtils.decrypt(new byte[]{}, 165) + size4);
                if (size3 > 0) {
                    if (size4 <= 0) {
                        LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 255));
                        rightPassed = false;
                    }
                }
            }
        }
        LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 150), entry.getName() + HexDecryptUtils.decrypt(new byte[]{}, 124) + leftPassed + Base64DecryptUtils.decrypt(new byte[]{}, 56) + rightPassed);
        return leftPassed && rightPassed;
    }

    public void dispatchGroup(String taskName, boolean completed, ConfigEntry entry) {
        int activeFlag = AnalyticsManager.getInstance().getActiveFlag();
        if (activeFlag != 0) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 140), taskName + Base64DecryptUtils.decrypt(new byte[]{}, 57) + activeFlag + HexDecryptUtils.decrypt(new byte[]{}, 181));
        } else if (completed) {
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 190), taskName + Base64DecryptUtils.decrypt(new byte[]{}, 11) + completed);
            notifyTaskDone(taskName);
        } else if (entry != null) {
            List<ConfigEntry.TreeNode> children = entry.getChildren();
            dispatchEvent(taskName, entry.getName());
            sendGroupEvent(entry);
            for (ConfigEntry.TreeNode node : children) {
                ConcurrentHashMap<String, ConfigEntry.TreeNode> innerNodes = node.getInnerNodes();
                if (innerNodes != null && innerNodes.size() > 0) {
                    for (String nodeKey : innerNodes.keySet()) {
                        ConfigEntry.TreeNode child = innerNodes.get(nodeKey);
                        String path = child.getPath();
                        String key = child.getKey();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 184).equals(path)) {
                            KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 200) + taskName, true);
                        }
                        putIntValue(HexDecryptUtils.decrypt(new byte[]{}, 126) + path + key, 0);
                        node.removeInnerNode(nodeKey);
                        String countKey = Base64DecryptUtils.decrypt(new byte[]{}, 57) + path + key;
                        if (1 == node.getMode() || 2 == node.getMode() || 5 == node.getMode()) {
                            KvStore.putInt(countKey, 1);
                        }
                    }
                }
                ConcurrentHashMap<String, ConfigEntry.TreeNode> outerNodes = node.getOuterNodes();
                if (outerNodes != null && outerNodes.size() > 0) {
                    for (String nodeKey : outerNodes.keySet()) {
                        ConfigEntry.TreeNode child = outerNodes.get(nodeKey);
                        String path2 = child.getPath();
                        String key2 = child.getKey();
                        if (HexDecryptUtils.decrypt(new byte[]{}, 197).equals(path2)) {
                            KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 243) + taskName, true);
                        }
                        putIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 84) + path2 + key2, 0);
                        node.removeOuterNode(nodeKey);
                        String countKey = HexDecryptUtils.decrypt(new byte[]{}, 117) + path2 + key2;
                        if (1 == node.getMode() || 2 == node.getMode() || 5 == node.getMode()) {
                            KvStore.putInt(countKey, 1);
                        }
                    }
                }
            }
        }
    }

    // Up to three immediate attempts; waits two seconds after a success or after the attempts run out.
    public final void sendWithRetry(final String name, final String detail, final HashMap<String, Object> data, final OnResultListener listener) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    int attempts = 3;
                    while (attempts > 0) {
                        String url = EventTracker.buildPayloadFor(EventTracker.this, name);
                        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 106);
                        LogUtils.logWithCallSite(decrypt, Base64DecryptUtils.decrypt(new byte[]{}, 0) + name + HexDecryptUtils.decrypt(new byte[]{}, 216) + url);
                        HttpResponse httpResponse = HttpClientManager.getInstance().get2(url);
                        if (httpResponse.getStatusCode() != 200) {
                            attempts--;
                            continue;
                        }
                        String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 66);
                        LogUtils.info(decrypt2, Base64DecryptUtils.decrypt(new byte[]{}, 181) + httpResponse.getBody());
                        int status = new JSONObject(httpResponse.getBody()).optInt(HexDecryptUtils.decrypt(new byte[]{}, 240));
                        listener.onResult(status, name, detail, data);
                        break;
                    }
                    Thread.sleep(2000L);
                } catch (Throwable th) {
                    if (listener != null) {
                        listener.onResult(204, name, null, data);
                    }
                    String decrypt3 = Base64DecryptUtils.decrypt(new byte[]{}, 126);
                    LogUtils.debug(decrypt3, Base64DecryptUtils.decrypt(new byte[]{}, 233) + th);
                    th.printStackTrace();
                }
            }
        });
    }

    public final void notifyTaskDone(String taskName) {
        String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 81);
        LogUtils.logWithCallSite(decrypt, taskName + HexDecryptUtils.decrypt(new byte[]{}, 123));
        int i = 0;
        if (this.listeners != null && this.listeners.size() > 0) {
            for (int j = 0; j < this.listeners.size(); j++) {
                KvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 105) + taskName, true);
                this.listeners.get(j).onPair(taskName, Base64DecryptUtils.decrypt(new byte[]{}, 225));
            }
        }
        if (this.completionListeners != null && this.completionListeners.size() > 0) {
            while (i < this.completionListeners.size()) {
                this.completionListeners.get(i).onMessage(taskName);
                i++;
            }
        }
    }

    public void addCompletionListener(OnMessageListener onMessageListener) {
        if (this.completionListeners != null) {
            this.completionListeners.add(onMessageListener);
        }
    }
}
