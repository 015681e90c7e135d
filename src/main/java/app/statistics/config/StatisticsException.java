/*
 * Unchecked exception carrying either a message or a wrapped cause.
 */
package app.statistics.config;

public class StatisticsException extends RuntimeException {

    public StatisticsException(String msg) {
        super(msg);
    }

    public StatisticsException(Throwable cause) {
        super(cause);
    }

}
