/*
 * Keeps app state gathered from SDK events (a market type, three instance-frequency strings and a
 * JSON array of item records) in static fields, mirrors each change into PrefsStore, and sends all
 * of it as one analytics event. onEvent and handlePayCallback write the state, loadState restores
 * it from PrefsStore, and report reads it. Before report sends the array, clearExpiredEntries
 * drops dated entries once server time is known. Every reader and writer shares the same static
 * fields.
 */
package app.config.remote.sync;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.AdConfigParser;
import ad.feed.LogUtils;
import ad.feed.PrefsStore;
import app.cache.store2.LocalStore;

/**
 * module:     应用运行状态管理
 */
public class AppContextHolder {

    /**
     * Created on the first getInstance call and reused afterwards; the state it works on is
     * static, so every instance sees the same values.
     */
    public static AppContextHolder instance;

    /**
     * Each of these strings starts empty and is reported only when non-empty.
     */
    public static String marketType = "";
    public static String payInstances = "";
    public static String appInstances = "";
    public static String pendingPayResults = "";
    public static boolean openExitGameCallback;
    /**
     * Records keyed by an item value. handlePayCallback adds or updates them and
     * clearExpiredEntries removes them; the array stays null until one is stored or loaded.
     */
    public static JSONArray exitCallback;

    public static AppContextHolder getInstance() {

        if (instance == null) {

            instance = new AppContextHolder();

        }

        return instance;
    }


    /**
     * 滤掉过时的内容
     */
    public static void clearExpiredEntries() {

        // Filtering runs only after AdConfigParser has a non-zero server time, so a device clock
        // that has not been calibrated cannot expire entries.
        if ((AdConfigParser.getInstance().getServerTime().getTime() != 0))//校准时间后
        {

            // The static flag is set before the loop, so filtering runs at most once per process,
            // even when the loop throws partway through.
            if (!openExitGameCallback) {

                openExitGameCallback = true;

                if (exitCallback != null && exitCallback.length() > 0) {

                    for (int i = 0; i < exitCallback.length(); i++) {

                        try {

                            JSONObject jsonObject = (JSONObject) exitCallback.get(i);

                            // Entries without the expected field are kept as they are.
                            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 21))) {

                                String launchTime = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 217));

                                // The stored time and the formatted server time are both split
                                // into fields, and the first three fields are compared as
                                // integers.
                                String[] currentTimeStrTmp = launchTime.split(HexDecryptUtils.decrypt(new byte[]{}, 111));

                                Date currentTime = new Date(AdConfigParser.getInstance().getServerTime().getTime());
                                SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 89));
                                String newTimeStamp = dateFormat.format(currentTime); //当前时间
                                String[] newTimeStampTemp = newTimeStamp.split(HexDecryptUtils.decrypt(new byte[]{}, 231));


                                // An entry is expired when the current fields are strictly later
                                // in order of significance. With stored 3,7,12 and current 3,7,13,
                                // the first two fields match and 13>12, so it is removed; with
                                // current 3,6,20 it is kept.
                                if ((Integer.parseInt(newTimeStampTemp[0]) > Integer.parseInt(currentTimeStrTmp[0])) || (Integer.parseInt(newTimeStampTemp[0]) == Integer.parseInt(currentTimeStrTmp[0]) && (Integer.parseInt(newTimeStampTemp[1]) > Integer.parseInt(currentTimeStrTmp[1]))) || (Integer.parseInt(newTimeStampTemp[0]) == Integer.parseInt(currentTimeStrTmp[0]) && (Integer.parseInt(newTimeStampTemp[1]) == Integer.parseInt(currentTimeStrTmp[1])) && (Integer.parseInt(newTimeStampTemp[2]) > Integer.parseInt(currentTimeStrTmp[2])))) {

                                    // JSONArray.remove only exists from API 19, so on older
                                    // devices expired entries stay in the array.
                                    if (Build.VERSION.SDK_INT >= 19) {

                                        exitCallback.remove(i);

                                        // Removal shifts later entries down by one, so the index
                                        // steps back to avoid skipping the next one.
                                        i--;
                                    }
                                }
                            }
                        } catch (Throwable e) {

                            // A missing field, a non-numeric part or too few split parts throws.
                            // Only that entry is skipped, and the loop goes on to the next one.
                            e.printStackTrace();
                        }
                    }

                }

            }
        }


    }


    /**
     * Routes events by id: one id updates marketType directly, and two other ids pass their
     * parameters to handlePayCallback. Other ids are ignored, and params must not be null.
     */
    public void onEvent(String eventId, Map<String, Object> params) {


        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17), eventId)) {

            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {

                marketType = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 214));

                saveValue(HexDecryptUtils.decrypt(new byte[]{}, 91), marketType);

            }

        }

        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 19), eventId) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246), eventId)) {
            handlePayCallback(params);
        }
    }


    /**
     * 保存事件参数中的内容
     *
     * @param params 事件参数
     */
    public static void handlePayCallback(Map<String, Object> params) {

        // The three sections below check for their keys independently, so one event can update
        // several parts of the state. A cast failure aborts the remaining sections.
        try {

            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {

                marketType = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 149));

                saveValue(HexDecryptUtils.decrypt(new byte[]{}, 68), marketType);

            }

            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {

                // The frequency goes to one of three fields according to instanceType, and an
                // unmatched type is dropped.
                String instanceType = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                String frequency = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 5));

                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 252), instanceType)) {

                    payInstances = frequency;

                    saveValue(HexDecryptUtils.decrypt(new byte[]{}, 161), payInstances);

                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 153), instanceType)) {

                    appInstances = frequency;

                    saveValue(HexDecryptUtils.decrypt(new byte[]{}, 191), appInstances);
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142), instanceType)) {

                    pendingPayResults = frequency;

                    saveValue(Base64DecryptUtils.decrypt(new byte[]{}, 238), pendingPayResults);
                }
            }


            // Upserts an item record. If a record with the same item value exists, its four fields
            // are overwritten; otherwise a new record is appended.
            if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 30))) {


                String gpItem = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 195));
                // Optional values that are absent are stored as empty strings, not left out.
                String adValue = "";
                String exchangeValue = "";
                String groupId = "";

                if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 28))) {

                    adValue = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                }

                if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 115))) {

                    exchangeValue = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 106));
                }

                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                    groupId = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 134));
                }

                boolean isNewItem = true;

                if (exitCallback != null && exitCallback.length() > 0) {

                    for (int i = 0; i < exitCallback.length(); i++) {

                        JSONObject jsonObject = (JSONObject) exitCallback.get(i);

                        if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {//gpItem相同，则更新,不同,则添加

                            String value = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 245));

                            if (TextUtils.equals(value, gpItem)) {//相同

                                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), gpItem);
                                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 114), adValue);
                                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), exchangeValue);
                                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 35), groupId);

                                isNewItem = false;
                                // Stops at the first match, so items stay unique as long as
                                // records are only added through this path.
                                break;
                            }

                        }

                    }
                } else {

                    // A null array is created here, and an existing empty array is reused; in both
                    // cases the new record is appended below.
                    if (exitCallback == null) {
                        exitCallback = new JSONArray();

                    }
                }

                if (isNewItem) {

                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), gpItem);
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 231), adValue);
                    jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 163), exchangeValue);
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), groupId);

                    exitCallback.put(jsonObject);
                }

                // The whole array is persisted after each change, so loadState can rebuild it
                // later.
                saveValue(Base64DecryptUtils.decrypt(new byte[]{}, 95), exitCallback.toString());

            }


        } catch (Throwable e) {
            // Any failure (cast, JSON) is logged and swallowed, and state already changed earlier
            // in this call is kept.
            e.printStackTrace();
        }

    }

    /**
     * Null or empty values are not written, so clearing a field never erases the value already
     * stored under its key.
     */
    public static void saveValue(String key, String value) {

        if (!TextUtils.isEmpty(value)) {
            PrefsStore.putString(key, value);
        }
    }

    /**
     * Restores the static fields from PrefsStore, using empty defaults when a key is missing.
     */
    public void loadState() {


        marketType = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 145), "");
        payInstances = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 136), "");
        appInstances = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 172), "");
        pendingPayResults = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 248), "");

        String exitCallbackStr = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 155), "");

        // An empty or malformed stored array leaves exitCallback unchanged, possibly null.
        if (exitCallbackStr.length() > 0) {
            try {
                exitCallback = new JSONArray(exitCallbackStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 上报
     */
    public void report(int param) {

        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 252));

        HashMap<String, Object> params = new HashMap<>();

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), param + "");

        if (!TextUtils.isEmpty(marketType)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), marketType);
        }


        if (!TextUtils.isEmpty(payInstances)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 253), payInstances);
        }

        if (!TextUtils.isEmpty(appInstances)) {
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), appInstances);
        }

        if (!TextUtils.isEmpty(pendingPayResults)) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), pendingPayResults);
        }


        if (exitCallback != null && exitCallback.length() > 0) {

            // Expired entries are filtered out before sending, and the array is sent only if
            // entries remain.
            clearExpiredEntries();//过滤过期数据

            if (exitCallback.length() > 0) {
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 129), exitCallback.toString());
            }

        }

        HashMap<String, Object> paramsArr = LocalStore.getInstance().sessionParams;

        if (paramsArr != null && paramsArr.size() > 0) {

            // Session parameters are merged last, so any key they share with the fields above
            // replaces those values.
            params.putAll(paramsArr);

            LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 127) + paramsArr.size());
        }

        AnalyticsReporter.getInstance().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 82), params);

    }


    /**
     * Builds a three-entry map; intValue is boxed to an Integer and the two strings are stored as
     * given, including null.
     */
    public HashMap<String, Object> createParams(int intValue, String firstValue, String secondValue) {

        HashMap<String, Object> subParams1 = new HashMap<>();
        subParams1.put(HexDecryptUtils.decrypt(new byte[]{}, 151), intValue);
        subParams1.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), firstValue);
        subParams1.put(HexDecryptUtils.decrypt(new byte[]{}, 10), secondValue);

        return subParams1;
    }


}
