/*
 * Flattens an order's goods into one list of product rows for a RecyclerView and tags each row as
 * a main product, an adjunct or a gift. setOrderData walks the order and fills two parallel lists,
 * items and itemTypes, which must keep the same length and order. onBindViewHolder reads both at
 * the same position. Every row uses one layout, and tapping any row opens the order detail screen
 * for that row's order id.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.MyOrderDetailActivity;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.http.model.MyOrderData;
import com.solrira.furniture.http.model.MyOrderItemData;
import com.solrira.furniture.http.model.MyOrderItemProductValueData;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Parallel to itemTypes: index i in both lists describes the same row.
     */
    private List<MyOrderItemProductValueData> items = new ArrayList<>();
    private List<String> itemTypes = new ArrayList<>();
    private static final String TYPE_PRODUCT = "PRODUCT";
    /**
     * Adjunct rows look like product rows. Only gift rows show the type label.
     */
    private static final String TYPE_ADJUNCT = "";
    private static final String TYPE_GIFT = "GIFT";

    public OrderItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fills the rows at once. The activity is also the context for Glide and for startActivity.
     */
    public OrderItemAdapter(Activity activity, MyOrderData orderData) {
        this.activity = activity;
        setOrderData(orderData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check always passes, because onCreateViewHolder only creates OrderItemViewHolder.
        if (holder instanceof OrderItemViewHolder) {
            String type = itemTypes.get(position);
            MyOrderItemProductValueData item = items.get(position);

            // Loading through the activity ties the image request to its lifecycle. The
            // placeholder options show while the thumbnail loads.
            Glide.with(activity).load(item.thumbnail_pic)
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(((OrderItemViewHolder) holder).imageView);
            ((OrderItemViewHolder) holder).nameView.setText(item.name);
            ((OrderItemViewHolder) holder).priceView.setText("" + item.price);
            ((OrderItemViewHolder) holder).numView.setText("" + item.quantity);

            // item.products must be non-null. The spec line collapses when there is no spec info.
            if (!TextUtils.isEmpty(item.products.spec_info)) {
                ((OrderItemViewHolder) holder).specView.setText(item.products.spec_info);
                ((OrderItemViewHolder) holder).specView.setVisibility(View.VISIBLE);
            } else {
                ((OrderItemViewHolder) holder).specView.setVisibility(View.GONE);
            }

            // setOrderData only ever stores the three constants, so the default branch is not
            // reached from that path.
            switch (type) {
                case TYPE_PRODUCT:
                    ((OrderItemViewHolder) holder).typeView.setVisibility(View.GONE);
                    break;
                case TYPE_ADJUNCT:
                    ((OrderItemViewHolder) holder).typeView.setVisibility(View.GONE);
                    break;
                case TYPE_GIFT:
                    ((OrderItemViewHolder) holder).typeView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, MyOrderDetailActivity.class);
                    // Every row, gifts and adjuncts included, opens the detail of the order its
                    // own item belongs to.
                    i.putExtra("order_id", items.get(position).order_id);
                    activity.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from itemTypes, which relies on items growing in step with it in
        // setOrderData.
        return itemTypes.size();
    }

    /**
     * Appends to the current rows without clearing them, so call clearItems first to replace an
     * order. goods_items must be non-null. Take two goods: the first has one adjunct and two
     * gifts, the second has none, and the order has one gift of its own. The rows become PRODUCT,
     * ADJUNCT, GIFT, GIFT, PRODUCT, GIFT, and getItemCount returns 6.
     */
    public void setOrderData(MyOrderData orderData) {
        List<MyOrderItemData> goods_items = orderData.goods_items;
        for (int i = 0; i < goods_items.size(); i++) {
            itemTypes.add(TYPE_PRODUCT);
            // Each good adds its main product first, then its adjuncts, then its gifts, so they
            // stay grouped under the product.
            items.add(goods_items.get(i).product);
            if (goods_items.get(i).adjunct_items != null && goods_items.get(i).adjunct_items.size()>0) {
                items.addAll(goods_items.get(i).adjunct_items);
                // One type entry per adjunct added keeps itemTypes aligned with items.
                for (int j = 0; j < goods_items.get(i).adjunct_items.size(); j++) {
                    itemTypes.add(TYPE_ADJUNCT);
                }
            }
            if (goods_items.get(i).gift_items != null && goods_items.get(i).gift_items.size()>0) {
                items.addAll(goods_items.get(i).gift_items);
                for (int j = 0; j < goods_items.get(i).gift_items.size(); j++) {
                    itemTypes.add(TYPE_GIFT);
                }
            }
        }

        // Gifts attached to the whole order come after all goods. A null or empty list adds
        // nothing.
        if(orderData.order != null && orderData.order.gift_items != null && orderData.order.gift_items.size() > 0){
            for (int i = 0; i < orderData.order.gift_items.size(); i++) {
                itemTypes.add(TYPE_GIFT);
                items.add(orderData.order.gift_items.get(i));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Both lists are cleared together so they stay the same length.
     */
    public void clearItems() {
        itemTypes.clear();
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    private class OrderItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView typeView;
        public TextView nameView;
        public TextView priceView;
        public TextView numView;
        public TextView specView;

        public OrderItemViewHolder(View parent) {
            super(parent);

            imageView = (ImageView) parent.findViewById(R.id.image_item);
            typeView = (TextView) parent.findViewById(R.id.tv_type);
            nameView = (TextView) parent.findViewById(R.id.tv_name);
            priceView = (TextView) parent.findViewById(R.id.tv_price);
            numView = (TextView) parent.findViewById(R.id.tv_num);
            specView = (TextView) parent.findViewById(R.id.tv_spec);
        }
    }
}
