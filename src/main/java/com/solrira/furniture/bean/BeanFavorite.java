/*
 * Maps the favourites reply, a list of goods. Each has a name, catena, default image URL, member
 * price and a spec string, plus its products. Each product has an id and its spec values as a list
 * of strings.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * The member's favourite goods.
 */
public class BeanFavorite {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String catena;
        private String image_default_url;
        private String member_lv_price;
        private String name;
        private List<ProductsBean> products;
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

        public static class ProductsBean {

            private String product_id;
            /**
             * A list here, unlike the single spec string on the goods, so code reading both must
             * handle each form.
             */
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
