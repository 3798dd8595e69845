/*
 * One transaction row parsed from JSON. id, time and status are numbers, dau is kept as the sign
 * string, and chong_qian is declared float, unlike the string amounts of FinanceHistoryItem.
 * fukuan_comment and type stay as raw strings with no conversion here.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceHistoryTransactionItem {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("dau")
    private String sign;

    @Expose
    @SerializedName("chong_qian")
    private float chongQian;

    @Expose
    @SerializedName("fukuan_comment")
    private String fukuanComment;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("status")
    private int status;

    public long getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public float getChongQian() {
        return chongQian;
    }

    public String getFukuanComment() {
        return fukuanComment;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }
}
