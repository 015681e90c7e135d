/*
 * Copies one asset into the app's files directory. It reads the whole asset into memory before
 * writing it out, and reports the outcome as an int status.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetExtractor {
    public final static String assetFileName = (String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{});

    public static int extractAsset(Context ctx) {
        // 0 : asset copied to the files directory
        // 3 : asset is empty
        // otherwise 2 if an old copy was deleted, else 255
        int status = 3;
        // Fallback status for failures or a missing output file: 2 when an earlier copy existed
        // and was deleted, otherwise 255.
        int result = 255;
        InputStream inputStream = null;
        ByteArrayOutputStream buffer = null;
        FileOutputStream outputStream;
        try {
            String tmpFilePath = ctx.getFilesDir().getAbsolutePath() + (String) Dispatcher.lookup(16777217, 0, 0, "", new byte[]{}) + assetFileName;

            File tmpFile = new File(tmpFilePath);
            if (tmpFile.exists()) {
                result = 2;
                tmpFile.delete();
            }

            inputStream = ctx.getResources().getAssets().open(assetFileName);
            buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[4096];
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            // The asset is fully buffered before the output file is opened, so a read failure
            // leaves no new file behind.
            outputStream = new FileOutputStream(tmpFilePath);
            outputStream.write(buffer.toByteArray());
            outputStream.close();

            // A zero-byte asset leaves status at 3 even though an empty file was written. A
            // nonempty asset gives 0 when the file now exists; otherwise it gives the fallback,
            // for example 2 when an old copy was removed.
            if (buffer.size() > 0) {
                if (new File(tmpFilePath).exists()) {
                    status = 0;
                } else {
                    status = result;
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing asset, returns the fallback status instead of
            // throwing.
            Dispatcher.lookup(16777217, 0, 0, "", new byte[]{});
            status = result;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return status;
    }
}
