package app.sdk.listener;

public interface OptionMarker {
}
