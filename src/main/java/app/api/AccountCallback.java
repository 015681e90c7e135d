package app.api;

public interface AccountCallback extends LifecycleModule {
}
