package app.ast.visit;

import app.ads.core.AdConfigParser;

public abstract class Session {

    /**
     * Reads false until something assigns it.
     */
    public boolean enabled;

    /**
     * Declares no methods, so any class can implement it.
     */
    public interface Callback2 {
    }

    public abstract void dispatch(AdConfigParser adConfigParser, Callback2 callback2);

}
