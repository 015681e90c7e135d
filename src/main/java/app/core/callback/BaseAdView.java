/*
 * Declares a no-argument supplier that returns a single object result.
 */
package app.core.callback;

public interface BaseAdView {
    Object get();
}
