/*
 * Reads, writes and removes an encrypted channel string stored at the tail of a zip archive's
 * end-of-central-directory (EOCD) comment. The stamp ends the file as the payload, then the
 * payload length as a little-endian short, then six magic bytes. Readers find it by walking
 * backwards from the end: magic, then length, then payload. writeChannel encrypts the text,
 * locates the EOCD through ByteSlices and grows the comment-length field so the archive stays a
 * valid zip. removeChannel and stripChannel shrink that field and truncate the file by the same
 * amount. digestFile hashes the file without its stamp.
 */
package com.xiaomi.gamecenter.channel.stamp;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ByteSlices;
import com.xiaomi.gamecenter.channel.st.qw.ZipEocdUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.st.ByteArrayHexEncoder;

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

/**
 * Holds four pairs of longs that only toString reads here; the stamp work is done by static
 * methods, each opening and closing its own RandomAccessFile.
 */
public class ChannelStamp {
    public Pair<Long, Long> firstRecord;
    public Pair<Long, Long> secondRecord;
    public Pair<Long, Long> thirdRecord;
    public Pair<Long, Long> fourthRecord;

    /**
     * Reads the six magic bytes at the end, the two-byte length before them, then that many
     * payload bytes, which it decrypts and decodes as text. Example: a 1000-byte file with a
     * 16-byte payload has the magic at 994, the length at 992 and the payload at 976. The stream
     * is closed by the finally block on every path, including the throws.
     */
    public static String readChannel(File apkFile) throws Exception {
        RandomAccessFile apkStream = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 198));
        try {
            long fileLength = apkStream.length();
            long cursor = fileLength - 6;
            byte[] magic = new byte[6];
            apkStream.seek(cursor);
            apkStream.readFully(magic);
            if (!hasMagic(magic)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 129));
            } else {
                cursor -= 2;
                apkStream.seek(cursor);
                // The length is read as a signed short, so a value above 32767 comes back negative
                // and is rejected by the check below.
                short payloadLength = readShortLE(apkStream);
                if (payloadLength <= 0) {
                    throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 211));
                } else {
                    cursor -= payloadLength;
                    apkStream.seek(cursor);
                    byte[] payload = new byte[payloadLength];
                    apkStream.readFully(payload);
                    byte[] decryptedPayload = decrypt(payload);
                    return new String(decryptedPayload, Base64DecryptUtils.decrypt(new byte[]{}, 133));
                }
            }
        } finally {
            apkStream.close();
        }
    }

    public static String digestFile(String filename, String messageDigestAlgorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile file = new RandomAccessFile(filename, HexDecryptUtils.decrypt(new byte[]{}, 67));
        long fileLength = file.length();
        long cursor = fileLength - 6;
        byte[] magic = new byte[6];
        file.seek(cursor);
        file.readFully(magic);
        if (hasMagic(magic)) {
            cursor -= 2;
            file.seek(cursor);
            short payloadLength = readShortLE(file);
            if (payloadLength > 0) {
                long pos = 0;
                file.seek(pos);
                MessageDigest md = MessageDigest.getInstance(messageDigestAlgorithm);
                byte[] buf = new byte[8192];
                // Hash everything before the trailing stamp, then two zero bytes
                long maxReadBytes = file.length() - (payloadLength + 6 + 4);
                int nrRead = -1;
                while (pos < maxReadBytes
                        && (nrRead = file.read(buf, 0, (int) Math.min(maxReadBytes - pos, buf.length)))
                        != -1) {
                    pos += nrRead;
                    md.update(buf, 0, nrRead);
                }
                // These two zero bytes take the place of the comment-length field, so when the
                // stamp was the whole comment the digest equals that of the same file with an
                // empty comment.
                md.update((byte) 0);
                md.update((byte) 0);
                file.close();
                return ByteArrayHexEncoder.encode(md.digest());
            }
        }
        file.close();
        // Reached when there is no magic or the stored length is not positive; the caller gets
        // null instead of an exception.
        return null;
    }


    /**
     * Returns a signed value; bytes {0x10, 0x00} give 16.
     */
    private static short readShortLE(DataInput in) throws IOException {
        byte[] buf = new byte[2];
        in.readFully(buf);
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of value are written, lowest byte first.
     */
    private static void writeShortLE(int value, DataOutput out) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buf.putShort((short) value);
        out.write(buf.array());
    }

    /**
     * Throws on a missing file or an empty channel. Otherwise it encrypts the channel and checks
     * the archive layout before any byte is written. It then appends the stamp after the EOCD
     * comment and raises the comment length to cover it.
     */
    public static void writeChannel(File apkFile, String channel) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 183)
                    + apkFile + Base64DecryptUtils.decrypt(new byte[]{}, 84)
                    + channel);
        } else {
            byte[] encryptedChannel = encrypt(channel);
            Pair<ByteBuffer, Long> eocd = null;
            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 131));
                try {
                    // findEocd returns the EOCD record as a buffer plus its file offset; a shifted
                    // central directory aborts the call before the file is opened for writing.
                    eocd = ByteSlices.findEocd(randomAccessFile);
                    if (ZipEocdUtils.isCentralDirectoryShifted(randomAccessFile, eocd.second())) {
                        throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 24));
                    }
                } finally {
                    randomAccessFile.close();
                }
            }
            // Stamp layout after the zip comment: payload, payload length (LE short), magic bytes
            if (eocd.first().remaining() == 22) {
                RandomAccessFile file = new RandomAccessFile(
                        apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 184));
                file.seek(apkFile.length() - 2);
                int channelLength = encryptedChannel.length + 2;
                byte[] magic = MagicBytes.bytes;
                // Comment length is payload + 2 + 6. Example: a 16-byte encrypted channel gives
                // 24.
                writeShortLE(channelLength + 6, file);
                file.write(encryptedChannel);
                writeShortLE(encryptedChannel.length, file);
                file.write(magic);
                file.close();
            } else if (!hasMagicAtEnd(apkFile)) {

                // Offset 20 in the EOCD record is the existing comment-length field.
                int zipCommentLength = ZipEocdUtils.readCommentLength(eocd.first(), 20);
                // The old comment is kept and the stamp is counted on top of it. Example: a
                // 10-byte comment and a 16-byte payload give 10 + 16 + 2 + 6 = 34.
                int channelLength = encryptedChannel.length + zipCommentLength + 2;
                byte[] magic = MagicBytes.bytes;
                RandomAccessFile file = new RandomAccessFile(apkFile,
                        Base64DecryptUtils.decrypt(new byte[]{}, 204));
                file.seek(eocd.second() + 22 - 2);
                writeShortLE(channelLength + 6, file);
                // The stamp starts right after the existing comment, so the comment has to end the
                // file for readChannel to find the magic at the very end.
                file.seek(eocd.second() + 22 + zipCommentLength);
                file.write(encryptedChannel);
                writeShortLE(encryptedChannel.length, file);
                file.write(magic);
                file.close();
            }
        }
    }

    /**
     * Parses the decoded hex key and requires exactly 16 bytes before building the cipher. Mode 1
     * is Cipher.ENCRYPT_MODE. Every failure, including the key checks inside the try, is rethrown
     * as one Exception with the original as its cause.
     */
    public static byte[] encrypt(String content) throws Exception {
        try {
            byte[] s = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            if (s == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            } else if (s.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 218));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(s, Base64DecryptUtils.decrypt(new byte[]{}, 79));
                Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                cipher.init(1, secretKeySpec);
                return cipher.doFinal(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
            }
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[0], 46));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[0], 191), e);
        }
    }

    /**
     * Mirrors encrypt with mode 2, Cipher.DECRYPT_MODE, on raw bytes. Its key and transformation
     * come from their own decoded strings, and readChannel only succeeds when they undo what
     * encrypt produced.
     */
    public static byte[] decrypt(byte[] content) throws Exception {
        try {
            byte[] s = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 191));
            if (s == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 141));
            } else if (s.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 54));
            } else {
                SecretKeySpec secretKeySpec = new SecretKeySpec(s, Base64DecryptUtils.decrypt(new byte[]{}, 149));
                Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 172));
                cipher.init(2, secretKeySpec);
                return cipher.doFinal(content);
            }
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 122));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
        }
    }

    /**
     * Validates the stamp the same way readChannel does, then shrinks the EOCD comment length and
     * truncates the file by payload + 8 bytes. It returns true whenever it does not throw.
     */
    public static boolean removeChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 138) + apkFile);
        } else {
            RandomAccessFile apkStream = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 210));
            try {
                long fileLength = apkStream.length();
                long cursor = fileLength - 6;
                byte[] magic = new byte[6];
                apkStream.seek(cursor);
                apkStream.readFully(magic);
                if (!hasMagic(magic)) {
                    throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 117));
                } else {
                    cursor -= 2;
                    apkStream.seek(cursor);
                    short payloadLength = readShortLE(apkStream);
                    if (payloadLength <= 0) {
                        throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 115));
                    } else {
                        cursor -= payloadLength;
                        Pair<ByteBuffer, Long> eocd = ByteSlices.findEocd(apkStream);
                        apkStream.seek(eocd.second() + 22 - 2);
                        // Example: a 24-byte comment holding only a 16-byte payload becomes 24 -
                        // 24 = 0.
                        writeShortLE(ZipEocdUtils.readCommentLength(eocd.first(), 20) - (payloadLength + 2 + 6), apkStream);
                        // apkFile.length() is read before truncation, so the new length is the old
                        // length minus the stamp.
                        apkStream.setLength(apkFile.length() - (payloadLength + 2 + 6));
                        return true;
                    }
                }
            } finally {
                apkStream.close();
            }
        }
    }

    /**
     * Compares against MagicBytes.bytes position by position; any array not exactly six long
     * fails.
     */
    private static boolean hasMagic(byte[] buf) {
        if (buf.length != 6) {
            return false;
        } else {
            for (int i = 0; i < 6; ++i) {
                if (buf[i] != MagicBytes.bytes[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns null for odd-length input. A non-hex pair makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 == 1) {
            return null;
        }

        int blen = len / 2;
        byte[] bs = new byte[blen];
        for (int i = 0; i != blen; i++) {
            // Each byte comes from the two characters at 2*i. Example: "0aff" gives {10, -1}.
            int index = i << 1;
            bs[i] = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
        }
        return bs;
    }

    /**
     * Calls readChannel first, so a stamp whose payload fails to decrypt throws before any byte is
     * modified. After that it trims the file exactly like removeChannel.
     */
    public static boolean stripChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 116) + apkFile);
        }

        readChannel(apkFile);

        RandomAccessFile apkStream = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        try {
            long fileLength = apkStream.length();
            long cursor = fileLength - 6;
            byte[] magic = new byte[6];
            apkStream.seek(cursor);
            apkStream.readFully(magic);
            if (!hasMagic(magic)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 159));
            }

            cursor -= 2;
            apkStream.seek(cursor);
            short payloadLength = readShortLE(apkStream);
            if (payloadLength <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            }

            cursor -= payloadLength;
            Pair<ByteBuffer, Long> eocd = ByteSlices.findEocd(apkStream);
            apkStream.seek(eocd.second() + 22 - 2);
            writeShortLE(ZipEocdUtils.readCommentLength(eocd.first(), 20) - (payloadLength + 2 + 6), apkStream);

            apkStream.setLength(apkFile.length() - (payloadLength + 2 + 6));
            return true;
        } finally {
            apkStream.close();
        }
    }

    /**
     * Returns true only when the archive has an entry under one decoded name and also an entry
     * whose name matches a decoded pattern. An IOException is printed and yields false.
     */
    public static boolean isValidJar(File apkFile) {
        try (JarFile jarFile = new JarFile(apkFile)) {
            JarEntry namedEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[0], 73));
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry matchedEntry = null;
            while(entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.matches(HexDecryptUtils.decrypt(new byte[0], 243))) {
                    JarEntry realEntry = jarFile.getJarEntry(name);
                    matchedEntry = realEntry;
                    break;
                }
            }
            if (namedEntry != null && matchedEntry != null){
                return true;
            }else {
                return false;
            }

        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the last six bytes equal the magic. A file shorter than six bytes makes the
     * seek or read throw instead.
     */
    private static boolean hasMagicAtEnd(File apkFile) throws IOException {
        RandomAccessFile apkStream = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 179));
        boolean found;
        try {
            long fileLength = apkStream.length();
            long cursor = fileLength - 6;
            byte[] magic = new byte[6];
            apkStream.seek(cursor);
            apkStream.readFully(magic);
            found = hasMagic(magic);
        } finally {
            apkStream.close();
        }
        return found;
    }

    @Override
    public String toString() {
        // Joins the four records with decoded separator strings; a null record is appended as
        // "null".
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 6)).append(firstRecord)
                .append(HexDecryptUtils.decrypt(new byte[0], 97)).append(secondRecord)
                .append(HexDecryptUtils.decrypt(new byte[0], 78)).append(thirdRecord)
                .append(Base64DecryptUtils.decrypt(new byte[0], 7)).append(fourthRecord)
                .toString();
    }
}
