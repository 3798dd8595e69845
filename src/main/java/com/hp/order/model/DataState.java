package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A status filter option ("dataStatus" in list responses); state is the local checkbox.
 */
public class DataState {
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("title")
    String title;

    transient boolean state;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
