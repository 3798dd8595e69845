/*
 * Holds a user's profile as shown on an order: user name, full name, shop level and its colour,
 * phone, email, bank info, address and user code, all as Strings with getters only.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserOrder {
    @Expose
    @SerializedName("user_name")
    String username;

    @Expose
    @SerializedName("full_name")
    String fullname;

    /**
     * rank is filled from the JSON key "shop_level", not "rank"; keep that key if the field is
     * renamed.
     */
    @Expose
    @SerializedName("shop_level")
    String rank;

    @Expose
    @SerializedName("phone")
    String phone;

    @Expose
    @SerializedName("email")
    String email;

    @Expose
    @SerializedName("bank_info")
    String bank;

    @Expose
    @SerializedName("address")
    String address;

    /**
     * rankColor is filled from the key "shop_level_color" and pairs with rank above.
     */
    @Expose
    @SerializedName("shop_level_color")
    String rankColor;

    @Expose
    @SerializedName("user_code")
    String userCode;

    public String getFullname() {
        return fullname;
    }

    public String getUsername() {
        return username;
    }

    public String getRank() {
        return rank;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getBank() {
        return bank;
    }

    public String getAddress() {
        return address;
    }

    public String getRankColor() {
        return rankColor;
    }

    public String getUserCode() {
        return userCode;
    }
}
