/*
 * Shows shipping option entries, each with its title and description, in a quick-adapter list.
 * addItems appends entries and clear empties the list; both redraw everything.
 */
package com.solrira.furniture.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.CartCheckoutShippingValueValData;

import java.util.List;

public class ZitiMessageAdapter extends BaseQuickAdapter {
    public ZitiMessageAdapter() {
        super(R.layout.item_ziti_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a CartCheckoutShippingValueValData, because the cast here would fail
        // for any other type.
        bindItem(helper, (CartCheckoutShippingValueValData) item);
    }

    protected void bindItem(BaseViewHolder helper, CartCheckoutShippingValueValData item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.description);
    }

    public void addItems(List<CartCheckoutShippingValueValData> items) {
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }
}
