/*
 * Binds the rows of an order detail screen, where each row is either an ordered product or a gift
 * attached to the order. The list holds plain Objects, and convert picks the binding by runtime
 * type. Both kinds fill the same layout. Their after-sales button opens the after-sales screen
 * with this adapter's order id and the row's product id. addProduct and addGifts both append, so
 * the order of the calls decides the row order.
 */
package com.solrira.furniture.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.AfterSaleActivity;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.http.model.MyOrderDetailOrderData;
import com.solrira.furniture.http.model.MyOrderDetailProductValData;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * The order id given at construction is used for every row, so one adapter serves one order.
     */
    private String orderId;

    public OrderProductAdapter(String orderId) {
        super(R.layout.item_order_detail_product);
        this.orderId = orderId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if(item instanceof MyOrderDetailProductValData){
            final MyOrderDetailProductValData product = (MyOrderDetailProductValData) item;
            // The type label shows only when the product's amount equals zero. The after-sales
            // button follows is_aftersales.
            helper.setVisible(R.id.tv_type,Float.valueOf(product.amount)==0?true:false)
                    .setText(R.id.tv_name, product.name)
                    .setVisible(R.id.tv_spec, !TextUtils.isEmpty(product.spec_info))
                    .setText(R.id.tv_spec, product.spec_info)
                    .setText(R.id.tv_price, mContext.getString(R.string.view_shopping_cart_price_unit_value) + product.price.price.price)
                    .setText(R.id.tv_num, product.quantity + "")
                    .setVisible(R.id.tv_shouhou,product.is_aftersales);

            Glide.with(mContext)
                    .load(product.thumbnail_pic)
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into((ImageView) helper.getView(R.id.image_item));

            // The listener is set again on each bind, replacing one left from a recycled row, so a
            // tap uses this row's product.
            helper.getView(R.id.tv_shouhou).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, AfterSaleActivity.class);
                    i.putExtra("order_id", orderId);
                    i.putExtra("product_id", product.product_id);
                    mContext.startActivity(i);
                }
            });

        }else if(item instanceof MyOrderDetailOrderData.Order_gift){
            final MyOrderDetailOrderData.Order_gift gift = (MyOrderDetailOrderData.Order_gift) item;
            // Gift rows hide the spec line and show buyprice as the price.
            helper.setText(R.id.tv_name, gift.name)
                    .setVisible(R.id.tv_spec,false)
                    .setText(R.id.tv_price, mContext.getString(R.string.view_shopping_cart_price_unit_value) + gift.buyprice)
                    .setText(R.id.tv_num, gift.quantity + "");

            // INVISIBLE rather than GONE keeps the button's space, so a gift row keeps the same
            // layout whether or not after-sales is allowed.
            if(gift.is_aftersales){
                helper.getView(R.id.tv_shouhou).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_shouhou).setVisibility(View.INVISIBLE);
            }

            Glide.with(mContext)
                    .load(gift.thumbnail_pic)
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into((ImageView) helper.getView(R.id.image_item));

            helper.getView(R.id.tv_shouhou).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, AfterSaleActivity.class);
                    i.putExtra("order_id", orderId);
                    i.putExtra("product_id", gift.product_id);
                    mContext.startActivity(i);
                }
            });
        }
    }

    /**
     * Adds one product at the end and refreshes the whole list.
     */
    public void addProduct(MyOrderDetailProductValData product) {
        mData.add(product);
        notifyDataSetChanged();
    }

    public void addGifts(List<MyOrderDetailOrderData.Order_gift> gifts) {
        mData.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * Removes products and gifts alike, since they share one list.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
