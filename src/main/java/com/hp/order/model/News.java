/*
 * Title and content pair bound by Gson to the JSON keys of the same names, read-only after parsing
 * and null when a key is absent.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {
    @Expose
    @SerializedName(value = "title")
    String title;
    @Expose
    @SerializedName(value = "content")
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
