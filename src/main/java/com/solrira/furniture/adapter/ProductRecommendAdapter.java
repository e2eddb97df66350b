/*
 * Shows recommended goods in a BaseQuickAdapter list. Each row has a name, a series, a price, a
 * spec line that appears only when a spec exists, and an image loaded by Glide with the shared
 * placeholder options. Tapping a row opens ProductDetailActivity with that item's product id in
 * the "product_id" extra. addItems appends items and clearItems empties the list, and both refresh
 * it.
 */
package com.solrira.furniture.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.bean.BeanGoodsBuyLink;
import com.solrira.furniture.helper.GlideOptions;

import java.util.List;

public class ProductRecommendAdapter extends BaseQuickAdapter<BeanGoodsBuyLink.DataBean, BaseViewHolder> {
    public ProductRecommendAdapter() {
        super(R.layout.item_product_recommend_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanGoodsBuyLink.DataBean item) {
        bindData(helper, item);
    }

    /**
     * The spec text is set first and its visibility is then decided from the same value, so a null
     * or empty spec hides the line.
     */
    protected void bindData(BaseViewHolder helper, final BeanGoodsBuyLink.DataBean data) {
        helper.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_series, data.getCatena())
                .setText(R.id.tv_price, data.getPrice())
                .setText(R.id.tv_choose, data.getSpec())
                .setVisible(R.id.tv_choose, !TextUtils.isEmpty(data.getSpec()));

        Glide.with(mContext).load(data.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into((ImageView) helper.getView(R.id.image_goods));
        // The click listener is attached again on every bind, so a recycled row opens the product
        // it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product_id", data.getProduct_id());
                mContext.startActivity(intent);
            }
        });
    }

    public void addItems(@Nullable List<BeanGoodsBuyLink.DataBean> data) {
        // A null or empty list is ignored, and no refresh happens.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }
}
