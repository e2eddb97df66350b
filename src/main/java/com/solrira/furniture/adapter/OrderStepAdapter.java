/*
 * Lists the steps of an order's progress log as item_progress rows, one row per OrderLogStep.
 * convert passes each row to bindStep, which colors the row by the step's status and hides the
 * connector line on the last row. addSteps appends and clear empties, and each is followed by a
 * full redraw.
 */
package com.solrira.furniture.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.MyOrderLogData;

import java.util.List;

public class OrderStepAdapter extends BaseQuickAdapter<MyOrderLogData.OrderLogStep, BaseViewHolder> {

    public OrderStepAdapter() {
        super(R.layout.item_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderLogData.OrderLogStep item) {
        bindStep(helper, item);
    }

    protected void bindStep(BaseViewHolder holder, MyOrderLogData.OrderLogStep item) {
        holder.setText(R.id.tv_step, item.name);

        TextView textView = holder.getView(R.id.tv_step);
        ImageView iconView = holder.getView(R.id.image_step);
        ImageView leftView = holder.getView(R.id.stepLine);

        // Status is a string, and only the exact text "true" marks a finished step with the check
        // icon and the coffee_height color. Any other value, or null, gets the grey circle and
        // grey text.
        if ("true".equals(item.status)) {
            iconView.setImageResource(R.drawable.ic_check_3);
            leftView.setImageResource(R.color.coffee_height);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.coffee_height));
        } else {
            iconView.setImageResource(R.drawable.ic_circle);
            leftView.setImageResource(R.color.line_color);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_8f8f8f));
        }

        // Only the final row drops its connecting line, because no step follows it. The else
        // branch restores the line on a recycled holder that once showed the last row.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
        }
    }

    public void addSteps(List<MyOrderLogData.OrderLogStep> steps) {
        mData.addAll(steps);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
