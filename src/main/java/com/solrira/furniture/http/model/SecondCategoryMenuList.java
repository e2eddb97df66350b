/*
 * Gson response for a second-level category menu. Its data holds one SecondCategoryMenuBase block
 * and a list of SecondCategoryMenuListGroup entries.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SecondCategoryMenuList implements Serializable {
    @SerializedName("rsp")
    public String rsp;
    @SerializedName("res")
    public String res;
    @SerializedName("data")
    public SecondMenuListData data;
    /**
     * Binds the base and list keys of the data object; either stays null when absent.
     */
    public class SecondMenuListData {
        @SerializedName("base")
        public SecondCategoryMenuBase base;
        @SerializedName("list")
        public List<SecondCategoryMenuListGroup> list;
    }

}
