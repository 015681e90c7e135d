package app.sdk.listener;

public interface FinishListener {
    void onFinish();
}
