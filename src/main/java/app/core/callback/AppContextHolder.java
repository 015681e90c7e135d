/*
 * Declares a two-argument callback that returns a single object result.
 */
package app.core.callback;

public interface AppContextHolder {
    Object invoke(Object first, Object second);
}
