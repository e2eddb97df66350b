/*
 * Feeds a list-based view with logistics entries, one row per entry showing its context text and
 * its time. Rows are recycled through convertView, with a holder stored in the view's tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.ReturnLogiRes;

import java.util.ArrayList;
import java.util.List;

public class LogiAdapter extends BaseAdapter {
    private Context context;
    private List<ReturnLogiRes.ReturnLogiData.Logi> logis = new ArrayList<>();

    public LogiAdapter(Context context,List<ReturnLogiRes.ReturnLogiData.Logi> logis) {
        this.context = context;
        // The caller's list replaces the empty default and is kept by reference, so later changes
        // to it show after notifyDataSetChanged.
        this.logis = logis;
    }

    @Override
    public int getCount() {
        return logis.size();
    }

    @Override
    public Object getItem(int position) {
        return logis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogiViewHolder holder = null;
        if (convertView == null) {
            holder = new LogiViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.logi_item, null);
            holder.content = (TextView)convertView.findViewById(R.id.content);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else{
            holder = (LogiViewHolder)convertView.getTag();
        }
        holder.content.setText(logis.get(position).context);
        holder.time.setText(logis.get(position).time);
        return convertView;
    }

    class LogiViewHolder {
        TextView label;
        TextView content;
        TextView time;
    }

}
