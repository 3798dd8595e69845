/*
 * Holds the MenuNoticeItem list, which Gson reads from the key datas, not data, on the
 * DataResponse envelope.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuNoticeResponse extends DataResponse {
    @Expose
    @SerializedName("datas")
    List<MenuNoticeItem> data;

    public List<MenuNoticeItem> getData() {
        return data;
    }
}
