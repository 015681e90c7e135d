package app.ast.visit;

import app.ads.core.AdRequest;

/**
 * The widest visitor here: it adds visitThrow to NodeVisitor's five hooks.
 */
public abstract class Analyzer extends Node2 {

    public abstract void visitAssign(AdRequest request);

    public abstract void visitCall(AdRequest request);

    public abstract void visitReturn(AdRequest request);

    public abstract void visitBlock(AdRequest request);

    public abstract void visitLoop(AdRequest request);

    public abstract void visitThrow(AdRequest request);

}
