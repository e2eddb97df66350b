/*
 * Renders coupon rows in a RecyclerView from a list of CouponData, tinting the secondary text by a
 * status string fixed at construction and optionally showing a check box on each row. The list
 * changes through addCoupons, clearCoupons or setCoupon, and each of these notifies the
 * RecyclerView so rows are rebound. onBindViewHolder fills a row from its coupon and sets a click
 * that passes the view, its current layout position and the bound coupon to the
 * OnCouponClickListener. Clicks do nothing until setOnCouponClickListener has been called.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.model.CouponData;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<CouponData> coupons = new ArrayList<>();
    /**
     * Chooses the text color in onBindViewHolder: "1" and any unmatched value give grey_hint,
     * while "2" and "3" give grey_e5.
     */
    private String status = "1";
    /**
     * When true, each row shows a check box whose checked state mirrors CouponData.select.
     */
    private boolean selectable = false;
    private OnCouponClickListener listener;

    public CouponAdapter(Activity activity, String status, boolean selectable) {
        this.status = status;
        this.selectable = selectable;
        this.activity = activity;
    }

    public CouponAdapter(Activity activity, List<CouponData> coupons, String status, boolean selectable) {
        // Fills the list before activity is assigned; the order is harmless because addCoupons
        // touches only the list and the change notification.
        this.addCoupons(coupons);
        this.status = status;
        this.selectable = selectable;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            final CouponData coupon = coupons.get(position);
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            // Color.parseColor accepts strings such as "#FF8800" and throws
            // IllegalArgumentException for an unparseable value, so cp_bgcolor has to hold a valid
            // color string.
            couponViewHolder.colorImage.setBackgroundColor(Color.parseColor(coupon.cp_bgcolor));
            couponViewHolder.name.setText(coupon.cpns_name);
            // Starts from grey_hint so that a status outside "1" to "3" still gets a color.
            int textColor = ContextCompat.getColor(activity, R.color.grey_hint);
            switch (status) {
                case "1":
                    textColor = ContextCompat.getColor(activity, R.color.grey_hint);
                    break;
                case "2":
                    textColor = ContextCompat.getColor(activity, R.color.grey_e5);
                    break;
                case "3":
                    textColor = ContextCompat.getColor(activity, R.color.grey_e5);
                    break;
            }
            couponViewHolder.nameEx.setText(coupon.cpns_name_ex);
            couponViewHolder.nameEx.setTextColor(textColor);
            couponViewHolder.description.setText(coupon.description);
            couponViewHolder.description.setTextColor(textColor);
            couponViewHolder.time.setText(coupon.from_time + " - " + coupon.to_time);
            couponViewHolder.time.setTextColor(textColor);
            if (selectable) {
                couponViewHolder.checkBox.setVisibility(View.VISIBLE);
                couponViewHolder.checkBox.setChecked(coupon.select);
            } else {
                // INVISIBLE keeps the box's space, so selectable and non-selectable rows share one
                // layout; once a holder is bound, its box is never GONE again.
                couponViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getLayoutPosition, while coupon
                    // is the object captured when the row was bound.
                    if (null != listener) {
                        listener.onItemClick(holder.itemView, holder.getLayoutPosition(), coupon);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public CouponData getCoupon(int position) {
        return coupons.get(position);
    }

    public void addCoupons(List<CouponData> coupons) {
        // Appends to the current rows; for example, 5 held plus 3 added gives a getItemCount of 8.
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        this.coupons.clear();
        notifyDataSetChanged();
    }

    public void setCoupon(int position, CouponData coupon) {
        // List.set throws IndexOutOfBoundsException outside 0 to size minus one; notifyItemChanged
        // rebinds only this row.
        this.coupons.set(position, coupon);
        notifyItemChanged(position);
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {
        void onItemClick(View view, int position, CouponData data);
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorImage;
        private TextView name;
        private TextView nameEx;
        private TextView time;
        private TextView description;
        private CheckBox checkBox;

        public CouponViewHolder(View itemView) {
            super(itemView);

            colorImage = (ImageView) itemView.findViewById(R.id.image_color);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            nameEx = (TextView) itemView.findViewById(R.id.tv_name_ex);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            // Stays hidden until onBindViewHolder sets it to VISIBLE or INVISIBLE according to
            // selectable.
            checkBox.setVisibility(View.GONE);
        }
    }
}
