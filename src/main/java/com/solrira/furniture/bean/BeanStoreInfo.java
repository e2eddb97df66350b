/*
 * Models one store's details reply in a single data object. Every value, including the two
 * position fields, comes as text and is read through getters only.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * One store: name, address, hours, phone, position and pictures.
 */
public class BeanStoreInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both position values are strings, so parse them to numbers before use;
         * Double.parseDouble throws NumberFormatException on empty or malformed text.
         */
        private String gps_jd;
        private String gps_wd;
        private String open_time;
        private String org_name;
        private String org_place;
        /**
         * The picture list may be null when never filled in, so check it before iterating.
         */
        private List<String> pic;
        private String store_name;
        private String telephone;

        public String getGps_jd() {
            return gps_jd;
        }

        public String getGps_wd() {
            return gps_wd;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getOrg_place() {
            return org_place;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
