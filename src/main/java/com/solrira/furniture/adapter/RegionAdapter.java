package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker rows. Items have the form "name:id"; only the name is shown.
 */
public class RegionAdapter extends BaseAdapter {

    class RegionViewHolder {
        TextView nameView;
    }

    private Context context;
    private List<String> items = new ArrayList<>();

    public RegionAdapter(Context context, List<String> items) {
        this.context = context;
        // Keeps the caller's list, which the caller refills for each region level.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        if (convertView == null) {
            holder = new RegionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_address_text, null);
            holder.nameView = convertView.findViewById(R.id.tv_area);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        // An item without a colon is shown whole.
        int colon = item.indexOf(":");
        holder.nameView.setText(colon < 0 ? item : item.substring(0, colon));
        return convertView;
    }
}
