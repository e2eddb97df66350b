/*
 * Plain ListView adapter that shows logistics entries as rows with a description and a time. It
 * keeps the caller's list as it is given, and uses view holders stored in the row tags to avoid
 * repeated view lookups.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.LogisticsRes;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter2 extends BaseAdapter {

    private List<LogisticsRes.LogisticsData.Logi> logisticsList = new ArrayList<>();
    private Context context;
    public LogisticsAdapter2(Context context, List<LogisticsRes.LogisticsData.Logi> data){
        this.context=context;
        // The caller's list replaces the empty initial list. Later changes to that list show up
        // after the owner calls notifyDataSetChanged.
        this.logisticsList=data;
    }
    @Override
    public int getCount() {
        return logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position. Ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder;
        // A new row is inflated and its holder stored as the view tag only when no recycled view
        // is given. A recycled view gets its holder back from the tag.
        if(convertView==null){
            holder = new LogisticsViewHolder();
            convertView =LayoutInflater.from(context).inflate(R.layout.logi_item,null);
            holder.contentText =(TextView)convertView.findViewById(R.id.content);
            holder.timeText =(TextView)convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        else{
            holder = (LogisticsViewHolder)convertView.getTag();
        }
        // The entry's context field becomes the row's main text, and its time field becomes the
        // time text.
        holder.contentText.setText(logisticsList.get(position).context);
        holder.timeText.setText(logisticsList.get(position).time);
        return convertView;
    }

    class LogisticsViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }

}
