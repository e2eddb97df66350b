/*
 * Shows the goods of a product group as rows built from item_product_group_goods, each with a
 * name, series, price with quantity, and an image loaded through Glide. BaseQuickAdapter calls
 * convert for each row, and convert hands the row to bindGoods. Tapping a row opens
 * ProductDetailActivity for that goods. addGoods and clear change the backing list mData and then
 * redraw every row.
 */
package com.solrira.furniture.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.helper.GlideOptions;

import java.util.List;

public class GroupGoodsAdapter extends BaseQuickAdapter<BeanGoodsJoint.DataBean.GoodsBean, BaseViewHolder> {

    public GroupGoodsAdapter() {
        super(R.layout.item_product_group_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanGoodsJoint.DataBean.GoodsBean item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder holder, final BeanGoodsJoint.DataBean.GoodsBean goods) {
        // The price line puts the price into the vip_price string and then appends the quantity,
        // so a price of 1299 with a num of 2 ends in " x2".
        holder.setText(R.id.tv_name, goods.getName())
                .setText(R.id.tv_series, goods.getCatena())
                .setText(R.id.tv_price, mContext.getString(R.string.vip_price, String.valueOf(goods.getPrice())) + " x" + goods.getNum());

        Glide.with(mContext).load(goods.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((ImageView) holder.getView(R.id.image_goods)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 点击级联商品
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The detail screen receives the goods' product_id under the "product_id" key.
                intent.putExtra("product_id", goods.getProduct_id());
                mContext.startActivity(intent);
            }
        });
    }

    public void addGoods(List<BeanGoodsJoint.DataBean.GoodsBean> goods) {
        // A null or empty list leaves the rows and the display as they are.
        if (goods != null && goods.size() > 0) {
            mData.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
