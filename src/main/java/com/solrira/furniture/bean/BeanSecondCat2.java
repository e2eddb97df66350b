/*
 * Models a second-level category reply. The info part carries the heading picture and name, and
 * the list part carries the child entries, each with its own id, name, picture and flag. The
 * classes have getters only, and a field never filled in stays null.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * A second-level category: its head picture and name, and its sub-categories.
 */
public class BeanSecondCat2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoBean info;
        /**
         * The list may be null when the reply had none, so check it before iterating.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private String second_cat_image;
            private String virtual_cat_name;

            public String getSecond_cat_image() {
                return second_cat_image;
            }

            public String getVirtual_cat_name() {
                return virtual_cat_name;
            }
        }

        public static class ListBean {

            /**
             * The flag is kept as raw text, and nothing in this class interprets it.
             */
            private String flag;
            private String second_cat_image;
            /**
             * "0" when the category has no sub-categories.
             */
            private String virtual_cat_id;
            private String virtual_cat_name;

            public String getFlag() {
                return flag;
            }

            public String getSecond_cat_image() {
                return second_cat_image;
            }

            public String getVirtual_cat_id() {
                return virtual_cat_id;
            }

            public String getVirtual_cat_name() {
                return virtual_cat_name;
            }
        }
    }
}
