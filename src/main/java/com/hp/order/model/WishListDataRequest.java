/*
 * Holds one product's data for a wish list and serializes it to JSON through Gson, with each
 * exposed field mapped to a snake_case key by @SerializedName. The sku, property count and item
 * list are transient, so Gson leaves them out and they only carry cart data inside the app. The
 * static create method copies listing fields and items from a CartInfo into a new instance;
 * origin, comment, rate and sold counts stay null there and must be set separately, as
 * processWishData does.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hp.order.provider.CartInfo;

import java.util.ArrayList;
import java.util.List;

public class WishListDataRequest {

    @SerializedName("origin")
    @Expose
    String origin;
    @SerializedName("source")
    @Expose
    String source;
    @SerializedName("comment")
    @Expose
    String comment;
    @SerializedName("item_comment_number")
    @Expose
    String itemCommentNumber;
    @SerializedName("item_rate_number")
    @Expose
    String itemRateNumber;
    @SerializedName("item_id")
    @Expose
    String itemId;
    @SerializedName("item_title")
    @Expose
    String itemTitle;
    @SerializedName("item_image")
    @Expose
    String itemImage;
    @SerializedName("item_link")
    @Expose
    String itemLink;
    @SerializedName("item_price")
    @Expose
    String itemPrice;
    @SerializedName("item_sold_number")
    @Expose
    String itemSoldNumber;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getItemSoldNumber() {
        return itemSoldNumber;
    }

    public void setItemSoldNumber(String itemSoldNumber) {
        this.itemSoldNumber = itemSoldNumber;
    }

    public String getItemCommentNumber() {
        return itemCommentNumber;
    }

    public void setItemCommentNumber(String itemCommentNumber) {
        this.itemCommentNumber = itemCommentNumber;
    }

    public String getItemRateNumber() {
        return itemRateNumber;
    }

    public void setItemRateNumber(String itemRateNumber) {
        this.itemRateNumber = itemRateNumber;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Transient, so Gson neither writes nor reads it and the value is lost in a JSON round trip.
     */
    private transient String sku ;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Starts at 0 and is transient like sku; create copies it from the CartInfo.
     */
    private transient int totalProperties = 0;

    public int getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(int totalProperties) {
        this.totalProperties = totalProperties;
    }

    /**
     * Created empty and never reassigned, so getItems never returns null.
     */
    private transient List<CartInfo.Item> items = new ArrayList<>();

    /**
     * A null list is ignored; otherwise its elements are appended in order, so repeated calls
     * accumulate rather than replace.
     */
    public void addAll(List<CartInfo.Item> dts){
        if(dts != null){
            this.items.addAll(dts);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter this object's items.
     */
    public List<CartInfo.Item> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "Item_id: " + itemId + " item_image: " + itemImage +
                " item_title: " + itemTitle + " item_link: " + itemLink + " ite_price: " + itemPrice;
    }

    /**
     * Copies id, title, property count, image, link, price and sku from info and appends its
     * items; info must not be null, and fields not copied here, such as source, stay null.
     */
    public static WishListDataRequest create(CartInfo info){
        WishListDataRequest dt = new WishListDataRequest();
        dt.setItemId(info.getItemId());
        dt.setItemTitle(info.getItemTitle());
        dt.setTotalProperties(info.getTotalProperties());
        dt.setItemImage(info.getItemImage());
        dt.setItemLink(info.getItemLink());
        dt.setItemPrice(info.getItemPrice());
        dt.setSku(info.getSku());
        dt.addAll(info.getItems());
        return dt;
    }
}
