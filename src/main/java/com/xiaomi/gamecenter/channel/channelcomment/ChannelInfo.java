/*
 * Stores an encrypted channel string at the tail of a ZIP or APK file's end-of-central-directory
 * (EOCD) comment, and can read, hash or strip it again. The tail written here is the cipher bytes,
 * then a two-byte little-endian count of them, then a six-byte marker from MagicBytes.magic.
 * Readers first match the last six bytes with isEndMarker, then read the count just before them,
 * then step back that many bytes. writeChannelComment builds the tail through encryptChannel and
 * raises the EOCD comment-length field to cover it. readChannelComment reverses this through
 * decryptChannel, removeChannelComment and clearChannelComment lower the field and truncate the
 * file, and computeFileDigest hashes everything except the tail.
 */
package com.xiaomi.gamecenter.channel.channelcomment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.EocdReader;
import com.xiaomi.gamecenter.channel.st.qw.ChannelException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import sdk.util.HashUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelInfo {
    /**
     * These four instance fields are only read by toString; none of the static methods below set
     * or use them.
     */
    public EocdLocation payload;
    public EocdLocation channelName;
    public EocdLocation tag;
    public EocdLocation digest;

    // File tail layout: [encrypted channel][channel length (2 bytes, LE)][magic (6 bytes)]
    public static String readChannelComment(File apk) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, Base64DecryptUtils.decrypt(new byte[]{}, 201));
            long fileSize = randomAccessFile.length();
            byte[] magic = MagicBytes.magic;
            // With a 1000-byte file and a 32-byte channel, the marker is read from bytes 994..999,
            // the count from 992..993 and the cipher bytes from 960..991.
            long eocdEndOffset = fileSize - 6;
            byte[] buffer = new byte[6];
            randomAccessFile.seek(eocdEndOffset);
            randomAccessFile.readFully(buffer);
            // A file whose last six bytes differ from the marker carries no channel, and the call
            // fails with an exception instead of returning null.
            if (!isEndMarker(buffer)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            }
            randomAccessFile.seek(eocdEndOffset - 2);
            // The count is read as a signed short, so a stored value above 32767 comes back
            // negative and is rejected by the check below, along with zero.
            int channelNameLength = readShortLittleEndian(randomAccessFile);
            if (channelNameLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 171));
            }
            randomAccessFile.seek(eocdEndOffset - 2 - channelNameLength);
            byte[] channelNameBytes = new byte[channelNameLength];
            randomAccessFile.readFully(channelNameBytes);
            // Any decryption failure surfaces here as the wrapped exception from decryptChannel.
            byte[] plain = decryptChannel(channelNameBytes);

            return new String(plain, HexDecryptUtils.decrypt(new byte[]{}, 165));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Returns the hex digest under the named MessageDigest algorithm, or null when the file has no
     * end marker or its stored count is not positive.
     */
    public static String computeFileDigest(String apkPath, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile f = new RandomAccessFile(apkPath, Base64DecryptUtils.decrypt(new byte[]{}, 172));
        long apkSize = f.length();
        byte[] magic = MagicBytes.magic;
        long eocdEndOffset = apkSize - 6;
        byte[] buffer = new byte[6];
        f.seek(eocdEndOffset);
        f.readFully(buffer);

        if (isEndMarker(buffer)) {
            f.seek(eocdEndOffset - 2);
            int channelNameLength = readShortLittleEndian(f);

            if (channelNameLength > 0) {
                long start = 0L;

                f.seek(0L);

                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                byte[] data = new byte[8192];

                int byteCount;
                // The subtracted amount is the n+8 byte tail plus the two-byte EOCD comment-length
                // field; for example, a 1000-byte file with n=32 hashes bytes 0..957. This equals
                // the zero-length-comment form only when the tail was the whole comment, as
                // writeChannelComment produces for a file that had no comment.
                long remaining = f.length() - (channelNameLength + 6 + 4);
                while (start < remaining) {
                    // Each pass reads at most 8192 bytes and never past remaining; a short read
                    // only advances start by the bytes that arrived.
                    int toRead = (int) (remaining - start > data.length ? data.length : remaining - start);
                    byteCount = f.read(data, 0, toRead);
                    if (byteCount == -1) {
                        break;
                    }

                    start += byteCount;
                    messageDigest.update(data, 0, byteCount);
                }
                // Digest as if the zip comment length were zero
                messageDigest.update((byte) 0);
                messageDigest.update((byte) 0);

                byte[] digest = messageDigest.digest();
                f.close();

                return HashUtil.toHex(digest);
            }
        }

        f.close();

        return null;
    }

    /**
     * Example: bytes 0x28 0x00 give 40, while 0xFF 0xFF give -1 because the result is signed.
     */
    private static short readShortLittleEndian(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits are kept: 40 writes 0x28 0x00, and 70000 writes the same bytes as 4464.
     */
    private static void writeShortLittleEndian(int value, DataOutput out) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) value);
        out.write(buffer.array());
    }

    // 写入渠道信息
    public static void writeChannelComment(File apk, String comment) throws Exception {
        // A null, missing or non-regular file, or a null or empty comment, is rejected before
        // anything is encrypted or opened.
        if (apk == null || !apk.exists() || !apk.isFile() || comment == null || comment.isEmpty()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 176) + apk
                    + HexDecryptUtils.decrypt(new byte[]{}, 182) + comment);
        }
        byte[] channelNameBytes = encryptChannel(comment);
        EocdLocation eocd;
        if (apk != null && apk.exists() && apk.isFile()) {
            RandomAccessFile eocdFile = new RandomAccessFile(apk, Base64DecryptUtils.decrypt(new byte[]{}, 84));
            try {
                // EocdReader supplies the EOCD start offset and a buffer over the record; both are
                // used below to pick the branch and to locate the comment-length field.
                eocd = EocdReader.read(eocdFile);
                // Files with a ZIP64 record are refused, so only the classic 16-bit comment length
                // is ever edited.
                if (ZipUtils.hasZip64Record(eocdFile, ((Long) eocd.offset()).longValue())) {
                    throw new ChannelException(HexDecryptUtils.decrypt(new byte[]{}, 78));
                }
            } finally {
                eocdFile.close();
            }
        } else {
            eocd = null;
        }

        // A 22-byte EOCD is the fixed record with no comment, so it ends the file and its
        // comment-length field is the file's final two bytes.
        if (((ByteBuffer) eocd.buffer()).remaining() == 22) {
            RandomAccessFile raf = new RandomAccessFile(apk, HexDecryptUtils.decrypt(new byte[]{}, 119));
            raf.seek(apk.length() - 2);
            // The new comment length covers the cipher bytes, the two-byte count and the six-byte
            // marker; with 32 cipher bytes it is 40, and the file grows by 40 bytes.
            writeShortLittleEndian(channelNameBytes.length + 2 + 6, raf);
            raf.write(channelNameBytes);
            byte[] magic = MagicBytes.magic;
            writeShortLittleEndian(channelNameBytes.length, raf);

            raf.write(magic);
            raf.close();
        } else {
            // When a comment already exists and already ends with the marker, the file is left
            // unchanged rather than gaining a second tail.
            if (hasEndMarker(apk)) {
                return;
            }
            // Offset 20 of the EOCD record holds the current comment length; that comment is kept
            // as the start of the new one.
            int commentLength = ZipUtils.readCommentLength((ByteBuffer) eocd.buffer(), 20);

            // Example: an existing 10-byte comment plus 32 cipher bytes gives 10+32+8 = 50.
            int newCommentLength = commentLength + channelNameBytes.length + 2 + 6;
            byte[] magic = MagicBytes.magic;
            RandomAccessFile raf = new RandomAccessFile(apk, HexDecryptUtils.decrypt(new byte[]{}, 51));
            // offset + 22 - 2 is offset + 20, the comment-length field inside the EOCD record.
            raf.seek((Long) eocd.offset() + 22 - 2);
            writeShortLittleEndian(newCommentLength, raf);

            // Writing starts right after the existing comment, which this branch takes to be the
            // end of the file.
            raf.seek((Long) eocd.offset() + 22 + commentLength);
            raf.write(channelNameBytes);
            writeShortLittleEndian(channelNameBytes.length, raf);
            raf.write(magic);

            raf.close();
        }
    }

    /**
     * Builds the key by decoding a hex string, requires exactly 16 bytes, and returns the cipher
     * output over the text's encoded bytes.
     */
    public static byte[] encryptChannel(String text) throws Exception {
        try {
            byte[] raw = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            // 判断Key是否正确
            if (raw == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            }
            // 判断Key是否为16位
            if (raw.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 14));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, Base64DecryptUtils.decrypt(new byte[]{}, 15));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 98));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 250)));
        } catch (Exception ex) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 200), ex);
        }
    }

    /**
     * Mirrors encryptChannel in decrypt mode; readChannelComment gets back the written text only
     * when both methods resolve to the same key and transformation.
     */
    public static byte[] decryptChannel(byte[] encrypted) throws Exception {
        try {
            byte[] raw = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // 判断Key是否正确
            if (raw == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 199));
            }
            // 判断Key是否为16位
            if (raw.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 60));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, HexDecryptUtils.decrypt(new byte[]{}, 52));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);
        } catch (Exception ex) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 165));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 169), ex);
        }

    }

    /**
     * Throws rather than returning false when the file, marker or count is bad, so true is the
     * only result that returns normally.
     */
    public static boolean removeChannelComment(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 150) + apk);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, HexDecryptUtils.decrypt(new byte[]{}, 168));
            long fileSize = randomAccessFile.length();
            byte[] magic = MagicBytes.magic;
            long eocdEndOffset = fileSize - 6;
            byte[] buffer = new byte[6];
            randomAccessFile.seek(eocdEndOffset);
            randomAccessFile.readFully(buffer);
            if (!isEndMarker(buffer)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 68));
            }
            randomAccessFile.seek(eocdEndOffset - 2);
            int channelNameLength = readShortLittleEndian(randomAccessFile);
            if (channelNameLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            }
            // Set the zip comment length back to the comment that precedes the channel bytes
            EocdLocation<Long, ByteBuffer> eocd = EocdReader.read(randomAccessFile);
            randomAccessFile.seek(eocd.offset() + 22 - 2);
            writeShortLittleEndian(ZipUtils.readCommentLength(eocd.buffer(), 20) - (channelNameLength + 2 + 6), randomAccessFile);
            // Truncation drops exactly the n+8 tail bytes, for example 40 bytes for a 32-byte
            // channel, leaving any earlier comment in place.
            randomAccessFile.setLength(apk.length() - (channelNameLength + 6 + 2));
            return true;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Compares the buffer with the first six bytes of MagicBytes.magic; a buffer of any other
     * length counts as a mismatch.
     */
    private static boolean isEndMarker(byte[] buffer) {
        if (buffer.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (buffer[i] != MagicBytes.magic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns each pair of hex digits into one byte, so "0a1f" gives {10, 31}; an odd length returns
     * null, and a non-hex pair makes Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String src) {
        int len = src.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] bs = new byte[len / 2];
        for (int i = 0; i != len / 2; i++) {
            bs[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return bs;
    }

    /**
     * Removes the tail the same way as removeChannelComment, but runs readChannelComment first so
     * the tail must also decrypt; that result is discarded, and its exceptions stop the clear
     * before anything is written.
     */
    public static boolean clearChannelComment(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 216) + apk);
        }
        readChannelComment(apk);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, HexDecryptUtils.decrypt(new byte[]{}, 219));
            long fileSize = randomAccessFile.length();
            byte[] magic = MagicBytes.magic;
            long eocdEndOffset = fileSize - 6;
            byte[] buffer = new byte[6];
            randomAccessFile.seek(eocdEndOffset);
            randomAccessFile.readFully(buffer);
            if (!isEndMarker(buffer)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 99));
            }
            randomAccessFile.seek(eocdEndOffset - 2);
            int commentLength = readShortLittleEndian(randomAccessFile);
            // Despite its name, this holds the cipher byte count n, and the arithmetic below
            // strips n+8 bytes just as removeChannelComment does.
            if (commentLength <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 36));
            }
            EocdLocation<Long, ByteBuffer> eocd = EocdReader.read(randomAccessFile);
            randomAccessFile.seek(eocd.offset() + 22 - 2);
            writeShortLittleEndian(ZipUtils.readCommentLength(eocd.buffer(), 20) - (commentLength + 2 + 6), randomAccessFile);
            randomAccessFile.setLength(apk.length() - (commentLength + 6 + 2));
            return true;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Returns true only when a manifest entry found by an encoded name exists and at least one
     * entry name matches an encoded pattern; an IOException is printed and yields false.
     */
    public static boolean isValidJar(File apk) {
        try (JarFile jar = new JarFile(apk)) {
            JarEntry manifest = jar.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 36));
            JarEntry signature = null;

            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                    signature = jar.getJarEntry(entry.getName());
                    break;
                }
            }

            if (manifest != null && signature != null) {
                return true;
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For a file shorter than six bytes the seek offset is negative, which RandomAccessFile.seek
     * rejects with an IOException that propagates to writeChannelComment.
     */
    private static boolean hasEndMarker(File apk) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, Base64DecryptUtils.decrypt(new byte[]{}, 39));
            long fileSize = raf.length();
            byte[] buffer = new byte[6];
            raf.seek(fileSize - 6);
            raf.readFully(buffer);
            return isEndMarker(buffer);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    @Override
    public String toString() {
        // Joins the four fields with encoded labels; each field is printed through its own
        // toString, or as null.
        return Base64DecryptUtils.decrypt(new byte[]{}, 203) + payload + HexDecryptUtils.decrypt(new byte[]{}, 41) + channelName
                + HexDecryptUtils.decrypt(new byte[]{}, 204) + tag + HexDecryptUtils.decrypt(new byte[]{}, 233) + digest;
    }
}
