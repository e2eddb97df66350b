/*
 * Supplies rows for activity messages to a list view, reusing recycled rows through a view holder
 * stored in each row's tag. getView fills the icon, title, text and time from the item at the
 * position. It shows the unread dot only when the item's read field is exactly the string "false".
 * The adapter reads the given list directly rather than a copy.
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
 * Activity pushes of the message list: title, text, time and an unread dot.
 */
public class MessageActivityAdapter extends BaseAdapter {

    /**
     * Child views of one row, found once on inflation and read back from the tag when the row is
     * recycled.
     */
    class ActivityViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView messageView;
        TextView timeView;
        ImageView unreadDot;
    }

    private Context context;

    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    private List<MessageTypeRes.MessageTypeData.Activity> items = new ArrayList<>();

    public MessageActivityAdapter(Context context, List<MessageTypeRes.MessageTypeData.Activity> items) {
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
        // The position doubles as the id, so an id follows the slot, not the message, when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ActivityViewHolder h;
        if (convertView == null) {
            h = new ActivityViewHolder();
            // Inflated with no parent; MessageCationAdapter uses the same row layout and ids.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message_type, null);
            h.iconView = convertView.findViewById(R.id.image_icon);
            h.titleView = convertView.findViewById(R.id.tv_message_type);
            h.messageView = convertView.findViewById(R.id.tv_message);
            h.timeView = convertView.findViewById(R.id.tv_time);
            h.unreadDot = convertView.findViewById(R.id.image_tip);
            convertView.setTag(h);
        } else {
            h = (ActivityViewHolder) convertView.getTag();
        }

        MessageTypeRes.MessageTypeData.Activity activity = items.get(i);
        // Every row gets the same icon, whatever the activity.
        h.iconView.setImageResource(R.drawable.ic_message);
        h.titleView.setText(activity.title);
        h.messageView.setText(activity.comment);
        h.timeView.setText(activity.time);
        // Set in both branches because recycled views keep the last visibility.
        if ("false".equals(activity.read)) {
            h.unreadDot.setVisibility(View.VISIBLE);
        } else {
            h.unreadDot.setVisibility(View.GONE);
        }

        return convertView;
    }
}
