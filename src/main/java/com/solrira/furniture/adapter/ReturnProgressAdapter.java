/*
 * Shows the steps of a return's progress in a BaseQuickAdapter list, each row with a step name, a
 * marker image and a line image. A step whose status is exactly the string "true" gets the
 * ic_check_3 marker and the coffee_height color for its text and line. Any other status, null
 * included, gets the ic_circle marker, a line_color line and gray_8f8f8f text. The last row hides
 * its line. addSteps appends steps and clearSteps empties the list.
 */
package com.solrira.furniture.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.ReturnProgressRes;

import java.util.List;

public class ReturnProgressAdapter extends BaseQuickAdapter<ReturnProgressRes.ReturnProgressData.S, BaseViewHolder> {
    public ReturnProgressAdapter() {
        super(R.layout.item_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnProgressRes.ReturnProgressData.S item) {
        bindStep(helper, item);
    }

    protected void bindStep(BaseViewHolder helper, ReturnProgressRes.ReturnProgressData.S step) {
        helper.setText(R.id.tv_step, step.name);
        TextView stepText = helper.getView(R.id.tv_step);
        ImageView stepImage = helper.getView(R.id.image_step);
        // The status is compared as text and case-sensitively, so "True" or "1" get the incomplete
        // style.
        ImageView lineImage = helper.getView(R.id.stepLine);
        // Completed steps are highlighted
        if ("true".equals(step.status)) {
            stepImage.setImageResource(R.drawable.ic_check_3);
            // The line view is given a color resource, so it is drawn filled with that color.
            lineImage.setImageResource(R.color.coffee_height);
            stepText.setTextColor(ContextCompat.getColor(mContext, R.color.coffee_height));
        } else {
            stepImage.setImageResource(R.drawable.ic_circle);
            lineImage.setImageResource(R.color.line_color);
            stepText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_8f8f8f));
        }
        // With 5 steps, only position 4 hides its line. Both branches set visibility because a
        // recycled row keeps its last state.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            lineImage.setVisibility(View.GONE);
        } else {
            lineImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * New steps go after the existing ones, and the whole list is then redrawn so the old last row
     * shows its line again.
     */
    public void addSteps(List<ReturnProgressRes.ReturnProgressData.S> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearSteps() {
        mData.clear();
        notifyDataSetChanged();
    }
}
