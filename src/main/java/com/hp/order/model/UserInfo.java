/*
 * Represents a user's login and session data, both as sent and as returned. It holds a status and
 * message, user name, mobile token, user code, exchange rate and a nested UserInfo under "user".
 * The password field has no JSON mapping and is set only in memory. Setters let callers fill the
 * name, token, password, rate and code before use.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("user_name")
    String userName;
    @Expose
    @SerializedName("mobile_token")
    String mobileToken;
    /**
     * A nested UserInfo of the same type, so a response can carry the user record inside a status
     * wrapper; null when absent.
     */
    @Expose
    @SerializedName("user")
    UserInfo user;

    @Expose
    @SerializedName("exchange")
    float exchange;

    String password;

    /**
     * xRate is filled from the key "data" as a String, separately from the float exchange field
     * read from "exchange".
     */
    @Expose
    @SerializedName("data")
    String xRate;

    @Expose
    @SerializedName("user_code")
    String userCode;


    public UserInfo() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }


    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserInfo getUser() {
        return user;
    }


    @Override
    public String toString() {
        // Builds its text by string concatenation, so null fields print as "null", and the nested
        // user is printed through its own toString.
        return "User name " + userName + " token " + mobileToken + "user " + user;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public String getxRate() {
        return xRate;
    }

    public void setXRate(String xRate) {
        this.xRate = xRate;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public float getExchange() {
        return exchange;
    }

    public void setExchange(float exchange) {
        this.exchange = exchange;
    }
}
