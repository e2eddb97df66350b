/*
 * Binds a mixed list of message-category rows and activity-push rows into one row layout, picking
 * the branch from each item's runtime type. Category rows get an icon chosen by msg_type_id, and a
 * tap opens either the category message list or the customer service screen. Activity rows always
 * show the same icon and open a web page built from the item's title and url. addData and
 * clearData change the backing list and redraw every row.
 */
package com.solrira.furniture.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrira.furniture.R
import com.solrira.furniture.activity.H5Activity
import com.solrira.furniture.activity.KeFuActivity
import com.solrira.furniture.activity.MessageclassifyListActivity
import com.solrira.furniture.bean.BeanMessageType

class MessageAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_message_type) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Items of any other type skip binding entirely, so no text, icon or listener is set for
        // them.
        if (item is BeanMessageType.DataBean.CationBean) {
            // The red dot is visible only when read is exactly the string "false"; null or any
            // other value hides it.
            helper!!.setText(R.id.tv_message_type, item.msg_type_name)
                    .setText(R.id.tv_message, item.comment)
                    .setText(R.id.tv_time, item.last_time)
                    .setVisible(R.id.image_tip, "false".equals(item.read))// 红点
            val ivIcon = helper.getView<ImageView>(R.id.image_icon)
            val msg_type_id = item.msg_type_id
            // Ids are matched as strings, so "3" picks the shipping icon. An id outside the four
            // constants loads no image at all.
            if (msg_type_id.equals(TYPE_SYSTEM)) {  // 系统通知
                Glide.with(mContext).load(R.drawable.ic_message).into(ivIcon)
            } else if (msg_type_id.equals(TYPE_SHIP)) {
                Glide.with(mContext).load(R.drawable.ic_order_no_get_coffee).into(ivIcon)
            } else if (msg_type_id.equals(TYPE_MEMBER)) {
                Glide.with(mContext).load(R.drawable.ic_member_coffee).into(ivIcon)
            } else if (msg_type_id.equals(TYPE_KEFU)) {
                Glide.with(mContext).load(R.drawable.ic_kefu_coffee).into(ivIcon)
            }
            helper.itemView.setOnClickListener {
                // Ids 1, 3 and 4 share the category list screen, which gets the id and display
                // name as extras. Id 99 opens customer service with no extras, and any other id
                // does nothing on tap.
                when(item.msg_type_id) {
                    TYPE_SYSTEM,
                            TYPE_SHIP, TYPE_MEMBER -> {
                        // 跳转消息分类消息
                        var intent = Intent(mContext, MessageclassifyListActivity::class.java)
                        intent.putExtra("msg_type_id", item.msg_type_id)
                        intent.putExtra("title", item.msg_type_name)
                        mContext.startActivity(intent)
                    }
                     TYPE_KEFU -> {
                        // 客服页面
                        var intent = Intent(mContext, KeFuActivity::class.java)
                        mContext.startActivity(intent)
                    }
                }
            }

        } else if (item is BeanMessageType.DataBean.ActivityBean) { // 活动推送
            helper!!.setText(R.id.tv_message_type, item.title)
                    .setText(R.id.tv_message, item.comment)
                    .setText(R.id.tv_time, item.time)
                    .setVisible(R.id.image_tip, "false".equals(item.read))// 红点
            // Activity pushes always reuse the system notification icon.
            Glide.with(mContext).load(R.drawable.ic_message).into(helper.getView(R.id.image_icon))

            helper.itemView.setOnClickListener {
                mContext.startActivity(Intent(mContext, H5Activity::class.java)
                        .putExtra("title", item.title).putExtra("url", item.url))// 跳转H5
            }

        }

    }

    /**
     * A null list is ignored. Otherwise rows are appended and the whole list is redrawn, not just
     * the new range.
     */
    fun addData(data: List<Any>?) {
        if (data == null) return
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Kept as strings because they are compared with the string msg_type_id both when choosing
         * the icon and in the tap handler.
         */
        private val TYPE_SYSTEM = "1"       // 系统通知
        private val TYPE_SHIP = "3"         // 物流
        private val TYPE_MEMBER = "4"       // 会员
        private val TYPE_KEFU = "99"        // 客服
    }
}
