// Stand-in for the game-center data SDK's page record (the data SDK is outside code, not served).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public String positionId;
    public String pageName;
    public String blockName;
    public String pageIndex;

    @Override
    public String toString() {
        return "page{" + positionId + ", " + pageName + ", " + blockName + ", " + pageIndex + "}";
    }
}
