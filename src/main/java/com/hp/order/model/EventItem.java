/*
 * Read-only Gson model with four text fields; the JSON key "image" fills imageLink.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventItem {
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
    @SerializedName("image")
    String imageLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageLink() {
        return imageLink;
    }
}
