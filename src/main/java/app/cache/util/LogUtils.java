/*
 * Thin wrappers that forward tagged messages to the LogFacade singleton with a numeric level:
 * debug, info and error pass 3, and warn passes 2. logList hands tags to the facade's filter list,
 * and logWithCallSite can log the current stack before the message.
 */
package app.cache.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.List;

import app.stats.core.base.log.LogFacade;

public final class LogUtils {

    public static void debug(String tag, String msg) {
        LogFacade.getInstance().log(3, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        LogFacade.getInstance().log(3, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        LogFacade.getInstance().log(3, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        LogFacade.getInstance().log(2, tag, msg, null);
    }

    public static void logList(List<String> list){
        LogFacade.getInstance().addFilterTags(list);
    }

    public static void logWithCallSite(@NonNull String tag, String msg) {
        // For one decoded tag, a new Throwable's stack trace is logged first to show the call
        // site. tag must be non-null because equals is called on it.
        if(tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))){
            LogFacade.getInstance().log(3, tag, Log.getStackTraceString(new Throwable()),null);
        }
        LogFacade.getInstance().log(3, tag, msg, null);
    }

}
