/*
 * Binds the reply to a cart quantity change: data holds the recalculated cart state with goods
 * promotions, subtotals and rules that no longer apply, and res and rsp stay raw text. Unlike most
 * responses here it does not extend BaseRes, so it carries only these three keys. Every nested
 * type is a non-static inner class, so building one by hand needs an enclosing instance, e.g.
 * data.new Promotion(). A single promotion line is reached through
 * data.promotion.goods[i].goods_list[j].
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangeCartNumRes {
    @SerializedName("data")
    public ChangeCartNumData data;
    @SerializedName("res")
    public String res;
    @SerializedName("rsp")
    public String rsp;


    public class ChangeCartNumData {
        @SerializedName("edit_ajax_data")
        public String edit_ajax_data;
        /**
         * A JSON boolean; an absent key leaves it false.
         */
        @SerializedName("is_checkout")
        public boolean is_checkout;
        @SerializedName("promotion")
        public Promotion promotion;
        @SerializedName("sub_total")
        public Sub_total sub_total;
        @SerializedName("success")
        public String success;
        @SerializedName("unuse_rule")
        public ArrayList<Unuse_rule> unuse_rule;

        public class Promotion {
            @SerializedName("goods")
            public ArrayList<Goods> goods;

            public class Goods {
                @SerializedName("desc")
                public String desc;
                @SerializedName("desc_tag")
                public String desc_tag;
                /**
                 * An int here while Goods_list.discount_amount below is a string, so the two are
                 * read differently; "5" parses to 5, but 12.5 makes Gson throw.
                 */
                @SerializedName("discount_amount")
                public int discount_amount;
                @SerializedName("goods_list")
                public ArrayList<Goods_list> goods_list;
                @SerializedName("name")
                public String name;
                @SerializedName("rule_id")
                public String rule_id;
                @SerializedName("solution")
                public String solution;

                public class Goods_list {
                    @SerializedName("cart_display")
                    public String cart_display;
                    @SerializedName("desc")
                    public String desc;
                    @SerializedName("desc_tag")
                    public String desc_tag;
                    @SerializedName("discount_amount")
                    public String discount_amount;
                    @SerializedName("goods_name")
                    public String goods_name;
                    @SerializedName("name")
                    public String name;
                    /**
                     * Uses the same key name as CartGetListCartData.obj_ident.
                     */
                    @SerializedName("obj_ident")
                    public String obj_ident;
                    @SerializedName("rule_id")
                    public String rule_id;
                }
            }
        }

        /**
         * Only the rule name is bound; Gson ignores any other key in each entry.
         */
        public class Unuse_rule {
            @SerializedName("name")
            public String name;
        }

        /**
         * All four subtotal figures arrive as strings and need parsing before arithmetic.
         */
        public class Sub_total {
            @SerializedName("discount_amount_order")
            public String discount_amount_order;
            @SerializedName("promotion_subtotal")
            public String promotion_subtotal;
            @SerializedName("subtotal_gain_score")
            public String subtotal_gain_score;
            @SerializedName("subtotal_prefilter_after")
            public String subtotal_prefilter_after;
        }
    }
}
