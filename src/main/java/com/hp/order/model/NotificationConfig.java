package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One push setting: key is the type sent back to notification/updateConfig, status 1 is on.
 */
public class NotificationConfig {
    @Expose
    @SerializedName("key")
    int key;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("status")
    int status;

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
