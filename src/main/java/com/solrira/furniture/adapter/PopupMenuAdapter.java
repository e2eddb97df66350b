/*
 * Shows text entries for a popup menu, one item_popup_menu row per string, and reports taps to a
 * single OnItemClickListener. Entries come from the list constructor or from addItems, which
 * appends. clear empties the entries, and both methods redraw every row.
 */
package com.solrira.furniture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items = new ArrayList<>();
    private OnItemClickListener listener;

    public PopupMenuAdapter() {

    }

    /**
     * Copies the given strings into the adapter's own list instead of keeping the caller's list.
     */
    public PopupMenuAdapter(List<String> items) {
        addItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PopupViewHolder) {
            ((PopupViewHolder) holder).nameView.setText(items.get(position));

            // The listener receives the row view and the holder's layout position, read at tap
            // time. setOnItemClickListener must run before the first tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 弹出框条item点击
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the name text view so that binding does not search the row each time.
     */
    private class PopupViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
