/*
 * Shows File thumbnails in an adapter view, where a null entry marks the add tile. Each bind first
 * gives the row an enabled delete badge that reports the position and file to the optional
 * listener. For a null entry, the bind then hides and disables the badge and makes the image
 * report onAddClicked instead. The adapter never removes files itself: the caller owns the list
 * passed to the constructor and must change it and refresh the view.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {

    private List<File> files = new ArrayList<>();
    private OnThumbnailActionListener listener;
    private Context context;

    public ThumbnailAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ThumbnailViewHolder holder;
        if (convertView == null) {
            holder = new ThumbnailViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_thumbnail, null);
            holder.imageView = (ImageView) view.findViewById(R.id.image_head);
            holder.deleteView = (ImageView) view.findViewById(R.id.image_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        // Reset on every bind, because a recycled view may come from the add tile, where the badge
        // was hidden and disabled.
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setEnabled(true);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClicked(position, files.get(position));
                }
            }
        });

        // Null is checked after the delete listener is set, so the add tile still has that
        // listener, but its badge is hidden and disabled.
        if (files.get(position) == null) {
            holder.deleteView.setVisibility(View.GONE);
            holder.deleteView.setEnabled(false);
            holder.imageView.setImageResource(R.drawable.chuantu_btn);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClicked(v);
                    }
                }
            });

        } else {
            // Clears any add-tile click handler a recycled view may carry, so tapping a photo does
            // nothing.
            holder.imageView.setOnClickListener(null);
            Glide.with(context).load(files.get(position)).into(holder.imageView);
        }

        return view;
    }

    class ThumbnailViewHolder {

        ImageView imageView;
        ImageView deleteView;

    }

    public void setOnThumbnailActionListener(OnThumbnailActionListener listener) {
        this.listener = listener;
    }

    public interface OnThumbnailActionListener {
        void onDeleteClicked(int position, File file);

        void onAddClicked(View view);
    }
}
