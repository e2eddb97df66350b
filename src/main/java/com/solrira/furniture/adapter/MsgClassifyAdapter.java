/*
 * Lists message categories with a time, title, comment and an unread dot, recycling row views
 * through a tag holder.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.MsgClassifyRes;

import java.util.ArrayList;
import java.util.List;

public class MsgClassifyAdapter extends BaseAdapter {

    class MsgClassifyViewHolder {
        TextView timeView;
        TextView titleView;
        TextView commentView;
        ImageView unreadDot;
    }

    private Context context;

    /**
     * Replaced by the constructor with the caller's list itself, so later changes to that list
     * show up after notifyDataSetChanged.
     */
    private List<MsgClassifyRes.MsgClassifyData> items = new ArrayList<>();

    public MsgClassifyAdapter(Context context, List<MsgClassifyRes.MsgClassifyData> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        MsgClassifyViewHolder h;
        if (convertView == null) {
            h = new MsgClassifyViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.msg_classify_listview_item, null);
            h.timeView = convertView.findViewById(R.id.time);
            h.titleView = convertView.findViewById(R.id.tv_title);
            h.commentView = convertView.findViewById(R.id.comment);
            h.unreadDot = convertView.findViewById(R.id.red);
            convertView.setTag(h);
        } else {
            h = (MsgClassifyViewHolder) convertView.getTag();
        }

        h.timeView.setText(items.get(i).time);
        h.titleView.setText(items.get(i).title);
        h.commentView.setText(items.get(i).comment);

        // Only the exact text "false" shows the dot; "true" or any other text hides it. The else
        // branch is needed because a recycled row may still show the dot from its previous entry.
        if (items.get(i).mem_read_status.equals("false")) {
            h.unreadDot.setVisibility(View.VISIBLE);
        } else {
            h.unreadDot.setVisibility(View.GONE);
        }

        return convertView;
    }
}
