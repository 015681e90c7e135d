package app.sdk.game;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad event as the ad framework posts it on the EventBus: a click (event type 0) or a result
 * (event type 3, event code 0 when the ad was watched through). The game activity hands it on to Unity.
 */
public class BaseAdView {
    public static final int EVENT_CLICK = 0;
    public static final int EVENT_RESULT = 3;

    private final String adId;
    private final String adType;
    private final int eventType;
    private final int eventCode;
    private final int errorCode;
    private final String source;
    private final String placement;
    private final String position;
    private final String extra;
    private final int status;

    public BaseAdView(String adId, String adType, int eventType, int eventCode, int errorCode, String source,
                      String placement, String position, String extra, int status) {
        this.adId = adId;
        this.adType = adType;
        this.eventType = eventType;
        this.eventCode = eventCode;
        this.errorCode = errorCode;
        this.source = source;
        this.placement = placement;
        this.position = position;
        this.extra = extra;
        this.status = status;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSource() {
        return source;
    }

    public String getPlacement() {
        return placement;
    }

    public String getPosition() {
        return position;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    /** The event as JSON, the form the game receives it in. */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("adId", adId).put("adType", adType).put("eventType", eventType)
                    .put("eventCode", eventCode).put("errorCode", errorCode).put("source", source)
                    .put("placement", placement).put("position", position).put("extra", extra)
                    .put("status", status).toString();
        } catch (JSONException e) {
            return adId;
        }
    }
}
