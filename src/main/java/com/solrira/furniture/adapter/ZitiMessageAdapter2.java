/*
 * Shows title and description pairs from CartCheckoutShippingValueValData in a ListView, storing a
 * view holder as each row view's tag.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.CartCheckoutShippingValueValData;

import java.util.ArrayList;

public class ZitiMessageAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Instance field reused by every getView call. It holds only the holder of the row last built
     * or recycled.
     */
    ZitiViewHolder holder = null;
    private Activity activity;
    private ArrayList<CartCheckoutShippingValueValData> items;

    // 构造函数
    public ZitiMessageAdapter2(Activity activity, ArrayList<CartCheckoutShippingValueValData> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, the same as an empty one.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for a position at or past the end, instead of throwing.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ZitiViewHolder();
            convertView = inflater.inflate(R.layout.item_ziti_message, null);

            //控件初始化
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (ZitiViewHolder) convertView.getTag();
        }

        final CartCheckoutShippingValueValData valVal = items.get(position);
        // The title gets a full-width colon appended, and the description is shown unchanged.
        holder.titleText.setText(valVal.title + "：");
        holder.descText.setText(valVal.description);

        return convertView;
    }

    class ZitiViewHolder {

        TextView titleText;
        TextView descText;

    }

}
