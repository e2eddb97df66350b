/*
 * Lists hot search keywords by name, reusing the search-history row layout. getCount and getItem
 * handle a null list, and getView recycles rows through a tag holder.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.HotKeyData;

import java.util.ArrayList;

public class HotKeyAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private ArrayList<HotKeyData> hotKeys;

    /**
     * Shared field that every getView call rewrites; it only holds the holder of the row being
     * built in that call.
     */
    HotKeyViewHolder currentHolder = null;

    class HotKeyViewHolder {
        TextView nameView;
    }

    public HotKeyAdapter(Context context, ArrayList<HotKeyData> hotKeys) {
        this.context = context;
        this.hotKeys = hotKeys;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the list shows nothing and getView is not asked
        // for rows.
        return (null != hotKeys && hotKeys.size() > 0) ? hotKeys.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (null != hotKeys && hotKeys.size() > position) {
            return hotKeys.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            currentHolder = new HotKeyViewHolder();
            convertView = inflater.inflate(R.layout.adapter_search_history_item, null);
            currentHolder.nameView = convertView.findViewById(R.id.tv_name);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (HotKeyViewHolder) convertView.getTag();
        }
        // Reads the list directly and relies on position being below getCount.
        HotKeyData info = hotKeys.get(position);
        currentHolder.nameView.setText(info.kw_name);
        return convertView;
    }

}
