/*
 * Adds to DataResponse one total count from the JSON key "total", which is 0 when the key is
 * missing.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalMessageResponse extends DataResponse {
    @Expose
    @SerializedName("total")
    private int total;

    public int getTotal() {
        return total;
    }
}
