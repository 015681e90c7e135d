package app.sdk.base.common.registry;

/** A service that is told whether a pay plugin that pays directly (types 104, 106, 107, 113) is there. */
public interface DirectPayService {
    void setDirectPayAvailable(boolean available);
}
