/*
 * Builds one scrolling list from one or more goods responses, mixing a banner carousel, a title
 * row and product cards. addGoods stores each response's parts under consecutive integer keys
 * taken from nextPosition. getItemViewType picks a row kind from the Java type of the stored
 * object, and onCreateViewHolder and onBindViewHolder turn that kind into a layout and fill it.
 * Product taps go to OnGoodsClickListener and banner taps go to AdClickHandler; clearItems resets
 * the map and the key counter together.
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
import com.solrira.furniture.bean.BeanNewGoods;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.helper.GlideImageLoader;
import com.solrira.furniture.helper.GlideOptions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds. Their ordinal values serve as RecyclerView view types, so getItemViewType and
     * onCreateViewHolder must agree on them, and reordering the constants changes the numbers.
     */
    public enum ItemViewType {
        BANNER, HEAD, PRODUCT
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(View view, int position, BeanNewGoods.DataBean.GoodsBean data);
    }

    private Activity activity;
    /**
     * Keys are adapter positions from 0 to size-1 with no gaps, because getItemCount is the map
     * size and binding looks up a position as a key. Values are a banner list, a title String or a
     * single GoodsBean.
     */
    private Map<Integer, Object> items = new HashMap<>();
    private OnGoodsClickListener itemClickListener;
    /**
     * Next free position; it advances by one for every stored entry.
     */
    private int nextPosition = 0;

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_top);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            // The head row's layout has a price field, which is hidden so that only the title
            // shows.
            priceView.setVisibility(View.GONE);
        }
    }

    private class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private View divider;

        public BannerViewHolder(final View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            // Waits 3000 milliseconds between automatic page changes.
            banner.setDelayTime(3000);
            divider = itemView.findViewById(R.id.view_grey_10);
            divider.setVisibility(View.GONE);
        }
    }

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type that is neither BANNER nor HEAD becomes a product card.
        if (viewType == ItemViewType.BANNER.ordinal()) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_banner, parent, false));
        } else if (viewType == ItemViewType.HEAD.ordinal()) {
            return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_head, parent, false));
        } else {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_product, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            final List<BeanNewGoods.DataBean.BannersBean> banners =
                    (List<BeanNewGoods.DataBean.BannersBean>) items.get(position);
            List<String> imageUrls = new ArrayList<>();
            // A new handler is created on each bind and captured by that bind's click listener.
            final AdClickHandler adClickHandler = new AdClickHandler(activity);
            for (BeanNewGoods.DataBean.BannersBean ad : banners) {
                imageUrls.add(ad.getAd_img());
            }

            final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            bannerHolder.banner.setImages(imageUrls);
            bannerHolder.banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int bannerIndex) {
                    // The click index is treated as 1-based: index 1 maps to banners.get(0).
                    final BeanNewGoods.DataBean.BannersBean banner = banners.get(bannerIndex - 1);
                    adClickHandler.handleClick(banner.getUrl_type(), banner.getAd_url(), banner.getAd_name());
                }
            });
            // Started only after the images and the click listener are set.
            bannerHolder.banner.start();
        } else if (holder instanceof HeadViewHolder) {
            String headTitle = (String) items.get(position);
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.titleView.setText(headTitle);
        } else if (holder instanceof ProductViewHolder) {
            final BeanNewGoods.DataBean.GoodsBean goodsBean =
                    (BeanNewGoods.DataBean.GoodsBean) items.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            productViewHolder.nameView.setText(goodsBean.getName());
            // The price text comes from a format string resource with the minimum price filled in.
            productViewHolder.priceView.setText(activity.getString(R.string.normal_price,
                    goodsBean.getMin_price()));
            Glide.with(activity)
                    .load(goodsBean.getImage_default_id())
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(productViewHolder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time from getLayoutPosition, not taken from the
                    // bound position. The listener is called without a null check, so
                    // setOnGoodsClickListener must be called before products can be tapped.
                    itemClickListener.onGoodsClick(holder.itemView, holder.getLayoutPosition(), goodsBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: a String gives HEAD, a GoodsBean gives PRODUCT, and any other
        // object, here the banner list, gives BANNER.
        if (items.get(position) instanceof String) {
            return ItemViewType.HEAD.ordinal();
        } else if (items.get(position) instanceof BeanNewGoods.DataBean.GoodsBean) {
            return ItemViewType.PRODUCT.ordinal();
        } else {
            return ItemViewType.BANNER.ordinal();
        }
    }

    /**
     * Appends after the existing rows. For example, an empty adapter given a response with 2
     * banners and 3 goods stores the banner list at 0, the title at 1 and the goods at 2, 3 and 4,
     * and a second response then starts at 5. The title row is added even when there are no goods.
     */
    public void addGoods(BeanNewGoods response) {
        // banner
        if (response.getData().getBanners() != null
                && response.getData().getBanners().size() > 0) {
            // A banner row is added only when the list is non-null and non-empty.
            items.put(nextPosition++, response.getData().getBanners());
        }
        // head
        items.put(nextPosition++, response.getData().getVirtual_cat_name());
        // items
        for (int i = 0; i < response.getData().getGoods().size(); i++) {
            items.put(nextPosition++, response.getData().getGoods().get(i));
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        // The counter is reset together with the map so the next addGoods starts at key 0 again;
        // resetting only one of them would leave gaps or overwrite entries.
        nextPosition = 0;
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.itemClickListener = listener;
    }

}
