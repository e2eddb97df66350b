/*
 * Binds the after-sale request data: a list of order items, each with change, repair and return
 * ints, an all block with the same three ints for the whole order, and a list of reason strings.
 * It does not extend BaseRes. Nested types are non-static inner classes and need an enclosing
 * instance to build by hand.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangeRefundRes {
    @SerializedName("data")
    public ChangeRefundData data;
    @SerializedName("res")
    public String res;


    public class ChangeRefundData {
        @SerializedName("all")
        public All all;
        @SerializedName("data")
        public ArrayList<OrderData> data;

        /**
         * Capitalised field name, but the annotation binds it to the "reason_type" key.
         */
        @SerializedName("reason_type")
        public ArrayList<String> Reason_type;

        public class OrderData {
            /**
             * change, repair and return are ints, so absent keys give 0 and non-numeric text makes
             * Gson throw.
             */
            @SerializedName("change")
            public int change;
            @SerializedName("item_id")
            public String item_id;
            @SerializedName("item_type")
            public String item_type;
            @SerializedName("name")
            public String name;
            @SerializedName("order_id")
            public String order_id;
            @SerializedName("price")
            public String price;
            @SerializedName("products")
            public Products products;
            @SerializedName("quantity")
            public String quantity;
            @SerializedName("repair")
            public int repair;
            /**
             * return is a Java keyword, so the field is named returns while the annotation keeps
             * the JSON key.
             */
            @SerializedName("return")
            public int returns;
            @SerializedName("thumbnail_pic")
            public String thumbnail_pic;
            /**
             * Unannotated, so Gson binds curNum and isSelect only from keys with these exact
             * names; otherwise they start null and false.
             */
            public String curNum;
            //用来保存是否选中
            public boolean isSelect;

            public class Products {
                @SerializedName("product_id")
                public String product_id;
            }
        }

        public class All {
            @SerializedName("change")
            public int change;
            @SerializedName("repair")
            public int repair;
            @SerializedName("return")
            public int returns;
        }
    }
}
