package com.xiaomi.gamecenter.channel.channelcomment;

/** Where a zip's end-of-central-directory record starts in the file, and the record itself. */
public final class EocdLocation<O, B> {
    private final O offset;
    private final B buffer;

    public EocdLocation(O offset, B buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    public O offset() {
        return offset;
    }

    public B buffer() {
        return buffer;
    }
}
