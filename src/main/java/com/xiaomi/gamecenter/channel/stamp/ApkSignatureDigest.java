/*
 * Computes a hex digest of an APK file as it would read if the entry with id 0x4D494859 were
 * removed from its signing block. computeDigest locates the ZIP end-of-central-directory record,
 * then the signing block that sits right before the central directory, and splits the file into
 * four regions. It parses the block's id/value pairs with parseIdValuePairs, drops that one entry
 * and rebuilds a smaller block with buildSigningBlock. It then streams the file through a
 * MessageDigest, substituting the rebuilt block and a correspondingly reduced central directory
 * offset in the EOCD.
 */
package com.xiaomi.gamecenter.channel.stamp;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ByteSlices;
import com.xiaomi.gamecenter.channel.st.qw.SigningException;
import com.xiaomi.gamecenter.channel.st.qw.ZipEocdUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFooterReader;
import com.xiaomi.gamecenter.channel.st.st.ByteArrayHexEncoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 计算v2计算块的digest
 */
public class ApkSignatureDigest {


    private final ByteBuffer prefixBuffer;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Only stores the five values.
     */
    public ApkSignatureDigest(ByteBuffer prefixBuffer, long signingBlockOffset,
                              long centralDirOffset, long eocdOffset,
                              ByteBuffer eocdBuffer) {
        this.prefixBuffer = prefixBuffer;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Returns null when the file does not exist or when the block has no 0x4D494859 entry, and
     * throws SigningException when the ZIP layout or the signing block is inconsistent.
     * digestSchemeName is passed straight to MessageDigest.getInstance.
     */
    public static String computeDigest(String apk, String digestSchemeName) throws SigningException, IOException, NoSuchAlgorithmException {
        File file = new File(apk);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile fileas= new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 216));
        try {
            Pair<ByteBuffer, Long> eocdAndOffsetInFile = ZipFooterReader.findEndOfCentralDirectory(fileas);
            ByteBuffer eocd = eocdAndOffsetInFile.first();
            long cdStartOffset, cdSizeBytes;
            long eocdStartOffset = eocdAndOffsetInFile.second();
            // Zip64 archives are rejected, so every offset read afterwards comes from the plain
            // 32-bit EOCD fields.
            if (ZipEocdUtils.isZip64EndOfCentralDirectoryLocatorPresent(fileas, eocdStartOffset)) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 82));
            }
            cdStartOffset = ZipEocdUtils.getCentralDirectoryOffset(eocd);
            if (cdStartOffset > eocdStartOffset) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 220) + cdStartOffset + HexDecryptUtils.decrypt(new byte[]{}, 154) + eocdStartOffset);
            }
            cdSizeBytes = ZipEocdUtils.getCentralDirectorySize(eocd);
            // The central directory must end exactly where the EOCD starts, so nothing may lie
            // between them.
            if (cdStartOffset + cdSizeBytes != eocdStartOffset) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            }
            // The 24-byte footer is read from just before the central directory, so the directory
            // cannot start any earlier than this.
            if (cdStartOffset < 32) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 93) + cdStartOffset);
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            fileas.seek(cdStartOffset - footer.capacity());
            fileas.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // The footer holds a size long at 0 followed by two magic longs at 8 and 16, all
            // little-endian.
            if ((footer.getLong(8) != 2334950737559900225L)
                    || (footer.getLong(16) != 3617552046287187010L)) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 232));
            }
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The size must at least cover the 24-byte footer, and adding the 8-byte leading size
            // field must still fit in an int.
            if ((apkSigBlockSizeInFooter < footer.capacity())
                    || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 218) + apkSigBlockSizeInFooter);
            }
            // The stored size excludes the leading 8-byte size field itself, so the block spans 8
            // + size bytes and ends at cdStartOffset; for example, size 4088 gives a 4096-byte
            // block starting 4096 bytes before the central directory.
            int totalSize = (int) (8 + apkSigBlockSizeInFooter);
            long apkSigBlockOffset = cdStartOffset - totalSize;
            if ((apkSigBlockOffset < 0)) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 92) + apkSigBlockOffset);
            }
            ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
            apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
            fileas.seek(apkSigBlockOffset);
            fileas.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
            long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
            // The size at the start of the block must equal the one in the footer, which guards
            // against a wrong block start.
            if ((apkSigBlockSizeInHeader != apkSigBlockSizeInFooter)) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 255) + apkSigBlockSizeInHeader + Base64DecryptUtils.decrypt(new byte[]{}, 246) + apkSigBlockSizeInFooter);
            }
            Pair<ByteBuffer, Long> v2Block = Pair.of(apkSigBlock, apkSigBlockOffset);
            Pair<ByteBuffer, Long> cdOutput =
                    Pair.of(
                            readRegion(fileas, cdStartOffset, (int) (eocdStartOffset - cdStartOffset)),
                            cdStartOffset);
            // The prefix is every byte from 0 up to the signing block's start.
            Pair<ByteBuffer, Long> prefixOutput =
                    Pair.of(readRegion(fileas, 0, (int) v2Block.second().longValue()), 0L);
            ChannelStamp channelStamp = new ChannelStamp();
            channelStamp.firstRecord = prefixOutput;
            channelStamp.secondRecord = v2Block;
            channelStamp.thirdRecord = cdOutput;
            channelStamp.fourthRecord = eocdAndOffsetInFile;

            Map<Integer, ByteBuffer> v2BlockSignerHeadMap = parseIdValuePairs(v2Block.first());
            // A block without the 0xF05368C0 entry is rejected outright.
            if (!v2BlockSignerHeadMap.containsKey(0xF05368C0)) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 253));
            }
            if (!v2BlockSignerHeadMap.containsKey(0x4D494859)) {
                return null;
            }
            v2BlockSignerHeadMap.remove(0x4D494859);
            // The rebuilt block keeps the remaining entries in their file order, because the
            // parser returns a LinkedHashMap.
            ByteBuffer buffer = buildSigningBlock(v2BlockSignerHeadMap);
            byte[] signingBlock = buffer.array();
            // This is the prefix length, which equals the signing block's start offset, not the
            // central directory offset.
            int centralDirOffsetInApk = channelStamp.firstRecord.first().remaining();
            long signingBlockSize = channelStamp.secondRecord.first().remaining();
            long beginCdOffset = channelStamp.thirdRecord.second();
            // Offset 16 within the EOCD record is the ZIP field that holds the central directory
            // start offset, so the loop stops here to replace those 4 bytes.
            int eocdOffset = (int) channelStamp.fourthRecord.second().longValue() + 16;
            final RandomAccessFile input= new RandomAccessFile(apk, HexDecryptUtils.decrypt(new byte[]{}, 194));
            try {
                byte[] buf = new byte[8192];
                int readed = 0;
                long length = input.length();
                MessageDigest messageDigest = MessageDigest.getInstance(digestSchemeName);
                boolean isReplaceSuccess = false;
                boolean reachedSigningBlock = false;
                boolean isRemoveEocdOffset = false;
                boolean reachedCdOffsetField = false;
                // Digest the file with the signing block rebuilt without the channel entry
                // and the central directory offset in the EOCD shifted to match.
                while (readed < length) {

                    // This runs on the iteration after the prefix has been read in full: it
                    // digests the rebuilt block instead of the original, jumps past the original
                    // block, and counts its full size as read.
                    if ((reachedSigningBlock) && !(isReplaceSuccess)) {
                        messageDigest.update(signingBlock);
                        input.seek(beginCdOffset);
                        readed = (int) (readed + signingBlockSize);
                        isReplaceSuccess = true;
                    }
                    if ((reachedCdOffsetField) && !(isRemoveEocdOffset)) {
                        // The directory moves back by the number of bytes the block shrank; for
                        // example, a block going from 4096 to 4000 bytes turns an offset of 50000
                        // into 49904. It is written as 4 little-endian bytes.
                        int rightCdOffset = (int) (channelStamp.thirdRecord.second() - (signingBlockSize - buffer.remaining()));
                        messageDigest.update(new byte[]{(byte) rightCdOffset, (byte) (rightCdOffset >> 8), (byte) (rightCdOffset >> 16), (byte) (rightCdOffset >>> 24)});
                        input.skipBytes(4);
                        readed += 4;
                        isRemoveEocdOffset = true;
                    }
                    int len = 0;
                    // Reads are cut short so they end exactly at the signing block start, and
                    // later exactly at the EOCD offset field, which lets the two substitutions
                    // above happen at those boundaries.
                    if (!(reachedSigningBlock) && readed + 8192 > centralDirOffsetInApk) {
                        len = centralDirOffsetInApk - readed;
                        reachedSigningBlock = true;
                    } else if (!(reachedCdOffsetField) && readed + 8192 > eocdOffset) {
                        len = eocdOffset - readed;
                        reachedCdOffsetField = true;
                    } else {
                        len = (int) ((length - readed) > 8192 ? 8192 : (length - readed));
                    }

                    int lenth = input.read(buf, 0, len);
                    if (lenth == -1) {
                        break;
                    } else {
                        messageDigest.update(buf, 0, lenth);
                        readed += lenth;
                    }
                }

                byte[] digest = messageDigest.digest();
                return ByteArrayHexEncoder.encode(digest);
            } finally {
                input.close();
            }
        } finally {
            fileas.close();
        }
    }

    /**
     * Reads exactly size bytes at offset into a new little-endian buffer; readFully fails with an
     * exception if the file ends first.
     */
    private static ByteBuffer readRegion(RandomAccessFile apk, long offset, int size)
            throws IOException {
        ByteBuffer region = ByteBuffer.allocate(size);
        region.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(offset);
        apk.readFully(region.array(), region.arrayOffset(), region.capacity());
        return region;
    }


    /**
     * Builds a block laid out as a leading size long, the entries, a repeated size long, and the
     * two magic longs. The size counts everything except the leading long: 24 bytes for the
     * trailing size and the magic longs, plus 8 + 4 + value length per entry. For example, one
     * 100-byte value gives a size of 136 in a 144-byte buffer.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> idValuePairs) {
        if ((idValuePairs == null) || (idValuePairs.isEmpty())) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        }

        long resultSize = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : idValuePairs.entrySet()) {
            resultSize += 8 + 4 + entry.getValue().remaining();
        }
        final int bytesLenInt = 8;
        final int idLengthInt = 4;
        final ByteBuffer result = ByteBuffer.allocate((int) (resultSize + bytesLenInt));
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.putLong(resultSize);

        for (Map.Entry<Integer, ByteBuffer> entry : idValuePairs.entrySet()) {
            ByteBuffer value = entry.getValue();
            // Each entry's length field covers its 4-byte id plus its value, matching what
            // parseIdValuePairs expects.
            result.putLong(idLengthInt + value.remaining());
            result.putInt(entry.getKey());
            // Copies from the value's current position without moving it, so the same buffers stay
            // readable.
            result.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        result.putLong(resultSize);


        result.putLong(2334950737559900225L);
        result.putLong(3617552046287187010L);


        // Any unfilled space would mean the size computed above and the bytes written have
        // diverged.
        if (result.remaining() > 0) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 177));
        }
        ((Buffer) result).flip();

        return result;
    }


    /**
     * Parses the entries of a full signing block into id to value slices, in file order. A
     * duplicated id keeps only the last value.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock)
            throws SigningException {

        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 10));
        }


        // Offsets 8 and capacity - 24 leave out the leading size long and the trailing size and
        // magic longs, so only the entries are parsed.
        ByteBuffer pairs = ByteSlices.slice(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);

        final Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 223) + entryCount);
            }
            long lenLong = pairs.getLong();
            // The length includes the 4-byte id, so anything under 4 cannot hold an id.
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 75) + entryCount + HexDecryptUtils.decrypt(new byte[]{}, 78) + lenLong);
            }
            final int len = (int) lenLong;
            final int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new SigningException(Base64DecryptUtils.decrypt(new byte[]{}, 158) + entryCount + HexDecryptUtils.decrypt(new byte[]{}, 58) + len + Base64DecryptUtils.decrypt(new byte[]{}, 40) + pairs.remaining());
            }
            int id = pairs.getInt();
            idValues.put(id, ByteSlices.slice(pairs, len - 4));
            ((Buffer) pairs).position(nextEntryPos);
        }
        // A block that has no entries at all is treated as an error rather than returning an empty
        // map.
        if (idValues.isEmpty()) {
            throw new SigningException(HexDecryptUtils.decrypt(new byte[]{}, 122) + entryCount);
        }
        return idValues;
    }

}
