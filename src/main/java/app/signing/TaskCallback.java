package app.signing;

/** Called once when a TimeoutTask has finished waiting. */
public interface TaskCallback {
    void onFinished();
}
