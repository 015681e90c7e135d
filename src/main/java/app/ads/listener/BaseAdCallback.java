package app.ads.listener;

public class BaseAdCallback {

    public void setPriority(int priority) {
        // Always throws a NullPointerException
        throw null;
    }
}
