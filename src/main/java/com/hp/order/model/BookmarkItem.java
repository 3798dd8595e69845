/*
 * Gson model of one wish-list entry, filled by reflection from the JSON keys named in
 * @SerializedName. The item fields are read-only after parsing, and only comment and score have
 * setters, so those two are the only fields local code can change.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wish-list entry from user/getBookmark; the item fields are those sent by user/addBookmark.
 */
public class BookmarkItem {
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("item_id")
    String itemId;
    @Expose
    @SerializedName("item_image")
    String itemImage;
    @Expose
    @SerializedName("item_link")
    String itemLink;
    @Expose
    @SerializedName("item_price")
    String itemPrice;
    /**
     * Both the sold count and the price are kept as text; callers that need arithmetic must parse
     * them themselves.
     */
    @Expose
    @SerializedName("item_sold_number")
    String itemSoldNumber;
    @Expose
    @SerializedName("source")
    String source;
    /**
     * An int; if the key is absent, the field stays 0.
     */
    @Expose
    @SerializedName("total_buyed")
    int totalBuyed;
    @Expose
    @SerializedName("comment")
    String comment;
    @Expose
    @SerializedName("score")
    String score;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemLink() {
        return itemLink;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemSoldNumber() {
        return itemSoldNumber;
    }

    public String getSource() {
        return source;
    }

    public int getTotalBuyed() {
        return totalBuyed;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Overwrites the parsed value on this object only.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
