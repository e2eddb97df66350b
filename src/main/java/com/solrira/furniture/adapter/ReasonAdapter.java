/*
 * Shows a single-choice list of reasons in a ListView, each row a check box with the reason name.
 * selectedPosition records the chosen row, and getView checks only the row whose position equals
 * it. Tapping a row first notifies the listener, then stores that position and refreshes the list,
 * which clears the previous check. setSelectedPosition lets a caller preselect a row, but it does
 * not refresh the list by itself.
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
import com.solrira.furniture.http.model.ReasonRes;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter extends BaseAdapter {
    /**
     * Caches the row's views and is stored as the tag of each inflated row for reuse.
     */
    class ReasonViewHolder {
        CheckBox checkBox;
        TextView reasonText;
        View reasonLayout;
    }

    public interface OnReasonSelectListener {
        void onReasonSelected(int pos, ReasonRes.ReasonData data);
    }

    private Context context;
    private List<ReasonRes.ReasonData> reasons = new ArrayList<>();
    private OnReasonSelectListener listener;
    /**
     * -1 matches no row, because positions start at 0, so nothing is checked until a tap or a call
     * to setSelectedPosition.
     */
    private int selectedPosition = -1;

    public ReasonAdapter(Context context, List<ReasonRes.ReasonData> reasons) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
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
        ReasonViewHolder holder = null;
        if (convertView == null) {
            holder = new ReasonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.reason_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.icon);
            holder.reasonText = (TextView) convertView.findViewById(R.id.reason);
            holder.reasonLayout = convertView.findViewById(R.id.ll_reason);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        holder.reasonText.setText(reasons.get(position).name);
        // Both branches set the check box because a recycled row keeps its last state. With
        // selectedPosition 2, row 2 is checked and every other row is unchecked.
        boolean selected = (selectedPosition == position);
        if (selected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is set on each bind, so the position it captures always matches the row
        // being shown.
        holder.reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. It runs before the selection is stored and the list is
                // redrawn.
                if (listener != null) {
                    listener.onReasonSelected(position, reasons.get(position));
                }
                setSelectedPosition(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Only stores the value. The caller must call notifyDataSetChanged to redraw the check boxes.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnReasonSelectListener(OnReasonSelectListener listener) {
        this.listener = listener;
    }
}
