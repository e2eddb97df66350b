/*
 * Gson model of a response whose data array lists goods entries, each holding its display fields
 * and the products that belong to it. @SerializedName ties every field to its JSON key. A key
 * missing from the response leaves its field null, so any getter here may return null.
 */
package com.solrira.furniture.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Goods offered beside the cart (bought by others, or hot goods).
 */
public class ShoppingCartLinkRes {

    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods entry; its price and spec are kept as the strings the JSON holds, with no parsing.
     */
    public static class DataBean {

        @SerializedName("catena")
        private String catena;
        @SerializedName("image_default_url")
        private String image_default_url;
        @SerializedName("member_lv_price")
        private String member_lv_price;
        @SerializedName("name")
        private String name;
        @SerializedName("products")
        private List<ProductsBean> products;
        @SerializedName("spec")
        private String spec;

        public String getCatena() {
            return catena;
        }

        public String getImage_default_url() {
            return image_default_url;
        }

        public String getMember_lv_price() {
            return member_lv_price;
        }

        public String getName() {
            return name;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getSpec() {
            return spec;
        }

        /**
         * One product of the goods: its product_id and its spec_info list of strings.
         */
        public static class ProductsBean {

            @SerializedName("product_id")
            private String product_id;
            @SerializedName("spec_info")
            private List<String> spec_info;

            public String getProduct_id() {
                return product_id;
            }

            public List<String> getSpec_info() {
                return spec_info;
            }
        }
    }
}
