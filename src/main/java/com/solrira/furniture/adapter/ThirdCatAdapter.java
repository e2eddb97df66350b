/*
 * Shows a category's goods as tiles with name, lowest price and default image. Rows come from
 * setData, which appends, and from clear. A tap starts ProductDetailActivity with the item's
 * product id under the extra "product_id". The context is taken from the parent when holders are
 * created, then reused for binding, for the price text and to start the activity.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.bean.BeanThirdCat;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods grid of a third-level category. A tap opens the product page.
 */
public class ThirdCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder; binding relies on it, which works because RecyclerView creates a
     * holder before it binds one.
     */
    private Context context;
    private List<BeanThirdCat.DataBean> goods = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cat_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            // Final so the click handler opens the product this tile was bound with.
            final BeanThirdCat.DataBean item = goods.get(position);
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            goodsHolder.name.setText(item.getName());
            // The price fills R.string.normal_price with the goods' minimum price.
            goodsHolder.price.setText(context.getString(R.string.normal_price, item.getMin_price()));
            // The value of image_default_id is passed to Glide as is, as the image source.
            Glide.with(context).load(item.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(goodsHolder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // The product id goes under the key "product_id", the same string that any
                    // reader of this intent must use.
                    intent.putExtra("product_id", item.getProduct_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        ImageView image;

        GoodsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            price = itemView.findViewById(R.id.tv_price);
            image = itemView.findViewById(R.id.image_top);
        }
    }

    /**
     * Appends; call clear() first to reload. A null list is ignored.
     */
    public void setData(List<BeanThirdCat.DataBean> goods) {
        // An empty list still causes a full redraw; only null is skipped. Without clear() first, a
        // reload shows old and new goods together.
        if (goods != null) {
            this.goods.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Empties the grid before a fresh setData.
        goods.clear();
        notifyDataSetChanged();
    }
}
