/*
 * Gson model of one seller's group of cart rows. It also carries a local selection flag that is
 * never part of the JSON.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cart items of one seller.
 */
public class Cart {
    @Expose
    @SerializedName("items")
    List<CartItem> items;
    @Expose
    @SerializedName("source")
    String source;
    @Expose
    @SerializedName("seller_name")
    String sellerName;

    /**
     * Because the field is transient, Gson skips it in both directions; it is false after every
     * parse, so any selection is lost when the cart is reloaded.
     */
    private transient boolean selected;

    /**
     * Returns the live list, or null when the answer had no "items" key.
     */
    public List<CartItem> getItems() {
        return items;
    }

    public void setItems(List<CartItem> items) {
        this.items = items;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
