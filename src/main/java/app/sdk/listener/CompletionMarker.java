package app.sdk.listener;

public interface CompletionMarker {

}
