package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/**
 * 设备标识的 SHA-1 摘要 (十六进制)
 */
public class SocketTouch {
    private SocketTouch() {
    }

    public static String encode(String text) {
        return MD5.digestHex("SHA-1", text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
