/*
 * Receives one log record: level, tag, message and optional throwable.
 */
package log.sink;

public interface LogSink {
    void write(int level, String tag, String msg, Throwable tr);
}
