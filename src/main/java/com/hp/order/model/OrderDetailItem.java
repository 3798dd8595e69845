/*
 * Groups the parts of an order detail as Gson parses them: two UserOrder records, the OrderItem
 * itself and the list of ShopItem entries.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailItem {
    @Expose
    @SerializedName("user_admin")
    UserOrder userAdmin;

    /**
     * This key is the camel-case "userBuy", unlike the snake-case "user_admin" above, so it must
     * match the JSON exactly.
     */
    @Expose
    @SerializedName("userBuy")
    UserOrder userBuy;

    @Expose
    @SerializedName("order")
    OrderItem orderItem;

    @Expose
    @SerializedName("shops")
    List<ShopItem> shops;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public List<ShopItem> getShops() {
        return shops;
    }

    public UserOrder getUserBuy() {
        return userBuy;
    }

    public UserOrder getUserAdmin() {
        return userAdmin;
    }
}
