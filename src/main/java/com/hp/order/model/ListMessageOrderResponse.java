/*
 * A page of order messages grouped by date. Each OrderMessage pairs a date string with the
 * MessageOrderItem list from its orders key. The outer list comes from data, next to dataStatus
 * and nextPage.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListMessageOrderResponse extends DataResponse {

    @Expose
    @SerializedName("nextPage")
    String nextPage;

    @Expose
    @SerializedName("dataStatus")
    List<DataState> dataStatus;

    @Expose
    @SerializedName("data")
    List<OrderMessage> orderMessageList;

    public List<OrderMessage> getMessageList() {
        return orderMessageList;
    }

    /**
     * "5" yields 5; a null, empty or non-integer nextPage yields 0.
     */
    public int getNextPage() {
        try {
            return Integer.parseInt(nextPage);
        }catch (Exception e){
            return 0;
        }
    }

    public List<DataState> getDataStatus() {
        return dataStatus;
    }

    /**
     * Filled by Gson from each element of data. Its getMessageList has the same name as the outer
     * getter but returns a single date's items.
     */
    public class OrderMessage {
        @Expose
        @SerializedName("date")
        String date;

        @Expose
        @SerializedName("orders")
        List<MessageOrderItem> mMessageList;

        public List<MessageOrderItem> getMessageList() {
            return mMessageList;
        }

        public String getDate() {
            return date;
        }
    }
}
