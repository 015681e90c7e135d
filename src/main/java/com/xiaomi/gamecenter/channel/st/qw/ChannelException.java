package com.xiaomi.gamecenter.channel.st.qw;

/** A zip that a channel can't be written into. */
public class ChannelException extends Exception {
    public ChannelException(String message) {
        super(message);
    }
}
