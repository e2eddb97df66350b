/*
 * Holds a product's argument data in one data object: description rows, gallery images, patent
 * images as plain address strings, and parameter rows that may carry a link. The gallery images
 * use BeanProductDetail's BeanParameterImage type, so a change to that type changes both replies.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Product arguments: gallery images, description rows, other parameters and patent images.
 */
public class BeanGetParameter {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DescripttionBean> descripttion;
        /**
         * Entries are BeanParameterImage, so each has m_url from BeanImages plus l_url and name.
         */
        private List<BeanProductDetail.BeanData.BeanParameterImage> image_arr;
        /**
         * These are plain strings, one per patent image, not beans.
         */
        private List<String> letter_patent;
        private List<ParameterBean> parameter;

        public List<DescripttionBean> getDescripttion() {
            return descripttion;
        }

        public List<BeanProductDetail.BeanData.BeanParameterImage> getImage_arr() {
            return image_arr;
        }

        public List<String> getLetter_patent() {
            return letter_patent;
        }

        public List<ParameterBean> getParameter() {
            return parameter;
        }

        public static class DescripttionBean {

            private String content;
            private String name;

            public String getContent() {
                return content;
            }

            public String getName() {
                return name;
            }
        }

        public static class ParameterBean {

            private String content;
            private String title;
            /**
             * A row may carry a link in url, with url_name as its text; both stay null when the
             * reply leaves them out.
             */
            private String url;
            private String url_name;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrl_name() {
                return url_name;
            }
        }
    }
}
