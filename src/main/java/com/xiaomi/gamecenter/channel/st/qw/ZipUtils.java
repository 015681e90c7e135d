package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Fields of a zip's end records. */
public final class ZipUtils {
    static final int EOCD_SIGNATURE = 0x06054b50;
    static final int EOCD_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipUtils() {
    }

    /** Whether a zip64 end-of-central-directory locator stands right before the record at {@code eocdOffset}. */
    public static boolean hasZip64Record(RandomAccessFile file, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        byte[] signature = new byte[4];
        file.seek(locatorOffset);
        file.readFully(signature);
        return ByteBuffer.wrap(signature).order(ByteOrder.LITTLE_ENDIAN).getInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /** The unsigned 16-bit little-endian value at {@code index} of the record (the comment length at 20). */
    public static int readCommentLength(ByteBuffer eocd, int index) {
        return eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN).getShort(eocd.position() + index) & 0xffff;
    }
}
