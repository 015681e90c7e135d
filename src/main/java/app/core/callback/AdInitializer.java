/*
 * Declares a four-argument callback that returns a single object result.
 */
package app.core.callback;

public interface AdInitializer {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
