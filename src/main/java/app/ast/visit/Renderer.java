package app.ast.visit;

import app.ads.core.AdListener;
import app.ads.core.AdRequest;

/**
 * Unlike the other visitors, block visits here also take an AdListener.
 */
public abstract class Renderer extends Node2 {

    public abstract void visitCall(AdRequest request);

    public abstract void visitReturn(AdRequest request);

    public abstract void visitBlock(AdRequest request, AdListener listener);

}
