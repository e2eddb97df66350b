/*
 * Shows the status entries of a refund order in a ListView, one row per entry with its status name
 * and its add time as a 24-hour date-time, and hides the connecting line image on the last row.
 * loadLogistics works apart from the row binding: it asks ShopApi for the return logistics of a
 * refund number, then puts a new LogiAdapter on the list view it was given, or shows the error
 * text from an ErrorRes. The adapter keeps the caller's orders list by reference, so the caller
 * must call notifyDataSetChanged after changing that list.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RefundStatusRes;
import com.solrira.furniture.http.model.ReturnLogiRes;
import com.solrira.furniture.widget.BaseListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    /**
     * Holds the row's child views so a recycled row can skip findViewById; one is stored as the
     * tag of each inflated row.
     */
    class LogisticsViewHolder {
        TextView contentText;
        TextView timeText;
        ImageView stepImage;
        ImageView lineImage;
        BaseListView listView;
        LinearLayout background;
    }

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, which is assigned, not copied.
     */
    private List<RefundStatusRes.RefundStatusData.OrderData> orders = new ArrayList<>();
    /**
     * One formatter serves every row, with the device's default locale and time zone.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds the adapter set by the most recent successful loadLogistics; each success replaces it.
     */
    private LogiAdapter logisticsAdapter;

    public LogisticsAdapter(Context context, List<RefundStatusRes.RefundStatusData.OrderData> orders) {
        this.context = context;
        this.orders = orders;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder holder = null;
        // A new row is inflated only when the ListView has no recycled view to offer; otherwise
        // the holder comes back from the tag.
        if (convertView == null) {
            holder = new LogisticsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logi_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.content);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.stepImage = (ImageView) convertView.findViewById(R.id.image_step);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.line);
            holder.listView = (BaseListView) convertView.findViewById(R.id.lv);
            holder.background = (LinearLayout) convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (LogisticsViewHolder) convertView.getTag();
        }
        // Further down, add_time is parsed as a decimal long and multiplied by 1000 to get
        // milliseconds, so "90" becomes 90000 ms. A null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        holder.contentText.setText(orders.get(position).status_name);
        // add_time is in seconds
        holder.timeText.setText(dateFormat.format(new Date(Long.parseLong(orders.get(position).add_time) * 1000)));

        // There is no next entry to connect to after the last row. Visibility is set in both
        // branches because a recycled row keeps the state it had before.
        if (position == orders.size() - 1) {
            holder.lineImage.setVisibility(View.GONE);
        } else {
            holder.lineImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Requests logistics for refundSn together with SessionUtils.getDate(). The result arrives in
     * onPostRun as params[0], and the branch is chosen by its runtime type.
     */
    public void loadLogistics(final BaseListView listView, String refundSn) {
        ShopApi.getReturnLogistics(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... params) {
                // A result that is neither ReturnLogiRes nor ErrorRes is ignored, and the list
                // view is left unchanged.
                if (params[0] instanceof ReturnLogiRes) {
                    ReturnLogiRes res = (ReturnLogiRes) params[0];
                    logisticsAdapter = new LogiAdapter(context, res.data.logi);
                    listView.setAdapter(logisticsAdapter);
                } else if (params[0] instanceof ErrorRes) {
                    ToastUtil.show(((ErrorRes) params[0]).data);
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, refundSn, SessionUtils.getDate());
    }
}
