package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.channelcomment.ChannelInfo;

import java.io.File;

/** The channel written into the tail of the installed APK (see {@link ChannelInfo}). */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    /** The APK's channel, or "" when it carries none or can't be read. */
    public static String readChannelId(Context context) {
        try {
            return ChannelInfo.readChannelComment(new File(context.getApplicationInfo().sourceDir));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
