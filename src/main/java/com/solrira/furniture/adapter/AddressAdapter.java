/*
 * Binds address records to swipe-layout rows built from item_manager_address and reports row taps
 * to the listener passed to the constructor. For each row the base adapter calls convert, which
 * casts the item and hands it to bindAddress. addItems and clear change the inherited mData list
 * and redraw the whole list.
 */
package com.solrira.furniture.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.MyAddressData;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter {

    private OnAddressClickListener listener;

    public AddressAdapter(OnAddressClickListener listener) {
        super(R.layout.item_manager_address);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so every item that reaches the base class must be a
        // MyAddressData or this cast throws ClassCastException.
        MyAddressData address = (MyAddressData)item;
        bindAddress(helper, address);
    }

    protected void bindAddress(final BaseViewHolder holder, final MyAddressData address) {
        holder.setText(R.id.tv_name, address.name)
                .setText(R.id.tv_phone, address.mobile)
                .setText(R.id.tv_address, address.area_info + " " + address.addr);

        // The default marker shows only when def_addr is exactly the string "1"; null or any other
        // value hides it.
        holder.setVisible(R.id.tv_default, "1".equals(address.def_addr));

        SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        swipeLayout.setRightSwipeEnabled(false);
        View item = holder.getView(R.id.cl_address);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time, so it follows the
                // row's current place in the list.
                listener.onAddressClick(holder.getLayoutPosition(), address);
            }
        });
    }

    public static interface OnAddressClickListener {
        public void onAddressClick(int position, MyAddressData address);
    }

    public void addItems(List<MyAddressData> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
