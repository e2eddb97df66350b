/*
 * Lists series categories as cards; each card has a top image, a name, a description and a
 * horizontal strip of the category's products. onBindViewHolder builds a fresh ProductListAdapter
 * for the category and attaches it to the row's nested RecyclerView, whose horizontal
 * LinearLayoutManager was set once when the holder was created. setData and clearCategories
 * replace or empty the category list and notify. A tap on a card passes its view, current layout
 * position and category to the OnSeriesClickListener.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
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

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<BeanSecondCatMenu.DataBean.CatsBean> categories = new ArrayList<>();
    private OnSeriesClickListener listener;

    public SeriesAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_dashi, parent, false);
        return new SeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeriesViewHolder) {
            final BeanSecondCatMenu.DataBean.CatsBean category = categories.get(position);
            SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
            seriesViewHolder.name.setText(category.getVirtual_cat_name());
            seriesViewHolder.description.setText(category.getDescription());
            Glide.with(activity).load(category.getApp_imgtop()).
                    apply(GlideOptions.getInstance().getPlaceholderOptions()).into(seriesViewHolder.topImage);
            // A new inner adapter on each bind makes a recycled card show the new category's goods
            // instead of the goods it held before.
            ProductListAdapter productAdapter = new ProductListAdapter(activity, category);
            seriesViewHolder.productList.setAdapter(productAdapter);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnSeriesClickListener has
                    // to be called before the first tap; the position is read at click time.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition(), category);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnSeriesClickListener(OnSeriesClickListener listener) {
        this.listener = listener;
    }

    public void setData(BeanSecondCatMenu.DataBean data) {
        // Replaces the list only for a non-null bean that has categories, and keeps the list from
        // getCats itself. Otherwise the old cards remain and are rebound.
        if ((null != data) && (data.getCats().size()) > 0) {
            this.categories = data.getCats();
        }
        notifyDataSetChanged();
    }

    public void clearCategories() {
        this.categories.clear();
        notifyDataSetChanged();
    }

    public interface OnSeriesClickListener {
        void onItemClick(View view, int pos, BeanSecondCatMenu.DataBean.CatsBean category);
    }

    private class SeriesViewHolder extends RecyclerView.ViewHolder {
        /**
         * The icon font is loaded from assets for every holder. As a field initializer it runs
         * after super(itemView) and before the constructor body, so it is ready when triangle uses
         * it.
         */
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "iconfont/iconfont.ttf");
        private ImageView topImage;
        private TextView triangle;
        private TextView name;
        private TextView more;
        private TextView description;
        private RecyclerView productList;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            topImage = (ImageView) itemView.findViewById(R.id.image_top);
            triangle = (TextView) itemView.findViewById(R.id.tv_triangle);
            triangle.setTypeface(typeface);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            more = (TextView) itemView.findViewById(R.id.tv_more);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            productList = (RecyclerView) itemView.findViewById(R.id.recyclerView_product);
            // Set once per holder so each inner adapter bound later lays its cells out sideways; a
            // RecyclerView with no layout manager lays out no children.
            productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
