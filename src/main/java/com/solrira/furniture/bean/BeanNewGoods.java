/*
 * Holds a category's new-goods page under data: banner ads, the category's display name and its
 * goods. Banners carry an image, a name, a target address and url_type. Goods carry an image, a
 * minimum price, a name and a product id. All of these are text.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * New goods of a category: its banners, its name and its goods.
 */
public class BeanNewGoods {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannersBean> banners;
        private List<GoodsBean> goods;
        private String virtual_cat_name;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getVirtual_cat_name() {
            return virtual_cat_name;
        }

        public static class BannersBean {

            private String ad_img;
            private String ad_name;
            private String ad_url;
            /**
             * Kept beside ad_url as plain text; this bean fixes no set of allowed values.
             */
            private String url_type;

            public String getAd_img() {
                return ad_img;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_url() {
                return ad_url;
            }

            public String getUrl_type() {
                return url_type;
            }
        }

        public static class GoodsBean {

            private String image_default_id;
            /**
             * The lowest price as text, so parse it before sorting or comparing; text order
             * differs from number order, so "9" sorts after "10".
             */
            private String min_price;
            private String name;
            private String product_id;

            public String getImage_default_id() {
                return image_default_id;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getName() {
                return name;
            }

            public String getProduct_id() {
                return product_id;
            }
        }
    }
}
