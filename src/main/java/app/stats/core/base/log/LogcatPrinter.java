/*
 * Writes messages to Android logcat, gated by an enabled flag, by per-tag loggability and by a
 * shared set of tags that always pass. println shortens long tags on older platforms and decides
 * whether to print. It can prefix the caller's location, adds tagPrefix and then picks the logcat
 * method for the level.
 */
package app.stats.core.base.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

  public boolean enabled = true;

  public String tagPrefix =
      Base64DecryptUtils
          .decrypt(
              new byte[]{},
              81);
  public String globalTag =
      Base64DecryptUtils
          .decrypt(
              new byte[]{},
              129);

  /**
   * Used as a set, so only the keys matter; it is static, so tags added through any instance apply
   * to every printer.
   */
  public static HashMap<String, String> filterTags = new HashMap<>();

  public static void addFilterTags(List<String> tags) {
    if (tags != null && tags.size() > 0) {
      for (int i = 0; i < tags.size(); i++) {
        filterTags.put(tags.get(i), "");
      }
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void println(int level, String tag, String msg, Throwable throwable) {
    if (TextUtils.isEmpty(tag))
      return;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      // Older platforms reject tags longer than 23 bytes
      if (tag.getBytes().length > 23)
        tag =
            HexDecryptUtils
                .decrypt(
                    new byte[]{},
                    115);
    }
    // If globalTag is loggable at this level, the message passes the enabled gate and also gets
    // the caller prefix below.
    boolean globalTagEnable = Log.isLoggable(globalTag, level);
    boolean tagEnable = Log.isLoggable(tag, level);
    // A tag in filterTags is always printed; any other tag is dropped only when the printer is
    // disabled and neither globalTag nor this tag is loggable at this level.
    if (filterTags != null && !filterTags.containsKey(tag)) {
      if (!enabled && !globalTagEnable && !tagEnable)
        return;
    }

    if (globalTagEnable) {
      // Prefix the message with the caller's class, method and line
      StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
      String callerClassName = stackTraceElement.getClassName();
      String callerMethodName = stackTraceElement.getMethodName();
      int callerLineNumber = stackTraceElement.getLineNumber();
      // Keeps the part of the class name after the last separator; lastIndexOf gives -1 when the
      // separator is absent, so the +1 keeps the whole name.
      callerClassName =
          callerClassName.substring(
              callerClassName.lastIndexOf(
                      HexDecryptUtils
                          .decrypt(
                              new byte[]{},
                              152))
                  + 1);
      msg =
          callerClassName
              + Base64DecryptUtils
                  .decrypt(
                      new byte[]{},
                      45)
              + callerMethodName
              + Base64DecryptUtils
                  .decrypt(
                      new byte[]{},
                      26)
              + callerLineNumber
              + HexDecryptUtils
                  .decrypt(
                      new byte[]{},
                      21)
              + msg;
    }

    tag = tagPrefix + tag;
    switch (level) {

      case Log.DEBUG:
        Log.d(tag, msg, throwable);
        break;

      case Log.INFO:
        Log.i(tag, msg, throwable);
        break;

      case Log.WARN:
        Log.w(tag, msg, throwable);
        break;

      case Log.ERROR:
        Log.e(tag, msg, throwable);
        break;

      case Log.VERBOSE:
        Log.v(tag, msg, throwable);
        break;

      default:
        // Unknown levels go to info, and the throwable is dropped.
        Log.i(tag, msg);
        break;
    }
  }
}
