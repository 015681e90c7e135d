package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/**
 * 一条公告: id, 样式 (0 文字, 1 图片, 2 网页), 标题, 内容
 */
public class NoticeConfig {
    private final String id;
    private final int style;
    private final String title;
    private final String content;

    public NoticeConfig(JSONObject json) {
        this.id = json.optString("id");
        this.style = json.optInt("style", -1);
        this.title = json.optString("title");
        this.content = json.optString("content");
    }

    public String getId() {
        return id;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "NoticeConfig{id=" + id + ", style=" + style + ", title=" + title + "}";
    }
}
