/*
 * Wraps one ComplainDetail under the data key, together with the status and message fields
 * inherited from DataResponse.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplainDetailResponse extends DataResponse{
    @Expose
    @SerializedName("data")
    private ComplainDetail data;

    public ComplainDetail getData() {
        return data;
    }
}
