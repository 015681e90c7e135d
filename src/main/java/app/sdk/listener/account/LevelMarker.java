package app.sdk.listener.account;

public interface LevelMarker {
}
