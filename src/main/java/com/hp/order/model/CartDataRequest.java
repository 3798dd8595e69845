/*
 * Builds the add-to-cart body from scraped CartInfo. create copies every scraped field into one
 * request, including the transient sku and the SKU items, which are never serialized. createList
 * then either passes that request through unchanged or expands it into one request per SKU.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hp.order.provider.CartInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body of cart/addToCart.
 */
public class CartDataRequest {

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
    @SerializedName("seller_id")
    @Expose
    String sellerId;
    @SerializedName("seller_name")
    @Expose
    String sellerName;
    @SerializedName("source")
    @Expose
    String source;
    @SerializedName("quantity")
    @Expose
    int quantity;
    @SerializedName("color_size")
    @Expose
    String colorSize;
    @SerializedName("comment")
    @Expose
    String comment;

    /**
     * Transient: kept for local use and never written into the body.
     */
    private transient String sku;

    /**
     * Starts empty rather than null, so createList can test isEmpty directly; only create fills
     * it.
     */
    private transient List<CartInfo.Item> items = new ArrayList<>();

    public String getSource() {
        return source;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getColorSize() {
        return colorSize;
    }

    public String getSku() {
        return sku;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Copies fields one to one and leaves comment null until setComment is called. The SKU items
     * go into this request's own list, so later additions to info's list do not appear here,
     * although the Item objects themselves are shared.
     */
    public static CartDataRequest create(CartInfo info) {
        CartDataRequest dt = new CartDataRequest();
        dt.itemId = info.getItemId();
        dt.itemTitle = info.getItemTitle();
        dt.itemImage = info.getItemImage();
        dt.itemLink = info.getItemLink();
        dt.itemPrice = info.getItemPrice();
        dt.sellerId = info.getSellerId();
        dt.sellerName = info.getSellerName();
        dt.source = info.getSource();
        dt.quantity = info.getQuantity();
        dt.colorSize = info.getColorSize();
        dt.sku = info.getSku();
        dt.items.addAll(info.getItems());
        return dt;
    }

    /**
     * A request with SKU items (1688) becomes one request per item of quantity above 0, each with
     * that item's price, image, color/size and quantity; any other request is sent as it is.
     */
    public static List<CartDataRequest> createList(CartDataRequest data) {
        List<CartDataRequest> list = new ArrayList<>();
        // With no SKU items, the same object is returned in a one-element list, not a copy.
        if (data.items.isEmpty()) {
            list.add(data);
            return list;
        }
        for (CartInfo.Item item : data.items) {
            // Zero or negative quantities are dropped. For example, items XL×2, L×0 and M×1 yield
            // two requests, XL with quantity 2 and M with quantity 1. If every quantity is 0, the
            // list is empty.
            if (item.getQuantity() <= 0) {
                continue;
            }
            // The copy takes the shared fields from the parent, but its own items list stays
            // empty.
            CartDataRequest dt = new CartDataRequest();
            dt.itemId = data.itemId;
            dt.itemTitle = data.itemTitle;
            dt.itemLink = data.itemLink;
            dt.sellerId = data.sellerId;
            dt.sellerName = data.sellerName;
            dt.source = data.source;
            dt.comment = data.comment;
            dt.sku = data.sku;
            // The SKU's price replaces the parent price; an Item whose JSON had no price gives
            // "0".
            dt.itemPrice = item.getPrice();
            dt.colorSize = item.getColorSize();
            dt.quantity = item.getQuantity();
            String image = item.getImage();
            if (image == null || image.isEmpty()) {
                image = data.itemImage;
            } else if (image.startsWith("//")) {
                image = "https:" + image;
            }
            dt.itemImage = image;
            list.add(dt);
        }
        return list;
    }
}
