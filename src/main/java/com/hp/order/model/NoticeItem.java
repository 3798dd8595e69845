/*
 * Holds a notice with a string id, title, content and creation time from JSON, plus a visible flag
 * kept only in memory.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeItem {
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;
    @Expose
    @SerializedName("time_created")
    long timeCreated;

    /**
     * Marked transient, so Gson neither reads nor writes it; it starts false on each new object
     * and changes only through setVisible.
     */
    private transient boolean visible = false;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
