/*
 * Holds one bookmark group as Gson parses it: the list of BookmarkItem entries under data and the
 * update_date string. The setters let either one be replaced after parsing.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bookmark {
    @Expose
    @SerializedName("data")
    ArrayList<BookmarkItem> items;

    @Expose
    @SerializedName("update_date")
    String updatedDate;


    public ArrayList<BookmarkItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BookmarkItem> items) {
        this.items = items;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
