/*
 * Shows a list of after-sales type strings as tappable rows. Tapping a row checks its radio button
 * and passes the row's position and text to the listener given to the constructor. addTypes
 * appends strings and clear empties the list; both redraw the whole list.
 */
package com.solrira.furniture.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;

import java.util.List;

public class AfterSalesTypeAdapter extends BaseQuickAdapter {
    private OnTypeSelectedListener listener;

    public AfterSalesTypeAdapter(OnTypeSelectedListener listener) {
        super(R.layout.item_shouhou_type);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindType(helper, (String) item);
    }

    protected void bindType(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_type, item);
        // The click handler only checks the tapped row's own radio button. Nothing here unchecks
        // the other rows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) helper.getView(R.id.radioButton)).setChecked(true);
                // The position is read from the holder when the click happens, not when the row
                // was bound, so it matches the row's current place in the list.
                listener.onTypeSelected(helper.getLayoutPosition(), item);
            }
        });
    }

    public void addTypes(List<String> items) {
        this.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, String type);
    }
}
