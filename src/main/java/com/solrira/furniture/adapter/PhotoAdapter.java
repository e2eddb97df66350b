/*
 * Keeps a list of photo paths for a RecyclerView whose last entry is an empty string marking the
 * add-photo tile. The constructor puts that entry in, and addPhoto inserts new paths at index 0,
 * so the marker stays last. Tapping the tile calls the listener with its position, and tapping a
 * photo removes it. getFiles turns every path except the last entry into a File.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnPhotoClickListener listener;
    private List<String> photos = new ArrayList<>();
    private Context context;

    public PhotoAdapter(OnPhotoClickListener listener) {
        this.listener = listener;
        // Starts with only the add tile, so an adapter with no photos still shows one row.
        photos.add("");//加入添加图片元素
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PhotoViewHolder) {

            // An empty path marks the add tile, which hides the delete badge and loads the
            // chuantu_btn drawable.
            if (TextUtils.isEmpty(photos.get(position))) {//添加图片元素

                ((PhotoViewHolder) holder).deleteView.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.chuantu_btn)
                        .into(((PhotoViewHolder) holder).photoView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the bind-time position. addPhoto's full refresh rebinds the tile,
                        // so this value stays current after additions.
                        listener.onPhotoClicked(position);
                    }
                });

            } else {//普通图片元素

                ((PhotoViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
                Glide.with(context).load(photos.get(position))
                        .into(((PhotoViewHolder) holder).photoView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // earlier removals shift items without rebinding, so read the current position
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            removePhoto(currentPosition);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void addPhoto(String path) {
        photos.add(0, path);
        // Full refresh, so every row rebinds and its click handler gets a fresh position.
        notifyDataSetChanged();
    }

    public void removePhoto(int index) {
        photos.remove(index);
        notifyItemRemoved(index);
    }

    public List<String> getPhotos() {
        return photos;
    }

    public File[] getFiles() {

        // The array length is size-1, which leaves out the add tile: for ["a.jpg", "b.jpg", ""] it
        // has two slots. A path whose file does not exist leaves its slot null, so callers must
        // allow null entries.
        File[] files = new File[photos.size() - 1];
        for (int i = 0; i < photos.size() - 1; i++) {
            File file = new File(photos.get(i));
            if (file.exists()) {
                files[i] = file;
            }
        }

        return files;
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.image_head);
            deleteView = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }

    public interface OnPhotoClickListener {

        void onPhotoClicked(int position);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
