/*
 * Single log method taking no input and returning no value.
 */
package app.ads.core.event.listener.callback;

public interface Logger2 {

    void log();

}
