/*
 * Shows a swipeable list of saved addresses and passes taps back to the screen through
 * OnAddressActionListener. onCreateViewHolder inflates one row layout. onBindViewHolder fills in
 * the name, phone, area plus street and a default tag, then wires the delete button, the edit
 * button and the row body to three different listener calls with the bound address. Rows come from
 * addAddresses, which appends, and clearAddresses, which empties; both refresh the whole list.
 * Each bound row is handed to the swipe library's item manager so it can track open swipe layouts.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.MyAddressData;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter2 extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list, grown by addAddresses and emptied by clearAddresses; no method in this class
     * replaces it.
     */
    private List<MyAddressData> addresses = new ArrayList<>();
    /**
     * Set once in the constructor and called from the click handlers without a null check, so a
     * non-null listener is required.
     */
    private OnAddressActionListener listener;

    class AddressViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        View addressItem;
        TextView nameView, phoneView, addressView, defaultTag;
        View deleteButton, editButton;

        public AddressViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            addressItem = itemView.findViewById(R.id.cl_address);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address);
            defaultTag = itemView.findViewById(R.id.tv_default);
            deleteButton = itemView.findViewById(R.id.ll_delete);
            editButton = itemView.findViewById(R.id.ll_edit);
        }
    }

    public interface OnAddressActionListener {
        void onAddressDelete(MyAddressData address);
        void onAddressEdit(MyAddressData address);
        void onAddressSelected(MyAddressData address);
    }

    public AddressAdapter2(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taken from the parent each time a row is created and used for inflating that row.
        this.context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = new AddressViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_manager_address, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AddressViewHolder) {
            final AddressViewHolder holder = (AddressViewHolder) viewHolder;
            // PullOut makes the hidden action buttons slide in together with the swiped surface.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Registers this row by position with the base class's item manager, which keeps open
            // or closed swipe state across recycling. It finds the SwipeLayout through
            // getSwipeLayoutResourceId.
            mItemManger.bindView(viewHolder.itemView, i);

            final MyAddressData address = addresses.get(i);
            holder.nameView.setText(address.name);
            holder.phoneView.setText(address.mobile);
            holder.addressView.setText(address.area_info + " " + address.addr);
            // Only the exact string "1" marks the default; null or any other value hides the tag.
            // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift.
            if ("1".equals(address.def_addr)) {
                holder.defaultTag.setVisibility(View.VISIBLE);
            } else {
                holder.defaultTag.setVisibility(View.INVISIBLE);
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // address is captured per bind, so the click reports the address that was
                    // shown when the row was bound.
                    listener.onAddressDelete(address);
                }
            });

            // The edit button reports onAddressSelected, not onAddressEdit; listeners must tell
            // the two calls apart accordingly.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddressSelected(address);
                }
            });

            // Tapping the row body sends onAddressEdit, which the manager uses to set the default.
            holder.addressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddressEdit(address);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must be the same view id the holder looks up, because the library finds each row's
        // SwipeLayout through it.
        return R.id.swipeLayout;
    }

    public void addAddresses(List<MyAddressData> addresses) {
        // Null or empty input is ignored and causes no refresh. Otherwise rows are appended after
        // the existing ones, so a caller reloading from scratch calls clearAddresses first.
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
            notifyDataSetChanged();
        }
    }

    public void clearAddresses() {
        this.addresses.clear();
        // Refreshes even when the list was already empty.
        notifyDataSetChanged();
    }

}
