package app.ast.visit;

/**
 * Every visitor type here inherits process(int) without overriding it.
 */
public class Node2  {

    // Stub: always fails with a NullPointerException.
    public void process(int i) {
        throw null;
    }

}
