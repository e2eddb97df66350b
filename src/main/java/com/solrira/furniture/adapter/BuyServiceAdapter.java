/*
 * Shows a RecyclerView list of DataBean rows, each with an image, name, price, quantity and
 * checkbox, and lets the user tick only the rows whose status is the string "true". addItems,
 * setItem and clearItems change the adapter's own list and then call notifyDataSetChanged. A tap
 * first updates the item's selected flag and then reports the row to the OnServiceClickListener.
 * That call has no null check, so setOnServiceClickListener must be called before any row can be
 * tapped.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanService.DataBeanX.DataBean;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品"加购服务"Adapter
 */
public class BuyServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backs every row. getItems hands out this same list, so changes made through it reach the
     * screen only after one of the notify calls.
     */
    private List<DataBean> items = new ArrayList<>();
    private OnServiceClickListener listener;

    public BuyServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_service, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ServiceViewHolder) {

            final DataBean item = items.get(position);

            // Loads the picture asynchronously with the shared placeholder options, so a recycled
            // row shows the placeholder rather than the previous item's image.
            Glide.with(context).load(item.getImage_url())
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(((ServiceViewHolder) holder).productImage);
            ((ServiceViewHolder) holder).nameText.setText(item.getName());
            ((ServiceViewHolder) holder).priceText.setText("￥" + item.getPrice());
            ((ServiceViewHolder) holder).numText.setText("x" + item.getNum());

            // Rows with status "true" get the grey_hint colour and hide the no-service label. Any
            // other status, including null, gets the search_hint colour and shows the label. Both
            // branches set the checkbox from isSelected, because a recycled holder keeps the
            // previous row's check state.
            if ("true".equals(item.getStatus())) {

                ((ServiceViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
                ((ServiceViewHolder) holder).priceText.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
                ((ServiceViewHolder) holder).checkBox.setChecked(item.isSelected());
                ((ServiceViewHolder) holder).noServiceText.setVisibility(View.GONE);
            } else {

                ((ServiceViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.search_hint));
                ((ServiceViewHolder) holder).priceText.setTextColor(ContextCompat.getColor(context, R.color.search_hint));
                ((ServiceViewHolder) holder).checkBox.setChecked(item.isSelected());
                ((ServiceViewHolder) holder).noServiceText.setVisibility(View.VISIBLE);
            }

            // Only the last row drops its divider. With 3 items, position 2 hides it and positions
            // 0 and 1 show it. Both branches are needed because holders are reused.
            if (position == items.size() - 1) {
                ((ServiceViewHolder) holder).dividerLine.setVisibility(View.GONE);
            } else {
                ((ServiceViewHolder) holder).dividerLine.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("true".equals(item.getStatus())) {
                        // Flips the flag against what the checkbox shows now: checked becomes
                        // false and unchecked becomes true. Rows with any other status keep their
                        // flag, and the next line puts the checkbox back to that stored value.
                        item.setSelected(!((ServiceViewHolder) holder).checkBox.isChecked() ? true : false);
                    }
                    ((ServiceViewHolder) holder).checkBox.setChecked(item.isSelected());

                    // Uses the holder's current layout position rather than the position captured
                    // at bind time. It reports the tap even when the selection did not change.
                    listener.onItemClicked(holder.itemView, holder.getLayoutPosition(), item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DataBean getItem(int pos) {
        return items.get(pos);
    }

    public List<DataBean> getItems() {
        return items;
    }

    public void addItems(List<DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces one entry in place. pos must be from 0 to size-1, or List.set throws.
     */
    public void setItem(int pos, DataBean item) {
        items.set(pos, item);
        notifyDataSetChanged();
    }

    private class ServiceViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private ImageView productImage;
        private TextView noServiceText;
        private TextView nameText;
        private TextView priceText;
        private TextView numText;
        private View dividerLine;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            productImage = (ImageView) itemView.findViewById(R.id.image_product);

            noServiceText = (TextView) itemView.findViewById(R.id.tv_no_service);
            // Hidden at creation. onBindViewHolder sets it again for every row from the item's
            // status.
            noServiceText.setVisibility(View.GONE);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            dividerLine = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnServiceClickListener {
        void onItemClicked(View view, int position, DataBean item);
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }
}
