/*
 * Shows product bundles in a BaseQuickAdapter list. Each row shows the bundle's name, bundle price
 * and title, lays out the bundle's goods in a nested three-column grid, and passes taps on its add
 * button to the listener given to the constructor. addItems appends groups and clearItems removes
 * all of them, and both refresh the whole list.
 */
package com.solrira.furniture.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanGoodsJoint;

import java.util.List;

public class ProductGroupAdapter extends BaseQuickAdapter<BeanGoodsJoint.DataBean, BaseViewHolder> {
    private OnGroupAddListener listener;

    public interface OnGroupAddListener {
        void onAddClick(BeanGoodsJoint.DataBean item);
    }

    public ProductGroupAdapter(final OnGroupAddListener listener) {
        super(R.layout.item_product_group_project);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanGoodsJoint.DataBean item) {
        bindData(helper, item);
    }

    /**
     * For example, with 4 bundles, positions 0 to 2 show the separator and position 3 hides it,
     * because the test is layoutPosition < itemCount - 1.
     */
    protected void bindData(final BaseViewHolder helper, final BeanGoodsJoint.DataBean data) {
        // The separator is hidden for the last group
        helper.setText(R.id.tv_group_name, data.getName())
                .setText(R.id.tv_price, data.getJoint_price())
                .setText(R.id.tv_intro, data.getTitle())
                .setVisible(R.id.rl_view_10, helper.getLayoutPosition() < getItemCount() - 1);

        RecyclerView goodsList = helper.getView(R.id.recyclerView);
        goodsList.setHasFixedSize(true);
        goodsList.setLayoutManager(new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false));
        // Every bind builds a fresh goods adapter and layout manager, so a recycled row shows only
        // the goods of the bundle it is bound to now.
        GroupGoodsAdapter goodsAdapter = new GroupGoodsAdapter();
        goodsList.setAdapter(goodsAdapter);
        goodsAdapter.clear();
        goodsAdapter.addGoods(data.getGoods());

        // The listener is called without a null check, so the constructor must receive a non-null
        // one. The bundle handed over is the one captured at bind time.
        helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClick(data);
            }
        });
    }

    public void addItems(List<BeanGoodsJoint.DataBean> groups) {
        // A null or empty list is ignored, and no refresh happens.
        if (groups != null && groups.size() > 0) {
            mData.addAll(groups);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }
}
