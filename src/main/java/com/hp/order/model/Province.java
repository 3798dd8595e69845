/*
 * A self-referencing model. For a single place both lists are null; for a list answer, id is 0 and
 * name is null unless those keys are present.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both a place ({id, name}) and the answer of user/getProvinces ("provinces") and
 * user/getDistricts ("districts").
 */
public class Province {
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;
    /**
     * Each entry is itself a Province, read as a place with its own id and name.
     */
    @Expose
    @SerializedName("provinces")
    List<Province> provinces;
    @Expose
    @SerializedName("districts")
    List<Province> districts;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    public List<Province> getDistricts() {
        return districts;
    }
}
