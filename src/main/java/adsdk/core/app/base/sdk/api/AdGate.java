package adsdk.core.app.base.sdk.api;

/**
 * Says whether an ad of a slot may show as it is.
 */
public interface AdGate {
    boolean allow(String slotName, String adType, boolean first, boolean second, boolean third);
}
