/*
 * Holds one notification group as parsed by Gson: an int key, a display name and a total count,
 * each 0 or null when its JSON key is missing.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotiSystemItem {
    @Expose
    @SerializedName("key")
    int key;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("total")
    int total;

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
