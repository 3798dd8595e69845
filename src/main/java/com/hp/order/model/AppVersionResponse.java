/*
 * Holds the version string that Gson reads from the JSON key version.
 */
package com.hp.order.model;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponse {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}
