/*
 * Shows category goods as rows built from item_cat_product, each with a name, a minimum price and
 * a Glide-loaded image, and forwards row taps to a listener. The list starts empty: addItems
 * appends a batch and redraws everything, and clear empties it. The listener comes from
 * setListener rather than the constructor, so it has to be set before any row is tapped.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.GetCatGoodsListData;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class CatGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to format the price string and as the lifecycle scope for Glide requests.
     */
    private Activity activity;
    private List<GetCatGoodsListData> items = new ArrayList<>();
    private OnItemClickListener listener;

    public CatGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, GetCatGoodsListData goodsListData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns CatGoodsViewHolder, so this check always passes; it
        // guards the cast below.
        if (holder instanceof CatGoodsViewHolder) {
            final GetCatGoodsListData data = items.get(position);
            CatGoodsViewHolder catGoodsViewHolder = (CatGoodsViewHolder) holder;
            catGoodsViewHolder.name.setText(data.name);
            // normal_price is a format resource filled with products.price_list.minprice, so
            // products and price_list must be non-null for every item.
            catGoodsViewHolder.price.setText(activity.getString(R.string.normal_price, data.products.price_list.minprice));

            // The image loads with the shared placeholder options from GlideOptions.
            Glide.with(activity).load(data.image_default_id).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(catGoodsViewHolder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so it reflects the row's
                    // current place; data is the item captured when the row was bound.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition(), data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class CatGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView price;
        private ImageView image;

        public CatGoodsViewHolder(View inflate) {
            super(inflate);
            name = (TextView) inflate.findViewById(R.id.tv_name);
            price = (TextView) inflate.findViewById(R.id.tv_price);
            image = (ImageView) inflate.findViewById(R.id.image_top);
        }
    }

    public void addItems(List<GetCatGoodsListData> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
