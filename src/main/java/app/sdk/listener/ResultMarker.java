package app.sdk.listener;

public interface ResultMarker {
}
