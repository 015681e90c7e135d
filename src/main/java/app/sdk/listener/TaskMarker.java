package app.sdk.listener;

public interface TaskMarker {
}
