package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 收银台页面与发起支付者之间的回调登记 (以调用 key 区分)
 */
public class CallModel {
    private static final ConcurrentHashMap<String, PayCallback> calls = new ConcurrentHashMap<>();

    private CallModel() {
    }

    public static void put(String key, PayCallback callback) {
        calls.put(key, callback);
    }

    public static PayCallback get(String key) {
        return key == null ? null : calls.get(key);
    }

    public static PayCallback remove(String key) {
        return key == null ? null : calls.remove(key);
    }
}
