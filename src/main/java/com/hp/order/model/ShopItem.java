/*
 * Holds one shop's part of an order as Gson parses it. It carries counts and a status as ints,
 * money amounts as floats, the shop's cart items as a list of ShopCartItem, and a list of comment
 * strings. The shop field can nest another ShopItem. With getters only and no setters, each
 * instance stays as parsed.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopItem {
    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("code")
    String code;

    @Expose
    @SerializedName("total_price")
    float totalPrice;

    @Expose
    @SerializedName("total_item_buy")
    int totalItemBuy;

    @Expose
    @SerializedName("total_item")
    int totalItem;

    @Expose
    @SerializedName("status")
    int status;

    @Expose
    @SerializedName("status_text")
    String statusText;

    @Expose
    @SerializedName("fee_type")
    int feeType;

    @Expose
    @SerializedName("color_text")
    String colorText;

    @Expose
    @SerializedName("total_ship")
    float totalShip;

    @Expose
    @SerializedName("total_refund")
    float totalRefund;

    @Expose
    @SerializedName("complaint_status")
    int complainStatus;

    @Expose
    @SerializedName("complaint_money")
    float complainMoney;


    /**
     * Read from the key "vanchuyen_money"; it is kept apart from totalShip, which reads
     * "total_ship".
     */
    @Expose
    @SerializedName("vanchuyen_money")
    float vanChuyenMoney;

    /**
     * Shares the key "total_debt" with OrderItem, where it maps to totalMoneyWage.
     */
    @Expose
    @SerializedName("total_debt")
    float totalDebt;

    @Expose
    @SerializedName("plus")
    float plus;

    @Expose
    @SerializedName("chietkhau_money")
    float chietkhauMoney;

    /**
     * Parsed as a float, although the key "is_mes" reads like a flag, so callers compare the
     * number.
     */
    @Expose
    @SerializedName("is_mes")
    float isMes;

    /**
     * A nested ShopItem under the key "shop"; null when the JSON has no such object.
     */
    @Expose
    @SerializedName("shop")
    ShopItem shop;

    /**
     * The items of this shop, reused from the cart model, so getTitle and getItemLink behave as
     * ShopCartItem defines them.
     */
    @Expose
    @SerializedName("items")
    List<ShopCartItem> items;

    @Expose
    @SerializedName("seller_name")
    String sellerName;

    @Expose
    @SerializedName("source")
    String source;

    /**
     * Mapped from the singular key "comment" into a list of strings; null if the key is absent.
     */
    @Expose
    @SerializedName("comment")
    List<String> comments;

    public String getCode() {
        return code;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getSource() {
        return source;
    }


    public float getTotalPrice() {
        return totalPrice;
    }

    public float getTotalShip() {
        return totalShip;
    }

    public int getTotalItemBuy() {
        return totalItemBuy;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public int getFeeType() {
        return feeType;
    }

    public float getTotalRefund() {
        return totalRefund;
    }

    public float getComplainMoney() {
        return complainMoney;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public float getVanChuyenMoney() {
        return vanChuyenMoney;
    }

    public float getTotalDebt() {
        return totalDebt;
    }

    public float getPlus() {
        return plus;
    }

    public float getChietkhauMoney() {
        return chietkhauMoney;
    }

    public float getIsMes() {
        return isMes;
    }

    public int getId() {
        return id;
    }

    public ShopItem getShop() {
        return shop;
    }

    public List<ShopCartItem> getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getComments() {
        return comments;
    }

    public String getColorText() {
        return colorText;
    }
}
