/*
 * Holds the NoticeItem list read from the news key, alongside the inherited DataResponse status
 * and message fields.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListNoticeResponse extends DataResponse{
    @Expose
    @SerializedName("news")
    private List<NoticeItem> news;
    public List<NoticeItem> getNews() {
        return news;
    }
}
