/*
 * Shipping response whose data field resolves to the CartShippingData member class declared below,
 * not to the top-level class of that name in this package, because a member class shadows it
 * inside this body. Its def_addr is therefore a plain string rather than an address object. Gson
 * fills that nested record and keeps res as raw text.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartShippingRes extends BaseRes implements Serializable {
    @SerializedName("data")
    public CartShippingData data;
    @SerializedName("res")
    public String res;


    /**
     * Its is_express and is_logistics flags come as strings, so checks on them compare text.
     */
    public class CartShippingData implements Serializable {
        @SerializedName("addr")
        public String addr;
        @SerializedName("addr_id")
        public String addr_id;
        @SerializedName("area")
        public String area;
        @SerializedName("area_info")
        public String area_info;
        @SerializedName("def_addr")
        public String def_addr;
        @SerializedName("is_express")
        public String is_express;
        @SerializedName("is_logistics")
        public String is_logistics;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
    }
}
