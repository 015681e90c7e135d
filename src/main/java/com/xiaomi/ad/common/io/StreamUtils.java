/*
 * Small stream helpers: read an InputStream fully into bytes, render bytes as hex text, and close
 * or disconnect resources while discarding any exception they throw.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The type Stream utils.
 */
public final class StreamUtils {
    /**
     * Read stream byte [ ].
     *
     * @param stream the stream
     * @return the byte [ ]
     */
    public static byte[] readStream(InputStream stream) {
        // Collects the data in 8 KiB chunks. On any exception it returns null. The input stream is
        // closed here in every case, so callers must not reuse it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];

        try {
            int bytesRead;
            // The loop stops when read returns 0 or -1.
            while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, bytesRead);
            }

            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
            closeQuietly(output);
        }

        return null;
    }

    /**
     * Bytes to hex string.
     *
     * @param data the data
     * @return the string
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            // A null array gives an empty string, not null.
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 becomes 255 and prints
            // "ff", not "ffffffff".
            String hexString = Integer.toHexString(b & 0xff);
            while (hexString.length() < 2) {
                // Prepends a run-time string while the text is shorter than two characters; for
                // example, 0x0a first gives "a".
                hexString = Base64DecryptUtils.decrypt(new byte[]{}, 80) + hexString;
            }
            builder.append(hexString);
        }

        return builder.toString();
    }

    /**
     * Close quietly.
     *
     * @param closeable the closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, and any failure from close is discarded.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Disconnect quietly.
     *
     * @param connection the connection
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }
}
