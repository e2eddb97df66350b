/*
 * Models the cart reply as a tree. DataBean holds flags, hints and the item count. Its aCart holds
 * the items, the promotion names and the promotion subtotal. Its object splits the items into
 * gifts and groups of goods, each group with a title, a description and a link. The gift and price
 * parts reuse types from the http.model package. Server fields are read-only except each goods
 * entry's quantity, which the screen can change in place. The count appears both as cart_num and
 * as the cookie's CART_NUMBER, and nothing here keeps the two in step.
 */
package com.solrira.furniture.bean;

import com.solrira.furniture.http.model.CartGetListCartGiftData;
import com.solrira.furniture.http.model.CartGetListCartProductsPriceData;

import java.util.List;

/**
 * The cart: its goods by promotion group, gifts, promotions, totals and hints.
 */
public class BeanShoppingCart {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ACartBean aCart;
        private List<String> buy_remark;
        /**
         * cart_num is an int, so a missing value reads as 0 and cannot be told apart from a real
         * count of 0.
         */
        private int cart_num;
        private boolean has_addrs;
        private boolean is_empty;
        /**
         * "true" when the cart can buy the install service.
         */
        private String service;
        private String to_cd;
        private String to_cd_jump;
        /**
         * Each rule entry carries only a name, and the list may be null or empty.
         */
        private List<UnuseRuleBean> unuse_rule;

        public ACartBean getACart() {
            return aCart;
        }

        public List<String> getBuy_remark() {
            return buy_remark;
        }

        public int getCart_num() {
            return cart_num;
        }

        /**
         * The getter keeps the key's spelling, so it is getHas_addrs rather than the usual bean
         * form; it reads false when never filled in.
         */
        public boolean getHas_addrs() {
            return has_addrs;
        }

        /**
         * Returns false when the flag was never filled in, so a reply without it looks like a
         * non-empty cart.
         */
        public boolean is_empty() {
            return is_empty;
        }

        public String getService() {
            return service;
        }

        public String getTo_cd() {
            return to_cd;
        }

        public String getTo_cd_jump() {
            return to_cd_jump;
        }

        public List<UnuseRuleBean> getUnuse_rule() {
            return unuse_rule;
        }

        public static class ACartBean {

            private CookieBean _cookie;
            private ObjectBean object;
            private PromotionBean promotion;
            /**
             * The subtotal is kept as text and must be parsed before any arithmetic.
             */
            private String promotion_subtotal;

            public CookieBean get_cookie() {
                return _cookie;
            }

            public ObjectBean getObject() {
                return object;
            }

            public PromotionBean getPromotion() {
                return promotion;
            }

            public String getPromotion_subtotal() {
                return promotion_subtotal;
            }

            public static class CookieBean {

                /**
                 * This is the cookie's copy of the item count, separate from cart_num; it reads 0
                 * when never filled in.
                 */
                private int CART_NUMBER;

                public int getCART_NUMBER() {
                    return CART_NUMBER;
                }
            }

            public static class ObjectBean {

                /**
                 * Gifts are listed apart from the goods groups, so code that walks only the groups
                 * misses them.
                 */
                private List<CartGetListCartGiftData> gift;
                private List<GoodsBeanX> goods;

                public List<CartGetListCartGiftData> getGift() {
                    return gift;
                }

                public List<GoodsBeanX> getGoods() {
                    return goods;
                }

                public static class GoodsBeanX {

                    private String desc;
                    private List<GoodsBean> goods;
                    /**
                     * desc, link and title describe the whole group, not any single item in it.
                     */
                    private String link;
                    private String title;

                    public String getDesc() {
                        return desc;
                    }

                    public List<GoodsBean> getGoods() {
                        return goods;
                    }

                    public String getLink() {
                        return link;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public static class GoodsBean {

                        private String obj_ident;
                        private ProductsBean products;
                        /**
                         * quantity is the one field in this tree that the screen rewrites, through
                         * setQuantity.
                         */
                        private int quantity;
                        /**
                         * "true" when the goods is checked in the cart.
                         */
                        private String selected;
                        private StoreBean store;

                        public String getObj_ident() {
                            return obj_ident;
                        }

                        public ProductsBean getProducts() {
                            return products;
                        }

                        public int getQuantity() {
                            return quantity;
                        }

                        /**
                         * Changes only this in-memory entry and checks no limit. With max_buy "5",
                         * a value of 7 is still stored, so callers must keep the amount within
                         * max_buy themselves.
                         */
                        public void setQuantity(int quantity) {
                            this.quantity = quantity;
                        }

                        public String getSelected() {
                            return selected;
                        }

                        public StoreBean getStore() {
                            return store;
                        }

                        public static class ProductsBean {

                            /**
                             * The price uses the http.model price type rather than a nested bean
                             * of this class.
                             */
                            private CartGetListCartProductsPriceData json_price;
                            /**
                             * Most that may be bought at once; "0" for no limit.
                             */
                            private String max_buy;
                            private String name;
                            private String product_id;
                            private String spec_info;
                            private String thumbnail;

                            public CartGetListCartProductsPriceData getJson_price() {
                                return json_price;
                            }

                            public String getMax_buy() {
                                return max_buy;
                            }

                            public String getName() {
                                return name;
                            }

                            public String getProduct_id() {
                                return product_id;
                            }

                            public String getSpec_info() {
                                return spec_info;
                            }

                            public String getThumbnail() {
                                return thumbnail;
                            }
                        }

                        public static class StoreBean {

                            /**
                             * The store value is an int and reads 0 when never filled in.
                             */
                            private int store;

                            public int getStore() {
                                return store;
                            }
                        }
                    }
                }
            }

            public static class PromotionBean {

                /**
                 * Both promotion lists, one for goods and one for the order, hold entries that
                 * carry only a name.
                 */
                private List<GoodsBeanXX> goods;
                private List<OrderBeanX> order;

                public List<GoodsBeanXX> getGoods() {
                    return goods;
                }

                public List<OrderBeanX> getOrder() {
                    return order;
                }

                public static class GoodsBeanXX {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class OrderBeanX {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        /**
         * Holds a single name per rule, with a getter only.
         */
        public static class UnuseRuleBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
