/*
 * Binds a list of order records to RecyclerView rows, each showing the date, an optional hour
 * count, the status, a nested product list, the item count and amount, and action buttons chosen
 * by the order's flags. onBindViewHolder walks the flags in a fixed order (bill, cancel, pay,
 * refund, after-sales, delete) and keeps a running button count. Once that count passes a limit,
 * actions become labels in a drop-down MenuPopup opened from the "more" text instead of buttons.
 * Button taps and popup entries go to one OnOrderActionListener, which receives the row view, the
 * row's current layout position and the bound order. The adapter owns its order list, which
 * changes only through addOrders, clearOrders and removeItem, and each of these notifies the
 * RecyclerView.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.model.MyOrderData;
import com.solrira.furniture.f.MenuPopup;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is only appended to by addOrders; the position given to onBindViewHolder
     * indexes straight into it.
     */
    private List<MyOrderData> orders = new ArrayList<>();
    /**
     * Serves as the Context for colors, strings and the nested layout manager, and as the host of
     * each popup menu.
     */
    private Activity activity;
    /**
     * May stay null; the bill, cancel, pay, refund, after-sales and delete handlers check it
     * before calling, and bind builds a popup menu only when it is set.
     */
    private OnOrderActionListener listener;

    public OrderAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Goes through addOrders, so the elements are copied into the adapter's own list and later add
     * or remove calls on the caller's list do not reach it; a null list throws.
     */
    public OrderAdapter(Activity activity, List<MyOrderData> orders) {
        this.activity = activity;
        addOrders(orders);
    }

    /**
     * One callback per row action; each gets the row's root view, its layout position at the
     * moment of the tap, and the order that was bound.
     */
    public interface OnOrderActionListener {
        void onSetBill(View v, int position, MyOrderData data);

        void onDetail(View v, int position, MyOrderData data);

        void onCancel(View v, int position, MyOrderData data);

        void onPay(View v, int position, MyOrderData data);

        void onRefund(View v, int position, MyOrderData data);

        void onAfterSales(View v, int position, MyOrderData data);

        void onDelete(View v, int position, MyOrderData data);

        void onBuyService(View v, int position, MyOrderData data);
    }

    /************************************************************
     * ViewHolder
     ************************************************************/
    private class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText, timeText, statusText;
        private RecyclerView productList;
        private TextView countText, priceText;

        private TextView moreText;
        private Button detailButton;
        /**
         * Created during bind only when the order has overflow actions and a listener is set; it
         * stays null otherwise, which the "more" click handler checks.
         */
        private MenuPopup popupMenu;
        /**
         * One button per flag-driven action; every bind either shows and wires a button or hides
         * it.
         */
        private Button firstButton, secondButton, thirdButton, fourthButton,
                fifthButton, sixthButton;
        private LinearLayout buttonContainer;

        public OrderViewHolder(View itemView) {
            super(itemView);

            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);

            productList = (RecyclerView) itemView.findViewById(R.id.recyclerView_product);
            // The layout manager and the divider (size 1, in the line color) are set once per
            // holder, so a rebind only swaps the nested adapter; setHasFixedSize tells
            // RecyclerView the list's own size does not depend on its contents.
            productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            productList.setHasFixedSize(true);
            DividerItemDecoration divider = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
            divider.setDividerColor(ContextCompat.getColor(activity, R.color.line_color));
            divider.setDividerSize(1);
            productList.addItemDecoration(divider);

            countText = (TextView) itemView.findViewById(R.id.tv_count);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);

            buttonContainer = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            moreText = (TextView) itemView.findViewById(R.id.tv_more);
            firstButton = (Button) itemView.findViewById(R.id.btn_0);
            secondButton = (Button) itemView.findViewById(R.id.btn_1);
            thirdButton = (Button) itemView.findViewById(R.id.btn_2);
            fourthButton = (Button) itemView.findViewById(R.id.btn_3);
            fifthButton = (Button) itemView.findViewById(R.id.btn_4);
            sixthButton = (Button) itemView.findViewById(R.id.btn_5);
            detailButton = (Button) itemView.findViewById(R.id.btn_7);
        }
    }

    /************************************************************
     * Adapter method
     ************************************************************/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type; passing false for attachToRoot lets
        // RecyclerView attach the view itself while still applying the parent's layout params.
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            // At most three buttons are shown; the rest go into the "more" popup menu
            int btnCount = 1;
            // btnCount starts at 1 to count the always-shown detail button, and each set flag adds
            // one; an action that pushes it above 3 is listed here instead of shown. Example:
            // bill, cancel and pay all set gives bill 2 and cancel 3 as buttons, and pay 4 goes
            // here. Without bill, cancel 2 and pay 3 are shown and refund 4 goes here.
            List<String> overflowActions = new ArrayList<>();
            // Final so that the click listeners created below capture this row's order.
            final MyOrderData order = this.orders.get(position);

            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            orderViewHolder.dateText.setText(SessionUtils.formatDate(order.createtime));

            // A closetime of 0 hides the line; any other value is shown in whole hours through
            // minutesToHours.
            if (order.closetime == 0) {
                orderViewHolder.timeText.setVisibility(View.GONE);

            }
            else {
                orderViewHolder.timeText.setVisibility(View.VISIBLE);
                // For example, a closetime of 150 is shown as "2".
                orderViewHolder.timeText.setText(activity.getString(R.string.view_my_solrira_order_one_value, minutesToHours(order.closetime)));
            }

            orderViewHolder.statusText.setText(order.statusname);

            // A new nested adapter is built from the whole order on each bind.
            OrderItemAdapter itemAdapter = new OrderItemAdapter(activity,order);
            orderViewHolder.productList.setAdapter(itemAdapter);

            orderViewHolder.countText.setText(activity.getString(R.string.view_my_solrira_order_two_value,"" + order.itemnum));
            // The currency-unit string is followed directly by cur_amount, with no formatting.
            orderViewHolder.priceText.setText(activity.getString(R.string.view_shopping_cart_price_unit_value) + order.cur_amount);

            /** Detail */
            orderViewHolder.detailButton.setVisibility(View.VISIBLE);
            // Detail is shown for every order and is the first of the three counted slots.
            orderViewHolder.detailButton.setText(activity.getString(R.string.view_my_solrira_order_detail_step_nine_value));
            orderViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time instead of using the bound position,
                    // so after rows are removed or inserted the callback gets the row's current
                    // index.
                    listener.onDetail(holder.itemView, holder.getLayoutPosition(), order);
                }
            });

            /** Bill */
            if (order.is_retax) {
                // Bill is the first counted action after detail, so btnCount is at most 2 here and
                // bill is always shown as a button when set.
                btnCount++;

                orderViewHolder.firstButton.setVisibility(View.VISIBLE);
                orderViewHolder.firstButton.setText(activity.getString(R.string.view_my_solrira_order_btn_set_bill));
                orderViewHolder.firstButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSetBill(holder.itemView, holder.getLayoutPosition(), order);
                        }
                    }
                });

            } else {
                // Hidden when the flag is off because holders are reused and may still show a
                // button from an earlier order.
                orderViewHolder.firstButton.setVisibility(View.GONE);
            }

            /** Cancel */
            if (order.cancel_order) {
                btnCount++;

                if (btnCount > 3) {
                    overflowActions.add(activity.getString(R.string.view_my_solrira_order_btn_one_value));

                } else {
                    orderViewHolder.secondButton.setVisibility(View.VISIBLE);
                    orderViewHolder.secondButton.setText(activity.getString(R.string.view_my_solrira_order_btn_one_value));
                    orderViewHolder.secondButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCancel(holder.itemView, holder.getLayoutPosition(), order);
                            }
                        }
                    });
                }


            } else {
                orderViewHolder.secondButton.setVisibility(View.GONE);
            }

            /** Pay */
            if (order.unpaid) {
                btnCount++;

                // Pay overflows only when bill and cancel both came before it, which brings
                // btnCount to 4.
                if (btnCount > 3) {
                    // Hiding the button keeps the action from appearing both in the row and in the
                    // popup.
                    orderViewHolder.thirdButton.setVisibility(View.GONE);
                    overflowActions.add(activity.getString(R.string.view_my_solrira_order_btn_two_value));

                } else {
                    orderViewHolder.thirdButton.setVisibility(View.VISIBLE);
                    orderViewHolder.thirdButton.setText(activity.getString(R.string.view_my_solrira_order_btn_two_value));
                    orderViewHolder.thirdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onPay(holder.itemView, holder.getLayoutPosition(), order);
                            }
                        }
                    });
                }


            } else {
                orderViewHolder.thirdButton.setVisibility(View.GONE);
            }

            /** Refunds */
            if (order.is_refunds) {
                btnCount++;

                // Refund overflows once at least two of bill, cancel and pay came before it.
                if (btnCount > 3) {
                    orderViewHolder.fourthButton.setVisibility(View.GONE);
                    overflowActions.add(activity.getString(R.string.view_my_solrira_order_btn_three_value));

                } else {
                    orderViewHolder.fourthButton.setVisibility(View.VISIBLE);
                    orderViewHolder.fourthButton.setText(activity.getString(R.string.view_my_solrira_order_btn_three_value));
                    orderViewHolder.fourthButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onRefund(holder.itemView, holder.getLayoutPosition(), order);
                            }
                        }
                    });
                }


            } else {
                orderViewHolder.fourthButton.setVisibility(View.GONE);
            }

            /** After Sales */
            if (order.is_aftersales) {
                btnCount++;

                // After-sales overflows when two or more earlier actions are set.
                if (btnCount > 3) {
                    orderViewHolder.fifthButton.setVisibility(View.GONE);
                    overflowActions.add(activity.getString(R.string.view_my_solrira_order_btn_four_value));
                } else {
                    orderViewHolder.fifthButton.setVisibility(View.VISIBLE);
                    orderViewHolder.fifthButton.setText(activity.getString(R.string.view_my_solrira_order_btn_four_value));
                    orderViewHolder.fifthButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onAfterSales(holder.itemView, holder.getLayoutPosition(), order);
                            }
                        }
                    });
                }

            } else {
                orderViewHolder.fifthButton.setVisibility(View.GONE);
            }

            /** Delete */
            if (order.delete_order) {
                btnCount++;

                // Delete, the last counted action, overflows whenever two of the five earlier
                // actions are set.
                if (btnCount > 3) {
                    orderViewHolder.sixthButton.setVisibility(View.GONE);
                    overflowActions.add(activity.getString(R.string.view_my_solrira_order_btn_five_value));

                } else {
                    orderViewHolder.sixthButton.setVisibility(View.VISIBLE);
                    orderViewHolder.sixthButton.setText(activity.getString(R.string.view_my_solrira_order_btn_five_value));
                    orderViewHolder.sixthButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDelete(holder.itemView, holder.getLayoutPosition(), order);
                            }
                        }
                    });
                }


            } else {
                orderViewHolder.sixthButton.setVisibility(View.GONE);
            }

            // Buy-service never gets a button and does not add to btnCount; when set, it always
            // goes into the popup as the last entry.
            if (order.service) {
                overflowActions.add(activity.getString(R.string.title_buy_service));
            }

            // The "more" text appears only when at least one action was pushed out of the row.
            if (overflowActions.size() > 0) {
                orderViewHolder.moreText.setVisibility(View.VISIBLE);
                orderViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the field at tap time, so the popup built by the most recent bind
                        // of this holder is the one shown.
                        if (((OrderViewHolder) holder).popupMenu != null) {
                            ((OrderViewHolder) holder).popupMenu.show();
                        }
                    }
                });
                // Rebuilt on every bind so a recycled holder never acts on a previous order
                if (listener != null) {
                    // The popup is a drop-down anchored at the "more" text and lists the overflow
                    // labels in the order they were collected.
                    orderViewHolder.popupMenu = new MenuPopup(activity, orderViewHolder.moreText,
                            MenuPopup.MODE_DROP_DOWN, overflowActions, new MenuPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position, String s) {
                            // Entries are matched by their shown label against the same string
                            // resources used to build the list, so every action label must be
                            // distinct; the popup's own position argument is not used.
                            if (activity.getString(R.string.view_my_solrira_order_btn_set_bill).equals(s)) {
                                listener.onSetBill(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.view_my_solrira_order_btn_one_value).equals(s)) {
                                listener.onCancel(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.view_my_solrira_order_btn_two_value).equals(s)) {
                                listener.onPay(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.view_my_solrira_order_btn_three_value).equals(s)) {
                                listener.onRefund(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.view_my_solrira_order_btn_four_value).equals(s)) {
                                listener.onAfterSales(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.view_my_solrira_order_btn_five_value).equals(s)) {
                                listener.onDelete(holder.itemView, holder.getLayoutPosition(), order);

                            } else if (activity.getString(R.string.title_buy_service).equals(s)) {
                                listener.onBuyService(holder.itemView, holder.getLayoutPosition(), order);

                            }
                        }
                    });
                }


            } else {
                // Hidden when every action fit as a button.
                orderViewHolder.moreText.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Replaces any previous listener. Rows already bound see the new one on their next tap,
     * because handlers read the field then, but a popup for such a row is only built at its next
     * bind.
     */
    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends and does not replace; notifyDataSetChanged makes every visible row rebind. A null
     * list throws NullPointerException.
     */
    public void addOrders(List<MyOrderData> orders) {
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list and rebinds; getItemCount then returns 0.
     */
    public void clearOrders() {
        this.orders.clear();
        this.notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved animates just this row and shifts the later ones, which is why the click
     * handlers ask for getLayoutPosition. A position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        this.orders.remove(position);
        this.notifyItemRemoved(position);

    }

    /**
     * Integer division truncates, so 150 gives "2", 59 gives "0", and negative values round toward
     * zero.
     */
    private String minutesToHours(int minutes) {
        return "" + minutes / 60;
    }
}
