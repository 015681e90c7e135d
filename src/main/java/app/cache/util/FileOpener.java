/*
 * Starts an activity to view a given file, doing nothing for a null file and choosing the Uri
 * form, intent action and type by Android version.
 */
package app.cache.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class FileOpener {
    public static void openFile(Context context, File url) {
        if (url != null) {
            Intent intent;
            Uri uri;
            String type;
            // From API 24 the file is exposed through FileProvider as a content Uri with read
            // permission granted; the authority, package name plus a fixed suffix, must match a
            // FileProvider the app declares. Older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 131));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 237), url);
                type = HexDecryptUtils.decrypt(new byte[]{}, 51);
            } else {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 28));
                uri = Uri.fromFile(url);
                type = HexDecryptUtils.decrypt(new byte[]{}, 139);
            }
            intent.setDataAndType(uri, type);
            // Added on top of the earlier flags because the given Context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
