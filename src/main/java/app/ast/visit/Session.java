package app.ast.visit;

import ad.base.agent.AdParams;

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

    public abstract void dispatch(AdParams adConfigParser, Callback2 callback2);

}
