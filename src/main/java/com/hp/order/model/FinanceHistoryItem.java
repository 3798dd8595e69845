/*
 * One finance history row. time, the dau sign string and note are returned as parsed. money and
 * money_change are kept as strings and converted to float on each getter call.
 */
package com.hp.order.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceHistoryItem {

    @Expose
    @SerializedName("time")
    private long time;

    @Expose
    @SerializedName("dau")
    private String sign;

    @Expose
    @SerializedName("money")
    private String money;

    @Expose
    @SerializedName("money_change")
    private String moneyChange;

    @Expose
    @SerializedName("note")
    private String note;

    public long getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    /**
     * null or empty text gives 0, and "12.5" gives 12.5f. Non-numeric text such as "1,000" throws
     * NumberFormatException to the caller, and getMoneyChange below follows the same rule.
     */
    public float getMoney() {
        if(TextUtils.isEmpty(money))
            return 0;
        return Float.parseFloat(money);
    }

    public String getSign() {
        return sign;
    }

    public float getMoneyChange() {
        if(TextUtils.isEmpty(moneyChange))
            return 0;
        return Float.parseFloat(moneyChange);
    }
}
