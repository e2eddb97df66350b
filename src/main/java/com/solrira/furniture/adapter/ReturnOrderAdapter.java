/*
 * Lists return orders in a RecyclerView. Each card shows the order date, status, a nested list of
 * products, the item count, the total price and six buttons, of which only the first is shown,
 * plus the fifth for one status value. A tap on a product row or on the first button goes to
 * onOrderClick, or to onAlternateOrderClick when alternateMode is set. The fifth button goes to
 * onReapplyClick. Orders are appended through addOrders from either constructor or later, and
 * removed with clearOrders.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.model.ReturnOrderDataData;

import java.util.ArrayList;
import java.util.List;

public class ReturnOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback receives the card's item view, its layout position at the moment of the tap,
     * and the order bound to that card.
     */
    public interface OnOrderActionListener {
        void onOrderClick(View view, int pos, ReturnOrderDataData data);

        void onAlternateOrderClick(View view, int pos, ReturnOrderDataData data);

        void onReapplyClick(View view, int pos, ReturnOrderDataData data);
    }

    private Activity activity;
    private OnOrderActionListener listener;
    /**
     * Only ever appended to or cleared; neither constructor replaces this list.
     */
    private List<ReturnOrderDataData> orders = new ArrayList<>();
    // Selects which listener callback handles a click on an order
    private boolean alternateMode;

    /**
     * Starts with no orders; a caller fills the list later with addOrders.
     */
    public ReturnOrderAdapter(Activity context) {
        this.activity = context;
    }

    public ReturnOrderAdapter(Activity context, List<ReturnOrderDataData> list) {
        this.activity = context;
        addOrders(list);
    }

    /**
     * Not static, because it needs the outer activity for the layout manager and the divider
     * color.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView
                dateText,
                timeText,
                statusText,
                countText,
                priceText;

        public Button
                firstButton,
                secondButton,
                thirdButton,
                fourthButton,
                reapplyButton,
                sixthButton;

        public RecyclerView productList;

        public OrderViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            productList = (RecyclerView) itemView.findViewById(R.id.recyclerView_product);
            // The nested list's layout manager and divider are set up once for each holder. Adding
            // the decoration in onBindViewHolder instead would stack one more divider on every
            // rebind.
            productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            productList.setHasFixedSize(true);
            DividerItemDecoration decoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
            decoration.setDividerColor(ContextCompat.getColor(activity, R.color.line_color));
            decoration.setDividerSize(1);
            productList.addItemDecoration(decoration);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            firstButton = (Button) itemView.findViewById(R.id.btn_0);
            secondButton = (Button) itemView.findViewById(R.id.btn_1);
            thirdButton = (Button) itemView.findViewById(R.id.btn_2);
            fourthButton = (Button) itemView.findViewById(R.id.btn_3);
            // btn_4 is the button shown and labelled for the reapply case below.
            reapplyButton = (Button) itemView.findViewById(R.id.btn_4);
            sixthButton = (Button) itemView.findViewById(R.id.btn_5);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching to the RecyclerView.
        RecyclerView.ViewHolder holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            final ReturnOrderDataData order = orders.get(position);
            // create_time is used when it is non-empty; otherwise creattime is formatted. Either
            // value goes through SessionUtils.formatDate.
            if (!TextUtils.isEmpty(order.create_time)) {
                ((OrderViewHolder) holder).dateText.setText(SessionUtils.formatDate(order.create_time));
            } else {
                ((OrderViewHolder) holder).dateText.setText(SessionUtils.formatDate(order.creattime));
            }
            ((OrderViewHolder) holder).timeText.setVisibility(View.GONE);
            ((OrderViewHolder) holder).statusText.setText(order.status_name);

            // A new product adapter is made for each bind from the order's product_data. A product
            // tap reports the card and the order, not the product or its row.
            ReturnProductAdapter productAdapter = new ReturnProductAdapter(activity, order.product_data);
            productAdapter.setOnProductClickListener(new ReturnProductAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(View view, int pos) {
                    if (listener != null) {
                        // alternateMode is read when the tap happens, so setAlternateMode changes
                        // how later taps are routed without a rebind.
                        if (alternateMode) {
                            listener.onAlternateOrderClick(holder.itemView, holder.getLayoutPosition(), order);
                        } else {
                            listener.onOrderClick(holder.itemView, holder.getLayoutPosition(), order);
                        }
                    }
                }
            });
            ((OrderViewHolder) holder).productList.setAdapter(productAdapter);
            ((OrderViewHolder) holder).countText.setText(activity.getString(R.string.view_my_solrira_order_two_value, order.total_nums));
            ((OrderViewHolder) holder).priceText.setText(activity.getString(R.string.view_shopping_cart_price_unit_value) + order.total_price);

            ((OrderViewHolder) holder).firstButton.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).secondButton.setVisibility(View.GONE);
            ((OrderViewHolder) holder).thirdButton.setVisibility(View.GONE);
            ((OrderViewHolder) holder).fourthButton.setVisibility(View.GONE);
            ((OrderViewHolder) holder).reapplyButton.setVisibility(View.GONE);
            ((OrderViewHolder) holder).sixthButton.setVisibility(View.GONE);
            // All six buttons are reset just above because holders are recycled; without the
            // reset, a card reused from an order with this status would keep its reapply button.
            // The button appears only when status_name exactly equals this literal.
            if ("已拒绝".equals(order.status_name)) {
                ((OrderViewHolder) holder).reapplyButton.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).reapplyButton.setText("重新申请");
                ((OrderViewHolder) holder).reapplyButton.setBackgroundResource(R.drawable.order_btn_coffer_bg);
            }

            ((OrderViewHolder) holder).firstButton.setText("查看进度");
            ((OrderViewHolder) holder).firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed the same way as a product tap in the nested list, with the flag and
                    // the listener both read at click time.
                    if (listener != null) {
                        if (alternateMode) {
                            listener.onAlternateOrderClick(holder.itemView, holder.getLayoutPosition(), order);
                        } else {
                            listener.onOrderClick(holder.itemView, holder.getLayoutPosition(), order);
                        }
                    }
                }
            });

            ((OrderViewHolder) holder).reapplyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked again at click time, and nothing happens when no
                    // listener is set.
                    if (order.status_name.equals("已拒绝") && listener != null) {
                        listener.onReapplyClick(holder.itemView, holder.getLayoutPosition(), order);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without removing duplicates, then redraws every card.
     */
    public void addOrders(List<ReturnOrderDataData> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void clearOrders() {
        this.orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, because the flag only affects how clicks are routed and not what
     * a card shows.
     */
    public void setAlternateMode(boolean alternateMode) {
        this.alternateMode = alternateMode;
    }

}
