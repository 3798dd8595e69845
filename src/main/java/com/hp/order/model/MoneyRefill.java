/*
 * Write-only request body with setters and no getters. Fields that are never set stay null, or 0
 * for type, and Gson leaves null fields out of its output by default.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of money/insertMoney and money/editMoney, named as FinanceItemDetail reads it back.
 * Type 1 is cash (with money_code), 2 a bank transfer.
 */
public class MoneyRefill {
    @Expose
    @SerializedName("full_name")
    String fullName;
    /**
     * The amount is sent as text, exactly as it was set, and nothing here checks or parses it.
     */
    @Expose
    @SerializedName("money")
    String money;
    @Expose
    @SerializedName("comment")
    String comment;
    @Expose
    @SerializedName("money_code")
    String moneyCode;
    @Expose
    @SerializedName("type")
    int type;
    /**
     * Left null unless setBank is called, so it is absent from the JSON when never set.
     */
    @Expose
    @SerializedName("bank")
    String bank;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMoneyCode(String moneyCode) {
        this.moneyCode = moneyCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
