/*
 * Common envelope: Gson fills status, complaint_id, message and error_code here. Subclasses
 * inherit these fields and add their own payload beside them in the same JSON object.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {
    /**
     * status is a raw integer, and a missing key also reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("complaint_id")
    private String complaintId;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("error_code")
    private String errorCode;

    public int getStatus() {
        return status;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
