package com.xiaomi.gamecenter.sdk;

/**
 * 奖励查询的结果
 */
public interface RewardListener {
    void onSuccess(String data, String params, boolean isChanged);

    void onError(int code);
}
