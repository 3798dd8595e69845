/*
 * Adds to DataResponse one UserProfile parsed from the JSON key "user", null when that key is
 * absent.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResponse extends DataResponse {
    @Expose
    @SerializedName("user")
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }
}
