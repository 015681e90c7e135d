/*
 * Acts as one AnalyticsProvider that forwards the app's lifecycle, account, page, game and
 * custom-event calls to the Umeng SDK through MobclickAgent and UMGameAgent. applicationOnCreate
 * pre-initializes the SDK with an app key read from manifest meta-data and the channel from
 * Utils.getChannel. After that, init must run to start the SDK and set the shared inited flag. Of
 * the activity callbacks, only pause, resume and destroy check that flag; the account, page, game
 * and event methods call the SDK whatever its state. Event parameters go through
 * UmengTracker.buildBaseParams before sending, and pay sources are remapped into the range 1 to
 * 99.
 */
package com.O.analytics.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.provider.AnalyticsProvider;
import app.analytics.provider.umeng.UmengTracker;
import app.cache.util.AndroidUtils;
import app.cache.util.LogUtils;

/**
 * 运营统计
 *
 */
public class UmengAnalyticsAdapter extends  AnalyticsProvider {
    public static final String TAG = null;
    /**
     * Set once by init and never cleared in this class; onPause, onResume and onDestroy return
     * early while it is false.
     */
    private boolean inited = false;

    /**
     * Returns a two-slot array with the device id at index 0 and the MAC at index 1. With a null
     * context both slots stay null. If DeviceConfig throws, the exception is swallowed and any
     * slot not yet filled stays null, so callers must check each element.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] result = new String[2];
        if(context != null){
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);

            }catch (Exception e){

            }
        }
        return result;
    }

    @Override
    public void applicationAttachBaseContext(final Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
    	// The app key is read from the meta-data entry whose name comes from
    	// Base64DecryptUtils.decrypt, and the channel comes from Utils.getChannel.
    	com.umeng.commonsdk.UMConfigure.preInit(application,
                AndroidUtils.getMetaDataValue(application, Base64DecryptUtils.decrypt(new byte[] {  }, 134)),
                Utils.getChannel()
                );
    }

    @Override
    public boolean init(Context context) {
        // Repeat calls skip initSdk and return true. If initSdk throws, the flag stays false and
        // the exception propagates, so a later call retries.
        if(!inited){
            UmengTracker.initSdk(context);
            inited = true;
        }
        return inited;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        if(!inited){
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if(!inited){
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
       if(!inited){
           return;
       }
        // Calls onKillProcess on every activity destroy once inited, not only when the last
        // activity goes away.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }
    
    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void startLevel(String level) {
        com.umeng.analytics.game.UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String s) {
        com.umeng.analytics.game.UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String s) {
        com.umeng.analytics.game.UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // The source is remapped by convertPayType, e.g. source 5 is sent as 25.
        com.umeng.analytics.game.UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
    	  com.umeng.analytics.game.UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    @Override
    public void bonus(double coin, int source) {
        // Unlike pay, bonus passes source to the SDK unchanged.
        com.umeng.analytics.game.UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        com.umeng.analytics.game.UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void use(String item, int amount, double price) {
        com.umeng.analytics.game.UMGameAgent.use(item, amount, price);
    }

    @Override
    public void buy(String item, int amount, double price) {
        com.umeng.analytics.game.UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void setPlayerLevel(int level) {
        com.umeng.analytics.game.UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void event(Context context, String eventId) {
        // The cast selects the HashMap overload, so buildBaseParams receives a null map.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        // The label is stored under the event id itself as key, e.g. event(ctx, "share", "wx")
        // sends {"share": "wx"} plus the base params.
        HashMap<String, String>  params = new HashMap<String, String>();
        params.put(eventId, label);
        event(context, eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // Raw map so that a String value can later be replaced by an Integer for onEventObject.
        HashMap allParams = UmengTracker.buildBaseParams(params);
        LogUtils.info(HexDecryptUtils.decrypt(new byte[] { }, 51), HexDecryptUtils.decrypt(new byte[] {  }, 249) + eventId + Base64DecryptUtils.decrypt(new byte[] {  }, 133) + allParams);
        // For one specific event id, a parameter holding a numeric string is rewritten as an
        // Integer. The keys come from separate decrypt calls. The order is get, remove, then put,
        // so if parseInt throws on a null or non-numeric value, the entry has already been removed
        // and is not re-added; the Throwable is only printed.
        if (TextUtils.equals(eventId, HexDecryptUtils.decrypt(new byte[] {  }, 191))) {
            if (allParams.containsKey(Base64DecryptUtils.decrypt(new byte[] {  }, 114))) {
                try {
                    String value = (String) allParams.get(Base64DecryptUtils.decrypt(new byte[] {  }, 79));
                    allParams.remove(HexDecryptUtils.decrypt(new byte[] {  }, 164));
                    allParams.put(Base64DecryptUtils.decrypt(new byte[] {  }, 49), Integer.parseInt(value));
                } catch (Throwable t) { t.printStackTrace(); }
            }
        }
        // An empty map sends a plain onEvent. Otherwise onEventObject sends the values as objects,
        // which keeps the Integer conversion above.
        if (allParams.size() == 0) {
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEventObject(context, eventId, allParams);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int times) {
        // Unlike event, this sends params directly and skips buildBaseParams.
        MobclickAgent.onEventValue(context, eventId, params, times);
    }

    /**
     * Maps 1–29 to 21–49 (7 becomes 27) and 100–149 to 50–99 (120 becomes 70). Every other input,
     * including 0, negatives, 30–99 and 150 and above, yields 1. Both mapped ranges already fall
     * within 1–99, so the final range check passes for them.
     */
    private static int convertPayType(int type) {
    	int result = 1;
        if (type >= 1 && type <= 29) { // [1~29] -----> [21~49]
            result = type + 20;
        } else if (type >= 100 && type < 150) { // [100~149] -----> [50~99]
            result = type + 50 - 100;
        }
        if (result > 0 && result < 100) {
            return result;
        } else {
            return 1;
        }

    }

    /**
     * onActivityResult, setDebugMode and setOpenGLContext have no Umeng behaviour here and do
     * nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void setDebugMode(boolean isDebug) {
    }


    @Override
    public void setOpenGLContext(GL10 gl) {
    }
    

}
