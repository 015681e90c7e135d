/*
 * Runs the Unity game's main Android activity and links it to a native SDK singleton,
 * AdInitializer. Most public methods pass their arguments straight to AdInitializer.getInstance(),
 * and UI-facing calls are first handed to MainThread.runOnMainThread. Results come back the other
 * way: SDK callbacks post MessageEvent, BaseAdView or String objects on the default EventBus, and
 * the three @Subscribe handlers receive them on the main thread and turn them into
 * UnityPlayer.UnitySendMessage calls. Activity lifecycle calls are forwarded to the
 * LifecycleBridge in gameLifecycle, and init() must run in onCreate before any member that reads
 * the gameManager field. Successful payment results are also kept in three in-memory lists that
 * the game can read and clear.
 */
package com.nortefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.remote.AppConfig;
import log.facade.LogFacade;
import app.sdk.core.util.ad.AdContainerView;
import app.sdk.core.util.ad.view.AdConfigParser;
import app.sdk.core.util.ad.view.AdReporter;
import ad.feed.LogUtils;
import ad.feed.MainThread;
import app.cache.util.Base64StringUtils;
import app.base.toast.DensityUtils;
import app.sdk.game.AdInitializer;
import app.sdk.game.BaseAdView;
import app.cdkey.MessageEvent;
import app.cdkey.LifecycleBridge;
import app.core.flow.holder.ActivityHolder;

/**
 * Extends UnityPlayerActivity, and its exit callback destroys the mUnityPlayer field inherited
 * from that class. It implements LifecycleOwner by exposing the Lifecycle held by gameLifecycle,
 * which the singleton observes once init() has run.
 */
public class kbfhfr extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Time of the first tap in the current tap burst on the overlay added by test(). A value of 0
     * means no burst is running. This state is shared with clickTime and is reset in onCreate and
     * after each trigger.
     */
    private long clickStartTime;
    /**
     * Number of taps in the current burst. When it reaches 5 within 2000 ms of clickStartTime, the
     * reflective call in test() fires and the count returns to 0.
     */
    private int clickTime;
    /**
     * Assigned only in init(), so it is null before onCreate runs. onKeyDown, onKeyUp, onPause,
     * onResume and isExistModule read this field and would throw NullPointerException if called
     * earlier.
     */
    public AdInitializer gameManager;
    /**
     * Built with this activity during field initialization, so getLifecycle() already has an owner
     * before onCreate runs. It receives the activity's lifecycle, activity-result, new-intent,
     * back-key and focus calls.
     */
    public LifecycleBridge gameLifecycle = new LifecycleBridge(this);
    /**
     * Log tag for most of the log calls in this class, resolved once per activity instance.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 79);
    /**
     * Holds the err value of each successful PayResultCallUnity call. Duplicates are kept in
     * arrival order, and ClearPayList removes one matching entry per call.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    /**
     * One entry per successful payment result, made of the trade id, a separator and err, kept
     * until ClearTradeIdList removes it.
     */
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Same entries as tradeList, with a second separator and the pay type added.
     * ClearTradeInfoList clears this list, separately from tradeList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();

    /**
     * @param result 0: 全部授权, 1: 有拒绝且不再提示, 2: 有拒绝且可再次提示, 3: 非 1 号请求
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int result) {
        // Any exception while building or sending is caught and printed, and then no message
        // reaches Unity for this request. That covers a permission entry whose text does not parse
        // as JSON and a grantResults array shorter than permissions.
        try {
            JSONObject resultContent = new JSONObject();
            JSONArray permArray = new JSONArray();
            // Walks both arrays in parallel, so grantResults[i] is the platform result code for
            // permissions[i].
            for (int i = 0; i < permissions.length; i++) {
                String permName = permissions[i];
                int permResult = grantResults[i];

                // Builds each entry as JSON text by placing the permission name and its numeric
                // result between fixed fragments, then parses it. A name containing JSON syntax
                // such as a quote makes the parse throw and aborts the whole message.
                String permStr = Base64DecryptUtils.decrypt(new byte[]{}, 238) + permName
                        + HexDecryptUtils.decrypt(new byte[]{}, 55) + permResult
                        + Base64DecryptUtils.decrypt(new byte[]{}, 237);
                JSONObject permObject = new JSONObject(permStr);
                permArray.put(permObject);
            }
            // The summary object holds three things: the request code, the 0 to 3 category chosen
            // by the caller, and the array of per-permission objects.
            resultContent.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), requestCode);
            resultContent.put(HexDecryptUtils.decrypt(new byte[]{}, 101), result);
            resultContent.put(HexDecryptUtils.decrypt(new byte[]{}, 154), permArray);
            LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 17) + resultContent.toString());

            // The JSON is turned back into text because UnitySendMessage takes only a string
            // payload.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                    HexDecryptUtils.decrypt(new byte[]{}, 115), resultContent.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the clicked ad's id to a Unity receiver. adevent calls this for event type 0.
     */
    public void AdClickedCall(String adId) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 64),
                Base64DecryptUtils.decrypt(new byte[]{}, 129), adId);
    }

    /**
     * Fills a fixed format string with eight BaseAdView fields and sends it to one Unity receiver,
     * then sends baseAdView.toString() to a second receiver. The success flag is decided by the
     * caller from the event code and is not read from baseAdView.
     */
    public void AdResultCall(boolean success, BaseAdView baseAdView) {
        String data = String.format(HexDecryptUtils.decrypt(new byte[]{}, 200),
                baseAdView.getAdId(), success, baseAdView.getErrorCode(), baseAdView.getSource(),
                baseAdView.getPlacement(), baseAdView.getPosition(), baseAdView.getExtra(), baseAdView.getStatus());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                HexDecryptUtils.decrypt(new byte[]{}, 39), data);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 243),
                Base64DecryptUtils.decrypt(new byte[]{}, 88), baseAdView.toString());
    }

    /**
     * Like most forwarders here, it calls AdInitializer.getInstance() directly, not the
     * gameManager field, so it does not depend on init() having run.
     */
    public boolean CDKeyIsSupport() {
        return AdInitializer.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first entry equal to payId and then stops, since each removal shifts the
     * later indexes. If payId was recorded twice, one copy stays until the next call. When nothing
     * matches, the list is unchanged.
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches by substring rather than equality, and removes only the first entry that contains
     * tradeId. For example, tradeId T1 also matches an earlier entry that begins with T12.
     */
    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Uses the same first-substring-match removal as ClearTradeIdList, but on tradeInfoList. The
     * two lists are cleared separately, so dropping one trade from both takes both calls.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies tradeList into a new array in insertion order and logs each entry at error level. An
     * empty list gives a zero-length array.
     */
    public String[] GetLostTradeIdList() {
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 135) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    /**
     * Same copy as GetLostTradeIdList but for tradeInfoList, and without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    /**
     * Unboxes payList into a new int array, so later changes to the list do not show up in the
     * returned array.
     */
    public int[] GetPayList() {
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    public void OpenWebGLGame(String url) {
        AdInitializer.getInstance().OpenWebGLGame(url);
    }

    //支付结果回调
    public void PayResultCallUnity(String status, int err, String payType, String payTradeId) {
        // Default reply, used when status matches none of the three known values. In that case
        // only the trade id suffix below is added to it.
        String response = HexDecryptUtils.decrypt(new byte[]{}, 234);
        // status must not be null, because equals is called on it. Only this first status value
        // records the payment into the three lists; the other two branches only build a reply.
        if (status.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
            // The err argument is the value stored as the pay id, so ClearPayList is later called
            // with that same number.
            payList.add(err);
            // Example: payTradeId T1 and err 3 add T1, a separator and 3 to tradeList.
            // tradeInfoList gets the same text plus another separator and the pay type.
            tradeList.add(payTradeId + HexDecryptUtils.decrypt(new byte[]{}, 77) + err);
            tradeInfoList.add(payTradeId + HexDecryptUtils.decrypt(new byte[]{}, 118) + err
                    + Base64DecryptUtils.decrypt(new byte[]{}, 231) + payType);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 206) + payTradeId
                    + HexDecryptUtils.decrypt(new byte[]{}, 34) + err
                    + HexDecryptUtils.decrypt(new byte[]{}, 187) + payType);
            // The reply for this branch is err, a separator and payType. The other two branches
            // build the same shape with their own separators.
            response = err + HexDecryptUtils.decrypt(new byte[]{}, 10) + payType;
        } else if (status.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
            response = err + HexDecryptUtils.decrypt(new byte[]{}, 194) + payType;
        } else if (status.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
            response = err + HexDecryptUtils.decrypt(new byte[]{}, 80) + payType;
        }
        // Each path ends with a separator and payTradeId, so the reply always names the trade it
        // belongs to.
        response = response + Base64DecryptUtils.decrypt(new byte[]{}, 112) + payTradeId;
        // The full reply is logged at error level before it is sent, whatever the status was.
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 64) + response);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 192), response);
    }

    /**
     * The TJ methods from here on pass their arguments unchanged to the singleton's reporting
     * calls. Overloads near the end of the class accept string or JSON forms of the same data.
     */
    public void TJBonus(double price, int Amount) {
        AdInitializer.getInstance().bonus(price, Amount);
    }

    public void TJBuy(String gift, int giftnum, double price) {
        AdInitializer.getInstance().buy(gift, giftnum, price);
    }

    public void TJChargeResult(String gameTips) {
        AdInitializer.getInstance().TJChargeResult(gameTips);
    }

    public void TJCustomEvent(String eventId) {
        AdInitializer.getInstance().TJCustomEvent(eventId);
    }

    /**
     * Takes the parameters as a map. The overload near the end accepts JSON text and builds the
     * map itself.
     */
    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        AdInitializer.getInstance().TJEventValue(eventId, params, value);
    }

    public void TJPay(double AmountPay, double price, int Amount) {
        AdInitializer.getInstance().TJPay(AmountPay, price, Amount);
    }

    public void TJPayAndBuy(double cash, String paytype, int AmountPay, double buyprice, int Amount) {
        AdInitializer.getInstance().TJPayAndBuy(cash, paytype, AmountPay, buyprice, Amount);
    }

    /**
     * The pay type does not come from the caller; it is read from the singleton's default pay type
     * at the moment of this call.
     */
    public void TJPayCharge(String chargeInfo, int value, int status) {
        AdInitializer.getInstance()
                .reportPayResult(chargeInfo, AdInitializer.getInstance().getDefaultPayType(), value, status);
    }

    public void TJProfileSignIn(String accountId, String provider) {
        AdInitializer.getInstance().profileSignIn(accountId, provider);
    }

    public void TJProfileSignOff() {
        AdInitializer.getInstance().profileSignOff();
    }

    public void TJUse(String gift, int giftnum, double price) {
        AdInitializer.getInstance().use(gift, giftnum, price);
    }

    /**
     * Logs the level and sends it back to Unity as a string. Reached through MessageEvent code 28.
     */
    public void accountLevelUnity(String level) {
        LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51) + level);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                HexDecryptUtils.decrypt(new byte[]{}, 48), "" + level);
    }

    /**
     * Receives BaseAdView objects posted on the default EventBus, on the main thread, and ignores
     * null posts. Event type 0 becomes a click message. Event type 3 becomes a result message
     * unless adType equals one excluded value, with event code 0 meaning success. All other cases
     * are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(BaseAdView baseAdView) {
        if (baseAdView != null) {
            String adId = baseAdView.getAdId();
            String adType = baseAdView.getAdType();
            int type = baseAdView.getEventCode();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                    Base64DecryptUtils.decrypt(new byte[]{}, 121) + baseAdView.getEventType()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 10) + adId);
            if (baseAdView.getEventType() == 0) {
                AdClickedCall(adId);
            } else if (baseAdView.getEventType() == 3
                    && !adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                        Base64DecryptUtils.decrypt(new byte[]{}, 126) + type);
                // Example: an event with type 3 and code 0 calls AdResultCall(true, ...), while
                // code 5 calls AdResultCall(false, ...).
                if (type == 0) {
                    AdResultCall(true, baseAdView);
                } else {
                    AdResultCall(false, baseAdView);
                }
            }
        }
    }

    /**
     * The exit request goes through MainThread.runOnMainThread rather than running on the calling
     * thread. The singleton is looked up again when the Runnable runs.
     */
    public void applicationExit() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reports an authentication result string from the SDK to Unity; it is reached through
     * MessageEvent code 24. A non-empty ext is parsed as JSON: authState defaults to 1 and waitTm
     * to 0. When a state key is present its int replaces authState, and when that is 0 a nested
     * field is Base64-decoded, parsed again, and an optional wait time read. The reply joins
     * authState, the original ext and waitTm with separators.
     */
    public void authCertifyCallUnity(String ext) {
        LogUtils.logWarn(TAG, ext);
        int waitTm = 0;
        if (!TextUtils.isEmpty(ext)) {
            int authState = 1;
            boolean parseFailed = false;
            try {
                // The inner catch handles malformed JSON. The outer catch handles anything else
                // thrown during parsing or decoding.
                try {
                    JSONObject jsonObject = new JSONObject(ext);
                    if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                        // From this point authState may already hold the parsed value when a later
                        // step throws. The failure replies below then send that updated value, not
                        // the default 1.
                        authState = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 217));
                        if (authState == 0 && jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                            // The nested payload is Base64 text that contains a second JSON
                            // object.
                            String content = Base64StringUtils.decode(
                                    jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
                            JSONObject data = new JSONObject(content);
                            if (data.has(Base64DecryptUtils.decrypt(new byte[]{}, 78))) {
                                waitTm = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 31));
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logWarn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 73));
                    // Sets a flag instead of replying here, so the reply is sent after both try
                    // blocks have been left.
                    parseFailed = true;
                }
            } catch (Throwable t) {
                // 非 JSON 异常时先通知 Unity 再抛出
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 161),
                        Base64DecryptUtils.decrypt(new byte[]{}, 46),
                        authState + Base64DecryptUtils.decrypt(new byte[]{}, 131) + ext
                        + Base64DecryptUtils.decrypt(new byte[]{}, 155) + "0");
                throw t;
            }
            // A JSON failure still produces a reply, with the wait time fixed at 0.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                        Base64DecryptUtils.decrypt(new byte[]{}, 183),
                        authState + Base64DecryptUtils.decrypt(new byte[]{}, 17) + ext
                        + HexDecryptUtils.decrypt(new byte[]{}, 193) + "0");
                return;
            }
            // Example: authState 0 with a nested wait time of 30 sends 0, a separator, the
            // original ext, a separator and 30. A present but non-zero authState sends that value
            // with a wait time of 0.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                    Base64DecryptUtils.decrypt(new byte[]{}, 17),
                    authState + Base64DecryptUtils.decrypt(new byte[]{}, 124) + ext
                    + Base64DecryptUtils.decrypt(new byte[]{}, 185) + waitTm);
            return;
        }
        // Reached when ext is empty or null, since TextUtils.isEmpty is true for both. The reply
        // holds only ext between fixed fragments, and a null ext appears as the text null.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                Base64DecryptUtils.decrypt(new byte[]{}, 82),
                Base64DecryptUtils.decrypt(new byte[]{}, 67) + ext
                + Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }

    public int authState() {
        return AdInitializer.getInstance().authState();
    }

    public void cashMoney(int times, String bizOrderId, String money, float query, int userTimes) {
        AdInitializer.getInstance().cashMoney(times, bizOrderId, money, query, userTimes);
    }

    public void certification(String key, String openId) {
        AdInitializer.getInstance().certification(key, openId);
    }

    /**
     * Declares the reflective exceptions of the singleton call, so callers must handle
     * IllegalAccessException and InvocationTargetException.
     */
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdInitializer.getInstance().checkHasCutout();
    }

    public void checkOrderId(String status) {
        AdInitializer.getInstance().checkOrderId(status);
    }

    /**
     * Runs on the main thread through MainThread.runOnMainThread. The caller gets no result back.
     */
    public void closeAccount() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().closeAccount();
            }
        });
    }

    /**
     * position is final so the anonymous Runnable can capture it. The singleton call happens when
     * the main thread runs the Runnable.
     */
    public void closeAd(final String position) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().closeAd(position);
            }
        });
    }

    public void closeAutoPos(String url) {
        AdInitializer.getInstance().closeAutoPos(url);
    }

    /**
     * Unlike closeAd, this calls the singleton directly on the caller's thread.
     */
    public void closeMSGAD(String position) {
        AdInitializer.getInstance().closeMSGAD(position);
    }

    public String consumePayOrder(String status) {
        return AdInitializer.getInstance().consumePayOrder(status);
    }

    /**
     * Logs uid and result, then sends them to Unity joined by a separator. Reached through
     * MessageEvent code 25.
     */
    public void coolSplashCallUnity(String uid, String result) {
        LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 153) + uid
                + Base64DecryptUtils.decrypt(new byte[]{}, 15) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 144),
                Base64DecryptUtils.decrypt(new byte[]{}, 190),
                uid + Base64DecryptUtils.decrypt(new byte[]{}, 91) + result);
    }

    public void d(String tag, String msg) {
        AdInitializer.getInstance().d(tag, msg);
    }

    public void downloadApp(String url) {
        AdInitializer.getInstance().downloadApp(url);
    }

    /**
     * Main handler for MessageEvent objects on the default EventBus, run on the main thread. The
     * code picks the handler, and the args array is cast by position, so the poster must put the
     * expected types in that order; a wrong type throws ClassCastException inside this handler.
     * Codes 1 and 2 share one handler, and unlisted codes such as 10 and 19 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent eventMessage) {
        if (eventMessage != null) {
            Object[] data = eventMessage.getArgs();
            switch (eventMessage.getCode()) {
                case 0:
                    // Code 0 is posted by login(). Its callback posts only the flag, so only
                    // data[0] is read here.
                    loginResultCallUnity((Boolean) data[0]);
                    break;
                case 1:
                case 2:
                    // Code 1 comes from getUserInfo() and code 2 from loginAndGetUserInfo(). Both
                    // post (result, desc) in that order.
                    getUserInfoResultCallUnity((Boolean) data[0], (String) data[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) data[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) data[0], (Integer) data[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) data[0], (Integer) data[1], (String) data[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) data[0], (String) data[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) data[0], (String) data[1], (String) data[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) data[0], (String) data[1], (String) data[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // err goes through String.valueOf and parseInt, so data[1] may be an Integer
                    // or a numeric String. Anything else throws NumberFormatException.
                    PayResultCallUnity((String) data[0], Integer.parseInt(String.valueOf(data[1])), (String) data[2], (String) data[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) data[0], (String) data[1], (String) data[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) data[0], (String) data[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) data[0], (String) data[1], (String) data[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) data[0], (String) data[1], (String) data[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) data[0], (String) data[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) data[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    // Code 20 carries a Boolean then a String, which onAdStart joins into a single
                    // message.
                    onAdStart((Boolean) data[0], (String) data[1]);
                    break;
                case 21:
                    msgAdResultCall((String) data[0]);
                    break;
                case 22:
                    // Code 22 is posted by the callback in openWxCustomer with (resultCode, tips).
                    openWxCustomerResultCallUnity((String) data[0], (String) data[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) data[0], (Integer) data[1], (String) data[2]);
                    break;
                case 24:
                    // Code 24 carries the raw ext string that authCertifyCallUnity parses.
                    authCertifyCallUnity((String) data[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) data[0], (String) data[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) data[0], (String) data[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) data[0]);
                    break;
                case 28:
                    accountLevelUnity((String) data[0]);
                    break;
                default:
                    break;
            }
        }
    }

    public void exposure(String exposureSrc, String exposurePlace) {
        AdInitializer.getInstance().exposure(exposureSrc, exposurePlace);
    }

    /**
     * id and value are final for the Runnable. The level report runs when the main thread picks
     * the Runnable up.
     */
    public void failLevel(final String id, final String value) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().failLevel(id, value);
            }
        });
    }

    /**
     * Same main-thread hand-off as failLevel.
     */
    public void finishLevel(final String id, final String value) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().finishLevel(id, value);
            }
        });
    }

    public void gameHolidays() {
        AdInitializer.getInstance().gameHolidays();
    }

    public void gameSystemBind(String openId, String bindType, String bindId, String ext1, String ext2, int flag) {
        AdInitializer.getInstance().gameSystemBind(openId, bindType, bindId, ext1, ext2, flag);
    }

    /**
     * Forwards with the fixed request type 1001. gameSystemQuery below calls the same singleton
     * method with 1002 and otherwise identical arguments.
     */
    public void gameSystemLogin(String appId, String appKey, String platform, String openId, int sdkVer, int clientTm,
            int authFlay, int censusFlag, HashMap<String, String> maps, String ext1, String ext2, String ext3) {
        AdInitializer.getInstance().gameSystemLogin(1001, appId, appKey, platform, openId, sdkVer, clientTm, authFlay,
                censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemQuery(String appId, String appKey, String platform, String openId, int sdkVer, int clientTm,
            int authFlay, int censusFlag, HashMap<String, String> maps, String ext1, String ext2, String ext3) {
        // Differs from gameSystemLogin only in the request type, 1002.
        AdInitializer.getInstance().gameSystemLogin(1002, appId, appKey, platform, openId, sdkVer, clientTm, authFlay,
                censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemRegister(String openId, String platform, String adId, int sdkVer, int clientTm, int cnlId,
            int censusFlag, HashMap<String, String> maps, String ext1, String ext2, String ext3) {
        // Uses request type 1001 with an empty first argument, so openId, platform and adId sit
        // one position later than in gameSystemLogin above. The gameSystemLogin overload with the
        // same parameter list near the end of the class makes exactly this call.
        AdInitializer.getInstance().gameSystemLogin(1001, "", openId, platform, adId, sdkVer, clientTm, cnlId,
                censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemReport(String openId, int serId, int roleLevel, int adCnt, HashMap<String, String> params,
            String ext1, String ext2) {
        // Uses the fixed report type 2001. The overload near the end takes three extra strings
        // instead of the params map.
        AdInitializer.getInstance().gameSystemReport(2001, openId, serId, roleLevel, adCnt, params, ext1, ext2);
    }

    public void getAccountLevel() {
        AdInitializer.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String position, String type) {
        return AdInitializer.getInstance().getAdPositionParam(position, type);
    }

    /**
     * The device and app identifiers below come straight from the singleton on each call; this
     * class keeps no copy of them.
     */
    public String getAndroidId() {
        return AdInitializer.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AdInitializer.getInstance().getAppKey();
    }

    public String getAppName() {
        return AdInitializer.getInstance().getAppName();
    }

    public String getAppid() {
        return AdInitializer.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return AdInitializer.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return AdInitializer.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AdInitializer.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String position) {
        return AdInitializer.getInstance().getBannerHeight(position);
    }

    public void getBlackConfig(String url) {
        AdInitializer.getInstance().getBlackConfig(url);
    }

    public int getButtonType(int type) {
        return AdInitializer.getInstance().getButtonType(type);
    }

    public String getBuyChannel() {
        return AdInitializer.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdInitializer.getInstance().getBuyUserId();
    }

    public String getCLsn() {
        return AdInitializer.getInstance().getCLsn();
    }

    public void getCashConfig() {
        AdInitializer.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AdInitializer.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return AdInitializer.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdInitializer.getInstance().getChatList();
    }

    public String getCity() {
        return AdInitializer.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdInitializer.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdInitializer.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return AdInitializer.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return AdInitializer.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String switchId) {
        return AdInitializer.getInstance().getCustomSwitch(switchId);
    }

    public String getDefaultFeeInfo() {
        return AdInitializer.getInstance().getDefaultFeeInfo();
    }

    /**
     * index is passed through unchanged, so its range is whatever the singleton accepts.
     */
    public String getDefaultFeeItem(int index) {
        return AdInitializer.getInstance().getDefaultFeeItem(index);
    }

    public int getDefaultPayType() {
        return AdInitializer.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String packName) {
        AdInitializer.getInstance().getDhmInfo(packName);
    }

    public String getDnid() {
        return AdInitializer.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AdInitializer.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int id) {
        return AdInitializer.getInstance().getFeeInfoByType(id);
    }

    public String getFeeItemByTypeAndId(int types, int id) {
        return AdInitializer.getInstance().getFeeItemByTypeAndId(types, id);
    }

    public void getGameNoticeConfig() {
        AdInitializer.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int type) {
        return AdInitializer.getInstance().getGiftCtrlFlagUse(type);
    }

    public void getHbGroupMsg(int type, String groupIds) {
        AdInitializer.getInstance().getHbGroupMsg(type, groupIds);
    }

    public int getHideAdFlag() {
        return AdInitializer.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String style, String path) {
        return AdInitializer.getInstance().getHostUrl(style, path);
    }

    public String getImei() {
        return AdInitializer.getInstance().getImei();
    }

    public String getImsi() {
        return AdInitializer.getInstance().getImsi();
    }

    public void getIntegralData() {
        AdInitializer.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int type, int page) {
        AdInitializer.getInstance().getInviteDevoteList(type, page);
    }

    public void getInviteDrawList(int type, int page) {
        AdInitializer.getInstance().getInviteDrawList(type, page);
    }

    public void getInviteInfo() {
        AdInitializer.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AdInitializer.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AdInitializer.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AdInitializer.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return AdInitializer.getInstance().getLaunchOption();
    }

    /**
     * Provides the LifecycleOwner lifecycle from the bridge. Observers such as the gameManager
     * added in init() follow whatever states gameLifecycle moves through.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        AdInitializer.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AdInitializer.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdInitializer.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AdInitializer.getInstance().getLsn();
    }

    public void getMailConfig(String postUrl) {
        AdInitializer.getInstance().getMailConfig(postUrl);
    }

    public int getMarketType() {
        return AdInitializer.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdInitializer.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return AdInitializer.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return AdInitializer.getInstance().getNetState();
    }

    public String getOaid() {
        return AdInitializer.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AdInitializer.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String orderInfo) {
        AdInitializer.getInstance().getOrderData(orderInfo);
    }

    public void getOrderDataV3(String orderInfo) {
        AdInitializer.getInstance().getOrderDataV3(orderInfo);
    }

    public String getPkgName() {
        return AdInitializer.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AdInitializer.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AdInitializer.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AdInitializer.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AdInitializer.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AdInitializer.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AdInitializer.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AdInitializer.getInstance().getReportUserData();
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdInitializer.getInstance().getScreenSafeRect();
    }

    public String getSignature() {
        return AdInitializer.getInstance().getSignature();
    }

    public String getSubChannel() {
        return AdInitializer.getInstance().getSubChannel();
    }

    public int getSurveyResState() {
        return AdInitializer.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AdInitializer.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdInitializer.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AdInitializer.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AdInitializer.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AdInitializer.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return AdInitializer.getInstance().getUpdateInfo();
    }

    /**
     * The callback posts MessageEvent code 1 instead of calling Unity directly. The reply
     * therefore reaches Unity through event() on the main thread, whatever thread the callback ran
     * on.
     */
    public void getUserInfo(int resultCode) {
        AdInitializer.getInstance().getUserInfo(resultCode, new AdInitializer.ResultCallback() {
            @Override
            public void onResult(boolean result, String desc) {
                EventBus.getDefault().post(new MessageEvent(1, result, desc));
            }
        });
    }

    /**
     * Adds one of two fixed suffixes depending on result, so Unity receives userInfo followed by a
     * success or failure marker.
     */
    public void getUserInfoResultCallUnity(boolean result, String userInfo) {
        String response;
        if (result) {
            response = userInfo + Base64DecryptUtils.decrypt(new byte[]{}, 100);
        } else {
            response = userInfo + HexDecryptUtils.decrypt(new byte[]{}, 46);
        }
        LogUtils.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 195),
                HexDecryptUtils.decrypt(new byte[]{}, 222) + response);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 90), response);
    }

    public void getUserSysInfo(String info) {
        AdInitializer.getInstance().getUserSysInfo(info);
    }

    public String getUuid() {
        return AdInitializer.getInstance().getUuid();
    }

    public void getVerForNet() {
        AdInitializer.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AdInitializer.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AdInitializer.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int changeCount) {
        AdInitializer.getInstance().getWeChatInfo(changeCount);
    }

    public String getWifiSSID() {
        return AdInitializer.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AdInitializer.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AdInitializer.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        AdInitializer.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return AdInitializer.getInstance().identityCardVerification(idCard);
    }

    /**
     * Must run before anything that reads gameManager. Registers this activity with
     * ActivityHolder, gives the singleton this activity as context, then adds it as a lifecycle
     * observer. Doing it in this order means initContext has already run before any lifecycle
     * event reaches the singleton.
     */
    public void init() {
        ActivityHolder.getInstance().setActivity(this);
        gameManager = AdInitializer.getInstance();
        gameManager.initContext(this);

        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int gameId) {
        AdInitializer.getInstance().initGameConfig(gameId);
    }

    public void inviteADReport(int id) {
        AdInitializer.getInstance().inviteADReport(id);
    }

    public void inviteBindWX(String gameName, String gameId, String inviteCode, String userId) {
        AdInitializer.getInstance().inviteBindWX(gameName, gameId, inviteCode, userId);
    }

    public void inviteGetRankInfo() {
        AdInitializer.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdInitializer.getInstance().inviteLogin();
    }

    public void invitePassReport(int level) {
        AdInitializer.getInstance().invitePassReport(level);
    }

    public void inviteShare() {
        AdInitializer.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdInitializer.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int type, float value) {
        AdInitializer.getInstance().inviteWithDraw(type, value);
    }

    public boolean isAdBeOpenInLevel(String position, int minLevel) {
        return AdInitializer.getInstance().isAdBeOpenInLevel(position, minLevel);
    }

    public boolean isAdReady(String position) {
        return AdInitializer.getInstance().isAdReady(position);
    }

    public boolean isAdTypeExist(String position) {
        return AdInitializer.getInstance().isAdTypeExist(position);
    }

    public boolean isBillingPointExist(String name) {
        return AdInitializer.getInstance().isBillingPointExist(name);
    }

    /**
     * Unlike its neighbours, this reads the gameManager field, so it throws NullPointerException
     * if called before init().
     */
    public boolean isExistModule(String moduleName) {
        return gameManager.isExistModule(moduleName);
    }

    public boolean isMoreGameBtn() {
        return AdInitializer.getInstance().isMoreGameBtn();
    }

    public boolean isPatch() {
        return AdInitializer.getInstance().isPatch();
    }

    public boolean isPayReady() {
        return AdInitializer.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AdInitializer.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int socialType) {
        return AdInitializer.getInstance().isSupportSocialAgent(socialType);
    }

    public void kafkaReport(int id, String name) {
        AdInitializer.getInstance().kafkaReport(id, name);
    }

    /**
     * The callback ignores desc and posts only result as MessageEvent code 0, which event() turns
     * into loginResultCallUnity.
     */
    public void login(int resultCode) {
        AdInitializer.getInstance().login(resultCode, new AdInitializer.ResultCallback() {
            @Override
            public void onResult(boolean result, String desc) {
                EventBus.getDefault().post(new MessageEvent(0, result));
            }
        });
    }

    /**
     * Posts both result and desc as code 2, which event() routes to the same handler as
     * getUserInfo.
     */
    public void loginAndGetUserInfo(int resultCode) {
        AdInitializer.getInstance().loginAndGetUserInfo(resultCode, new AdInitializer.ResultCallback() {
            @Override
            public void onResult(boolean result, String desc) {
                EventBus.getDefault().post(new MessageEvent(2, result, desc));
            }
        });
    }

    /**
     * Maps the boolean to one of two fixed strings for Unity. Reached through MessageEvent code 0.
     */
    public void loginResultCallUnity(boolean result) {
        String response = result ? HexDecryptUtils.decrypt(new byte[]{}, 157)
                : HexDecryptUtils.decrypt(new byte[]{}, 170);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 128),
                HexDecryptUtils.decrypt(new byte[]{}, 230), response);
    }

    /**
     * Logs ext at error level and sends it to Unity unchanged. Reached through MessageEvent code
     * 21.
     */
    public void msgAdResultCall(String ext) {
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                HexDecryptUtils.decrypt(new byte[]{}, 2) + ext);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 96),
                HexDecryptUtils.decrypt(new byte[]{}, 3), ext);
    }

    public String nativeGetConfigString() {
        return AdInitializer.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int status) {
        AdInitializer.getInstance().netCashAwardCoins(status);
    }

    public void netCashBindAL(String status) {
        AdInitializer.getInstance().netCashBindAL(status);
    }

    public void netCashBindWX(String result, String content, String data, String status) {
        AdInitializer.getInstance().netCashBindWX(result, content, data, status);
    }

    public void netCashCustomWithDraw(String status, float value) {
        AdInitializer.getInstance().netCashCustomWithDraw(status, value);
    }

    public void netCashEnterWallet() {
        AdInitializer.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdInitializer.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String status, String result, float value) {
        AdInitializer.getInstance().netCashGetNewWithDraw(status, result, value);
    }

    public void netCashGetPiggly() {
        AdInitializer.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdInitializer.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String status) {
        AdInitializer.getInstance().netCashGetRecordRequire(status);
    }

    /**
     * The int-valued variant. A float overload near the end of the class forwards to the singleton
     * the same way.
     */
    public void netCashGetRequireWithDraw(String status, String result, int value) {
        AdInitializer.getInstance().netCashGetRequireWithDraw(status, result, value);
    }

    public void netCashGetUserInfo(String status, String result) {
        AdInitializer.getInstance().netCashGetUserInfo(status, result);
    }

    public void netCashGetWithDrawConfig() {
        AdInitializer.getInstance().netCashGetWithDrawConfig();
    }

    /**
     * Supplies a fixed type string and forwards to the same singleton method as the three-argument
     * overload near the end of the class.
     */
    public void netCashLimitWithdraw(int id, float value) {
        AdInitializer.getInstance()
                .netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 41), id, value);
    }

    public void netCashLogin() {
        AdInitializer.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int count, String status, int type) {
        AdInitializer.getInstance().netCashQuickAward(count, status, type);
    }

    public void netCashWXLogin(String appId, String openId, String code, String extra) {
        AdInitializer.getInstance().netCashWXLogin(appId, openId, code, extra);
    }

    public void netCashWithDrawCoins(String count, int status, float value) {
        AdInitializer.getInstance().netCashWithDrawCoins(count, status, value);
    }

    /**
     * Same pattern as netCashLimitWithdraw: a fixed type string, then id and value unchanged.
     */
    public void netCashWithdraw(int id, float value) {
        AdInitializer.getInstance()
                .netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 19), id, value);
    }

    /**
     * All five values are final for the Runnable, and the notification is scheduled when the main
     * thread runs it.
     */
    public void notifyNotification(final int type, final String title, final long time, final int duration,
            final HashMap<String, String> params) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().notifyNotification(type, title, time, duration, params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result first, then the bridge gets the same arguments together
        // with this activity.
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    //广告开始播放回调
    public void onAdStart(boolean result, String reason) {
        // Joins result, a separator and reason into a single message for Unity. Reached through
        // MessageEvent code 20.
        String info = Boolean.toString(result) + HexDecryptUtils.decrypt(new byte[]{}, 106) + reason;
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                Base64DecryptUtils.decrypt(new byte[]{}, 135) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 196),
                Base64DecryptUtils.decrypt(new byte[]{}, 1), info);
    }

    /**
     * super is not called, so default back handling happens only if the bridge does it.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the superclass handles the change, refreshes the ad config parser and reports the
        // change through the static AdContainerView fields. Either field may be null, and each is
        // skipped independently.
        super.onConfigurationChanged(newConfig);
        AdConfigParser configParser = AdContainerView.configParser;
        if (configParser != null) {
            configParser.refresh();
        }
        AdReporter reporter = AdContainerView.reporter;
        if (reporter != null) {
            reporter.reportConfigChange();
        }
    }

    /**
     * Order matters here. Orientation is requested before super.onCreate. EventBus registration
     * and init() come before gameLifecycle.onCreate, so the subscribers and gameManager exist when
     * the bridge starts. The exit callback is installed last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // If reading the config throws, the activity keeps its default orientation. Otherwise
            // the config value is passed as-is to setRequestedOrientation.
            setRequestedOrientation(AppConfig.getInstance().getIconMode());
        } catch (Exception e) {
            // 配置不可用时保持默认方向
        }
        // Resets the tap-counter state used by the overlay from test().
        clickStartTime = 0L;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Both config checks share one guard, so an exception in the first skips the second.
            // The exit callback setup below still runs.
            if (AppConfig.getInstance().isCloseOnTap()) {
                hideUpdateWin();
            }
            boolean forceUpdate = AppConfig.getInstance().isHasCustomIcon();
            if (forceUpdate) {
                AdInitializer.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {
            // 配置不可用时忽略
        }

        // When the singleton triggers exit, this destroys the Unity player owned by the
        // superclass.
        AdInitializer.getInstance().setExitCallBack(new AdInitializer.AdLoadListener() {
            @Override
            public void exit() {
                LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The superclass is destroyed first, then EventBus stops delivering to this activity, and
        // the bridge is told last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the singleton reports keys disabled, the key is not consumed and super is skipped,
        // so the Unity player does not see it.
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown for key releases.
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bridge gets the new intent after the superclass has handled it.
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String pageName) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void onPageStart(final String pageName) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().onPageStart(pageName);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables keys with 0L on pause. onResume restores the singleton's isKey() value, passing
        // 600L.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    /**
     * Codes other than 1 are reported as category 3 and return without calling super. For code 1
     * on API 23 and above, 0 means nothing was denied; otherwise the rationale check picks 2 (can
     * ask again) or 1 (denied without further prompts). Below API 23 no message is sent for code
     * 1, but super still runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        boolean hasDenied = false;
        // requestCode is already known to be 1 here, so only the API-level check affects the
        // outcome.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {

            // Keeps scanning after a denial, since only whether any denial exists matters. An
            // empty permissions array leaves hasDenied false and gives category 0.
            for (int i = 0; i < permissions.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasDenied = true;
                }
            }

            if (!hasDenied) {//权限获取成功
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                // Only permissions[0] goes to the rationale check, whichever entry was the denied
                // one.
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local copy of the field set by init(). A null value here throws before the bridge
        // resumes.
        AdInitializer gameManager = this.gameManager;
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Forces a focus-gained callback after resuming, so the bridge's interstitial logic runs
        // even without a real focus change.
        onWindowFocusChanged(true);
        // Each resume adds one more overlay view through test(); this class never removes them.
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change, including the forced one from onResume, is passed to the bridge's
        // interstitial logic.
        gameLifecycle.showInterstitialAd(hasFocus);
        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 64));
    }

    public void openActivityNotice() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openActivityWeb(url, title);
            }
        });
    }

    /**
     * This single-argument openAd and the positioned overload near the end both defer to the main
     * thread.
     */
    public void openAd(final String position) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openAd(position);
            }
        });
    }

    public void openAppraise() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AdInitializer.getInstance().openAuth();
    }

    public void openAutoPos(String url) {
        AdInitializer.getInstance().openAutoPos(url);
    }

    public void openClientCenter(String userId, String extra, boolean hasTip) {
        AdInitializer.getInstance().openClientCenter(userId, extra, hasTip);
    }

    public void openDB() {
        AdInitializer.getInstance().openDB();
    }

    /**
     * Returns the singleton's int result directly, on the caller's thread.
     */
    public int openDeepLink(String jsonStr) {
        return AdInitializer.getInstance().openDeepLink(jsonStr);
    }

    public void openDialogWeb(final String title, final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openDialogWeb(title, url);
            }
        });
    }

    public void openExitGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        AdInitializer.getInstance().openIntegralActivity();
    }

    public void openMarket(final String packageName) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(final String packageName, final String extra) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openMarketPlus(packageName, extra);
            }
        });
    }

    public void openMiniProgram(final String id, final String path) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openMiniProgram(id, path);
            }
        });
    }

    public void openMoreGame() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String ycmOrderId) {
        AdInitializer.getInstance().openNewIntegralActivity(ycmOrderId);
    }

    public void openNewIntegralActivityV3(String ycmOrderId) {
        AdInitializer.getInstance().openNewIntegralActivityV3(ycmOrderId);
    }

    public boolean openNotificationSettings() {
        return AdInitializer.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String url) {
        AdInitializer.getInstance().openQuestionH5(url);
    }

    public void openQuestionnaire(String url) {
        AdInitializer.getInstance().openQuestionnaire(url);
    }

    public void openRank() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String url) {
        AdInitializer.getInstance().openSurveyH5(url);
    }

    public void openUrl(final String url) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The callback parses its message for two string fields. If parsing fails, both stay empty, or
     * only the first is set if the second lookup fails. The pair is posted as MessageEvent code 22
     * in every case and reaches Unity through openWxCustomerResultCallUnity on the main thread.
     */
    public void openWxCustomer(String name, String openId) {
        AdInitializer.getInstance().openWxCustomer(name, openId, new AdInitializer.ResultCallback() {
            @Override
            public void onResult(boolean result, String message) {
                String tips = "";
                String resultCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    resultCode = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 128));
                    tips = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 140));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new MessageEvent(22, resultCode, tips));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String resultCode, String tips) {
        StringBuilder value = new StringBuilder();
        // Joins resultCode and tips with a separator, then logs and sends the same text.
        value.append(resultCode).append(HexDecryptUtils.decrypt(new byte[]{}, 88)).append(tips);
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 78),
                HexDecryptUtils.decrypt(new byte[]{}, 109) + value.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                Base64DecryptUtils.decrypt(new byte[]{}, 246), value.toString());
    }

    public void openYsAd(final String from, final int margin, int height, final int width, final int adType) {
        // Forwards from, margin, width and adType to the singleton on the main thread.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openYsAd(from, margin, width, adType);
            }
        });
    }

    public int openZfbDp() {
        // Reads a fixed asset file through getAssetsFileData, hands its contents to openDeepLink,
        // and returns that method's int.
        String assetsFile = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 193));
        return AdInitializer.getInstance().openDeepLink(assetsFile);
    }

    /**
     * The orderPay overloads here and near the end all defer to the main thread and pass their
     * arguments through unchanged. The caller gets no result back; purchase outcomes come back
     * later through event() and PayResultCallUnity.
     */
    public void orderPay(final int goNum) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goNum);
            }
        });
    }

    /**
     * The main-thread hand-off happens before the singleton sees the type and subType.
     */
    public void orderPayWithType(final int goNum, final int type, final int subType, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPayWithType(goNum, type, subType, orderId);
            }
        });
    }

    public void pullLaunchAppList(String jsonInfo) {
        AdInitializer.getInstance().pullLaunchAppList(jsonInfo);
    }

    public void pvpAdReport(int gold) {
        AdInitializer.getInstance().pvpAdReport(gold);
    }

    public void pvpBindWX(String gamename, String openId, String codeStr) {
        AdInitializer.getInstance().pvpBindWX(gamename, openId, codeStr);
    }

    public void pvpGameStart(String status) {
        AdInitializer.getInstance().pvpGameStart(status);
    }

    public void pvpLogin(String serverName, String openId, String uuid) {
        AdInitializer.getInstance().pvpLogin(serverName, openId, uuid);
    }

    public void pvpReceiveAward(String openId) {
        AdInitializer.getInstance().pvpReceiveAward(openId);
    }

    public void pvpTicketReport(int ticketCount, int scene) {
        AdInitializer.getInstance().pvpTicketReport(ticketCount, scene);
    }

    public void pvpWithDraw(String openId) {
        AdInitializer.getInstance().pvpWithDraw(openId);
    }

    public void pvpWithDrawList(int page, int size) {
        AdInitializer.getInstance().pvpWithDrawList(page, size);
    }

    public void questionnaireUnity(boolean result) {
        // Logs the flag and sends it to Unity as text. Reached through MessageEvent code 27.
        LogUtils.logWarn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 143) + result);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 238),
                HexDecryptUtils.decrypt(new byte[]{}, 27), "" + result);
    }

    public boolean redeemEnable() {
        return AdInitializer.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AdInitializer.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String actionType) {
        AdInitializer.getInstance().reportAbTestAction(actionType);
    }

    public void reportBalance(int month, int order) {
        AdInitializer.getInstance().reportBalance(month, order);
    }

    public void reportIntegral(String data) {
        AdInitializer.getInstance().reportIntegral(data);
    }

    public void reportUserData(String userRoleInfo) {
        AdInitializer.getInstance().reportUserData(userRoleInfo);
    }

    public void reportUserDataCallUnity(String status, int statusCode, String ext) {
        LogUtils.logWarn(TAG, ext);
        // Example: status ok with statusCode 0 sends ok, #, the header for code 0, #, and ext. Any
        // non-zero code selects the other header.
        String header = statusCode == 0 ? HexDecryptUtils.decrypt(new byte[]{}, 245)
                : Base64DecryptUtils.decrypt(new byte[]{}, 221);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 57),
                status + '#' + header + '#' + ext);
    }

    public void reportUserGameInfo(String sex, String birthday, int server, String roleLevel,
                                   String roleName, String roleId, int vipLevel, int vipRank, String serverName) {
        AdInitializer.getInstance().reportUserGameInfo(sex, birthday, server, roleLevel, roleName, roleId,
                vipLevel, vipRank, serverName);
    }

    public void requestApkUpdateCallUnity(String info) {
        // Sends the update info to Unity unchanged. Reached through MessageEvent code 17.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 151),
                HexDecryptUtils.decrypt(new byte[]{}, 9), info);
    }

    public void requestCDKeyCallUnity(String status, String sku, String result) {
        // Sends status, sku and result joined by two separators. Reached through MessageEvent code
        // 14.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                HexDecryptUtils.decrypt(new byte[]{}, 77),
                status + HexDecryptUtils.decrypt(new byte[]{}, 174) + sku
                + Base64DecryptUtils.decrypt(new byte[]{}, 196) + result);
    }

    public void requestCashInfoCallUnity(int status, int value, String result) {
        // Here result comes first, followed by status and then value. Reached through MessageEvent
        // code 5.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                HexDecryptUtils.decrypt(new byte[]{}, 149),
                result + HexDecryptUtils.decrypt(new byte[]{}, 107) + status
                + Base64DecryptUtils.decrypt(new byte[]{}, 11) + value);
    }

    public void requestGameParamCallUnity(String status, int statusCode) {
        // Sends statusCode as text. Reached through MessageEvent code 4.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 88),
                HexDecryptUtils.decrypt(new byte[]{}, 176), "" + statusCode);
    }

    public void requestGetNodeInfoCallUnity() {
        // Logs, then sends an empty payload to Unity. Reached through MessageEvent code 18.
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 141),
                HexDecryptUtils.decrypt(new byte[]{}, 234));
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 243),
                HexDecryptUtils.decrypt(new byte[]{}, 114), "");
    }

    public void requestGetSceneNameCallUnity() {
        // Also sends an empty payload. Reached through MessageEvent code 9.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 176),
                Base64DecryptUtils.decrypt(new byte[]{}, 117), "");
    }

    public void requestHbGroupInfoCallUnity(int status, String result, String ext) {
        // Sends status, result and ext joined by two separators. Reached through MessageEvent code
        // 12.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                Base64DecryptUtils.decrypt(new byte[]{}, 78),
                status + HexDecryptUtils.decrypt(new byte[]{}, 252) + result
                + Base64DecryptUtils.decrypt(new byte[]{}, 89) + ext);
    }

    public void requestIntegralDataCallUnity(String resultCode, String result) {
        // Reached through MessageEvent code 6, with the two strings joined by a separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 125),
                resultCode + Base64DecryptUtils.decrypt(new byte[]{}, 79) + result);
    }

    public void requestInviteInfoCallUnity(int status, String result, String ext) {
        // Same shape as the other three-part replies. Reached through MessageEvent code 8.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                Base64DecryptUtils.decrypt(new byte[]{}, 179),
                status + Base64DecryptUtils.decrypt(new byte[]{}, 12) + result
                + HexDecryptUtils.decrypt(new byte[]{}, 203) + ext);
    }

    public void requestNetCashInfoCallUnity(int status, String result, String ext) {
        // Same shape again. Reached through MessageEvent code 7.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 156),
                status + Base64DecryptUtils.decrypt(new byte[]{}, 187) + result
                + HexDecryptUtils.decrypt(new byte[]{}, 92) + ext);
    }

    public void requestPermissions(String permission) {
        AdInitializer.getInstance().requestPermissions(permission);
    }

    public void requestPushInfoCallUnity(boolean isOpen) {
        // Maps the flag to one of two fixed strings for Unity. Reached through MessageEvent code
        // 3.
        String response = isOpen ? HexDecryptUtils.decrypt(new byte[]{}, 25)
                : HexDecryptUtils.decrypt(new byte[]{}, 102);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                Base64DecryptUtils.decrypt(new byte[]{}, 33), response);
    }

    public void requestPvpInfoCallUnity(int status, String result, String ext) {
        // Three-part reply for MessageEvent code 15.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                HexDecryptUtils.decrypt(new byte[]{}, 20),
                status + HexDecryptUtils.decrypt(new byte[]{}, 121) + result
                + HexDecryptUtils.decrypt(new byte[]{}, 90) + ext);
    }

    public void requestQuestionCallUnity(String url, String code) {
        // Joins url and code with a separator. Reached through MessageEvent code 13.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 244),
                url + HexDecryptUtils.decrypt(new byte[]{}, 155) + code);
    }

    public void requestSurveyCallUnity(String url, String code) {
        // Same shape as requestQuestionCallUnity, sent to a different receiver. Reached through
        // MessageEvent code 16.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                HexDecryptUtils.decrypt(new byte[]{}, 172),
                url + Base64DecryptUtils.decrypt(new byte[]{}, 175) + code);
    }

    public void requestXyxConfig(String url) {
        AdInitializer.getInstance().requestXyxConfig(url);
    }

    public void setALiYunUpData(String json) {
        AdInitializer.getInstance().setALiYunUpData(json);
    }

    public void setAccountId(String roleId) {
        AdInitializer.getInstance().setAccountId(roleId);
    }

    public void setAuthForceClose(boolean flag) {
        AdInitializer.getInstance().setAuthForceClose(flag);
    }

    public void setCommonParameter(String json) {
        AdInitializer.getInstance().setCommonParameter(json);
    }

    public void setConsumeOrderSwitch(boolean consumeOrderSwitch) {
        AdInitializer.getInstance().setConsumeOrderSwitch(consumeOrderSwitch);
    }

    public void setDebug(boolean isDebug) {
        AdInitializer.getInstance().setDebug(isDebug);
    }

    public void setDomainType(int domainType) {
        AdInitializer.getInstance().setDomainType(domainType);
    }

    public void setGameName(String gameName) {
        AdInitializer.getInstance().setGameName(gameName);
    }

    public void setGameSystemUrl(String defUrl) {
        // Uses a fixed query string. The two-argument overload near the end lets the caller choose
        // it.
        AdInitializer.getInstance().setGameSystemUrl(defUrl, HexDecryptUtils.decrypt(new byte[]{}, 93));
    }

    public void setHideAdFlag(int flag) {
        AdInitializer.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(boolean keyEnable) {
        // Uses the same 0L second argument that onPause passes.
        AdInitializer.getInstance().setKeyEnable(keyEnable, 0L);
    }

    public void setLogFlag(boolean flag) {
        AdInitializer.getInstance().setLogFlag(flag);
    }

    public void setNodeInfo(String info) {
        AdInitializer.getInstance().setNodeInfo(info);
    }

    public void setPayWxFirst() {
        AdInitializer.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        AdInitializer.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String sceneName) {
        AdInitializer.getInstance().setSceneName(sceneName);
    }

    public void setTjParameter(String str) {
        AdInitializer.getInstance().setTjParameter(str);
    }

    public void setTrackArtifact(String str) {
        AdInitializer.getInstance().setTrackArtifact(str);
    }

    /**
     * The map is final for the Runnable. The String overload near the end builds such a map from
     * JSON first.
     */
    public void share(final HashMap<String, String> shareParams) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().share(shareParams);
            }
        });
    }

    public void shockPhone() {
        AdInitializer.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        AdInitializer.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String position, String appId) {
        AdInitializer.getInstance().showMsgAD(position, appId);
    }

    public void showPayFailDialog() {
        AdInitializer.getInstance().showPayFailDialog();
    }

    public void showToast(final String message) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().showToast(message);
            }
        });
    }

    public void showYXDebugDialog() {
        // ActivityHolder was given this activity in init(). This call takes no arguments.
        ActivityHolder.getInstance()
                .invokeTargetMethod();
    }

    public void startLevel(final String id) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().startLevel(id);
            }
        });
    }

    public void sumbitRankData(final String level, final int gold, final int diamond, final int rankId,
            final int lifeId) {
        // All five values are final for the Runnable, and the rank submission runs on the main
        // thread.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().sumbitRankData(level, gold, diamond, rankId, lifeId);
            }
        });
    }

    // 右上角透明区域，2 秒内连点 5 次时反射调用配置的调试入口
    public void test() {
        // Each call adds a new transparent view on top of the content.
        FrameLayout view = new FrameLayout(this);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The 2000 ms window is measured from the first tap of the burst, not from the
                // previous tap. Example: taps at 0, 400, 800, 1200 and 1600 ms reach 5 and fire. A
                // tap at 2100 ms after a burst that started at 0 starts a new burst at 1.
                if (currentTime - clickStartTime < 2000L) {
                    clickTime = clickTime + 1;
                    if (clickTime >= 5) {
                        // The counter is reset before the reflective call, so an exception there
                        // still leaves the state ready for a new burst.
                        clickTime = 0;
                        clickStartTime = 0L;
                        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 127));
                        // The target class name and method name come from LogFacade. An empty
                        // method name falls back to a fixed one.
                        String pkg = LogFacade.instance().process(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 14) + pkg);
                        try {
                            // Needs a no-arg constructor and a public method that takes one
                            // Activity. Any Exception from lookup, construction or the invoked
                            // method is caught and only logged.
                            Class<?> clz = Class.forName(pkg);
                            Object object = clz.newInstance();
                            Class<?>[] parameterTypes = new Class<?>[]{Activity.class};
                            Object[] args = new Object[]{kbfhfr.this};
                            String method = LogFacade.instance().processPair(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 55),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 201));
                            Method targetMethod = clz.getMethod(TextUtils.isEmpty(method)
                                    ? HexDecryptUtils.decrypt(new byte[]{}, 225) : method, parameterTypes);
                            targetMethod.invoke(object, args);
                        } catch (Exception e) {
                            LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 179) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 210) + clickTime);
            }
        });
        // 10 dp wide and 60 dp tall, converted to pixels by DensityUtils and pinned to the top
        // right corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp(this, 10.0F),
                DensityUtils.dp(this, 60.0F));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(view, params);
    }

    public void unshippedCallUnity(String unshipped, String unshippedCom) {
        // Logs both values, then sends them to Unity behind a fixed prefix and joined by a
        // separator. Reached through MessageEvent code 26.
        LogUtils.logWarn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 142) + unshipped
                + Base64DecryptUtils.decrypt(new byte[]{}, 248) + unshippedCom);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                HexDecryptUtils.decrypt(new byte[]{}, 24),
                HexDecryptUtils.decrypt(new byte[]{}, 254) + unshipped
                + Base64DecryptUtils.decrypt(new byte[]{}, 20) + unshippedCom);
    }

    public void updateADCfg() {
        AdInitializer.getInstance().updateADCfg();
    }

    public void updateOrderState(String orderInfo) {
        AdInitializer.getInstance().updateOrderState(orderInfo);
    }

    public void updateOrderStateV3(String orderInfo) {
        AdInitializer.getInstance().updateOrderStateV3(orderInfo);
    }

    public void useCDKey(String code) {
        AdInitializer.getInstance().useCDKey(code);
    }

    //过滤词
    public String wordFilter(String inputStr) {
        return AdInitializer.getInstance().wordFilter(inputStr);
    }

    //过滤词更新
    public void wordFilterUpdate() {
        AdInitializer.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
        AdInitializer.getInstance().xyxAdClickExposure(isClick, adId);
    }

    /**
     * Four-argument overload of TJBonus, which also names the gift and the bonus count.
     */
    public void TJBonus(String gift, int giftnum, double price, int bonusnum) {
        AdInitializer.getInstance().bonus(gift, giftnum, price, bonusnum);
    }

    public void TJCustomEvent(String eventId, String value) {
        AdInitializer.getInstance().TJCustomEvent(eventId, value);
    }

    /**
     * Does nothing for empty paramsJson. Otherwise it copies each non-empty key and its value,
     * converted to text by getString, into a map. Any parse error is printed and nothing is
     * reported.
     */
    public void TJEventValue(String eventId, String paramsJson, int value) {
        try {
            if (!TextUtils.isEmpty(paramsJson)) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject json = new JSONObject(paramsJson);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String keyValue = json.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        params.put(key, keyValue);
                    }
                }
                // A value of -1 means no numeric value, so the event goes to TJCustomEvent.
                // Example: {"a":1} with -1 calls TJCustomEvent(eventId, {a="1"}).
                if (value == -1) {
                    AdInitializer.getInstance().TJCustomEvent(eventId, params);
                } else {
                    AdInitializer.getInstance().TJEventValue(eventId, params, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String AmountPay, String price, int Amount) {
        // Parses both amounts with Double.parseDouble, so a null or non-numeric string throws to
        // the caller. Example: 6.00 becomes 6.0.
        AdInitializer.getInstance().TJPay(Double.parseDouble(AmountPay), Double.parseDouble(price), Amount);
    }

    public void TJPayAndBuy(String cash, String paytype, int AmountPay, String buyprice, int Amount) {
        // cash and buyprice are parsed like TJPay's amounts; paytype and the ints pass unchanged.
        AdInitializer.getInstance().TJPayAndBuy(Double.parseDouble(cash), paytype, AmountPay,
                Double.parseDouble(buyprice), Amount);
    }

    public void gameSystemLogin(String openId, String platform, String adId, int sdkVer, int clientTm, int cnlId,
            int censusFlag, HashMap<String, String> maps, String ext1, String ext2, String ext3) {
        // Makes exactly the same call as gameSystemRegister.
        AdInitializer.getInstance().gameSystemLogin(1001, "", openId, platform, adId, sdkVer, clientTm, cnlId,
                censusFlag, maps, ext1, ext2, ext3);
    }

    public void gameSystemQuery(String appId, String appKey, String platform, String openId, int sdkVer, int clientTm,
            int authFlay, int censusFlag, String ext1, String ext2, String ext3, String ext4) {
        // Takes four trailing strings instead of the map. The request type is still 1002.
        AdInitializer.getInstance().gameSystemLogin(1002, appId, appKey, platform, openId, sdkVer, clientTm, authFlay,
                censusFlag, ext1, ext2, ext3, ext4);
    }

    public void gameSystemReport(String openId, int serId, int roleLevel, int adCnt, String ext1, String ext2,
            String ext3) {
        // Fixed report type 2001, with three extra strings in place of the map.
        AdInitializer.getInstance().gameSystemReport(2001, openId, serId, roleLevel, adCnt, ext1, ext2, ext3);
    }

    public void netCashGetRequireWithDraw(String status, String result, float value) {
        // Float variant of the int-valued overload above. A caller passing an int value gets the
        // int overload.
        AdInitializer.getInstance().netCashGetRequireWithDraw(status, result, value);
    }

    public void netCashLimitWithdraw(String type, int id, float value) {
        // The caller picks the type string that the two-argument overload fixes.
        AdInitializer.getInstance().netCashLimitWithdraw(type, id, value);
    }

    public void netCashWithdraw(String type, int id, float value) {
        // The caller picks the type string that the two-argument overload fixes.
        AdInitializer.getInstance().netCashWithdraw(type, id, value);
    }

    public void openAd(final String position, final int gravity, final int offsetX, final int offsetY,
            final int adType) {
        // Positioned variant of openAd. gravity and the offsets pass through unchanged on the main
        // thread.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openAd(position, gravity, offsetX, offsetY, adType);
            }
        });
    }

    public void openFeedback(final String content) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openFeedback(content);
            }
        });
    }

    public void openYsAd(final String from, final int margin, final int width, final int height, final int adType,
            final int limitSize) {
        // Calls the singleton's limit-size variant, with width before height and limitSize last.
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openYsAdLimitSize(from, margin, width, height, adType, limitSize);
            }
        });
    }

    public void orderPay(final int goId, final int goNum) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, goNum);
            }
        });
    }

    public void setGameSystemUrl(String defUrl, String query) {
        AdInitializer.getInstance().setGameSystemUrl(defUrl, query);
    }

    public void share(String shareParams) {
        try {
            // Parsing happens on the caller's thread, and only the finished map is handed to the
            // main thread. Invalid JSON is printed and nothing is shared.
            JSONObject json = new JSONObject(shareParams);
            Iterator<String> keys = json.keys();
            final HashMap<String, String> params = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string JSON values into their text, so numbers and booleans
                // arrive as strings.
                params.put(key, json.getString(key));
            }
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdInitializer.getInstance().share(params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> value) {
        AdInitializer.getInstance().TJCustomEvent(eventId, value);
    }

    public void gameSystemLogin(String openId, String platform, String adId, int sdkVer, int clientTm, int cnlId,
            int censusFlag, String ext1, String ext2, String ext3, String ext4) {
        // Same as the map-based gameSystemLogin overload, with four trailing strings instead of
        // the map.
        AdInitializer.getInstance().gameSystemLogin(1001, "", openId, platform, adId, sdkVer, clientTm, cnlId,
                censusFlag, ext1, ext2, ext3, ext4);
    }

    public void gameSystemQuery(String openId) {
        // Only openId is supplied; it fills the first string slot, and the remaining slots get
        // empty strings or 0.
        AdInitializer.getInstance().gameSystemLogin(1002, openId, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    /**
     * Two-string variant of openFeedback, also run on the main thread.
     */
    public void openFeedback(final String content, final String contact) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().openFeedback(content, contact);
            }
        });
    }

    public void orderPay(final int goId, final String extra) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, extra);
            }
        });
    }

    public void orderPay(final int goId, final int goNum, final String extra) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, goNum, extra);
            }
        });
    }

    public void orderPay(final int goId, final int goNum, final int type, final String orderId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, goNum, type, orderId);
            }
        });
    }

    public void orderPay(final int goId, final int goNum, final String reserved, final String currencyType,
            final int payMethod, final String payType, final String desc, final String tradeId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, goNum, reserved, currencyType, payMethod, payType, desc,
                        tradeId);
            }
        });
    }

    public void orderPay(final int goId, final int goNum, final String reserved, final String currencyType,
            final int payMethod, final String param, final String payType, final String desc,
            final String tradeId) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, goNum, reserved, currencyType, payMethod, param, payType,
                        desc, tradeId);
            }
        });
    }

    /**
     * Map form of orderPay. The map is passed on as the same object, not copied here.
     */
    public void orderPay(final HashMap<String, String> params) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(final int goId, final HashMap<String, String> params) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(goId, params);
            }
        });
    }

    /**
     * Takes the whole order as one string and forwards it on the main thread.
     */
    public void orderPay(final String orderInfo) {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdInitializer.getInstance().orderPay(orderInfo);
            }
        });
    }

    /**
     * Handles plain String posts on the default EventBus, on the main thread. The message is
     * checked against three markers in order, and the first one it contains decides the receiver.
     * The text after a separator is sent, with a fixed prefix added in the second and third cases.
     * Empty messages and messages with none of the markers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
            // split takes a regular expression, and index 1 needs at least one separator with text
            // after it; otherwise ArrayIndexOutOfBoundsException escapes this handler. Text after
            // a second separator is dropped.
            String value = message.split(HexDecryptUtils.decrypt(new byte[]{}, 160))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 253),
                    HexDecryptUtils.decrypt(new byte[]{}, 111), value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            // Same split rule as the first branch, with its own separator.
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 174))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 13),
                    Base64DecryptUtils.decrypt(new byte[]{}, 235),
                    Base64DecryptUtils.decrypt(new byte[]{}, 102) + value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
            // Same split rule again; the value reaches Unity behind a fixed prefix.
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 159))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 11),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42) + value);
        }
    }
}
