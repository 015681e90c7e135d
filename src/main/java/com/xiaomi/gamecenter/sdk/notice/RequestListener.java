package com.xiaomi.gamecenter.sdk.notice;

/**
 * 公告请求的结果
 */
public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailed(String reason);
}
