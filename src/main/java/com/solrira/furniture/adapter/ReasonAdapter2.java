/*
 * Shows a ListView of reason strings with single choice. selectedPosition holds the chosen row,
 * with -1 meaning none, and each bind checks only the row whose position matches it. A row tap
 * first sends the position and text to the optional listener, then records the new position and
 * refreshes the list so the previous choice unchecks. The list passed to the constructor is kept
 * as the backing list.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrira.furniture.R;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter2 extends BaseAdapter {

    private Context context;
    private List<String> reasons = new ArrayList<>();

    /**
     * -1 matches no position, so every checkbox starts unchecked.
     */
    private int selectedPosition = -1;

    private OnReasonSelectedListener listener;

    public interface OnReasonSelectedListener {
        void onReasonSelected(int position, String reason);
    }

    public ReasonAdapter2(Context context, List<String> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        View view;
        if (convertView == null)   //页面未初始化时，新建holder
        {
            holder = new ReasonViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.reason_item, null); //页面具体初始化
            holder.checkBox = (CheckBox) view.findViewById(R.id.icon);
            holder.reasonText = (TextView) view.findViewById(R.id.reason);
            holder.rowLayout = view.findViewById(R.id.ll_reason);

            view.setTag(holder);//将ViewHolder对象与页面绑定
        } else {
            view = convertView;
            holder = (ReasonViewHolder) convertView.getTag();
        }

        holder.reasonText.setText(reasons.get(position));

        // Set in both branches because recycled rows keep the previous checkbox state.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReasonSelected(position, reasons.get(position));
                }

                // Refreshing the whole list is what clears the old row's checkbox. Tapping the
                // chosen row again keeps it selected and notifies the listener again.
                setSelectedPosition(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ReasonViewHolder {

        CheckBox checkBox;
        TextView reasonText;
        View rowLayout;

    }

    private void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }
}
