/*
 * Declares a one-argument callback that maps an object to a result.
 */
package app.core.callback;

public interface AdContainerView {
    Object invoke(Object value);
}
