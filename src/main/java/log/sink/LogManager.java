/*
 * Routes log calls to an optional external sink and to a Logcat printer, splitting long messages
 * for the printer, with one lazily created instance shared by all callers.
 */
package log.sink;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogcatPrinter printer = new LogcatPrinter();
    public LogSink externalSink;

    public static LogManager getInstance() {
        // Double-checked creation: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the lock stops two threads from each creating one.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (printer != null) {
            printer.setEnabled(enabled);
        }
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        if (externalSink != null) {
            externalSink.write(priority, tag, msg, tr);
        }

        if (printer != null && !TextUtils.isEmpty(msg)) {
            // Splits into 3000-character pieces with the remainder joined to the last, so 7000
            // characters give chunks of 3000 and 4000, while anything under 3000 goes out whole.
            int loopCount = msg.length() / 3000;
            if (loopCount >= 1) {
                for (int i = 0; i < loopCount; i++) {
                    String log = i == loopCount - 1 ? msg.substring(3000 * i) : msg.substring(3000 * i, 3000 * (i + 1));
                    printer.write(priority, tag, log, tr);
                }
            } else {
                printer.write(priority, tag, msg, tr);
            }
        }
    }

    //白名单日志调试
    public void addWhitelist(List<String> whitelist) {
        LogcatPrinter.addWhitelist(whitelist);
    }
}
