// Stand-in for the game-center data SDK's item record (the data SDK is outside code, not served).
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
    public String id;

    @Override
    public String toString() {
        return "item{" + id + "}";
    }
}
