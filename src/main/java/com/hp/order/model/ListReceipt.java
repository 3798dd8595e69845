/*
 * Holds two balance strings from so_du_dau_ky and so_du_cuoi_ky on the DataResponse envelope, with
 * no getters.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListReceipt extends DataResponse {
    @Expose
    @SerializedName("so_du_dau_ky")
    String beginBalance;
    String nextPage;
    ReceiptItem data;

    @Expose
    @SerializedName("so_du_cuoi_ky")
    String endBalance;

}
