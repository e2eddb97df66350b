/*
 * Maps the after-sale form reply as Gson reads it. It holds the return address, the open state of
 * the change, repair and return services, the order item with its spec, and a list of reason
 * strings. Field names match the reply keys, so renaming a field breaks the mapping unless it gets
 * a SerializedName. A key missing from the reply leaves its field null, or 0 for the int status.
 */
package com.solrira.furniture.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * After-sale form data for one order item: return address, which service types are open, the item
 * and the reasons.
 */
public class BeanAftersale {

    /**
     * The outer data object; it holds a second data object that carries the item itself.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private AddrBean addr;
        private AllNewBean all_new;
        private DataBean data;
        /**
         * Plain strings, one per reason, in the order the reply gives them.
         */
        private List<String> reason_type;

        public AddrBean getAddr() {
            return addr;
        }

        public AllNewBean getAll_new() {
            return all_new;
        }

        public DataBean getData() {
            return data;
        }

        public List<String> getReason_type() {
            return reason_type;
        }

        public static class AddrBean {

            private String addr;
            private String area;
            private String mobile;
            private String name;

            public String getAddr() {
                return addr;
            }

            public String getArea() {
                return area;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }
        }

        public static class AllNewBean {

            private TypeBean change;
            private TypeBean repair;
            /**
             * return is a Java keyword, so the field is named returnX and mapped back to the reply
             * key with SerializedName.
             */
            @SerializedName("return")
            private TypeBean returnX;

            public TypeBean getChange() {
                return change;
            }

            public TypeBean getRepair() {
                return repair;
            }

            public TypeBean getReturnX() {
                return returnX;
            }

            /**
             * One type serves all three services, so each carries its own status and label text.
             */
            public static class TypeBean {

                /**
                 * 1 when this service type can be chosen.
                 */
                private int status;
                private String text;

                public int getStatus() {
                    return status;
                }

                public String getText() {
                    return text;
                }
            }
        }

        public static class DataBean {

            private String item_id;
            private String name;
            /**
             * Price and quantity stay strings as they come in the reply, not numbers.
             */
            private String price;
            private ProductsBean products;
            private String quantity;
            private String thumbnail_pic;

            public String getItem_id() {
                return item_id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public ProductsBean getProducts() {
                return products;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getThumbnail_pic() {
                return thumbnail_pic;
            }

            /**
             * Only the spec text of the product is mapped; Gson ignores the reply's other keys.
             */
            public static class ProductsBean {

                private String spec_info;

                public String getSpec_info() {
                    return spec_info;
                }
            }
        }
    }
}
