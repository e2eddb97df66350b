/*
 * Lists the years that have rebate records, one row each, labelled with the year followed by the
 * R.string.year_query text. setData replaces the rows. A listener set through
 * setOnItemClickListener gets the tapped row's position and year string.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanHistoryRebate;

import java.util.ArrayList;
import java.util.List;

/**
 * Years that have rebate records. A tap hands the row's year to the listener.
 */
public class RebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplied at construction and used both to inflate rows and to read the label string, rather
     * than taken from the parent.
     */
    private Context context;
    private OnItemClickListener listener;
    private List<BeanHistoryRebate.DataBean> years = new ArrayList<>();

    public RebateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_rebate, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof YearViewHolder) {
            // Captured for each bind, so a tap hands over the year shown on this row.
            final String year = years.get(position).getYear();
            ((YearViewHolder) holder).yearText.setText(year + context.getString(R.string.year_query));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before a listener is set are dropped.
                    if (listener != null) {
                        listener.onItemClick(view, holder.getLayoutPosition(), year);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    private class YearViewHolder extends RecyclerView.ViewHolder {
        public TextView yearText;

        public YearViewHolder(View itemView) {
            super(itemView);
            yearText = itemView.findViewById(R.id.tv_year);
        }
    }

    /**
     * Replaces the rows; a null list leaves the adapter empty.
     */
    public void setData(List<BeanHistoryRebate.DataBean> years) {
        // Clearing first means that calling setData twice with two years each leaves two rows, not
        // four.
        this.years.clear();
        if (years != null) {
            this.years.addAll(years);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String year);
    }
}
