/*
 * Wraps one BeanSecondCatMenu goods item, or a header string, as a SectionEntity row for a
 * sectioned list.
 */
package com.solrira.furniture.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BeanSecondProduct extends SectionEntity<BeanSecondCatMenu.DataBean.CatsBean.GoodsBean> {
    public BeanSecondProduct(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BeanSecondProduct(BeanSecondCatMenu.DataBean.CatsBean.GoodsBean orderDteail) {
        super(orderDteail);
    }
}
