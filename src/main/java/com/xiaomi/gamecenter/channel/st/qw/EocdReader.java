package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.channelcomment.EocdLocation;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds a zip's end-of-central-directory record (22 bytes and a comment of up to 65535 bytes) at its end. */
public final class EocdReader {
    private EocdReader() {
    }

    /** The record's offset in the file and the record (comment included), or an IOException when there is none. */
    public static EocdLocation<Long, ByteBuffer> read(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < ZipUtils.EOCD_SIZE) {
            throw new IOException("not a zip: " + length + " bytes");
        }
        int tailSize = (int) Math.min(length, ZipUtils.EOCD_SIZE + 0xffff);
        byte[] tail = new byte[tailSize];
        file.seek(length - tailSize);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int start = tailSize - ZipUtils.EOCD_SIZE; start >= 0; start--) {
            if (buffer.getInt(start) != ZipUtils.EOCD_SIGNATURE) {
                continue;
            }
            int commentLength = buffer.getShort(start + 20) & 0xffff;
            if (start + ZipUtils.EOCD_SIZE + commentLength == tailSize) {
                ByteBuffer record = ByteBuffer.wrap(tail, start, tailSize - start).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new EocdLocation<>(length - tailSize + start, record);
            }
        }
        throw new IOException("no end-of-central-directory record");
    }
}
