/*
 * Shared base that gives every ad callback a public, mutable integer priority.
 */
package app.ads.listener;

public class BaseAdCallback {
    public int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
