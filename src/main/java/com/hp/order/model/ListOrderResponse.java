/*
 * A page of OrderItem entries from data, with the DataState list from dataStatus and a nextPage
 * string.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOrderResponse extends DataResponse{
    @Expose
    @SerializedName("nextPage")
    String nextPage;

    @Expose
    @SerializedName("dataStatus")
    List<DataState> dataStatus;

    public List<OrderItem> getOrderList() {
        return mOrderList;
    }

    public List<DataState> getDataStatus() {
        return dataStatus;
    }

    @Expose
    @SerializedName("data")
    List<OrderItem> mOrderList;
    
    /**
     * Returns the next page number, or 0 when nextPage is absent or not an integer, such as "1.5".
     */
    public int getNextPage() {
        try {
            return Integer.parseInt(nextPage);
        }catch (Exception e){
            return 0;
        }
    }
}
