/*
 * Holds one order's invoice under data: the order id, the tax type, company, number and content,
 * and invoice_file, all as text read from the reply.
 */
package com.solrira.furniture.bean;

/**
 * The invoice of an order.
 */
public class BeanMemberInvoice {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String invoice_file;
        private String order_id;
        private String tax_company;
        private String tax_content;
        private String tax_no;
        /**
         * Kept as the text the reply sent; this bean fixes no set of allowed values.
         */
        private String tax_type;

        public String getInvoice_file() {
            return invoice_file;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTax_company() {
            return tax_company;
        }

        public String getTax_content() {
            return tax_content;
        }

        public String getTax_no() {
            return tax_no;
        }

        public String getTax_type() {
            return tax_type;
        }
    }
}
