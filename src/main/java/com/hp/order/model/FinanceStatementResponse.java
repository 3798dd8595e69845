/*
 * A page of FinanceStatementItem rows on the DataResponse envelope. It also carries two float
 * totals from so_du_dau_ky and so_du_cuoi_ky, the DataFilter options and a nextPage string.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceStatementResponse extends DataResponse {
    @Expose
    @SerializedName("nextPage")
    String nextPage;

    @Expose
    @SerializedName("so_du_dau_ky")
    private float mSoDuDauKy;

    @Expose
    @SerializedName("so_du_cuoi_ky")
    private float mSoDuCuoiKy;

    public float getSoDuDauKy() {
        return mSoDuDauKy;
    }

    public float getSoDuCuoiKy() {
        return mSoDuCuoiKy;
    }

    @Expose
    @SerializedName("data")
    private List<FinanceStatementItem> data;

    public List<FinanceStatementItem> getData() {
        return data;
    }
    /**
     * Parses the same way as the other list responses: "2" gives 2, while null or unparsable text
     * gives 0. Callers cannot tell that 0 apart from a literal "0".
     */
    public int getNextPage() {
        try {
            return Integer.parseInt(nextPage);
        }catch (Exception e){
            return 0;
        }
    }
    @Expose
    @SerializedName("dataFilter")
    private List<DataFilter> dataFilters;

    public List<DataFilter> getDataFilters() {
        return dataFilters;
    }
}
