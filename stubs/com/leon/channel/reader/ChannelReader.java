// Stand-in for the channel reader of the multi-channel packer (com.leon.channel:reader, not served by the registry).
// It reads the channel that the packer writes into an APK, as the packer's two schemes lay it out:
// V2: an ID-value pair (ID 0x881155ff, the UTF-8 channel) in the APK Signing Block, which stands right before the
//     central directory: [block size u64][pairs: length u64, ID u32, value][block size u64]["APK Sig Block 42"];
// V1: the zip comment ends in [UTF-8 channel][channel length, u16 LE]["ltlovezh"].
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ChannelReader {
    static final int CHANNEL_BLOCK_ID = 0x881155ff;
    static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    static final byte[] COMMENT_MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ChannelReader() {
    }

    /** The channel of the APK's signing block, or null when the APK has no such block or no channel in it. */
    public static String getChannelByV2(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = findEocd(file);
            if (eocd == null) {
                return null;
            }
            long centralDirectory = eocd.getInt(16) & 0xffffffffL;
            if (centralDirectory < 32 || centralDirectory > file.length()) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // the size counts the block without its leading size field; it must hold the footer and fit in the file
            if (blockSize < 24 || blockSize > centralDirectory - 8) {
                return null;
            }
            long blockStart = centralDirectory - blockSize - 8;
            ByteBuffer block = read(file, blockStart, (int) (blockSize + 8));
            if (block.getLong(0) != blockSize) {
                return null;
            }
            int end = block.capacity() - 24;
            int position = 8;
            while (position + 12 <= end) {
                long pairLength = block.getLong(position);
                if (pairLength < 4 || pairLength > end - position - 8) {
                    return null;
                }
                int id = block.getInt(position + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) pairLength - 4];
                    block.position(position + 12);
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                position += 8 + (int) pairLength;
            }
            return null;
        }
    }

    /** The channel at the end of the APK's zip comment, or null when the comment carries none. */
    public static String getChannelByV1(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ByteBuffer eocd = findEocd(file);
            if (eocd == null) {
                return null;
            }
            int commentLength = eocd.getShort(20) & 0xffff;
            int tail = COMMENT_MAGIC.length + 2;
            if (commentLength < tail) {
                return null;
            }
            byte[] magic = new byte[COMMENT_MAGIC.length];
            eocd.position(eocd.capacity() - COMMENT_MAGIC.length);
            eocd.get(magic);
            if (!Arrays.equals(magic, COMMENT_MAGIC)) {
                return null;
            }
            int channelLength = eocd.getShort(eocd.capacity() - tail) & 0xffff;
            if (channelLength == 0 || channelLength > commentLength - tail) {
                return null;
            }
            byte[] channel = new byte[channelLength];
            eocd.position(eocd.capacity() - tail - channelLength);
            eocd.get(channel);
            return new String(channel, StandardCharsets.UTF_8);
        }
    }

    /** The end-of-central-directory record with its comment (little-endian), or null when the file is no zip. */
    private static ByteBuffer findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            return null;
        }
        int tailSize = (int) Math.min(length, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        for (int start = tailSize - EOCD_SIZE; start >= 0; start--) {
            if (tail.getInt(start) == EOCD_SIGNATURE && start + EOCD_SIZE + (tail.getShort(start + 20) & 0xffff) == tailSize) {
                tail.position(start);
                return tail.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
