package app.api;

public interface ApiMarker {
}
