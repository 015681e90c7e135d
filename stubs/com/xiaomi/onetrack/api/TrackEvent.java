// Stand-in for the OneTrack SDK's public event object (the vendor's api.TrackEvent, not served): the values an
// app hands in with one event, read by EventData.buildTrackEvent.
package com.xiaomi.onetrack.api;

public class TrackEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String account;
    private final String accountType;
    private final long timestamp;

    public TrackEvent(String eventName, String appId, String channel, String account, String accountType, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.account = account;
        this.accountType = accountType;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
