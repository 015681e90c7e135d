package app.api;

import android.content.Context;

import app.sdk.listener.ResultCallback;
import app.sdk.listener.account.AccountInfoCallback;

public interface AccountApi {
    public void init();
    public void setTimeout(int timeout);
    public void requestAccountInfo(AccountInfoCallback callback);
    public void login(String s, String password, ResultCallback callback);
    public int getState();
    public void attach(Context context);
    public void release();
    public String getTokenFor(String condition);
    public void setAutoRefresh(boolean value);
}
