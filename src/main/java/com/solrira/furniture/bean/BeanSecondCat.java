/*
 * Holds a two-level response: the top object carries rsp, res and a DataBean, and DataBean carries
 * index, is_show_bottom, title and a list of CatsBean. Every accessor only reads or overwrites one
 * field, so values can be set in any order and none depends on another. Unset fields are null, 0
 * or false by Java defaults, so an unset cats list is null rather than empty.
 */
package com.solrira.furniture.bean;

import java.util.List;

public class BeanSecondCat {

    private String rsp;
    private DataBean data;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public void setRsp(String rsp) {
        this.rsp = rsp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public static class DataBean {

        private int index;
        /**
         * The getter is isIs_show_bottom because the field name already starts with is and the
         * boolean getter adds its own is prefix.
         */
        private boolean is_show_bottom;
        private String title;

        private List<CatsBean> cats;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIs_show_bottom() {
            return is_show_bottom;
        }

        public void setIs_show_bottom(boolean is_show_bottom) {
            this.is_show_bottom = is_show_bottom;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Returns the stored list itself, not a copy; changes made through the result show in this
         * bean.
         */
        public List<CatsBean> getCats() {
            return cats;
        }

        public void setCats(List<CatsBean> cats) {
            this.cats = cats;
        }

        /**
         * All six fields are Strings with no checks, so an entry may have some fields set and
         * others null.
         */
        public static class CatsBean {

            private String custom_type;
            private String contact_url;
            private String contact_image;
            private String contact_title;
            private String virtual_cat_id;
            private String virtual_cat_name;

            public String getVirtual_cat_id() {
                return virtual_cat_id;
            }

            public void setVirtual_cat_id(String virtual_cat_id) {
                this.virtual_cat_id = virtual_cat_id;
            }

            public String getVirtual_cat_name() {
                return virtual_cat_name;
            }

            public void setVirtual_cat_name(String virtual_cat_name) {
                this.virtual_cat_name = virtual_cat_name;
            }

            public String getCustom_type() {
                return custom_type;
            }

            public void setCustom_type(String custom_type) {
                this.custom_type = custom_type;
            }

            public String getContact_url() {
                return contact_url;
            }

            public void setContact_url(String contact_url) {
                this.contact_url = contact_url;
            }

            public String getContact_image() {
                return contact_image;
            }

            public void setContact_image(String contact_image) {
                this.contact_image = contact_image;
            }

            public String getContact_title() {
                return contact_title;
            }

            public void setContact_title(String contact_title) {
                this.contact_title = contact_title;
            }
        }
    }
}
