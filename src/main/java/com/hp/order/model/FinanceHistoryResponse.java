/*
 * A page of FinanceHistoryItem rows under data, with a nextPage string, on the DataResponse
 * envelope.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceHistoryResponse extends DataResponse {
    @Expose
    @SerializedName("nextPage")
    String nextPage;

    /**
     * Parses nextPage as an int: "3" gives 3. null, "" and "2.0" all fail to parse and give 0.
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
    private List<FinanceHistoryItem> data;

    public List<FinanceHistoryItem> getData() {
        return data;
    }
}
