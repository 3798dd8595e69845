/*
 * Adds to DataResponse the list of NotiSystemItem entries parsed from the JSON key "datas".
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotiSystemResponse extends DataResponse {
    /**
     * The field is named data, but the JSON key is "datas".
     */
    @Expose
    @SerializedName("datas")
    List<NotiSystemItem> data;

    public List<NotiSystemItem> getData() {
        return data;
    }
}
