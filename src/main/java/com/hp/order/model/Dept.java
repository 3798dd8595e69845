/*
 * Holds financial summary fields that Gson parses from JSON as floats, on top of the DataResponse
 * envelope. Each getter returns its field unchanged, so a missing key reads as 0.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dept extends DataResponse {
    /**
     * The cong_no value is stored in mDept and exposed as getDept.
     */
    @Expose
    @SerializedName("cong_no")
    private float mDept;

    @Expose
    @SerializedName("tien_nhan_hang")
    private float tienNhanHang;

    @Expose
    @SerializedName("tien_chua_ve")
    private float tienChuaVe;

    @Expose
    @SerializedName("hang_cho_mua")
    private float choMua;

    @Expose
    @SerializedName("tien_dat_coc_tiep")
    private float nextDeposit;

    @Expose
    @SerializedName("tong_tien_don_hang")
    private float totalReceipt;

    @Expose
    @SerializedName("tong_tien_nap")
    private float totalTopup;

    @Expose
    @SerializedName("tong_van_chuyen")
    private float totalTrans;

    @Expose
    @SerializedName("tong_khieu_nai")
    private float totalComplain;

    /**
     * data holds a second Dept read from the data key, with the same float fields and envelope.
     * The summary can therefore be read either from this object or from getData(), and the nested
     * one is null when data is absent.
     */
    @Expose
    @SerializedName("data")
    private Dept data;

    public float getDept() {
        return mDept;
    }

    public float getTienNhanHang() {
        return tienNhanHang;
    }

    public float getTienChuaVe() {
        return tienChuaVe;
    }

    public float getChoMua() {
        return choMua;
    }

    public float getNextDeposit() {
        return nextDeposit;
    }

    public float getTotalReceipt() {
        return totalReceipt;
    }

    public float getTotalTopup() {
        return totalTopup;
    }

    public float getTotalTrans() {
        return totalTrans;
    }

    public float getTotalComplain() {
        return totalComplain;
    }

    public Dept getData() {
        return data;
    }
}
