// Stand-in for the game-center data SDK's event record (the data SDK is outside code, not served).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class EventBean {
    public String type;
    public String eventObj;
    public String eventParam;
    public String eventData;

    @Override
    public String toString() {
        return type + "{" + eventObj + ", " + eventParam + ", " + eventData + "}";
    }
}
