/*
 * Shows category entries, each with a name that is hidden when empty and an image loaded through
 * Glide with shared placeholder options. An entry whose virtual_cat_id is not "0" opens
 * ThirdCatActivity with that id and its flag as extras. Entries are appended with addClassifyItems
 * and removed with clearClassifyItems.
 */
package com.solrira.furniture.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrira.furniture.R
import com.solrira.furniture.activity.ThirdCatActivity
import com.solrira.furniture.bean.BeanSecondCat2
import com.solrira.furniture.helper.GlideOptions

class WorksClassifyAdapter : BaseQuickAdapter<BeanSecondCat2.DataBean.ListBean, BaseViewHolder>(R.layout.item_works_classify) {

    override fun convert(helper: BaseViewHolder?, item: BeanSecondCat2.DataBean.ListBean?) {
        // Both parameters are force-unwrapped, so a null holder or item throws here.
        helper!!.setText(R.id.tv_name, item!!.virtual_cat_name)
            .setVisible(R.id.tv_name, !TextUtils.isEmpty(item.virtual_cat_name))

        Glide.with(mContext)
            .load(item.second_cat_image)
            .apply(GlideOptions.getInstance().placeholderOptions)
            .into(helper.getView<View>(R.id.image_goods) as ImageView)

        // 编号为 "0" 的分类没有下级分类，不可点击
        if ("0" != item.virtual_cat_id) {
            helper.itemView.setOnClickListener {v: View ->
                val intent = Intent(mContext, ThirdCatActivity::class.java)
                // The lambda captures this item, so a tap sends the values bound in this call.
                intent.putExtra("virtual_cat_id", item.virtual_cat_id)
                intent.putExtra("flag", item.flag)
                mContext.startActivity(intent)
            }
        } else {
            // Holders are recycled, so without this reset a view first bound to a clickable entry
            // would keep opening that entry's id.
            helper.itemView.setOnClickListener(null)
        }
    }

    /**
     * Appends to the current list; a null list changes nothing, so call clearClassifyItems first
     * to replace.
     */
    fun addClassifyItems(list: List<BeanSecondCat2.DataBean.ListBean>?) {
        if (list != null) {
            mData.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun clearClassifyItems() {
        mData.clear()
        notifyDataSetChanged()
    }
}
