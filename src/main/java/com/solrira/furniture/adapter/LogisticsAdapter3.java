/*
 * Shows an order's log entries as a timeline, each with text, a formatted time and a connector
 * line. Entries that carry a delivery id can expand into a nested list of tracking steps. The open
 * or closed state is kept on each entry's log_logi_no object, so getView restores the icon and
 * nested list visibility from it whenever a row is recycled. Opening an entry calls loadLogistics,
 * which asks ShopApi for the steps and, on a LogisticsRes, puts a LogisticsAdapter2 on that row's
 * nested list.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.LogisticsRes;
import com.solrira.furniture.http.model.MyOrderLogValData;
import com.solrira.furniture.http.model.NotLogisticsRes;
import com.solrira.furniture.widget.BaseListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogisticsAdapter3 extends BaseAdapter {

    class LogisticsViewHolder {
        TextView contentView;
        TextView timeView;
        ImageView stepIcon;
        ImageView lineView;
        BaseListView stepList;
        LinearLayout itemBackground;
        /**
         * The icon as first inflated, kept so that non-expandable rows can return to it after a
         * recycled view showed a triangle.
         */
        Drawable defaultStepIcon;
    }

    private Context context;
    private List<MyOrderLogValData> logs = new ArrayList<>();
    /**
     * Formats with the pattern yyyy-MM-dd HH:mm:ss in the default time zone and locale.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds only the adapter from the latest successful load, whichever row asked for it.
     */
    private LogisticsAdapter2 listAdapter;

    public LogisticsAdapter3(Context context, List<MyOrderLogValData> logs) {
        this.context = context;
        // Keeps the caller's list itself instead of the field's initial empty list.
        this.logs = logs;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return this.logs.size();
    }

    @Override
    public Object getItem(int i) {
        return this.logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LogisticsViewHolder h;
        if (convertView == null) {
            h = new LogisticsViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.logi_item, null);
            h.contentView = convertView.findViewById(R.id.content);
            h.timeView = convertView.findViewById(R.id.time);
            h.stepIcon = convertView.findViewById(R.id.image_step);
            h.lineView = convertView.findViewById(R.id.line);
            h.stepList = convertView.findViewById(R.id.lv);
            h.itemBackground = convertView.findViewById(R.id.bg);
            h.defaultStepIcon = h.stepIcon.getDrawable();
            convertView.setTag(h);
        } else {
            h = (LogisticsViewHolder) convertView.getTag();
        }

        h.contentView.setText(logs.get(i).behavior + "  " + logs.get(i).log_text);
        // alttime is a decimal count of seconds scaled to milliseconds, so "60" becomes 60000 ms
        // after the epoch. Long.parseLong throws on null or non-numeric text.
        h.timeView.setText(dateFormat.format(new Date(Long.parseLong(logs.get(i).alttime) * 1000)) + "");

        // The last row hides the connector so that the timeline ends at the final entry.
        if (i == logs.size() - 1) {
            h.lineView.setVisibility(View.GONE);
        } else {
            h.lineView.setVisibility(View.VISIBLE);
        }

        final MyOrderLogValData.Log_logi_no logiNo = this.logs.get(i).log_logi_no;
        // Only entries with a log_logi_no and a non-empty delivery_id can expand.
        if (null != logiNo && !TextUtils.isEmpty(logiNo.delivery_id)) {
            h.stepIcon.setImageResource(logiNo.isOpen ? R.drawable.dingdan_sanjiao_icon_sel
                    : R.drawable.dingdan_sanjiao_icon_nor);
            h.stepList.setVisibility(logiNo.isOpen ? View.VISIBLE : View.GONE);

            // The handler finds its views by position in the tree rather than through the holder.
            // The tapped view must be a LinearLayout whose child 1 is the BaseListView and whose
            // child 0 → child 0 → child 0 is the triangle ImageView. Reordering logi_item breaks
            // these casts.
            h.itemBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    LinearLayout childLeftLayout = (LinearLayout) linearLayout.getChildAt(0);
                    LinearLayout childTopLayout = (LinearLayout) childLeftLayout.getChildAt(0);
                    ImageView triangle = (ImageView) childTopLayout.getChildAt(0);

                    BaseListView listView = (BaseListView) linearLayout.getChildAt(1);

                    // Opening reloads the steps every time; closing only hides the list and leaves
                    // the old adapter on it.
                    if (!logiNo.isOpen) {
                        triangle.setImageResource(R.drawable.dingdan_sanjiao_icon_sel);

                        listView.setVisibility(View.VISIBLE);
                        logiNo.isOpen = true;
                        loadLogistics(listView, logiNo.delivery_id);
                    } else {
                        triangle.setImageResource(R.drawable.dingdan_sanjiao_icon_nor);

                        listView.setVisibility(View.GONE);
                        logiNo.isOpen = false;
                    }
                }
            });
        } else {
            // Clearing the listener and restoring the icon and list undo any expandable state that
            // a recycled view carried over.
            h.itemBackground.setOnClickListener(null);
            h.stepIcon.setImageDrawable(h.defaultStepIcon);
            h.stepList.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Runs asynchronously: the list is filled later in onPostRun, and only if the response is a
     * LogisticsRes. The delivery code and SessionUtils.getDate() are passed as the request
     * arguments.
     */
    public void loadLogistics(final BaseListView listView, String code) {
        ShopApi.getLogistics(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // params[0] holds the response; a NotLogisticsRes or ErrorRes leaves the nested
                // list as it was.
                if (params[0] instanceof LogisticsRes) {
                    LogisticsRes res = (LogisticsRes) params[0];
                    // The entries in res.data.logi become the nested list's rows.
                    listAdapter = new LogisticsAdapter2(context, res.data.logi);
                    listView.setAdapter(listAdapter);
                } else if (params[0] instanceof NotLogisticsRes) {
                    NotLogisticsRes res = (NotLogisticsRes) params[0];
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, code, SessionUtils.getDate());
    }

}
