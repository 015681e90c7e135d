/*
 * Works out the app's distribution channel by asking three sources in turn: the Hume SDK, the
 * Kuaishou TurboHelper, and then the channel stored in the installed APK through ApkReader.
 * loadChannel runs that chain once and keeps the stripped result in channel. Each reader also
 * writes the raw value it accepted into channelCache before stripping, and getChannel returns that
 * raw value, so loadChannel can give "abc" while getChannel gives "abc_12".
 */
package ui.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.singleton.Singleton;
import ad.feed.LogUtils;
import ui.apk.channel.reader.ApkReader;

public class ChannelReader extends Singleton {

    /**
     * Null means the source chain has not run yet; after loadChannel it is never null.
     */
    public String channel = null;
    /**
     * Raw value last accepted by a reader, before the numeric suffix is removed; getChannel turns
     * a still-empty value into "" so loading happens once.
     */
    public String channelCache = null;

    /**
     * Returns the APK path from the application info, or null when the info is missing or reading
     * it throws.
     */
    public static String getSourceDir(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }

            sourceDir = info.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sourceDir;
    }

    public static ChannelReader getInstance() {
        return (ChannelReader) Singleton.getInstance(ChannelReader.class);
    }

    /**
     * Returns "" for a null context or empty value, and "error_kuaishou" for values over 30
     * characters.
     */
    public final String readKuaishou(Context context) {
        String value = "";
        try {
            if (context != null) {
                value = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(value)) {
                    return "";
                }

                if (value.length() > 0) {
                    if (value.length() > 30) {
                        return "error_kuaishou";
                    }
                    channelCache = value;
                    // a numeric suffix after "_" is stripped
                    if (value.contains("_")) {
                        String[] parts = value.split("_");
                        // Stripping needs exactly two parts with an integer second part: "abc_12"
                        // gives "abc", while "abc_x" or "a_b_1" come back unchanged.
                        if (parts.length == 2) {
                            try {
                                Integer.parseInt(parts[1]);
                                return value.split("_")[0];
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Falls back to the second reader only when the first yields null; a throw from the first
     * reader gives "".
     */
    public final String readFileChannel(File file) {
        String result = "";
        String value;
        try {
            value = ApkReader.readChannel(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
        try {
            if (value == null) {
                value = ApkReader.readChannelFallback(file);
            }

            if (TextUtils.isEmpty(value)) {
                return "";
            }

            // Values of 10 or more characters become "", a tighter limit than the 30 used for the
            // SDK sources.
            if (value.length() >= 10) {
                return result;
            }
            channelCache = value;
            if (value.contains("_")) {
                String[] parts = value.split("_");
                if (parts.length == 2) {
                    try {
                        Integer.parseInt(parts[1]);
                        return value.split("_")[0];
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
            // A later failure returns the value read so far, unstripped.
            return value;
        }
    }

    /**
     * Follows the same rules as readKuaishou, but returns "error_csj" above 30 characters and
     * ignores a failed suffix parse without logging.
     */
    public final String readHumeChannel(Context context) {
        String value = "";
        try {
            if (context != null) {
                value = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(value)) {
                    return "";
                }
                if (value.length() > 0) {
                    if (value.length() > 30) {
                        return "error_csj";
                    } else {
                        channelCache = value;
                        if (value.contains("_")) {
                            String[] parts = value.split("_");
                            if (parts.length == 2) {
                                try {
                                    Integer.parseInt(parts[1]);
                                    return value.split("_")[0];
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Triggers loadChannel on first use; if no reader accepted a value, or the accepted one broke
     * a length limit, the result is "".
     */
    public String getChannel(Context context) {
        if (channelCache == null) {
            loadChannel(context);
            if (TextUtils.isEmpty(channelCache)) {
                channelCache = "";
            }
        }
        return channelCache;
    }

    public final String readApkChannel(Context context) {
        String sourceDir = getSourceDir(context);
        if (sourceDir != null) {
            return readFileChannel(new File(sourceDir));
        }
        return "";
    }

    /**
     * Each later source is tried only while the result is still empty, so an error marker such as
     * "error_csj" ends the chain.
     */
    public String loadChannel(Context context) {
        if (channel == null) {
            channel = readHumeChannel(context);
            LogUtils.logWarn("", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readKuaishou(context);
            }
            LogUtils.logWarn("", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = readApkChannel(context);
            }
            LogUtils.logWarn("", "gdt_channel: " + channel);
            // Treat the literal "null" as an empty channel
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            // Normalises a null or empty result to "" so the null check above skips the chain on
            // later calls.
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        LogUtils.logWarn("", "channel: " + channel);
        return channel;
    }
}
