/*
 * Mutable holder that a provider fills through setters and that CartDataRequest.create later
 * copies into a request body. The outer fields have no Gson annotations; only the nested SKU type
 * is read from JSON. The items list starts empty, grows only through addAll, and has no setter in
 * this class, so getItems never returns null from this class's own code.
 */
package com.hp.order.provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What a provider scraped from a product page for the cart. Items are filled only by the 1688
 * provider, one per selected SKU.
 */
public class CartInfo {
    /**
     * Text fields stay null until their setter is called, and int fields stay 0.
     */
    String colorSize;
    String itemImage;
    String itemTitle;
    String source;
    int quantity;
    String itemLink;
    String sellerId;
    String itemId;
    String itemPrice;
    String sellerName;
    String sku;
    /**
     * CartDataRequest.create does not copy totalProperties or minQuantity, so they stay on this
     * object only.
     */
    int totalProperties;
    int minQuantity;
    /**
     * Initialized here so that callers can append without a null check.
     */
    List<Item> items = new ArrayList<>();

    public String getColorSize() {
        return colorSize;
    }

    public void setColorSize(String colorSize) {
        this.colorSize = colorSize;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(int totalProperties) {
        this.totalProperties = totalProperties;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * Appends in order and ignores a null list. Duplicates are kept, so adding the same list twice
     * doubles its entries.
     */
    public void addAll(List<Item> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * One SKU of a 1688 offer, parsed from the page's data-specs / data-spec attribute, e.g.
     * {"price":"12.5","image":"https://...jpg","color_size":"XL","quantity":2}.
     */
    public static class Item {
        @Expose
        @SerializedName("price")
        String price = "0";
        @Expose
        @SerializedName("image")
        String image;
        @Expose
        @SerializedName("color_size")
        String colorSize;
        /**
         * Set only from JSON, since there is no setter. It is 0 when absent, and createList skips
         * such items.
         */
        @Expose
        @SerializedName("quantity")
        int quantity;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColorSize() {
            return colorSize;
        }

        public void setColorSize(String colorSize) {
            this.colorSize = colorSize;
        }

        public int getQuantity() {
            return quantity;
        }

        @Override
        public String toString() {
            // For example, colorSize "XL" with quantity 2 gives "XL x 2"; a null colorSize prints
            // as "null x 2".
            return colorSize + " x " + quantity;
        }
    }
}
