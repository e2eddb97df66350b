/*
 * Holds the after-payment ad under data: an image, a title and an h5 page address, all as text and
 * null when the reply leaves one out.
 */
package com.solrira.furniture.bean;

/**
 * The ad shown after paying.
 */
public class BeanPayAd {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String h5_url;
        private String image_url;
        private String title;

        public String getH5_url() {
            return h5_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
