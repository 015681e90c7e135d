/*
 * Pluggable log sink that LogFacade hands each unsplit message to.
 */
package app.stats.core.base.log;

public interface LogPrinter {

    void println(int priority, String tag, String msg, Throwable throwable);
}
