/*
 * Shows image URLs in a BaseQuickAdapter list, loading each one with Glide and the shared
 * placeholder options. Tapping an image opens PicturesActivity with the adapter's whole URL list
 * in "images" and the tapped row's position in "position". addImages appends URLs and clearImages
 * empties the list, and both refresh it.
 */
package com.solrira.furniture.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class ReturnImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReturnImageAdapter() {
        super(R.layout.item_return_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(final BaseViewHolder holder, final String imageUrl) {
        Glide.with(mContext).load(imageUrl).apply(GlideOptions.getInstance().getPlaceholderOptions()).into((ImageView) holder.getView(R.id.image_item));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PicturesActivity.class);
                // The whole backing list is sent, not only the tapped URL. The cast is needed
                // because putStringArrayListExtra accepts only an ArrayList.
                intent.putStringArrayListExtra("images", (ArrayList<String>) mData);
                // The position is read when the click happens, so it matches the row's current
                // place in the list.
                intent.putExtra("position", holder.getLayoutPosition());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * New URLs go after the existing ones, and the whole list is then redrawn.
     */
    public void addImages(List<String> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearImages() {
        mData.clear();
        notifyDataSetChanged();
    }
}
