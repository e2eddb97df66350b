/*
 * Displays the goods of one category as cells with an image and a name; tapping a cell opens
 * ProductDetailActivity with the product id. The goods come from a CatsBean, either at
 * construction or later through setCategory, and clearGoods empties them; both notify the
 * RecyclerView. SeriesAdapter creates one of these for each bound row to fill its horizontal
 * product strip.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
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
import com.solrira.furniture.bean.BeanSecondCatMenu;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<BeanSecondCatMenu.DataBean.CatsBean.GoodsBean> goods = new ArrayList<>();

    public ProductListAdapter(Activity activity) {
        this.activity = activity;
    }

    public ProductListAdapter(Activity activity, BeanSecondCatMenu.DataBean.CatsBean category) {
        this.activity = activity;
        // Sets the goods before the adapter is attached, so the first layout already has the
        // category's items.
        setCategory(category);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashi_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            final BeanSecondCatMenu.DataBean.CatsBean.GoodsBean goodsBean = goods.get(position);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            viewHolder.name.setText(goodsBean.getName());
            // Glide, tied to the activity, loads image_default_id into the cell with the shared
            // placeholder options.
            Glide.with(activity).load(goodsBean.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(viewHolder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    // Uses the same product_id extra key as the row click in OrderGoodsAdapter.
                    intent.putExtra("product_id", goodsBean.getProduct_id());
                    activity.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setCategory(BeanSecondCatMenu.DataBean.CatsBean category) {
        // Only a non-null category with at least one good replaces the list, and the list returned
        // by getGoods is kept as is. Otherwise the previous goods stay, while the view still
        // refreshes.
        if ((null != category) && (category.getGoods().size()) > 0) {
            this.goods = category.getGoods();
        }
        notifyDataSetChanged();
    }

    public void clearGoods() {
        this.goods.clear();
        notifyDataSetChanged();
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
