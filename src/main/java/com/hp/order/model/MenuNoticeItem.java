/*
 * One menu group parsed from JSON: a header from name and a list of ChildMenu entries from
 * child_menu.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuNoticeItem {

    @Expose
    @SerializedName("name")
    String header;

    public String getHeader() {
        return header;
    }

    public List<ChildMenu> getChilds() {
        return childs;
    }

    @Expose
    @SerializedName("child_menu")
    List<ChildMenu> childs;

    /**
     * Each ChildMenu reads its own name, an int key and an int total; a missing key or total reads
     * as 0.
     */
    public class ChildMenu
    {

        @Expose
        @SerializedName("name")
        String name;

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        @Expose
        @SerializedName("key")
        int key;

        @Expose
        @SerializedName("total")
        int total;
    }

}
