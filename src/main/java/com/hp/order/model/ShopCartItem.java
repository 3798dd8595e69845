/*
 * Holds one cart or shop line item as Gson parses it, mostly as Strings, including the price,
 * quantity and safe money. The data list holds nested items of the same type. The setters let
 * callers build an item by hand before it is sent or shown. Two getters derive their values rather
 * than returning a field: getTitle cleans the title, and getItemLink passes both the stored link
 * and the item id to Utils.getUrlItem.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hp.order.utils.Utils;

import java.util.List;

public class ShopCartItem {
    @Expose
    @SerializedName("item_id")
    String itemId;
    @Expose
    @SerializedName("item_title")
    String title;
    @Expose
    @SerializedName("item_image")
    String image;
    @Expose
    @SerializedName("item_price")
    String price;
    @Expose
    @SerializedName("seller_id")
    String sellerId;
    @Expose
    @SerializedName("seller_name")
    String sellerName;
    @Expose
    @SerializedName("comment_item")
    String comment;
    @Expose
    @SerializedName("id")
    String id;

    String source;
    @Expose
    @SerializedName("price_table")
    String priceTable;
    /**
     * Nested items of the same type read from the key "data"; null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    List<ShopCartItem> mCart;

    @Expose
    @SerializedName("status_text")
    String statusText;

    @Expose
    @SerializedName("total_item")
    String totalItem;

    @Expose
    @SerializedName("color_size_name")
    String colorSize;

    @Expose
    @SerializedName("safe_money")
    String safeMoney;

    @Expose
    @SerializedName("item_link_original")
    String itemLink;

    /**
     * The only int field among the mapped ones, so it becomes 0 when "status_id" is missing, while
     * the String fields become null.
     */
    @Expose
    @SerializedName("status_id")
    int statusCode;
    @Expose
    @SerializedName("status_color")
    String statusColor;

    @Expose
    @SerializedName("complaint_id")
    String complainId;

    /**
     * Holds a reference to another item of the same type, set only through setCartItem; it has no
     * JSON mapping and no getter.
     */
    ShopCartItem cartItem;


    public ShopCartItem() {
    }

    public void setColorSize(String colorSize) {
        this.colorSize = colorSize;
    }

    public void setCartItem(ShopCartItem cartItem) {
        this.cartItem = cartItem;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Returns totalItem, which is read from the key "total_item", as a String; callers that need a
     * number must parse it.
     */
    public String getQuantity() {
        return totalItem;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public void setPriceTable(String priceTable) {
        this.priceTable = priceTable;
    }

    public List<ShopCartItem> getCart() {
        return mCart;
    }

    /**
     * Never returns null: a null title gives "", and anything else is trimmed, so "  Bag " becomes
     * "Bag".
     */
    public String getTitle() {
        return title == null ? "" : title.trim();
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getComment() {
        return comment;
    }

    public String getSource() {
        return source;
    }

    public String getPriceTable() {
        return priceTable;
    }

    public String getColorSize() {
        return colorSize;
    }

    public String getSafeMoney() {
        return safeMoney;
    }

    public String getItemLink() {
        // Does not return itemLink directly; it passes itemLink and itemId to Utils.getUrlItem and
        // returns what that call gives.
        return Utils.getUrlItem(itemLink, itemId);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getComplainId() {
        return complainId;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getId() {
        return id;
    }
}
