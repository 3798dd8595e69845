/*
 * Holds one message tied to an order, a shop order and a complaint by their int ids, filled by
 * Gson from JSON whose keys the @SerializedName values give. Keys missing from the JSON leave int
 * and long fields at 0 and String fields null. Apart from isView every field has only a getter, so
 * the object is read as parsed.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageOrderItem {
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("time_created")
    long timeCreated;
    @Expose
    @SerializedName("user_name")
    String userName;
    @Expose
    @SerializedName("message")
    String message;
    @Expose
    @SerializedName("user_name_send")
    String userNameSend;
    @Expose
    @SerializedName("is_view")
    int isView;
    @Expose
    @SerializedName("order_id")
    int orderId;
    @Expose
    @SerializedName("order_shop_id")
    int orderShopId;

    @Expose
    @SerializedName("complaint_id")
    int complaintId;
    @Expose
    @SerializedName("type")
    int type;
    @Expose
    @SerializedName("image")
    String image;
    @Expose
    @SerializedName("status_text")
    String statusText;
    @Expose
    @SerializedName("status_color")
    String statusColor;

    /**
     * The status field takes its value from the JSON key "data", not "status"; keep that key if
     * the field is renamed.
     */
    @Expose
    @SerializedName("data")
    int status;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public String getUserNameSend() {
        return userNameSend;
    }

    public int getIsView() {
        return isView;
    }

    /**
     * The only setter, so isView is the one field that can be changed after parsing.
     */
    public void setIsView(int isView) {
        this.isView = isView;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderShopId() {
        return orderShopId;
    }

    public int getComplaintId() {
        return complaintId;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatusColor() {
        return statusColor;
    }
}
