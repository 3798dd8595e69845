/*
 * A filter option parsed from JSON as a text title and a numeric id, plus a selected flag that is
 * kept only in memory.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataFilter {
    @Expose
    @SerializedName("text")
    String title;

    @Expose
    @SerializedName("id")
    int id;
    /**
     * Because state is transient, Gson neither reads nor writes it, so a parsed filter starts at
     * false until setState is called.
     */
    transient boolean state;

    public String getTitle() {
        return title;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public DataFilter() {
    }

    public DataFilter(String title, int id, boolean state) {
        this.title = title;
        this.id = id;
        this.state = state;
    }
}
