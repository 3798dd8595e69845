/*
 * Holds one receipt record with money amounts, transport ids, payment type and links to a user,
 * order and complaint, all kept as Strings. No field has a getter or setter, so only code in the
 * same package reads them.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiptItem {
    String id;
    @Expose
    @SerializedName("chong_qian")
    String inputMoney;
    @Expose
    @SerializedName("coc_qian")
    String depositMoney;
    @Expose
    @SerializedName("baohuo_id")
    String transportId;
    @Expose
    @SerializedName("baohuo_code")
    String transportCode;
    @Expose
    @SerializedName("fukuan_type")
    String moneyType;
    @Expose
    @SerializedName("user_id")
    String userId;
    @Expose
    @SerializedName("order_id")
    String orderId;
    @Expose
    @SerializedName("order_code")
    String orderCode;
    @Expose
    @SerializedName("complaint_id")
    String complainId;
    String time;
    String status;
}
