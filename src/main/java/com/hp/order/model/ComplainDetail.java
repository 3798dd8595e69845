/*
 * Holds one complaint record as Gson parses it from the server's JSON, with one field per key and
 * read-only getters. A key missing from the JSON leaves its numeric field at zero and its object
 * field null, so callers of the String and List getters must allow for null. Each getter returns
 * the stored reference itself and the two lists are not copied, so a caller that edits a returned
 * list changes this object.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainDetail {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("order_id")
    private String orderId;

    @Expose
    @SerializedName("order_code")
    private String orderCode;

    @Expose
    @SerializedName("order_shop_id")
    private String orderShopId;

    @Expose
    @SerializedName("order_shop_code")
    private String orderShopCode;

    @Expose
    @SerializedName("order_item_id")
    private String orderItemId;

    @Expose
    @SerializedName("item_link")
    private String itemLink;

    @Expose
    @SerializedName("color_size_name")
    private String colorSizeName;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("user_name")
    private String userName;

    /**
     * type and status arrive as plain integer codes, and this class does no mapping of their
     * values.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("price")
    private float price;

    /**
     * comment is a JSON array of strings, not a single text, and it stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName("comment")
    private List<String> comment;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("time")
    private long time;

    /**
     * status_text and status_color come as strings alongside the numeric status, so this class
     * derives no text or color from the code.
     */
    @Expose
    @SerializedName("status_text")
    private String statusText;

    @Expose
    @SerializedName("status_color")
    private String statusColor;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("item_price")
    private float itemPrice;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * images is filled from image_complaint, a list that is separate from the single image string
     * above.
     */
    @Expose
    @SerializedName("image_complaint")
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderShopId() {
        return orderShopId;
    }

    public String getOrderShopCode() {
        return orderShopCode;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getItemLink() {
        return itemLink;
    }

    public String getColorSizeName() {
        return colorSizeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public float getPrice() {
        return price;
    }

    public List<String> getComment() {
        return comment;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getImage() {
        return image;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<String> getImages() {
        return images;
    }
}
