package app.ast.visit;

import app.ads.core.AdRequest;

/**
 * Declares only call, return and block hooks; no assign or loop.
 */
public abstract class Formatter extends Node2 {

    public abstract void visitCall(AdRequest request);

    public abstract void visitReturn(AdRequest request);

    public abstract void visitBlock(AdRequest request);

}
