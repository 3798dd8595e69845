/*
 * Holds the single float rate that Gson reads from data; a missing key yields 0.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeRate {
    @Expose
    @SerializedName("data")
    float data;

    public float getData() {
        return data;
    }
}
