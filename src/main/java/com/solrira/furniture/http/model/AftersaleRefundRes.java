/*
 * Reply for an after-sale refund form: data carries the order id, the reason_type strings and a
 * list of OrderData items, nested two class levels deep under the response.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AftersaleRefundRes implements Serializable {
    @SerializedName("res")
    public String res;
    @SerializedName("data")
    public AftersaleRefundData data;

    public class AftersaleRefundData implements Serializable {
        @SerializedName("order_id")
        public String order_id;
        /**
         * Gson builds these lists as ArrayList instances; an absent key leaves the field null, not
         * empty, so check before iterating.
         */
        @SerializedName("reason_type")
        public ArrayList<String> reason_type;
        @SerializedName("data")
        public ArrayList<OrderData> data;


        /**
         * One item of the order, identified by item_id and obj_id, with goods_id and thumbnail_pic
         * as the server gives them.
         */
        public class OrderData {
            @SerializedName("item_id")
            public String item_id;
            @SerializedName("obj_id")
            public String obj_id;
            @SerializedName("order_id")
            public String order_id;
            @SerializedName("goods_id")
            public String goods_id;
            @SerializedName("item_type")
            public String item_type;
            @SerializedName("name")
            public String name;
            @SerializedName("thumbnail_pic")
            public String thumbnail_pic;
        }
    }
}
