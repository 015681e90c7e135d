/*
 * Sends each log call to an optional pluggable printer and to a built-in logcat printer, reached
 * through one lazily created shared instance. Long messages are split into pieces only for the
 * logcat printer, and setEnabled and addFilterTags affect only that side.
 */
package app.stats.core.base.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogFacade {
    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built object.
     */
    public static volatile LogFacade instance;
    public static ReentrantLock lock = new ReentrantLock();

    public LogcatPrinter defaultPrinter;
    public LogPrinter printer;

    public LogFacade() {
        defaultPrinter = new LogcatPrinter();
    }

    // Messages longer than this are split into several logcat entries
    private static final int MAX_LOG_LENGTH = 3000;

    public static LogFacade getInstance() {
        if (instance == null) {
            lock.lock();
            // The second check, made under the lock, lets only one of two threads racing past the
            // first check build the instance.
            if (instance == null) {
                instance = new LogFacade();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }

    public void addFilterTags(List<String> filterTags) {
        LogcatPrinter.addFilterTags(filterTags);
    }

    public void log(int level, String tag, String msg,
                    Throwable throwable) {
        // The pluggable printer gets the whole message unsplit, even when it is empty or null.
        if (printer != null) {
            printer.println(level, tag, msg, throwable);
        }
        if (defaultPrinter != null) {
            if (!TextUtils.isEmpty(msg)) {
                int strLength = msg.length();
                // For example, a 7500-character message gives count 2 and is logged as characters
                // 0 to 2999, then everything from 3000 on (4500 characters); a 2999-character
                // message gives count 0 and goes out in one call.
                int count = strLength / MAX_LOG_LENGTH;
                if (count >= 1) {
                    for (int i = 0; i < count; i++) {
                        String sub;
                        if (i == count - 1) {
                            sub = msg.substring(MAX_LOG_LENGTH * i);
                        } else {
                            sub = msg.substring(MAX_LOG_LENGTH * i, MAX_LOG_LENGTH * (i + 1));
                        }
                        defaultPrinter.println(level, tag, sub, throwable);
                    }
                } else {
                    defaultPrinter.println(level, tag, msg, throwable);
                }
            }
        }
    }

}
