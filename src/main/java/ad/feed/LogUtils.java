/*
 * Static facade over the LogManager singleton: logList adds entries to its whitelist, and each log
 * method forwards a tag, a message and an optional throwable.
 */
package ad.feed;

import android.util.Log;

import log.sink.LogManager;

import java.util.List;

/**
 * 日志工具类
 */
public final class LogUtils {

    public static void logList(List<String> list) {
        LogManager.getInstance().addWhitelist(list);
    }

    public static void logDebug(String tag, String content) {
        LogManager.getInstance().log(Log.DEBUG, tag, content, null);
    }

    public static void logInfo(String tag, String content) {
        // Info, warn and error all pass Log.DEBUG, so only logVerbose reaches the sink at a
        // different priority.
        LogManager.getInstance().log(Log.DEBUG, tag, content, null);
    }

    public static void logError(String tag, String content, Throwable e) {
        // logError is the only method that forwards a throwable; the others pass null.
        LogManager.getInstance().log(Log.DEBUG, tag, content, e);
    }

    public static void logWarn(String tag, String content) {
        LogManager.getInstance().log(Log.DEBUG, tag, content, null);
    }

    public static void logVerbose(String tag, String content) {
        LogManager.getInstance().log(Log.VERBOSE, tag, content, null);
    }

}
