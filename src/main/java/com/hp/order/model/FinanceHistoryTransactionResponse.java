/*
 * A page of FinanceHistoryTransactionItem rows, plus the DataFilter options sent under dataFilter,
 * on top of the DataResponse envelope.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceHistoryTransactionResponse extends DataResponse {
    @Expose
    @SerializedName("nextPage")
    String nextPage;

    /**
     * A missing or non-integer nextPage, such as null or "next", yields 0 instead of throwing; "4"
     * yields 4.
     */
    public int getNextPage() {
        try {
            return Integer.parseInt(nextPage);
        }catch (Exception e){
            return 0;
        }
    }

    @Expose
    @SerializedName("data")
    private List<FinanceHistoryTransactionItem> data;

    @Expose
    @SerializedName("dataFilter")
    private List<DataFilter> dataFilters;

    public List<FinanceHistoryTransactionItem> getData() {
        return data;
    }

    public List<DataFilter> getDataFilters() {
        return dataFilters;
    }
}
