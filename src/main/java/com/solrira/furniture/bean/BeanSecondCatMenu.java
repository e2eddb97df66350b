/*
 * Models a menu reply in which each child category carries its own heading picture, description
 * and a short goods list, so one reply fills both the categories and their products. The classes
 * have getters only, and values never filled in stay null.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Child categories of a category, each with its goods.
 */
public class BeanSecondCatMenu {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CatsBean> cats;

        public List<CatsBean> getCats() {
            return cats;
        }

        public static class CatsBean {

            private String app_imgtop;
            private String description;
            /**
             * Each goods entry here holds only an image id, a name and a product id; unlike the
             * goods of the series page, it has no min_price.
             */
            private List<GoodsBean> goods;
            private String virtual_cat_id;
            private String virtual_cat_name;

            public String getApp_imgtop() {
                return app_imgtop;
            }

            public String getDescription() {
                return description;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public String getVirtual_cat_id() {
                return virtual_cat_id;
            }

            public String getVirtual_cat_name() {
                return virtual_cat_name;
            }

            public static class GoodsBean {

                private String image_default_id;
                private String name;
                /**
                 * Ids stay strings, as every value in this reply does, so compare them with equals
                 * rather than ==.
                 */
                private String product_id;

                public String getImage_default_id() {
                    return image_default_id;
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
}
