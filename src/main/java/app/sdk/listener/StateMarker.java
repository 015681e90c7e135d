package app.sdk.listener;

public interface StateMarker {
}
