package com.xiaomi.gamecenter.channel.channelcomment;

/** The marker that ends a channel comment: [encrypted channel][channel length, LE16][these 6 bytes]. */
public final class MagicBytes {
    public static final byte[] magic = {'C', 'H', 'N', 'L', 'V', '1'};

    private MagicBytes() {
    }
}
