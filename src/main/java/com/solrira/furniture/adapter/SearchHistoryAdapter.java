/*
 * Shows saved search history entries as single-text rows for a list-based view. Inflated rows are
 * recycled through a holder kept in each view's tag.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.db.entity.SearchHistory;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<SearchHistory> histories;
    /**
     * Holds the holder of the row bound most recently; getView overwrites it on every call.
     */
    SearchHistoryViewHolder holder = null;


    public SearchHistoryAdapter(Activity context,ArrayList<SearchHistory> histories){
        activity = context;
        this.histories = histories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        if(histories != null && histories.size() > 0)
            return histories.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list return null rather than throwing.
        if(histories != null && histories.size() > position)
            return histories.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = inflater.inflate(R.layout.adapter_search_history_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else
        {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // Reads the list directly, so this relies on the view asking only for positions below
        // getCount.
        SearchHistory order = histories.get(position);
        holder.name.setText(order.getName());
        return convertView;
    }

    class SearchHistoryViewHolder {
        TextView name;
    }
}
