package app.sdk.listener;

public interface CompleteListener {
    void onFinish();
}
