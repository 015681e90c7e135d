/*
 * Writes log records to Android Logcat under a prefixed tag. A record is dropped unless logging is
 * enabled, the tag is whitelisted, or Logcat allows the level for the tag or the default tag. When
 * the default tag is loggable, the caller's class, method and line are prepended to the message.
 */
package log.sink;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogSink {
    public boolean enabled = true;
    public String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 252);
    public String defaultTag = HexDecryptUtils.decrypt(new byte[]{}, 210);
    /**
     * Shared by all printers, and only its keys are used, as a set of tags that log even when the
     * printer is disabled.
     */
    public static HashMap<String, String> whitelist = new HashMap<String, String>();

    public static void addWhitelist(List<String> whitelist) {
        if (whitelist != null && whitelist.size() > 0) {
            for (int i = 0; i < whitelist.size(); i++) {
                LogcatPrinter.whitelist.put(whitelist.get(i), "");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void write(int level, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Long tags are replaced before Log.isLoggable sees them, since on API 25 and lower it
        // rejects tags over 23 characters, and the whitelist lookup then uses the replacement.
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            tag = Base64DecryptUtils.decrypt(new byte[]{}, 31);
        }

        boolean isTagableByDefault = Log.isLoggable(defaultTag, level);
        boolean isTagable = Log.isLoggable(tag, level);
        if (whitelist != null && !whitelist.containsKey(tag) && !enabled && !isTagableByDefault && !isTagable) {
            return;
        }

        if (isTagableByDefault) {
            // Index 5 picks a frame a fixed number of calls above this one, so adding or removing
            // a wrapper layer between the original caller and write changes which caller is
            // reported.
            StackTraceElement ste = Thread.currentThread().getStackTrace()[5];
            String fullClassName = ste.getClassName();
            String className = fullClassName
                    .substring(fullClassName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 58)) + 1);
            String methodName = ste.getMethodName();
            int lineNumber = ste.getLineNumber();
            msg = className + HexDecryptUtils.decrypt(new byte[]{}, 47) + methodName
                    + Base64DecryptUtils.decrypt(new byte[]{}, 135) + lineNumber + Base64DecryptUtils.decrypt(new byte[]{}, 173) + msg;
        }
        tag = tagPrefix + tag;
        switch (level) {//call system level log write;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            // Levels outside the five handled ones are written at info, without the throwable.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
