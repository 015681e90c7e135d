package app.sdk.listener.account;

public interface AccountInfoCallback<T> {
    void onAccountInfo(T data);
    void onAccountLevel(String level);
}
