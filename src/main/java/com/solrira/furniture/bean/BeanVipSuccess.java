package com.solrira.furniture.bean;

/**
 * The picture to show once the member became vip; res is "success" when there is one.
 */
public class BeanVipSuccess {

    private DataBean data;
    private String res;

    public DataBean getData() {
        return data;
    }

    public String getRes() {
        return res;
    }

    public static class DataBean {

        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
