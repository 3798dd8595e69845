/*
 * Holds the EventItem list that Gson reads from the news key, not data, on the DataResponse
 * envelope.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListEventResponse extends DataResponse{
    @Expose
    @SerializedName("news")
    private List<EventItem> news;
    public List<EventItem> getNews() {
        return news;
    }
}
