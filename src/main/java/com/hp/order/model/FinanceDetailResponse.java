/*
 * Wraps one FinanceItemDetail under the data key, alongside the inherited DataResponse status and
 * message fields.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceDetailResponse extends DataResponse {
    @Expose
    @SerializedName("data")
    private FinanceItemDetail data;

    public FinanceItemDetail getData() {
        return data;
    }
}
