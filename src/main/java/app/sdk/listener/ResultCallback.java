package app.sdk.listener;

public interface ResultCallback {
    void onResult(String result, int code);
}
