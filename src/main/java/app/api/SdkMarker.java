package app.api;

public interface SdkMarker {
}
