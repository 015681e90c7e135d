/*
 * Declares a three-argument provider that returns a single object result.
 */
package app.core.callback;

public interface AdManagerProvider {
    Object provide(Object first, Object second, Object third);
}
