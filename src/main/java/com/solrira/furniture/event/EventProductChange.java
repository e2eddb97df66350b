/*
 * Carries a product id together with its BeanProductDetail as a plain mutable holder: the
 * constructor sets both fields, and each field has a getter and setter.
 */
package com.solrira.furniture.event;

import com.solrira.furniture.bean.BeanProductDetail;

public class EventProductChange {


    private String product_id;

    private BeanProductDetail productDetail;



    public EventProductChange(String product_id,BeanProductDetail productDetail){

        this.product_id = product_id;

        this.productDetail = productDetail;

    }


    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public BeanProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(BeanProductDetail productDetail) {
        this.productDetail = productDetail;
    }


}
