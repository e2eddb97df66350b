/*
 * One product in a cart line, with ids, name, thumbnail, spec text, a four-field price object,
 * max_buy and store as text, and a joint list. Each joint entry holds its own nested price.
 * BeanJoint and BeanPrice are non-static inner classes, so code that builds one by hand needs an
 * enclosing instance, e.g. product.new BeanJoint(). Unlike the outer class, the inner classes do
 * not implement Serializable.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartGetListCartProductsData implements Serializable {
    @SerializedName("goods_id")
    public String goods_id;
    @SerializedName("joint")
    public List<BeanJoint> joint;
    @SerializedName("json_price")
    public CartGetListCartProductsPriceData json_price;
    /**
     * Kept as a string while quantity is an int, so comparing the two needs parsing first.
     */
    @SerializedName("max_buy")
    public String max_buy;
    @SerializedName("name")
    public String name;
    @SerializedName("product_id")
    public String product_id;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("spec_info")
    public String spec_info;
    @SerializedName("store")
    public String store;
    @SerializedName("thumbnail")
    public String thumbnail;


    /**
     * An entry of the joint list; num stays a string, unlike the int quantity of the enclosing
     * product.
     */
    public class BeanJoint {
        @SerializedName("image_default_id")
        public String image_default_id;
        @SerializedName("name")
        public String name;
        @SerializedName("num")
        public String num;
        @SerializedName("price")
        public BeanPrice price;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("spec_info")
        public String spec_info;

        /**
         * Binds only member_lv_price, unlike the four-field CartGetListCartProductsPriceData used
         * for the outer json_price.
         */
        public class BeanPrice {
            @SerializedName("member_lv_price")
            public String member_lv_price;
        }
    }
}
