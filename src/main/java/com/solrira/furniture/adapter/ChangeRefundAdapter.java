/*
 * Lists order lines in a ListView and lets the user select rows and set how many units of each to
 * include. Selection and the chosen count live on each OrderData as isSelect and curNum, and
 * getView rebuilds the row from them every time. The constructor keeps the caller's list and first
 * sets every curNum to that line's quantity, so each row starts at its full amount. Row taps send
 * onOrderSelected and onSelectAllChanged to the optional listener. Count changes send
 * onNumChanged, but only for selected rows.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.ChangeRefundRes.ChangeRefundData.OrderData;
import com.solrira.furniture.helper.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeRefundAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list, so selection and count changes are
     * written straight into the caller's objects.
     */
    private List<OrderData> orders = new ArrayList<>();

    /**
     * The last flag given to setSelectAll, which sets every row's isSelect to it. Selections made
     * by tapping single rows are kept by a refresh.
     */
    public boolean selectAll;

    private ChangeRefundListener listener;

    public interface ChangeRefundListener {

        void onNumChanged(int num);
        void onOrderSelected(int position, OrderData order);
        void onSelectAllChanged(boolean selectAll);
    }

    public void setOnChangeRefundListener(ChangeRefundListener listener) {
        this.listener = listener;
    }

    public ChangeRefundAdapter(Context context, List<OrderData> orders) {
        this.context = context;
        this.orders = orders;

        for (int i = 0; i < orders.size(); i++) {
            // curNum is a string copied from quantity. The stepper handlers later parse both as
            // integers.
            orders.get(i).curNum = orders.get(i).quantity;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChangeRefundViewHolder holder;
        View view;
        if (convertView == null)   //页面未初始化时，新建holder
        {
            holder = new ChangeRefundViewHolder();
            // Inflated with a null parent, so the layout params of the item layout's root element
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.change_refund_item, null); //页面具体初始化
            holder.headImage = (ImageView) view.findViewById(R.id.image_head);
            holder.plusButton = (ImageView) view.findViewById(R.id.plus);
            holder.addButton = (ImageView) view.findViewById(R.id.add);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.giftText = (TextView) view.findViewById(R.id.gift);
            holder.numText = (TextView) view.findViewById(R.id.num);
            holder.background = (RelativeLayout) view.findViewById(R.id.bg);

            view.setTag(holder);//将ViewHolder对象与页面绑定
        } else {
            view = convertView;
            holder = (ChangeRefundViewHolder) convertView.getTag();
        }

        final OrderData order = orders.get(position);
        // The border follows isSelect on every bind, because recycled views keep the previous
        // row's background.
        if (order.isSelect) {
            holder.background.setBackgroundResource(R.drawable.r_border_coffer);
        } else {
            holder.background.setBackgroundResource(R.drawable.r_border_translat);
        }
        Glide.with(context).load(order.thumbnail_pic)
                .into(holder.headImage);
        holder.nameText.setText(order.name);
        holder.numText.setText(order.curNum);
        // The gift label shows only when item_type is exactly "gift". item_type must not be null
        // here.
        if (!order.item_type.equals("gift")) {
            holder.giftText.setVisibility(View.GONE);
        } else {
            holder.giftText.setVisibility(View.VISIBLE);
        }
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored flag and repaints only the tapped view, with no full refresh.
                if (!order.isSelect) {
                    order.isSelect = true;
                    view.setBackgroundResource(R.drawable.r_border_coffer);
                } else {
                    order.isSelect = false;
                    view.setBackgroundResource(R.drawable.r_border_translat);
                }
                if (listener != null) {
                    listener.onOrderSelected(position, order);
                    // Reports whether every row is now selected, checked over the whole list after
                    // this toggle.
                    listener.onSelectAllChanged(isAllSelected(orders));
                }
            }
        });
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the shown count from the parent LinearLayout's second child, so the number
                // view must stay at index 1 beside both buttons. This handler counts down with a
                // floor of 1: showing 3 gives 2, while showing 1 computes 0, stays at 1 and shows
                // a toast.
                LinearLayout linearLayout = (LinearLayout) view.getParent();
                TextView numText = (TextView) linearLayout.getChildAt(1);
                int tempNum = Integer.parseInt(numText.getText().toString()) - 1;
                int num = tempNum < 1 ? 1 : (tempNum);
                if (tempNum < 1) {
                    ToastUtil.show("已经是可退商品的最小值了");
                }
                numText.setText("" + num);
                order.curNum = "" + num;
                if (order.isSelect) {
                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }

            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) view.getParent();
                TextView numText = (TextView) linearLayout.getChildAt(1);
                // Counts up with a ceiling of the line's quantity. With quantity 5, showing 4
                // gives 5, while showing 5 computes 6, stays at 5 and shows a toast.
                int tempNum = Integer.parseInt(numText.getText().toString()) + 1;
                int realNum = Integer.parseInt(order.quantity);
                int num = tempNum > realNum ? realNum : tempNum;
                if (tempNum > realNum) {
                    ToastUtil.show("已达可退商品库存");
                }
                numText.setText("" + num);
                order.curNum = "" + num;
                if (order.isSelect) {
                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }

            }
        });

        return view;
    }

    /**
     * Counts the selected rows in the given list and compares that count with the list's size. An
     * empty list gives true, since 0 equals 0.
     */
    public boolean isAllSelected(List<OrderData> orders) {
        int num = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).isSelect)
                num++;
        }
        if (num == orders.size()) {
            return true;
        }
        return false;
    }

    /**
     * Sets every row's isSelect to the flag. Does not refresh: the caller must call
     * notifyDataSetChanged for the rows to show it.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        for (int i = 0; i < orders.size(); i++) {
            orders.get(i).isSelect = selectAll;
        }
    }


    class ChangeRefundViewHolder {
        ImageView headImage;
        ImageView plusButton;
        ImageView addButton;
        TextView nameText;
        TextView giftText;
        TextView numText;
        RelativeLayout background;
    }
}
