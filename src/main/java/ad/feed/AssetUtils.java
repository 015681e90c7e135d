/*
 * Checks whether a file is among the app's bundled assets and reads it whole as a string.
 * readAsset calls hasAsset first, so a missing asset or an empty path yields an empty string
 * rather than an exception. hasAsset splits the path at the last separator into a directory and a
 * name, lists that directory through AssetManager, and compares each entry with the name.
 */
package ad.feed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.base.registry.SingletonBase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 资产文件帮助类
 */
public class AssetUtils extends SingletonBase {

  public static boolean hasAsset(String filePath, Context context) {

    // Null and empty paths both count as absent, so nothing is listed for them.
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }

    AssetManager assets = context.getAssets();
    try {
      String path;
      // The split needs the separator past index 0: with no separator, or one only at the start,
      // the root "" is listed and the whole path is used as the name.
      if (filePath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 89)) > 0) {
        path = filePath.substring(0, filePath.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{103}, 72)));
        filePath = filePath.substring(filePath.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 28)) + 1, filePath.length());
      } else {
        path = "";
      }
      // AssetManager.list may return null, which is treated as an empty directory; names are
      // matched exactly and case-sensitively.
      String[] names = assets.list(path);
      if (names != null) {
        for (String name : names) {
          if (name.equals(filePath)) {
            return true;
          }
        }
      }
    } catch (IOException e){
      // A listing failure is printed and reported as not found.
      e.printStackTrace();
    }

    return false;
  }

  public static String readAsset(String filePath, Context context) {

    if (hasAsset(filePath, context)) {
      String assetContent = "";
      try {
        InputStream in = context.getAssets().open(filePath);
        int size = in.available();
        byte[] buffer = new byte[size];
        in.read(buffer);
        in.close();
        // From KITKAT on, the StandardCharsets constant is used; older versions look the charset
        // up by name instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          assetContent = new String(buffer, StandardCharsets.UTF_8);
        } else {
          assetContent = new String(buffer, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 12)));
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // If opening or reading throws, the initial empty string is returned.
      return assetContent;
    } else {
      return "";
    }
  }
}
