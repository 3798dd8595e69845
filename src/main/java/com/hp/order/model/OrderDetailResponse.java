/*
 * Adds to DataResponse one OrderDetailItem, parsed from the JSON object under the key "data".
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailResponse extends DataResponse {
    @Expose
    @SerializedName("data")
    OrderDetailItem orderDetailItem;

    public OrderDetailItem getOrderDetailItem() {
        return orderDetailItem;
    }
}
