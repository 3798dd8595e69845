/*
 * One statement line: id, time, the dau sign string, the money_change amount, a comment and
 * total_money. The two amounts go straight into floats.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceStatementItem {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("dau")
    private String sign;

    /**
     * money_change and total_money are declared float, so Gson converts them during parsing. The
     * getters therefore do no parsing or empty check of their own, unlike FinanceHistoryItem.
     */
    @Expose
    @SerializedName("money_change")
    private float moneyChange;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("total_money")
    private float totalMoney;

    public long getTime() {
        return time;
    }


    public float getMoneyChange() {
        return moneyChange;
    }

    public String getComment() {
        return comment;
    }

    public String getSign() {
        return sign;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public long getId() {
        return id;
    }
}
