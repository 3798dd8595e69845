/*
 * Detail of one finance entry as parsed from JSON. Most getters return their fields unchanged.
 * money stays a string for callers to format or parse, whereas bank is stored as a string but
 * exposed as an int.
 */
package com.hp.order.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceItemDetail {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("money")
    private String money;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("money_code")
    private String moneyCode;

    @Expose
    @SerializedName("bank")
    private String bank;

    @Expose
    @SerializedName("full_name")
    private String fullName;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("temp_status")
    private int tempStatus;

    @Expose
    @SerializedName("time")
    private long time;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public String getMoneyCode() {
        return moneyCode;
    }

    /**
     * A null or empty bank gives 0 and "7" gives 7. Anything Integer.parseInt rejects, such as "
     * 7" with a leading space or "7.0", throws NumberFormatException out of this getter.
     */
    public int getBank() {
        if(TextUtils.isEmpty(bank))
            return 0;
        return Integer.parseInt(bank);
    }

    public String getFullName() {
        return fullName;
    }

    public String getComment() {
        return comment;
    }

    public int getTempStatus() {
        return tempStatus;
    }

    public long getTime() {
        return time;
    }
}
