/*
 * Shows the user's favourited products and lets each row open its product detail or be added to
 * the cart. Both actions use only the first entry of the item's products list. Adding to the cart
 * takes one of two paths. If that product has spec info, its details are loaded and a
 * spec-choosing AddCartDialog opens; otherwise it is added to the cart directly. Both network
 * paths show one shared wait dialog before the request and dismiss it in onPostRun, and they
 * report results with toasts.
 */
package com.solrira.furniture.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrira.furniture.R
import com.solrira.furniture.activity.ProductDetailActivity
import com.solrira.furniture.bean.BeanFavorite
import com.solrira.furniture.bean.BeanProductDetail
import com.solrira.furniture.dialog.AddCartDialog
import com.solrira.furniture.dialog.WaitDialog
import com.solrira.furniture.helper.GlideOptions
import com.solrira.furniture.helper.LoginManager
import com.solrira.furniture.helper.SessionUtils
import com.solrira.furniture.helper.ToastUtil
import com.solrira.furniture.http.api.ApiCallbacks
import com.solrira.furniture.http.api.CartApi
import com.solrira.furniture.http.api.FurnitureApi
import com.solrira.furniture.http.model.AddCartRes
import com.solrira.furniture.http.model.ErrorRes

class MyFavoriteAdapter(var mActivity: Activity) : BaseQuickAdapter<BeanFavorite.DataBean, BaseViewHolder>(R.layout.item_fororder) {
    /**
     * One dialog tied to mActivity, reused by every row and every request; it is assigned in init.
     */
    private var waitDialog: WaitDialog
    override fun convert(helper: BaseViewHolder?, item: BeanFavorite.DataBean?) {
        // The series line becomes invisible but keeps its space when empty. The spec line is
        // removed entirely when empty. Price is formatted through the vip_price string resource.
        helper!!.setText(R.id.tv_name, item!!.name)
                .setText(R.id.tv_series, item.catena)
                .setVisible(R.id.tv_series, !TextUtils.isEmpty(item.catena))
                .setText(R.id.tv_price, mContext.getString(R.string.vip_price, item.member_lv_price))
                .setText(R.id.tv_select, item.spec)
                .setGone(R.id.tv_select, !TextUtils.isEmpty(item.spec))
        Glide.with(mContext).load(item.image_default_url)
                .apply(GlideOptions.getInstance().getPlaceholderOptions())
                .into(helper.getView<ImageView>(R.id.image_head))

        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            // products must be non-null and non-empty here and in the cart handler, since the !!
            // and index 0 throw otherwise.
            intent.putExtra("product_id", item.products!![0].product_id)
            mContext.startActivity(intent)
        }

        helper.getView<TextView>(R.id.tv_add_cart).setOnClickListener {
            // 收藏列表的商品 点击加入购物车
            if((item.products!![0].spec_info!!.size)> 0)
                // Any spec entries mean a spec must be chosen first, so details are fetched for
                // the dialog. Zero entries skip straight to adding the item to the cart.
                getProductNewDetailData(item.products!![0].product_id!!)
            else {
                addShoppingCartOrBuyNow(item.products!![0].product_id!!)
            }
        }
    }

    fun addData(data: List<BeanFavorite.DataBean>?) {
        if (data == null) return
        mData.addAll(data)
        notifyDataSetChanged()
    }


    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }
    /**
     * 获取商品详情
     */
    private fun getProductNewDetailData(productId: String) {
        waitDialog.show()
        FurnitureApi.getProductBasic(object : ApiCallbacks.ApiCallback {
            override fun onPostRun(vararg params: Any) {
                // params[0] is checked as either the detail bean or an ErrorRes. A detail result
                // opens the dialog with this product id and an empty failure callback.
                if (params[0] is BeanProductDetail) {
                    val returnData = params[0] as BeanProductDetail
                    AddCartDialog(mActivity,returnData,productId, object : AddCartDialog.OnCartAddListener {
                        override fun onAddFailed() {
                        }
                    }).show()
                } else if (params[0] is ErrorRes) {
                    ToastUtil.show((params[0] as ErrorRes).data)
                }

                // Dismissed after either result type has been handled.
                waitDialog.dismiss()
            }

            override fun onFailUI(vararg params: Any) {
            }

            override fun onPreRun(): Boolean {
                return false
            }
        }, productId,SessionUtils.getDate())
    }


    /**
     * 添加到购物车或立即购买
     */
    private fun addShoppingCartOrBuyNow(productId: String) {
        waitDialog.show()
        // After productId, the remaining arguments are fixed values (an empty string, "0", "goods"
        // and another empty string), followed by the session date.
        CartApi.addToCart(object : ApiCallbacks.ApiCallback {
            override fun onPostRun(vararg params: Any) {
                if (params[0] is AddCartRes) {
                    ToastUtil.show((params[0] as AddCartRes).data.msg)
                } else if (params[0] is ErrorRes) {
                    val res = params[0] as ErrorRes
                    // A need_login error opens the login screen, and its message is still shown as
                    // a toast afterwards.
                    if ("need_login" == res.res) {
                        LoginManager(mActivity).openLoginActivity()
                    }
                    ToastUtil.show(res.data)
                }
                waitDialog.dismiss()
            }

            override fun onPreRun(): Boolean {
                return false
            }

            override fun onFailUI(vararg params: Any) {}
        },
                productId, "",
                "0",
                "goods",
                "", SessionUtils.getDate())
    }

    /**
     * waitDialog has no initializer, so this block must assign it before convert or either request
     * can use it.
     */
    init {
        this.waitDialog = WaitDialog(mActivity)
    }
}
