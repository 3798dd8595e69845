/*
 * Write-only request body. The JSON keys come from @SerializedName, so the m-prefixed field names
 * never appear on the wire. Gson leaves fields that are never set, such as an empty support code,
 * out of the body by default.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of user/register; verify is the repeated password, support_code the optional
 * support code typed in the form.
 */
public class RegisterUser {
    @Expose
    @SerializedName("username")
    String mUserName;
    @Expose
    @SerializedName("full_name")
    String mFullName;
    @Expose
    @SerializedName("password")
    String mPassword;
    @Expose
    @SerializedName("phone")
    String mPhoneNumber;
    /**
     * Set by the caller and sent next to password; nothing here checks that the two match.
     */
    @Expose
    @SerializedName("verify")
    String mVerify;
    @Expose
    @SerializedName("support_code")
    String mUserSupport;

    /**
     * Every setter stores its argument as given, with no trimming or checks.
     */
    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setmFullName(String mFullName) {
        this.mFullName = mFullName;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public void setmVerify(String mVerify) {
        this.mVerify = mVerify;
    }

    public void setmUserSupport(String mUserSupport) {
        this.mUserSupport = mUserSupport;
    }
}
