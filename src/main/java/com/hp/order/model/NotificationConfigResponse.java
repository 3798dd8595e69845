/*
 * Adds to DataResponse the list of NotificationConfig entries read from the JSON key "datas".
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationConfigResponse extends DataResponse {
    @Expose
    @SerializedName("datas")
    private List<NotificationConfig> data;

    public List<NotificationConfig> getData() {
        return data;
    }
}
