/*
 * Gson model of one cart row. The price is parsed as a number, and a transient flag holds the
 * local checkbox state.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart row from cart/getCart; the field names are those sent by cart/addToCart.
 */
public class CartItem {
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("quantity")
    int quantity;
    @Expose
    @SerializedName("comment")
    String comment;
    /**
     * A float keeps fractions such as 12.5, but totals above 16,777,216 can no longer hold every
     * whole number exactly.
     */
    @Expose
    @SerializedName("item_price")
    float price;
    @Expose
    @SerializedName("item_image")
    String image;
    @Expose
    @SerializedName("color_size")
    String colorSize;
    @Expose
    @SerializedName("item_link")
    String link;

    /**
     * Transient, so it is excluded from JSON and false after each parse.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Quantity and comment are the only JSON fields with setters.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getColorSize() {
        return colorSize;
    }

    public String getLink() {
        return link;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
