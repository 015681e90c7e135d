package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The type File utils.
 */
public final class FileUtils {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 194);

    /**
     * File exists boolean.
     *
     * @param filePath the file path
     * @return the boolean
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }

        return false;
    }

    /**
     * Write string boolean.
     *
     * @param dataString the data string
     * @param file       the file
     * @return the boolean
     */
    public static boolean writeString(String dataString, File file) {
        if (dataString == null) {
            return false;
        }

        return writeBytes((dataString + Base64DecryptUtils.decrypt(new byte[]{}, 154)).getBytes(), file);
    }

    /**
     * Read file string.
     *
     * @param file the file
     * @return the string
     */
    public static String readFile(File file) {
        if (file == null) {
            return null;
        }
        String s = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            s = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }

        return s;
    }

    /**
     * Write bytes boolean.
     *
     * @param bytes the bytes
     * @param file  the file
     * @return the boolean
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(bytes);
            output.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 8), e);
            if (file.exists()) {
                file.delete();
            }

        } finally {
            StreamUtils.closeQuietly(output);
        }

        return false;
    }
}
