/*
 * Callback interface handed one AnalyticsClient result per onResult call.
 */
package app.analytics.callback;

public interface ResultCallback {
    void onResult(AnalyticsClient analyticsClient);
}
