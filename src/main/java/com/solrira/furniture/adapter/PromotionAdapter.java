/*
 * Shows promotion strings in rows with a coloured marker. Rows at or after greyFromPosition get a
 * grey marker and earlier rows a coffee one. addItems and setItems set that threshold, and
 * clearItems resets it to 0. With the default 0, every row is grey.
 */
package com.solrira.furniture.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter {
    private int greyFromPosition = 0;

    public PromotionAdapter() {
        super(R.layout.item_shopping_cart_promotion);
    }

    @Override
    public void addData(Object item) {
        addItem((String) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPromotion(helper, (String) item);
    }

    protected void bindPromotion(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        // Example: greyFromPosition 2 with four promotions gives coffee at rows 0 and 1 and grey
        // at rows 2 and 3.
        if (helper.getLayoutPosition() >= greyFromPosition) {
            helper.setImageResource(R.id.image_promotion, R.color.grey_b3b3b3);
        } else {
            helper.setImageResource(R.id.image_promotion, R.color.coffee);
        }
    }

    public void addItem(String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * The threshold applies to positions in the whole list, not just the newly appended items.
     */
    public void addItems(List<String> items, int greyFromPosition) {
        this.greyFromPosition = greyFromPosition;
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<String> items, int greyFromPosition) {
        this.greyFromPosition = greyFromPosition;
        this.mData.clear();
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.greyFromPosition = 0;
        this.mData.clear();
        notifyDataSetChanged();
    }
}
