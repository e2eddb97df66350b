/*
 * Carries a product page between screens as a Parcelable whose only state is the data tree,
 * written and read as a single Serializable. The tree reuses types from other replies: group rows
 * and spec lists from BeanGoodsJoint, and bought-together rows from BeanGoodsBuyLink, so those
 * types must stay Serializable. A few setters let code change the favourite state, buttons,
 * product basics and send type after loading. Those changes travel with the tree the next time it
 * is parcelled.
 */
package com.solrira.furniture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A product page: basic data, specs, store, designer, pictures, service, groups, bought-together
 * goods and buttons. Fragments get it as a Parcelable; the data tree travels as one Serializable.
 */
public class BeanProductDetail implements Parcelable {

    /**
     * The whole page. It is null until a parser fills it or a Parcel supplies it; a null writes
     * out and reads back as null.
     */
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    /**
     * Needed by reflective parsing and by code that builds an empty bean; data stays null.
     */
    public BeanProductDetail() {
    }

    /**
     * Reads the tree back in the single step writeToParcel wrote it; any field added to the Parcel
     * must be written and read in the same order in both methods.
     */
    protected BeanProductDetail(Parcel in) {
        // Deserializing builds a fresh copy of the whole tree, so edits on the receiving side do
        // not reach the sender's objects.
        data = (BeanData) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire tree with Java serialization. Every object reachable from data must be
        // Serializable, or this throws at runtime.
        dest.writeSerializable(data);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild the bean from a Parcel; renaming
     * or removing it breaks unparcelling.
     */
    public static final Creator<BeanProductDetail> CREATOR = new Creator<BeanProductDetail>() {
        @Override
        public BeanProductDetail createFromParcel(Parcel in) {
            return new BeanProductDetail(in);
        }

        @Override
        public BeanProductDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new BeanProductDetail[size];
        }
    };

    /**
     * This is Serializable rather than Parcelable, so the whole nested tree travels through one
     * writeSerializable call.
     */
    public static class BeanData implements Serializable {

        private List<BeanBtnPageList> btn_page_list;
        /**
         * The cart count as an int; a reply without the key leaves 0.
         */
        private int cart_total;
        private String comment_pd;
        private BeanDesigner designer;
        private List<BeanGoodsBuyLink.DataBean> goodsbuylink;
        /**
         * Read through is_fav() and changed through set_fav(), so a favourite toggle can be kept
         * on the tree without reloading the page.
         */
        private boolean is_fav;
        private List<BeanGoodsJoint.DataBean> joint;
        private List<BeanParameterImage> parameter_image;
        private BeanProductBasic product_basic;
        private String product_notice;
        private BeanSendType send_type;
        private BeanService service;
        private BeanStoreInfo store_info;
        /**
         * The video address; it is null when the reply has none.
         */
        private String vedio_url;
        /**
         * Plain image address strings, unlike product_basic's images, which are BeanImages
         * objects.
         */
        private List<String> wapimgs;

        public List<BeanBtnPageList> getBtn_page_list() {
            return btn_page_list;
        }

        /**
         * Replaces the button list. The list object and its elements must be Serializable
         * (ArrayList and BeanBtnPageList are) for the next parcelling to work.
         */
        public void setBtn_page_list(List<BeanBtnPageList> btn_page_list) {
            this.btn_page_list = btn_page_list;
        }

        public int getCart_total() {
            return cart_total;
        }

        public String getComment_pd() {
            return comment_pd;
        }

        public BeanDesigner getDesigner() {
            return designer;
        }

        public List<BeanGoodsBuyLink.DataBean> getGoodsbuylink() {
            return goodsbuylink;
        }

        public boolean is_fav() {
            return is_fav;
        }

        public void set_fav(boolean is_fav) {
            this.is_fav = is_fav;
        }

        public List<BeanGoodsJoint.DataBean> getJoint() {
            return joint;
        }

        public List<BeanParameterImage> getParameter_image() {
            return parameter_image;
        }

        public BeanProductBasic getProduct_basic() {
            return product_basic;
        }

        /**
         * Swaps the basics while the rest of the page keeps its loaded values.
         */
        public void setProduct_basic(BeanProductBasic product_basic) {
            this.product_basic = product_basic;
        }

        public String getProduct_notice() {
            return product_notice;
        }

        public BeanSendType getSend_type() {
            return send_type;
        }

        /**
         * Replaces only the send type; the object passed in must be Serializable, as BeanSendType
         * is.
         */
        public void setSend_type(BeanSendType send_type) {
            this.send_type = send_type;
        }

        public BeanService getService() {
            return service;
        }

        public BeanStoreInfo getStore_info() {
            return store_info;
        }

        public String getVedio_url() {
            return vedio_url;
        }

        public List<String> getWapimgs() {
            return wapimgs;
        }

        public static class BeanBtnPageList implements Serializable {

            private String name;
            private String url;
            /**
             * What the button does, e.g. "notify" or "temporarily".
             */
            private String value;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getValue() {
                return value;
            }
        }

        public static class BeanDesigner implements Serializable {

            private String content;
            private String designer_name;
            private String image;

            public String getContent() {
                return content;
            }

            public String getDesigner_name() {
                return designer_name;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * A spec picture in two sizes. It extends BeanImages because ProductDetailAdapter tells
         * a gallery row by its first entry being a BeanImages and then reads it as
         * BeanParameterImage.
         */
        public static class BeanParameterImage extends BeanImages {

            /**
             * The second size of the picture, alongside the inherited m_url.
             */
            private String l_url;
            private String name;

            public String getL_url() {
                return l_url;
            }

            public String getName() {
                return name;
            }
        }

        public static class BeanProductBasic implements Serializable {

            private String catena;
            private String goods_id;
            private String goods_notice;
            /**
             * Guide text and page address; null when the reply has no guidenew key.
             */
            private BeanGuide guidenew;
            private String image_default_id;
            /**
             * Declared as BeanImages, so these entries have only m_url, while parameter_image
             * entries also carry l_url and name.
             */
            private List<BeanImages> images;
            /**
             * Kept as text, unlike BeanGoodsJoint's int maxNum, so parse it before comparing
             * counts.
             */
            private String max_buy;
            /**
             * A separate key from product_price.minprice; both are text.
             */
            private String price;
            private String product_id;
            private BeanProductPrice product_price;
            /**
             * Stock sits one level down as product_store.store; product_store itself is null when
             * the reply lacks it.
             */
            private BeanProductStore product_store;
            private String sharesLink;
            /**
             * The same SpecBean used by group goods, so each spec value carries its own product_id
             * and store.
             */
            private List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean> spec;
            private String title;

            public String getCatena() {
                return catena;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_notice() {
                return goods_notice;
            }

            public BeanGuide getGuidenew() {
                return guidenew;
            }

            public String getImage_default_id() {
                return image_default_id;
            }

            public List<BeanImages> getImages() {
                return images;
            }

            public String getMax_buy() {
                return max_buy;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public BeanProductPrice getProduct_price() {
                return product_price;
            }

            public BeanProductStore getProduct_store() {
                return product_store;
            }

            public String getSharesLink() {
                return sharesLink;
            }

            public List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean> getSpec() {
                return spec;
            }

            public String getTitle() {
                return title;
            }

            public static class BeanGuide implements Serializable {

                private String guide_remark;
                private String guide_url;

                public String getGuide_remark() {
                    return guide_remark;
                }

                public String getGuide_url() {
                    return guide_url;
                }
            }

            public static class BeanProductPrice implements Serializable {

                private String minprice;

                public String getMinprice() {
                    return minprice;
                }
            }

            public static class BeanProductStore implements Serializable {

                /**
                 * An int, so a missing key and an empty stock both read as 0.
                 */
                private int store;

                public int getStore() {
                    return store;
                }
            }
        }

        /**
         * The base image type; BeanParameterImage extends it, so a List<BeanImages> may hold
         * either kind.
         */
        public static class BeanImages implements Serializable {

            private String m_url;

            public String getM_url() {
                return m_url;
            }
        }

        public static class BeanSendType implements Serializable {

            /**
             * Kept as the text the reply sent; no format check happens here.
             */
            private String color;
            private String gDesc;
            private String gTitle;

            public String getColor() {
                return color;
            }

            public String getGDesc() {
                return gDesc;
            }

            public String getGTitle() {
                return gTitle;
            }
        }

        public static class BeanService implements Serializable {

            /**
             * Feature lines as plain strings; null when the reply has none.
             */
            private List<String> feature;
            private String image;

            public List<String> getFeature() {
                return feature;
            }

            public String getImage() {
                return image;
            }
        }

        public static class BeanStoreInfo implements Serializable {

            /**
             * The two GPS coordinates are text; parse them before use, and expect null when the
             * reply leaves them out.
             */
            private String gps_jd;
            private String gps_wd;
            /**
             * The store id as text, read separately from org_name and org_place.
             */
            private String org_id;
            private String org_name;
            private String org_place;

            public String getGps_jd() {
                return gps_jd;
            }

            public String getGps_wd() {
                return gps_wd;
            }

            public String getOrg_id() {
                return org_id;
            }

            public String getOrg_name() {
                return org_name;
            }

            public String getOrg_place() {
                return org_place;
            }
        }
    }
}
