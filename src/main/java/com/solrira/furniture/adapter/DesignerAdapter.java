/*
 * Lists designer categories in a RecyclerView; each row shows the category name, its description
 * and a top image loaded through Glide with the shared placeholder options. setData swaps in the
 * category list of a BeanSecondCatMenu.DataBean and clearCategories empties it, and both notify
 * the view. A row click passes the view, the current layout position and the bound category to the
 * OnDesignerClickListener.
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
import com.solrira.furniture.bean.BeanSecondCatMenu;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class DesignerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<BeanSecondCatMenu.DataBean.CatsBean> categories = new ArrayList<>();
    private OnDesignerClickListener listener;

    public DesignerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_designer, parent, false);
        return new DesignerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DesignerViewHolder) {
            final BeanSecondCatMenu.DataBean.CatsBean category = categories.get(position);
            DesignerViewHolder viewHolder = (DesignerViewHolder) holder;
            viewHolder.name.setText(category.getVirtual_cat_name());
            viewHolder.description.setText(category.getDescription());
            // Glide.with the activity ties this image request to that activity's lifecycle.
            Glide.with(activity).load(category.getApp_imgtop()).
                    apply(GlideOptions.getInstance().getPlaceholderOptions()).into(viewHolder.headImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnDesignerClickListener
                    // has to run before the first tap; the position is read at click time and the
                    // category is the one captured at bind.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition(), category);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnDesignerClickListener(OnDesignerClickListener listener) {
        this.listener = listener;
    }

    public void setData(BeanSecondCatMenu.DataBean data) {
        // Only a non-null bean with at least one category replaces the list, and the adapter then
        // holds the list returned by getCats rather than a copy of it. Otherwise the earlier
        // categories stay, yet the view is still refreshed.
        if ((null != data) && (data.getCats().size() > 0)) {
            this.categories = data.getCats();
        }
        notifyDataSetChanged();
    }

    public void clearCategories() {
        this.categories.clear();
        notifyDataSetChanged();
    }

    public interface OnDesignerClickListener {
        void onItemClick(View view, int pos, BeanSecondCatMenu.DataBean.CatsBean category);
    }

    private class DesignerViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView name;
        private TextView description;

        public DesignerViewHolder(View itemView) {
            super(itemView);

            headImage = (ImageView) itemView.findViewById(R.id.image_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            // Makes the description visible whatever visibility the item_series_designer layout
            // gives it.
            description.setVisibility(View.VISIBLE);
        }
    }
}
