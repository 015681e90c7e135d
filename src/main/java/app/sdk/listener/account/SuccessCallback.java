package app.sdk.listener.account;

public interface SuccessCallback {
    public void onSuccess();
    public void onFailure(int code, String message);
}
