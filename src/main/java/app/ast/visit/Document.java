package app.ast.visit;

import app.ads.core.AdListener;
import app.ads.core.AdRequest;

public abstract class Document extends Node2 {

    /**
     * Null until assigned.
     */
    public Session session;

    public abstract void bind(final AdRequest request, final AdListener listener);

    public abstract void reset();

    /**
     * All four parameters are Strings, so swapped arguments still compile.
     */
    public abstract void configure(String sapScriptCache, String inputType, String content, String extra);

    public abstract void accept(AdRequest request);

}
