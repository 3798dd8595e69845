/*
 * Holds a news entry with an id, title and content, plus an optional list of child entries of the
 * same type.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsContent {
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("content")
    String content;
    /**
     * Because the list holds NewsContent, the JSON can nest entries to any depth; it is null when
     * the key is absent.
     */
    @Expose
    @SerializedName("news")
    List<NewsContent> news;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<NewsContent> getNews() {
        return news;
    }
}
