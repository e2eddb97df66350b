/*
 * Lists area entries stored as "name:code" strings, showing only the name and tinting the row at
 * selectedPosition. A row click hands its position and the full string to the listener. To replace
 * the list, call clearAreas and then addAreas.
 */
package com.solrira.furniture.adapter

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrira.furniture.R

/**
 * 类描述：省市区选择
 */
class AddressDialogAdapter(onItemClickListener: OnItemClickListener) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_edit_address_text) {

    var onItemClickListener: OnItemClickListener

    init {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Starts at 0, so the first row is highlighted until addAreas supplies another index.
     */
    private var selectedPosition: Int = 0

    /**
     * For "Area:101" the row shows "Area". An item with no ':' makes indexOf return -1, so
     * substring throws.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        // item 格式为 "名称:编号"，只显示名称部分
        val name = item.substring(0,item.indexOf(":"))
        helper.setText(R.id.tv_area, name)

        if (helper.layoutPosition == selectedPosition) {
            helper.setTextColor(R.id.tv_area, ContextCompat.getColor(mContext, R.color.coffee_height))
        } else {
            helper.setTextColor(R.id.tv_area, ContextCompat.getColor(mContext, R.color.black))
        }

        helper.itemView.setOnClickListener { view -> onItemClickListener.onItemClick(helper.layoutPosition, item) }
    }

    fun addAreas(list: List<String>?, selectedPosition: Int) {
        if (list != null) {
            mData.addAll(list)
            notifyDataSetChanged()

            // A null list leaves both the data and the highlight unchanged.
            this.selectedPosition = selectedPosition
        }
    }

    fun clearAreas() {
        mData.clear()
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, area: String)
    }
}
