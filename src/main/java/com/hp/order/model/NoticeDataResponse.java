/*
 * Adds to DataResponse a single title string read from the JSON key "title".
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeDataResponse extends DataResponse {
    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
