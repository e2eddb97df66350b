/*
 * Gson-mapped reply whose data object carries four strings for a share card. A key missing from
 * the reply leaves its field null, and a missing data object leaves getData returning null.
 */
package com.solrira.furniture.bean;

/**
 * The member's invitation to share: title, link, picture and text.
 */
public class BeanAnnualInvitation {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String description;
        private String invite_url;
        private String thumbnail_pic;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public String getThumbnail_pic() {
            return thumbnail_pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
