package com.report;

import android.content.Context;

import com.ex.mtrld.mi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.HttpRequestHelper;
import app.stats.report.SdkManager;
import app.task.TaskExecutor;

/**
 * Reports the pay events to the game server (R.string.game_server), as JSON posted in the background: each
 * order that comes back from the server check (/pay/report/order) and each pay plugin's start with its fee
 * info (/pay/report/init).
 */
public class PayReporter {
    public static final String ORDER_PATH = "/pay/report/order";
    public static final String INIT_PATH = "/pay/report/init";

    public static void reportOrder(Map<String, String> order) {
        post(ORDER_PATH, new JSONObject(order));
    }

    public static void reportPayInit(int payType, String feeInfo) {
        JSONObject report = new JSONObject();
        try {
            report.put("payType", payType);
            report.put("feeInfo", feeInfo == null ? "" : feeInfo);
        } catch (JSONException e) {
            return;
        }
        post(INIT_PATH, report);
    }

    private static void post(final String path, final JSONObject report) {
        final Context context = SdkManager.getSdkInstance().getApplication();
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new HttpRequestHelper().postString(context.getString(R.string.game_server) + path, report.toString());
            }
        });
    }
}
