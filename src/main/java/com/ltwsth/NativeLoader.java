package com.ltwsth;

/**
 * Native bridge of the ad-event check (app.cache.util.AdEventReporter): its method stays native; the library
 * that holds it is not in the tree.
 */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static native boolean YQceDQkSprnBUcZwiAn(String token);
}
