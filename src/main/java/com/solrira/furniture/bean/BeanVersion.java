/*
 * Models the version check reply. The android block holds the newest version code and name, the
 * change lines, the apk address, a hash text, a homepage address and two text flags for offering
 * and forcing the update. The classes have getters only, and each flag stays null when never
 * filled in.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * The newest app version and what it brings.
 */
public class BeanVersion {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }

        public static class AndroidBean {

            /**
             * Holds one line of change text per entry, in list order.
             */
            private List<String> desc_list;
            /**
             * Download address of the apk.
             */
            private String down;
            private String h5_homepage_url;
            /**
             * "true" when the update can't be skipped.
             */
            private String ismust;
            /**
             * "true" when the app should offer the update.
             */
            private String isnotice;
            /**
             * Version code, as text.
             */
            private String ver;
            private String ver_md5;
            private String vername;

            public List<String> getDesc_list() {
                return desc_list;
            }

            public String getDown() {
                return down;
            }

            public String getH5_homepage_url() {
                return h5_homepage_url;
            }

            /**
             * The flags are strings, so test them with "true".equals(...); this way a null flag
             * counts as false.
             */
            public String getIsmust() {
                return ismust;
            }

            public String getIsnotice() {
                return isnotice;
            }

            /**
             * Parse ver before comparing it with the installed code; as strings, "10" sorts before
             * "9".
             */
            public String getVer() {
                return ver;
            }

            public String getVer_md5() {
                return ver_md5;
            }

            public String getVername() {
                return vername;
            }
        }
    }
}
