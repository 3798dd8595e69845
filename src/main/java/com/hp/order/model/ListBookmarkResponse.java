/*
 * Adds to the DataResponse envelope a list of Bookmark groups from data and a list of DataState
 * entries from dataStatus. Either list is null when its key is missing.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListBookmarkResponse extends DataResponse {
    @Expose
    @SerializedName("data")
    ArrayList<Bookmark> items;

    @Expose
    @SerializedName("dataStatus")
    List<DataState> dataStatus;


    public ArrayList<Bookmark> getItems() {
        return items;
    }

    public List<DataState> getDataStatus() {
        return dataStatus;
    }
}
