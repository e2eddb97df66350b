/*
 * Describes product groups (joints) as a list. Each group carries prices, a notice and its goods.
 * Each good carries its specs, and each spec lists values that point to their own product ids.
 * Every nested type is Serializable because BeanProductDetail embeds the groups and reuses
 * SpecBean for its own specs, then writes the whole tree as one Serializable. A nested type added
 * here must also implement Serializable, or writing the product page to a Parcel fails at runtime.
 */
package com.solrira.furniture.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Product groups (joints): each group's goods, their specs and the group's price and stock.
 */
public class BeanGoodsJoint implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String comment_pd;
        private List<GoodsBean> goods;
        private String joint_id;
        /**
         * This is a separate key from price; both are text, so parse them before comparing.
         */
        private String joint_price;
        /**
         * "false" when the group can't be bought.
         */
        private String marketable;
        /**
         * This is the group's only int; a reply without the key leaves it 0.
         */
        private int maxNum;
        private String name;
        private String price;
        private String product_notice;
        private String title;

        public String getComment_pd() {
            return comment_pd;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getJoint_id() {
            return joint_id;
        }

        public String getJoint_price() {
            return joint_price;
        }

        public String getMarketable() {
            return marketable;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_notice() {
            return product_notice;
        }

        public String getTitle() {
            return title;
        }

        public static class GoodsBean implements Serializable {

            private String catena;
            private String image_default_id;
            private String name;
            /**
             * The count is text as received, so parse it before arithmetic.
             */
            private String num;
            private String price;
            private String product_id;
            private List<SpecBean> spec;

            public String getCatena() {
                return catena;
            }

            public String getImage_default_id() {
                return image_default_id;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            /**
             * This is the only setter on a good, so code can point the good at another product
             * after parsing; a later serialization carries whatever value was set last.
             */
            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public List<SpecBean> getSpec() {
                return spec;
            }

            /**
             * BeanProductDetail's product_basic reuses this type, so a change here reaches both
             * the group goods and the product page.
             */
            public static class SpecBean implements Serializable {

                private List<SepcListBean> sepc_list;
                private String spec_name;
                /**
                 * "text" or "image".
                 */
                private String spec_type;

                public List<SepcListBean> getSepc_list() {
                    return sepc_list;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public String getSpec_type() {
                    return spec_type;
                }

                /**
                 * Each value names its own product_id, so choosing a value switches to a different
                 * product.
                 */
                public static class SepcListBean implements Serializable {

                    private String product_id;
                    /**
                     * It has no setter, so it holds only what the reply sent, and false when the
                     * key is missing.
                     */
                    private boolean select;
                    private String spec_image;
                    /**
                     * Stock of the product this spec value leads to.
                     */
                    private int store;
                    private String spec_value;

                    public String getProduct_id() {
                        return product_id;
                    }

                    public boolean getSelect() {
                        return select;
                    }

                    public String getSpec_image() {
                        return spec_image;
                    }

                    public int getStore() {
                        return store;
                    }

                    public String getSpec_value() {
                        return spec_value;
                    }
                }
            }
        }
    }
}
