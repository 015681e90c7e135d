package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * 设备标识的 SHA-256 摘要 (十六进制)
 */
public class StringEncryptor {
    private StringEncryptor() {
    }

    public static String encrypt(String text) {
        return text == null ? null : MD5.digestHex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }
}
