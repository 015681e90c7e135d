/*
 * Receives analytics callbacks and forwards them to Umeng: init starts the SDK, the two pay
 * overloads go to UMGameAgent, and the map form of event does the real work. That method maps the
 * event name to a source tag, copies and partly converts the caller's parameters, and adds app and
 * device fields read from Utils. It then sends either the plain event or one or two composed event
 * names through MobclickAgent. The other callbacks are empty, so they report nothing.
 */
package com.midavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.cache.util.LogUtils;
import app.analytics.provider.umeng.UmengTracker;
import analytics.tracker.AnalyticsListener;

public class AnalyticsAdapter extends AnalyticsListener {

    @Override
    public boolean init(Context context) {
        // Logs a fixed message, then starts Umeng through UmengTracker.initSdk; true is returned
        // whatever that call does, so the result cannot signal a failed start.
        LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 117));
        UmengTracker.initSdk(context);
        return true;
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void event(Context context, String eventName) {
    }

    @Override
    public void event(Context context, String eventName, String label) {

    }

    /**
     * Both pay overloads hand their arguments unchanged to UMGameAgent.pay, with no checks or
     * conversion here.
     */
    @Override
    public void pay(double amount_all_real, double price, int count) {
        UMGameAgent.pay(amount_all_real, price, count);
    }

    @Override
    public void pay(double amount_all_real, String name_virtual, int amount_cash_or_coins, double consume_money, int consume_count) {
        UMGameAgent.pay(amount_all_real, name_virtual, amount_cash_or_coins, consume_money, consume_count);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    private static final String placeholder = null;

    /**
     * eventName and param must be non-null: a null name throws at the first equals, and a null map
     * throws at keySet.
     */
    @Override
    public void event(Context context, String eventName, HashMap<String, String> param) {
        HashMap<String, Object> paramAnalysis = new HashMap<>();
        String from;
        // Picks a source tag for six known event names; any other name leaves from empty, and that
        // empty tag later selects the plain single-event path.
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 155);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 1);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 214);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 54);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 167);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
            from = HexDecryptUtils.decrypt(new byte[]{}, 140);
        } else {
            from = "";
        }
        for (String key : param.keySet()) {
            // One key is dropped from the copy, so it never reaches the outgoing parameters.
            if (HexDecryptUtils.decrypt(new byte[]{}, 34).equals(key)) {
                continue;
            }
            String value = param.get(key);
            // Values under keys containing a given substring are sent as numbers when they parse,
            // for example "42" becomes Integer 42. A value like "4.5" or " 42" throws, so it is
            // kept as the original string. Empty or null values are copied as they are.
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                if (TextUtils.isEmpty(value)) {
                    paramAnalysis.put(key, value);
                    continue;
                }
                try {
                    int mDateVal = Integer.valueOf(value);
                    paramAnalysis.put(key, mDateVal);
                } catch (Exception e) {
                    paramAnalysis.put(key, value);
                }
            } else {
                paramAnalysis.put(key, value);
            }
        }
        // These puts come after the caller's entries, so a caller key equal to one of them is
        // overwritten by the value from Utils.
        paramAnalysis.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), Utils.getPackageName());
        paramAnalysis.put(HexDecryptUtils.decrypt(new byte[]{}, 161), Utils.getVersionCode());
        paramAnalysis.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), Utils.getOsVersion());
        // Sub-channel and ad md5 fields are added only when non-empty, so events without them
        // carry no such key at all.
        if (!TextUtils.isEmpty(Utils.getSubChannel())) {
            paramAnalysis.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), Utils.getSubChannel());
        }
        if (!TextUtils.isEmpty(Utils.getAdJsonMd5())) {
            paramAnalysis.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), Utils.getAdJsonMd5());
        }
        LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 196) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 150) + from + Base64DecryptUtils.decrypt(new byte[]{}, 110) + paramAnalysis);
        // The same built map is passed to every onEventObject call below, so each event sent for
        // one call carries identical parameters.
        HashMap<String, Object> par = UmengTracker.buildEventParams(paramAnalysis);
        if (from.length() > 0) {
            // Three of the mapped names also send an extra event, named from a prefix, a parameter
            // value, a separator and the source tag.
            if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 215)) || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134)) || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
                StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 219));
                // If that key is missing from param, get returns null and StringBuilder appends
                // the text "null" to the event name.
                sb.append(param.get(Base64DecryptUtils.decrypt(new byte[]{}, 16)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 217));
                sb.append(from);
                String clickEvent = sb.toString();
                MobclickAgent.onEventObject(context, clickEvent, par);
            }
            String parmFrom = param.get(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            // When the source tag contains a given substring, the parameter value is replaced by a
            // fixed value in the composed name.
            if (from.contains(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                parmFrom = Base64DecryptUtils.decrypt(new byte[]{}, 104);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            sb.append(param.get(HexDecryptUtils.decrypt(new byte[]{}, 69)));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            sb.append(parmFrom);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            sb.append(from);
            String clickEvent = sb.toString();
            MobclickAgent.onEventObject(context, clickEvent, par);
        } else {
            // Events with no source tag are sent under their own name, with no composed name.
            MobclickAgent.onEventObject(context, eventName, par);
        }
    }
}
