/*
 * Carries one order's header as Gson parses it. It holds counts as ints, money amounts and
 * percentages as floats, and display text and colours as Strings. Only code, id and note have
 * setters, so the rest stay as parsed. Each field follows the JSON key in its @SerializedName, not
 * its own name, and a key missing from the JSON leaves its field at 0 or null.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {
    /**
     * The only private field here; it can still change through setId.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("code")
    String code;
    @Expose
    @SerializedName("time_created")
    long timeCreated;
    @Expose
    @SerializedName("time_deposit")
    long timeDeposit;
    /**
     * Money values are float, which holds about seven significant digits; 123456789 read from JSON
     * comes back as 123456792.
     */
    @Expose
    @SerializedName("total_price")
    float totalPrice;
    @Expose
    @SerializedName("total_item")
    int totalItem;
    @Expose
    @SerializedName("status_text")
    String statusText;

    /**
     * The status int and statusText come in as separate keys, and nothing here keeps them in step.
     */
    @Expose
    @SerializedName("status")
    int status;
    /**
     * The completion percentage arrives three ways: as a float here, as ready text in
     * textPercentComplete, and as a colour string in colorPercentComplete.
     */
    @Expose
    @SerializedName("shop_percent_complete")
    float shopPercentComplete;
    @Expose
    @SerializedName("text_percent_complete")
    String textPercentComplete;
    /**
     * An int flag, not a boolean, so it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("is_complaint")
    int isComplaint;
    @Expose
    @SerializedName("location_text")
    String locationText;
    @Expose
    @SerializedName("note")
    String note;

    @Expose
    @SerializedName("total_taobao")
    int totalTaobao;

    @Expose
    @SerializedName("total_xuong")
    int totalXuong;

    /**
     * JSON key "total_safe_money" maps to totalInsurance; keep the key when renaming the field.
     */
    @Expose
    @SerializedName("total_safe_money")
    float totalInsurance;

    @Expose
    @SerializedName("deposit")
    float deposit;

    @Expose
    @SerializedName("exchange")
    float exchange;

    @Expose
    @SerializedName("total_phukien")
    int totalPhukien;

    @Expose
    @SerializedName("total_item_buy")
    int totalItemBuy;

    @Expose
    @SerializedName("total_phukien_buy")
    int totalPhukienBuy;

    @Expose
    @SerializedName("total_xuong_buy")
    int totalXuongBuy;

    @Expose
    @SerializedName("total_taobao_buy")
    int totalTaobaoBuy;

    @Expose
    @SerializedName("total_money_buy")
    float totalMoneyBuy;

    @Expose
    @SerializedName("total_refund")
    float totalRefund;

    /**
     * The key is spelled "total_ship_moneny", and the mapping works only while the JSON uses that
     * exact spelling.
     */
    @Expose
    @SerializedName("total_ship_moneny")
    float totalShipMoney;

    @Expose
    @SerializedName("plus")
    float plus;

    /**
     * The field totalMoneyWage is filled from the JSON key "total_debt", the same key ShopItem
     * maps to totalDebt.
     */
    @Expose
    @SerializedName("total_debt")
    float totalMoneyWage;

    /**
     * The field totalMoneyComplain reads the key "total_complaint_money".
     */
    @Expose
    @SerializedName("total_complaint_money")
    float totalMoneyComplain;

    /**
     * The field totalDiscount reads the key "total_discount_moneny", spelled as written.
     */
    @Expose
    @SerializedName("total_discount_moneny")
    float totalDiscount;

    @Expose
    @SerializedName("total_money_all")
    float totalMoneyAll;

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName("color_percent_complete")
    String colorPercentComplete;

    @Expose
    @SerializedName("giftcode")
    String giftcode;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    /**
     * One of only three setters, with setId and setNote, so callers can change these fields after
     * parsing.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public long getTimeDeposit() {
        return timeDeposit;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public String getStatusText() {
        return statusText;
    }

    public float getShopPercentComplete() {
        return shopPercentComplete;
    }

    public String getTextPercentComplete() {
        return textPercentComplete;
    }

    public String getLocationText() {
        return locationText;
    }

    public String getNote() {
        return note;
    }

    public int getIsComplaint() {
        return isComplaint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalTaobao() {
        return totalTaobao;
    }

    public int getTotalPhukien() {
        return totalPhukien;
    }

    public int getTotalXuong() {
        return totalXuong;
    }

    public float getExchange() {
        return exchange;
    }

    public float getDeposit() {
        return deposit;
    }

    public int getTotalXuongBuy() {
        return totalXuongBuy;
    }

    public int getTotalPhukienBuy() {
        return totalPhukienBuy;
    }

    public int getTotalTaobaoBuy() {
        return totalTaobaoBuy;
    }

    public float getTotalMoneyBuy() {
        return totalMoneyBuy;
    }


    public float getTotalInsurance() {
        return totalInsurance;
    }

    public float getTotalRefund() {
        return totalRefund;
    }

    public float getTotalDiscount() {
        return totalDiscount;
    }

    public float getTotalShipMoney() {
        return totalShipMoney;
    }

    public float getPlus() {
        return plus;
    }

    public float getTotalMoneyWage() {
        return totalMoneyWage;
    }

    public float getTotalMoneyAll() {
        return totalMoneyAll;
    }

    public float getTotalMoneyComplain() {
        return totalMoneyComplain;
    }

    /**
     * Replaces the note text, which Gson otherwise fills from the key "note".
     */
    public void setNote(String note) {
        this.note = note;
    }

    public int getTotalItemBuy() {
        return totalItemBuy;
    }

    public String getImage() {
        return image;
    }

    public String getColorPercentComplete() {
        return colorPercentComplete;
    }

    public String getGiftcode() {
        return giftcode;
    }
}
