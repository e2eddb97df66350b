/*
 * Binds refund product rows through the BaseQuickAdapter base class, which calls convert for each
 * row. convert hands off to bindProduct, which fills in the name, spec and quantity, shows the
 * type label only when item_type is "gift", and loads the thumbnail with placeholder options.
 * addProducts and clearProducts change the base class's mData list and refresh every row.
 */
package com.solrira.furniture.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanRefundAdd.DataBeanX.DataBean;
import com.solrira.furniture.helper.GlideOptions;

import java.util.List;

/**
 * 售后退货申请商品Adapter
 */
public class RefundProductAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

    public RefundProductAdapter() {
        super(R.layout.item_apply_refund_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean item) {
        bindProduct(helper, item);
    }

    protected void bindProduct(BaseViewHolder helper, DataBean item) {

        helper.setText(R.id.tv_name, item.getName())
                .setVisible(R.id.tv_type, "gift".equals(item.getItem_type()))
                .setText(R.id.tv_spec, item.getProducts().getSpec_info())
                .setText(R.id.tv_num, "x" + item.getQuantity());

        Glide.with(mContext)
                .load(item.getThumbnail_pic())
                .apply(GlideOptions.getInstance().getPlaceholderOptions())
                .into((ImageView) helper.getView(R.id.image_item));

    }

    /**
     * Appends without a null check, so items must not be null.
     */
    public void addProducts(List<DataBean> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clearProducts() {
        mData.clear();
        notifyDataSetChanged();
    }
}
