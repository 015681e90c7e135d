package app.api;

import app.sdk.listener.CompletionMarker;

public interface SdkApi {
    public void setAppKey(String appKey);
    public int getVersion();
    public void setTaskListener(CompletionMarker listener);
    public void init();
    public void start();
    public void stop();
}
