/*
 * Shows a product's spec images as a row of thumbnails and passes taps to the
 * OnImageSelectListener given at construction. Rows live in an internal list that addImages grows
 * and clear empties, and both redraw the whole list. Each bound tile loads the image's l_url
 * through Glide with the shared placeholder options.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of a product's spec images. A tap reports the image to the listener, which shows it
 * large and marks the chosen tile.
 */
public class ParameterImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used again in onBindViewHolder. This works
     * because RecyclerView always creates a holder before it binds one.
     */
    private Context context;
    private OnImageSelectListener listener;
    /**
     * Starts empty, so getItemCount is 0 until addImages brings rows.
     */
    private List<BeanProductDetail.BeanData.BeanParameterImage> images = new ArrayList<>();

    public ParameterImageAdapter(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_spec_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            // Final so the click handler reports the image this row was bound with.
            final BeanProductDetail.BeanData.BeanParameterImage image = images.get(position);
            Glide.with(context).load(image.getL_url()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((ImageViewHolder) holder).imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it matches the row's current place.
                    listener.onImageSelected(holder.getLayoutPosition(), image);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_spec);
        }
    }

    /**
     * Appends; call clear() first to reload.
     */
    public void addImages(List<BeanProductDetail.BeanData.BeanParameterImage> images) {
        // Null and empty lists are skipped without a redraw, so a reply with no images leaves any
        // earlier tiles in place.
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Only the rows are dropped; the listener set at construction stays.
        images.clear();
        notifyDataSetChanged();
    }

    public interface OnImageSelectListener {
        void onImageSelected(int position, BeanProductDetail.BeanData.BeanParameterImage image);
    }
}
