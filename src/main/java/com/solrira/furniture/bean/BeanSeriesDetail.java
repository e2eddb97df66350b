/*
 * Models one series page in a single reply: heading and list pictures, a description, a video
 * address, a designer block, a goods list, related series and the texts used to share the page.
 * Every class is a read-only holder with getters only. The nested types split the reply by
 * section, and a field never filled in stays null.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * A series (category) page: pictures, designer, goods, related series and share data.
 */
public class BeanSeriesDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String app_imgtop;
        private String cat_image;
        /**
         * "tuijian", "dashi" or "chugui".
         */
        private String custom_type;
        private String description;
        private DesignerBean designer;
        private List<GoodsBean> goods;
        private List<String> introImgs;
        private String min_imageid;
        /**
         * Each related entry carries another series' id, name and picture id; the page's own id is
         * not part of this bean, so a caller that needs it must keep the id it asked with.
         */
        private List<OthersBean> others;
        /**
         * The three share fields are separate values, and any of them may be null on its own, so a
         * share action should check each one.
         */
        private String share_image;
        private String share_link;
        private String share_title;
        /**
         * The field keeps this spelling as it stands, and it is null when never filled in.
         */
        private String vedio_url;
        private String virtual_cat_name;

        public String getApp_imgtop() {
            return app_imgtop;
        }

        public String getCat_image() {
            return cat_image;
        }

        public String getCustom_type() {
            return custom_type;
        }

        public String getDescription() {
            return description;
        }

        public DesignerBean getDesigner() {
            return designer;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<String> getIntroImgs() {
            return introImgs;
        }

        public String getMin_imageid() {
            return min_imageid;
        }

        public List<OthersBean> getOthers() {
            return others;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getVedio_url() {
            return vedio_url;
        }

        public String getVirtual_cat_name() {
            return virtual_cat_name;
        }

        /**
         * The designer block may be null as a whole, so check it before reading its name, avatar
         * or content.
         */
        public static class DesignerBean {

            private String content;
            private String designer_avatar;
            private String designer_name;

            public String getContent() {
                return content;
            }

            public String getDesigner_avatar() {
                return designer_avatar;
            }

            public String getDesigner_name() {
                return designer_name;
            }
        }

        public static class GoodsBean {

            private String image_default_id;
            /**
             * min_price is text, so parse it before sorting or summing; as strings, "100" sorts
             * before "20".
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

        public static class OthersBean {

            private String item_imageid;
            private String virtual_cat_id;
            private String virtual_cat_name;

            public String getItem_imageid() {
                return item_imageid;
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
