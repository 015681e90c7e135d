package app.api;

import android.content.Context;

import app.sdk.listener.StateMarker;

public interface LoginCallback {
    public void onStatus(int code, StateMarker state);
    public void onLoginResult(boolean success, String message);
    public void showDialog(Context context, String message);
}
