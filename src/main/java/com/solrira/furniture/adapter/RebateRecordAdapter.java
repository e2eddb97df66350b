/*
 * Shows rebate point records, each with a reason, a time, a title and a point change. There is a
 * divider under every row except the last. addRecords appends non-empty batches, and clear empties
 * the list; both redraw all rows.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanSolriraBRecord;

import java.util.ArrayList;
import java.util.List;

public class RebateRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BeanSolriraBRecord.DataBean> records = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created, because the adapter has
        // no constructor that takes one.
        context = parent.getContext();
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_year_query_rebate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            // The reason fills the title view and the title fills the type view. The point change
            // goes to the number view.
            BeanSolriraBRecord.DataBean record = records.get(position);
            ((RecordViewHolder) holder).titleText.setText(record.getReason());
            ((RecordViewHolder) holder).timeText.setText(record.getAddtime());
            ((RecordViewHolder) holder).typeText.setText(record.getTitle());
            ((RecordViewHolder) holder).numText.setText(record.getChange_point());
            // The divider is hidden only on the last row. Because addRecords redraws everything,
            // the old last row gets its divider back when more records arrive.
            if (position == records.size() - 1) {
                ((RecordViewHolder) holder).lineView.setVisibility(View.GONE);
            } else {
                ((RecordViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText, typeText, numText;
        public View lineView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            typeText = itemView.findViewById(R.id.tv_type);
            numText = itemView.findViewById(R.id.tv_num);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public void addRecords(List<BeanSolriraBRecord.DataBean> records) {
        // Null or empty batches are ignored and cause no redraw.
        if (records != null && records.size() > 0) {
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.records.clear();
        notifyDataSetChanged();
    }
}
