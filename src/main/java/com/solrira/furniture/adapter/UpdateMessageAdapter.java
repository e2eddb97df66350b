/*
 * Lists plain text messages through BaseQuickAdapter and binds each one to tv_message. The
 * single-item addData override goes through addMessage, which appends to mData and refreshes every
 * row, so both paths behave the same.
 */
package com.solrira.furniture.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;

import java.util.List;

public class UpdateMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpdateMessageAdapter() {
        super(R.layout.item_update_message);
    }

    @Override
    public void addData(String data) {
        addMessage(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_message, item);
    }

    public void addMessage(String message) {
        mData.add(message);
        notifyDataSetChanged();
    }

    public void addMessages(List<String> data) {
        // Null or empty input is ignored, and no refresh runs.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearMessages() {
        mData.clear();
        notifyDataSetChanged();
    }
}
