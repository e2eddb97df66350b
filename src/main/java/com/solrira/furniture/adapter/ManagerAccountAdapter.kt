/*
 * Shows a member's login methods (mobile, QQ, weixin and email) as RecyclerView rows, each marked
 * bound or unbound with an action to bind or change it. addData fills the list from a
 * UserLoginTypeBean and orders the rows so the current login comes first. onBindViewHolder then
 * picks each row's header, icon, label and click action from its position and its type string.
 * Phone changes and email binding open activities directly, while QQ and weixin binding go to the
 * OnClickListener passed in. The Context used for Glide and for starting activities is taken in
 * onCreateViewHolder, so binding relies on that having run first.
 */
package com.solrira.furniture.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solrira.furniture.R
import com.solrira.furniture.activity.BindEmailActivity
import com.solrira.furniture.activity.ChangePhoneActivity
import com.solrira.furniture.bean.BeanMemberInfoRes

class ManagerAccountAdapter(var onClickListener: OnClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows in display order; they are typed as Any, so each row is cast back when it is
     * bound.
     */
    private var data = ArrayList<Any>()
    private var context: Context? = null
    private var userLoginType: BeanMemberInfoRes.DataBean.UserLoginTypeBean? = null

    /**
     * Every row uses the same item layout, so viewType is ignored; the parent's context is kept
     * for later binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return ViewHolderPlatform(LayoutInflater.from(context).inflate(R.layout.item_account_platform, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderPlatform) {
            // Position 0 heads the current-account section and position 1 heads the others; every
            // branch sets the header's visibility because recycled holders keep the last value.
            when (position) {
                0 -> {
                    holder.tv_head!!.setText(R.string.current_account)
                    holder.tv_head!!.visibility = View.VISIBLE
                }
                1 -> {
                    holder.tv_head!!.setText(R.string.other_account)
                    holder.tv_head!!.visibility = View.VISIBLE
                }
                else -> {
                    holder.tv_head!!.visibility = View.GONE
                }
            }

            // The cast throws ClassCastException for any entry that is not a PlatformBean.
            val plat = data[position] as BeanMemberInfoRes.DataBean.UserLoginTypeBean.PlatformBean
            holder.tv_name!!.text = plat.account
            // Clears the listener and enabled state left from a previous binding; only the mobile
            // row and unbound rows set a listener again.
            holder.itemView.setOnClickListener(null)
            holder.image_item!!.isEnabled = true

            if (plat.bind) {
                holder.tv_state!!.setText(R.string.binded)
                holder.image_right!!.visibility = View.INVISIBLE
            } else {
                holder.tv_state!!.setText(R.string.go_bind)
                holder.image_right!!.visibility = View.VISIBLE
            }

            // This runs after the bind check, so the mobile row always reads change_phone with a
            // visible arrow, whether bound or not, and a tap opens ChangePhoneActivity.
            if ("mobile" == plat.type) {
                Glide.with(context!!).load(R.drawable.ic_phone3).into(holder.image_item!!)
                holder.tv_state!!.setText(R.string.change_phone)
                holder.image_right!!.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        context!!.startActivity(Intent(context, ChangePhoneActivity::class.java))
                    }
                })
            } else if ("qq" == plat.type) {
                // A bound QQ row keeps the account name, shows the coloured icon disabled and gets
                // no click action; an unbound one shows the grey icon, a fixed label instead of
                // the name, and forwards taps to onBindQQ.
                if (plat.bind) {
                    Glide.with(context!!).load(R.drawable.ic_qq).into(holder.image_item!!)
                    holder.image_item!!.isEnabled = false
                } else {
                    Glide.with(context!!).load(R.drawable.ic_qq_grey).into(holder.image_item!!)
                    holder.tv_name!!.setText(R.string.dialog_qq_value)
                    holder.itemView.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            onClickListener.onBindQQ()
                        }
                    })
                }
            } else if ("weixin" == plat.type) {
                // Same handling as QQ, with taps on an unbound row going to onBindWeixin.
                if (plat.bind) {
                    Glide.with(context!!).load(R.drawable.ic_weixin).into(holder.image_item!!)
                    holder.image_item!!.isEnabled = false
                } else {
                    Glide.with(context!!).load(R.drawable.ic_weixin_grey).into(holder.image_item!!)
                    holder.tv_name!!.setText(R.string.dialog_weixin_value)
                    holder.itemView.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            onClickListener.onBindWeixin()
                        }
                    })
                }
            } else if ("email" == plat.type) {
                // An unbound email row starts BindEmailActivity itself instead of going through
                // onClickListener.
                if (plat.bind) {
                    Glide.with(context!!).load(R.drawable.ic_email).into(holder.image_item!!)
                    holder.image_item!!.isEnabled = false
                } else {
                    Glide.with(context!!).load(R.drawable.ic_email_grey).into(holder.image_item!!)
                    holder.tv_name!!.setText(R.string.email)
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            context!!.startActivity(Intent(context, BindEmailActivity::class.java))
                        }
                    })
                }
            }
        }
    }

    override fun getItemCount() = data.size

    // The current account goes first, bound accounts right after the mobile one, unbound ones at the end.
    fun addData(userLoginTypeBean: BeanMemberInfoRes.DataBean.UserLoginTypeBean) {
        this.userLoginType = userLoginTypeBean
        // Each !! throws NullPointerException if that platform is missing from the bean; entries
        // are added to any already in the list.
        data.add(userLoginTypeBean.mobile!!)

        // Inserting at 0 or 1 shifts earlier entries. With QQ current, weixin bound and email
        // unbound, the list goes [mobile], [qq, mobile], [qq, weixin, mobile], then [qq, weixin,
        // mobile, email]. With nothing current and all bound, it ends as [mobile, email, weixin,
        // qq].
        if (userLoginTypeBean.qq!!.current) {
            data.add(0, userLoginTypeBean.qq!!)
        } else {
            if (userLoginTypeBean.qq!!.bind) {
                data.add(1, userLoginTypeBean.qq!!)
            } else {
                data.add(userLoginTypeBean.qq!!)
            }
        }

        if (userLoginTypeBean.weixin!!.current) {
            data.add(0, userLoginTypeBean.weixin!!)
        } else {
            if (userLoginTypeBean.weixin!!.bind) {
                data.add(1, userLoginTypeBean.weixin!!)
            } else {
                data.add(userLoginTypeBean.weixin!!)
            }
        }

        if (userLoginTypeBean.email!!.current) {
            data.add(0, userLoginTypeBean.email!!)
        } else {
            if (userLoginTypeBean.email!!.bind) {
                data.add(1, userLoginTypeBean.email!!)
            } else {
                data.add(userLoginTypeBean.email!!)
            }
        }
        // One full refresh after all inserts, since the positions of earlier rows have moved.
        notifyDataSetChanged()
    }

    fun clearData() {
        // Empties the rows so that a later addData starts from an empty list.
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    inner class ViewHolderPlatform(itemView: View): RecyclerView.ViewHolder(itemView) {
        var tv_head: TextView? = itemView.findViewById(R.id.tv_head)
        var tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        var tv_state: TextView? = itemView.findViewById(R.id.tv_state)
        var image_item: ImageView? = itemView.findViewById(R.id.image_item)
        var image_right: ImageView? = itemView.findViewById(R.id.image_right)
    }

    /**
     * Implemented by the host to start QQ or weixin binding; the adapter calls it only from
     * unbound rows of those types.
     */
    interface OnClickListener {
        fun onBindQQ()
        fun onBindWeixin()
    }
}
