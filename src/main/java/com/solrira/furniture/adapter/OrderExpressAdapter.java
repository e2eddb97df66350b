/*
 * Shows an order's logistics log entries as rows and opens a detail screen for the tapped entry.
 * The base adapter inflates the row layout and calls convert for each entry, which hands the work
 * to bindExpress. addExpressLogs fills the list and clearData empties it, and each is followed by
 * a full refresh.
 */
package com.solrira.furniture.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ExpressMessageActivity;
import com.solrira.furniture.http.model.MyOrderDetailOrderData;

import java.util.List;

public class OrderExpressAdapter extends BaseQuickAdapter<MyOrderDetailOrderData.Logistic_logs, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MyOrderDetailOrderData.Logistic_logs item) {
        bindExpress(helper, item);
    }

    public OrderExpressAdapter() {
        super(R.layout.item_order_detail_express);
    }

    protected void bindExpress(BaseViewHolder holder, final MyOrderDetailOrderData.Logistic_logs logistic) {
        // The title view is hidden when the log has no title, so such rows show only the content
        // and the time.
        holder.setText(R.id.tv_name, logistic.log_title)
                .setVisible(R.id.tv_name, !TextUtils.isEmpty(logistic.log_title))
                .setText(R.id.tv_express, logistic.log_content)
                .setText(R.id.tv_date, logistic.time);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own log supplies the delivery_id, so the screen opened depends on the
                // entry tapped and not on its position.
                Intent i = new Intent(mContext, ExpressMessageActivity.class);
                i.putExtra("delivery_id", logistic.delivery_id);
                mContext.startActivity(i);
            }
        });
    }

    public void addExpressLogs(List<MyOrderDetailOrderData.Logistic_logs> logistic) {
        // This appends rather than replaces, so call clearData first or the same logs appear
        // twice.
        mData.addAll(logistic);

        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
