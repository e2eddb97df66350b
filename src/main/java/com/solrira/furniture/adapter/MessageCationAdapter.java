/*
 * Supplies one row per message category to a list view, reusing recycled rows through a view
 * holder kept in each row's tag. getView shows the category name and the latest comment, and puts
 * the count in the time slot. It shows the unread dot only when read is exactly the string
 * "false". It shares its row layout and ids with MessageActivityAdapter and, like it, reads the
 * caller's list directly.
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
import com.solrira.furniture.http.model.MessageTypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Message categories of the message list: type name, latest message and an unread dot.
 */
public class MessageCationAdapter extends BaseAdapter {

    /**
     * One row's child views, looked up once on inflation and then reused through the tag.
     */
    class CationViewHolder {
        ImageView iconView;
        TextView typeView;
        TextView messageView;
        TextView timeView;
        ImageView unreadDot;
    }

    private Context context;

    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    private List<MessageTypeRes.MessageTypeData.Cation> items = new ArrayList<>();

    public MessageCationAdapter(Context context, List<MessageTypeRes.MessageTypeData.Cation> items) {
        this.context = context;
        // Keeps the caller's list, which the caller refills before notifyDataSetChanged.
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
        // The position is returned as the id, so ids are not tied to particular categories.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CationViewHolder h;
        if (convertView == null) {
            h = new CationViewHolder();
            // The row layout is inflated without a parent view.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message_type, null);
            h.iconView = convertView.findViewById(R.id.image_icon);
            h.typeView = convertView.findViewById(R.id.tv_message_type);
            h.messageView = convertView.findViewById(R.id.tv_message);
            h.timeView = convertView.findViewById(R.id.tv_time);
            h.unreadDot = convertView.findViewById(R.id.image_tip);
            convertView.setTag(h);
        } else {
            h = (CationViewHolder) convertView.getTag();
        }

        MessageTypeRes.MessageTypeData.Cation cation = items.get(i);
        // The icon is the same for every category.
        h.iconView.setImageResource(R.drawable.ic_message);
        h.typeView.setText(cation.msg_type_name);
        h.messageView.setText(cation.comment);
        // Categories carry a count instead of a time.
        h.timeView.setText(cation.nums);
        // Set in both branches because recycled views keep the last visibility.
        if ("false".equals(cation.read)) {
            h.unreadDot.setVisibility(View.VISIBLE);
        } else {
            h.unreadDot.setVisibility(View.GONE);
        }

        return convertView;
    }
}
