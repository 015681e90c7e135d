package app.ast.visit;

import app.ads.core.AdRequest;

/**
 * Subclasses must implement all five hooks; unlike Analyzer, there is no throw hook.
 */
public abstract class NodeVisitor extends Node2 {

    public abstract void visitAssign(AdRequest request);

    public abstract void visitCall(AdRequest request);

    public abstract void visitReturn(AdRequest request);

    public abstract void visitBlock(AdRequest request);

    public abstract void visitLoop(AdRequest request);

}
