package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/**
 * 系统 ROM 的判断
 */
public class OSUtils {
    public enum ROM {
        MIUI, EMUI, FLYME, COLOROS, FUNTOUCH, OTHER;

        private String version;
        private int baseVersion = -1;

        public String getVersion() {
            return version;
        }

        public int getBaseVersion() {
            return baseVersion;
        }
    }

    private OSUtils() {
    }

    /** 按厂商判断 ROM */
    public static ROM getRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        ROM rom;
        if (manufacturer.contains("xiaomi")) {
            rom = ROM.MIUI;
        } else if (manufacturer.contains("huawei")) {
            rom = ROM.EMUI;
        } else if (manufacturer.contains("meizu")) {
            rom = ROM.FLYME;
        } else if (manufacturer.contains("oppo")) {
            rom = ROM.COLOROS;
        } else if (manufacturer.contains("vivo")) {
            rom = ROM.FUNTOUCH;
        } else {
            rom = ROM.OTHER;
        }
        rom.version = Build.VERSION.INCREMENTAL;
        return rom;
    }
}
