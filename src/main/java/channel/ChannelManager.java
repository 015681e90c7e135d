/*
 * Works out the app's install channel from up to three sources, tried in a fixed order: HumeSDK,
 * then TurboHelper, then the channel block that ChannelReader reads from the installed APK. Each
 * reader rejects empty or over-long values and strips a trailing numeric "_N" suffix. Before
 * stripping, each reader records the raw value in lastChannel. resolveChannel runs the chain once
 * and caches the stripped result. getChannel returns the unstripped value and runs the chain first
 * if it has not run yet.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.cache.util.LogUtils;
import app.base.registry.SingletonBase;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelManager extends SingletonBase {
    /**
     * Null until resolveChannel first runs; after that it is always a non-null string, so the
     * reader chain is never run again.
     */
    public String channelCache = null;
    /**
     * Raw value from the most recent reader that accepted one, before suffix stripping; it stays
     * null until a reader accepts a value or getChannel replaces it with "".
     */
    public String lastChannel = null;

    public static ChannelManager sharedInstance() {
        return (ChannelManager) SingletonBase.getInstance(ChannelManager.class);
    }

    /**
     * Returns the installed APK path, or null when ApplicationInfo is missing or anything throws,
     * including a null context.
     */
    public static String getApkSourceDir(Context context) {
        String str = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            str = applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads the v2 signature block first and falls back to v1 only when v2 returns null; a throw
     * from the v2 read yields "".
     */
    public final String getChannelFromFile(File file) {
        String str = "";
        String channelByV2;
        try {
            channelByV2 = ChannelReader.getChannelByV2(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return str;
        }
        try {
            if (channelByV2 == null) {
                channelByV2 = ChannelReader.getChannelByV1(file);
            }
            if (TextUtils.isEmpty(channelByV2)) {
                return "";
            }
            // Values of 10 or more characters are rejected here, while the two SDK readers accept
            // up to 30.
            if (channelByV2.length() >= 10) {
                return str;
            }
            // Recorded before stripping, so for "abc_12" getChannel sees "abc_12" while this
            // method returns "abc".
            lastChannel = channelByV2;
            if (channelByV2.contains("_")) {
                String[] split = channelByV2.split("_");
                // Only a split into exactly two parts with an integer tail is stripped: "abc_x",
                // "a_b_1", "abc_" (one part after split) and "abc_99999999999" (int overflow) all
                // come back whole.
                if (split.length == 2) {
                    try {
                        Integer.parseInt(split[1]);
                        String[] split2 = channelByV2.split("_");
                        return split2[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return channelByV2;
        } catch (Throwable e2) {
            e2.printStackTrace();
            // A throw from the v1 read or later returns whatever was read so far, which can be
            // null.
            return channelByV2;
        }
    }

    public final String getChannelFromTurbo(Context context) {
        String str = "";
        if (context == null) {
            return str;
        }
        try {
            String channel = TurboHelper.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() <= 0) {
                return channel;
            }
            // Values over 30 characters return a fixed error marker without setting lastChannel,
            // so getChannel and resolveChannel can differ for such input.
            if (channel.length() > 30) {
                return "error_kuaishou";
            }
            lastChannel = channel;
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                if (split.length == 2) {
                    try {
                        Integer.parseInt(split[1]);
                        String[] split2 = channel.split("_");
                        channel = split2[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return channel;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return str;
        }
    }

    public final String getChannelFromApkFile(Context context) {
        String apkSourceDir = getApkSourceDir(context);
        if (apkSourceDir != null) {
            return getChannelFromFile(new File(apkSourceDir));
        }
        return "";
    }

    public final String getChannelFromHume(Context context) {
        String str = "";
        if (context == null) {
            return str;
        }
        try {
            String channel = HumeSDK.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() <= 0) {
                return channel;
            }
            // Same checks as the Turbo reader, with its own error marker.
            if (channel.length() > 30) {
                return "error_csj";
            }
            lastChannel = channel;
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                if (split.length == 2) {
                    try {
                        // A non-numeric suffix keeps the full value, as in the other readers, but
                        // without printing a stack trace.
                        Integer.parseInt(split[1]);
                        String[] split2 = channel.split("_");
                        channel = split2[0];
                    } catch (Exception e) {
                        // keep the full channel when the suffix is not a number
                    }
                }
            }
            return channel;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return str;
        }
    }

    /**
     * Each stage runs only when the previous one left the cache empty; for example, Hume returns
     * "" and Turbo returns "ch_7", giving a cached "ch" and a lastChannel of "ch_7".
     */
    public String resolveChannel(Context context) {
        if (channelCache == null) {
            channelCache = getChannelFromHume(context);
            LogUtils.info("ext-cr", "csj_channel: " + channelCache);
            if (TextUtils.isEmpty(channelCache)) {
                this.channelCache = getChannelFromTurbo(context);
            }
            LogUtils.info("ext-cr", "kuaishou_channel: " + channelCache);
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = getChannelFromApkFile(context);
            }
            LogUtils.info("ext-cr", "gdt_channel: " + channelCache);
            // The literal text "null" from any reader is treated as no channel.
            if (!TextUtils.isEmpty(channelCache) && "null".equals(channelCache)) channelCache = "";
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = "";
            }
        }
        LogUtils.info("ext-cr", "channel: " + channelCache);
        return channelCache;
    }

    public String getChannel(Context context) {
        // When the chain has already run, resolveChannel returns the cache without rereading, so
        // lastChannel becomes "" if no reader accepted a value.
        if (lastChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(lastChannel)) {
                lastChannel = "";
            }
        }
        return lastChannel;
    }
}
