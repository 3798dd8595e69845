/*
 * Adds to the DataResponse envelope the Cart list that Gson reads from data. The list stays null
 * when that key is absent.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartDataResponse extends DataResponse {
    @Expose
    @SerializedName("data")
    ArrayList<Cart> items;

    public ArrayList<Cart> getItems() {
        return items;
    }
}
