/*
 * Keeps one lazily created instance that holds two in-memory parameter maps (session and pending)
 * and mirrors each to PrefsStore as a single JSON string. The restore methods parse stored JSON
 * into the maps, while mergeSessionJson and replacePendingParams change a map and then call the
 * matching save method, which writes the whole map. The class also reads typed settings with fixed
 * defaults and reports events through AdManagerProvider after adjusting names and values.
 * decryptPayload chains readAsset, gunzip and AesCrypto.decryptBase64 to turn a gzipped asset into
 * text.
 */
package app.cache.store2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import ad.sdk.bridge.AdBootstrap;
import app.core.util.PluginBase.DeviceIdentity.StatsReporter;
import app.core.util.AnnouncementDialog.ScreenUtils.LogUtils;
import app.core.util.AnnouncementDialog.ScreenUtils.AssetUtils;
import app.core.util.AnnouncementDialog.ScreenUtils.HashUtils;
import app.core.util.AnnouncementDialog.ScreenUtils.AesCrypto;
import app.core.util.AnnouncementDialog.ScreenUtils.PrefsStore;
import app.core.util.AnnouncementDialog.ScreenUtils.AdConfigParser;
import app.core.analytics.data.config.AppConfig;
import app.core.analytics.data.manager.AdManagerProvider;
import app.analytics2.Analytics;

public class LocalStore {

    /**
     * Set by the first getInstance call and reused afterwards; it is public, so other code can
     * also replace it.
     */
    public static LocalStore instance;
    /**
     * Values come from JSONObject parsing, so they may be strings, numbers, booleans, nested JSON
     * objects or JSONObject.NULL; a later put with the same key overwrites the earlier value.
     */
    public HashMap<String, Object> sessionParams = new HashMap<>();
    /**
     * Filled by restorePendingParams and fully replaced by replacePendingParams.
     */
    public HashMap<String, Object> pendingParams = new HashMap<>();

    public static LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    /**
     * gZip解压数据
     */
    
    public static byte[] gunzip(byte[] data) {

        ByteArrayInputStream bis = null;
        GZIPInputStream zip = null;
        ByteArrayOutputStream bos = null;
        byte[] output = null;
        try {
            bis = new ByteArrayInputStream(data);
            zip = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            bos = new ByteArrayOutputStream();
            int len;
            // Each read returns up to 1024 decompressed bytes and -1 at the end, so a 2500-byte
            // payload is copied as chunks such as 1024, 1024 and 452.
            while ((len = zip.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            output = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 57),
                        Base64DecryptUtils.decrypt(new byte[]{}, 104) + e);
            } catch (Throwable logError) {
                // streams are still closed before the logging failure propagates
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (zip != null) {
                        zip.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                            HexDecryptUtils.decrypt(new byte[]{}, 253) + closeError);
                }
                throw logError;
            }
            try {
                if (bos != null) {
                    bos.close();
                }
                if (zip != null) {
                    zip.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                        HexDecryptUtils.decrypt(new byte[]{}, 143) + closeError);
            }
            return output;
        }
        // On this path all three streams were assigned, so they are closed without null checks,
        // output buffer first and source last.
        try {
            bos.close();
            zip.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183) + e);
        }
        return output;
    }

    public int getLaunchCount() {
        // Returns 1 when nothing is stored.
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 53), 1);
    }

    public void recordStartTime() {
        Analytics.getReporter().startTime = System.currentTimeMillis();
    }

    /**
     * 读取asset内容
     */
    
    public byte[] readAsset(String path, Context context) {
        byte[] buffer = null;
        if (AssetUtils.hasAsset(path, context)) {
            try {
                InputStream is = context.getAssets().open(path);
                // The buffer is sized from available() and filled by a single read call; when
                // hasAsset is false or an IOException occurs, null is returned.
                int length = is.available();
                buffer = new byte[length];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    
    public byte[] gzip(String content) {
        byte[] gzipData = null;
        // content.getBytes runs outside the try, so a null content throws NullPointerException
        // instead of returning null; both getBytes calls use the platform default charset.
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(content.getBytes().length);
        try {
            GZIPOutputStream gos= new GZIPOutputStream(byteOutput);
            gos.write(content.getBytes());
            // Closing the gzip stream writes the gzip trailer, which must happen before the bytes
            // are copied out or the result would be incomplete.
            gos.close();
            gzipData = byteOutput.toByteArray();
            byteOutput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return gzipData;
    }

    public String getCachedChannel() {
        String channel = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 93), "");

        // An empty or missing stored value falls back to AppConfig.defaultChannel.
        if (TextUtils.isEmpty(channel)) {
            channel = AppConfig.defaultChannel;
        }
        return channel;
    }

    public void mergeSessionJson(String json) {
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 80),
                HexDecryptUtils.decrypt(new byte[]{}, 111) + json);

        try {
            // Malformed JSON fails in the JSONObject constructor before any key is copied, so the
            // map stays unchanged and the save is skipped.
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                Iterator kter = object.keys();
                while (kter.hasNext()) {
                    String key = (String) kter.next();
                    Object val = object.get(key);
                    sessionParams.put(key, val);
                    LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                            HexDecryptUtils.decrypt(new byte[]{}, 16) + key
                            + Base64DecryptUtils.decrypt(new byte[]{}, 117) + val);
                }
            }
            // Runs for empty input as well, so a call with "" still persists whatever
            // sessionParams already holds.
            saveSessionParams();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                    HexDecryptUtils.decrypt(new byte[]{}, 181) + e);
        }
    }

    public boolean isFlagEnabled() {
        // Returns false when nothing is stored.
        return PrefsStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 73), false);
    }

    public void restorePendingParams() {
        try {
            String pendingJson = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 59), "");
            // Adds stored entries to pendingParams without clearing it first; keys already present
            // are overwritten by the stored values.
            if (!TextUtils.isEmpty(pendingJson)) {
                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 42),
                        Base64DecryptUtils.decrypt(new byte[]{}, 161) + pendingJson);
                JSONObject object = new JSONObject(pendingJson);
                Iterator kter = object.keys();
                while (kter.hasNext()) {
                    String key = (String) kter.next();
                    Object val = object.get(key);
                    pendingParams.put(key, val);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    HexDecryptUtils.decrypt(new byte[]{}, 172) + e);
        }
    }

    public int getRetryInterval() {
        // Returns 30 when nothing is stored.
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 135), 30);
    }

    public String getAppKey() {
        String decryptKey = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 162), "");

        // The value from DeviceInfo.decryptAes is returned but not written back, so it is computed
        // again on every call while the stored value stays empty.
        if (TextUtils.isEmpty(decryptKey)) {
            decryptKey = DeviceInfo.decryptAes(HexDecryptUtils.decrypt(new byte[]{}, 88),
                    HexDecryptUtils.decrypt(new byte[]{}, 152));
        }
        return decryptKey;
    }

    public void replacePendingParams(Map<String, Object> paramMap) {
        try {
            // A null or empty map changes nothing, so the current pending entries and their stored
            // copy are kept.
            if (paramMap != null && paramMap.size() > 0) {
                LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                        Base64DecryptUtils.decrypt(new byte[]{}, 81) + paramMap);

                if (pendingParams != null) {
                    // Clearing before putAll makes the result an exact copy of paramMap instead of
                    // a merge.
                    pendingParams.clear();
                    pendingParams.putAll(paramMap);
                    savePendingParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 215) + e);
        }
    }

    /**
     * 保存int类型的参数
     */
    
    public void storeInt(String key, int value) {
        // Writes straight through to PrefsStore without touching either in-memory map.
        PrefsStore.putInt(key, value);
    }

    public void reportEvent(String eventName, HashMap<String, String> map) {
        HashMap<String, Object> customizedEvents = new HashMap<>();
        String channel = "";
        // Six specific event names each select a channel string; any other name leaves channel
        // empty and takes the plain reporting path at the end.
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 196);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 202);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 63);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 99);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
            channel = HexDecryptUtils.decrypt(new byte[]{}, 243);
        }
        for (String key : map.keySet()) {
            // One key is left out of the reported values entirely.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(key)) {
                continue;
            }
            String value = map.get(key);
            // For keys that contain a certain substring, numeric text becomes an Integer, so "42"
            // becomes 42 while "4.2" or "3000000000" fail Integer.valueOf and stay strings; empty
            // values stay strings too.
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 119)) && !TextUtils.isEmpty(value)) {
                try {
                    customizedEvents.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    customizedEvents.put(key, value);
                }
            } else {
                customizedEvents.put(key, value);
            }
        }
        // With a channel, three event names trigger an extra report under a composite name, and
        // every channel event is then reported under a second composite name that includes a
        // position; map.get results that are absent appear as "null" in these names.
        if (channel.length() > 0) {
            String name, position, eventNameWithChannel, value;
            if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))
                    || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46))
                    || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                name = HexDecryptUtils.decrypt(new byte[]{}, 236)
                        + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 150))
                        + Base64DecryptUtils.decrypt(new byte[]{}, 67) + channel;
                AdManagerProvider.getInstance().reportEvent(name, customizedEvents);
            }
            value = map.get(HexDecryptUtils.decrypt(new byte[]{}, 4));
            // When the channel contains a certain substring, the position is a fixed string;
            // otherwise it is taken from the event map.
            position = channel.contains(HexDecryptUtils.decrypt(new byte[]{}, 127))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 147)
                    : value;
            eventNameWithChannel = HexDecryptUtils.decrypt(new byte[]{}, 126)
                    + map.get(HexDecryptUtils.decrypt(new byte[]{}, 246))
                    + Base64DecryptUtils.decrypt(new byte[]{}, 33) + position
                    + Base64DecryptUtils.decrypt(new byte[]{}, 250) + channel;
            AdManagerProvider.getInstance().reportEvent(eventNameWithChannel, customizedEvents);

        } else {
            AdManagerProvider.getInstance().reportEvent(eventName, customizedEvents);
        }
    }
    
    public void saveSessionParams() {

        // An empty map is not written, so an earlier stored value remains in place instead of
        // being cleared.
        if (sessionParams != null && sessionParams.size() > 0) {
            JSONObject object = new JSONObject(sessionParams);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 151), object.toString());
        }

    }

    /**
     * 是否有网络
     */
    
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connecivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 84));
            // Returns false when there is no connectivity service or no active network that
            // reports itself available.
            if (connecivity == null) {
                return false;
            } else {
                NetworkInfo info = connecivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    Base64DecryptUtils.decrypt(new byte[]{}, 118) + e);
            // A failure while checking is reported as connected, not as offline.
            return true;
        }
        return false;
    }

    /**
     * synchronized makes the read, add and write one step for callers using this instance; the
     * stored value starts at 0 and grows by maxCount, so stored 3 with maxCount 2 writes and
     * returns 5, with ordinary int wrap-around on overflow.
     */
    public synchronized int incrementCounter(String key, int maxCount) {
        int counter = PrefsStore.getInt(key, 0) + maxCount;
        PrefsStore.putInt(key, counter);
        return counter;
    }

    public void savePendingParams() {
        if (pendingParams != null && pendingParams.size() > 0) {
            JSONObject object = new JSONObject(pendingParams);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 36), object.toString());
        }
    }

    public HashMap<String, Object> buildEventParams(String durationType, int serverDuration) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        // A negative gap, for example when lastActiveTime is later than the time source's now, is
        // clamped to 0 on the next line.
        int delay = (int) (AdConfigParser.getTimeSource().now().getTime() - AdManagerProvider.getInstance().lastActiveTime);
        delay = delay < 0 ? 0 : delay;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), delay);

        if (serverDuration == 0) {
            // A zero argument means the duration is derived locally; the long difference is cast
            // to int before dividing by 1000, so a difference of 95000 gives 95.
            serverDuration = (int) (AdConfigParser.getTimeSource().now().getTime() - StatsReporter.getStartTime()) / 1000;
        }
        // Durations above 40 are capped: 95 stores 40 under two keys plus one extra marker entry,
        // while 25 is stored under two different keys and no marker is added.
        if (serverDuration > 40) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 106), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                    Base64DecryptUtils.decrypt(new byte[]{}, 54));
        } else {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 19), serverDuration);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 26), serverDuration);
        }
        return params;
    }

    public String decryptPayload(String eId) {
        // The asset file name is the MD5 hex digest of the SDK device id, so each device looks up
        // its own asset.
        String formatVal = HashUtils.md5Hex(DeviceInfo.getSdkDeviceId());
        String decryptRaw = "";
        try {
            byte[] inputBuffer = readAsset(formatVal,
                    AdBootstrap.obtain().getContext());
            if (inputBuffer != null) {
                // If gunzip returns null, new String throws NullPointerException, which the catch
                // below turns into an empty result.
                byte[] output = gunzip(inputBuffer);
                String json = new String(output);
                // eId is passed as the key for AesCrypto.decryptBase64, and the decompressed bytes
                // are decoded with the platform default charset.
                decryptRaw = AesCrypto.decryptBase64(json, eId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    HexDecryptUtils.decrypt(new byte[]{}, 49) + e);
        }
        // Empty string when the asset is missing or any step fails.
        return decryptRaw;
    }

    public String getStoredToken() {
        return PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 253), "");
    }

    public int getTimeoutSeconds() {
        // Returns 60 when nothing is stored.
        return PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 92), 60);
    }

    public String getUmengDeviceId(Context context) {

        String deviceId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 156), "");
        try {
            // The stored id is preferred; UMConfigure is asked only when it is empty, and an empty
            // answer returns "" without storing anything.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(deviceId)) {
                    return "";
                }
                // A fetched id is written so later calls skip UMConfigure; if this write throws,
                // the fetched id is still returned.
                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 232), deviceId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public void restoreSessionParams() {
        try {
            String sessionJson = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 35), "");
            // Entries are merged into sessionParams without clearing it and without saving, so
            // calling this after mergeSessionJson lets stored values overwrite keys that were just
            // merged.
            if (!TextUtils.isEmpty(sessionJson)) {
                LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 239),
                        Base64DecryptUtils.decrypt(new byte[]{}, 188) + sessionJson);
                JSONObject object = new JSONObject(sessionJson);
                Iterator kter = object.keys();
                while (kter.hasNext()) {
                    String key = (String) kter.next();
                    Object val = object.get(key);
                    sessionParams.put(key, val);

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 247),
                    Base64DecryptUtils.decrypt(new byte[]{}, 235) + e);
        }
    }
}
