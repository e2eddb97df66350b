/*
 * Fills a grid with category names and highlights one chosen entry. getView recycles cells through
 * a tag holder and colours the entry at selectedPosition differently from all the others. It also
 * sets a click handler that records the new selection, redraws the grid and then informs the
 * optional listener. The selection exists only in this adapter, as an index into items.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.GetCatIVCatData;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    class CategoryViewHolder {
        TextView nameView;
    }

    /**
     * -1 matches no position, so at first no entry is highlighted.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<GetCatIVCatData> items = new ArrayList<>();
    private OnCategoryClickListener listener;

    /**
     * Keeps the caller's list itself instead of the field's initial empty list; later changes to
     * that list show up after notifyDataSetChanged.
     */
    public CategoryGridAdapter(Context context, List<GetCatIVCatData> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, int position, GetCatIVCatData category);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.grideview_item, null);
            holder.nameView = convertView.findViewById(R.id.tv_class);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).virtual_cat_name);

        // Both branches set a colour because a recycled view still carries the colour of the entry
        // it showed before.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.coffee));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.search_hint));
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPosition(position);
                // Redraws so that the old selection loses its highlight and the new one gains it.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onCategoryClick(view, position, items.get(position));
                }
            }
        });

        return convertView;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; callers outside the click handler must call notifyDataSetChanged to
     * see the change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
