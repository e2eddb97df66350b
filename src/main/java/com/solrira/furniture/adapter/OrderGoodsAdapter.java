/*
 * Renders order goods rows through BaseQuickAdapter, whose convert callback passes each item to
 * bindGoods to fill the name, series, price, spec and image and to set two actions. Tapping a row
 * opens ProductDetailActivity for the product. Tapping the add-cart control either adds the
 * product directly through CartApi when it has no spec, or fetches product details through
 * FurnitureApi and opens an AddCartDialog. Each result arrives in onPostRun as the expected
 * response bean or as an ErrorRes, whose message is shown as a toast. The list lives in the base
 * class's mData and changes through addGoods and clearGoods.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.bean.BeanForOrder;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.dialog.AddCartDialog;
import com.solrira.furniture.dialog.WaitDialog;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.ErrorRes;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<BeanForOrder.DataBean.GoodsListBean, BaseViewHolder> {
    private Activity activity;
    /**
     * One wait dialog per adapter, shared by every row and shown while an add-to-cart request
     * runs.
     */
    private WaitDialog loading;

    public OrderGoodsAdapter(Activity activity) {
        super(R.layout.item_fororder);
        this.activity = activity;
        loading = new WaitDialog(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanForOrder.DataBean.GoodsListBean item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder holder, final BeanForOrder.DataBean.GoodsListBean goods) {
        // The price text formats min_price into the normal_price string resource through the base
        // class's mContext.
        holder.setText(R.id.tv_name, goods.getName())
                .setText(R.id.tv_series, goods.getCatena())
                .setText(R.id.tv_price, mContext.getString(R.string.normal_price, goods.getMin_price()))
                .setText(R.id.tv_select, goods.getSpec());

        // An empty series is made INVISIBLE so its space stays, while an empty spec below is made
        // GONE and its space collapses.
        if (TextUtils.isEmpty(goods.getCatena())) {
            holder.getView(R.id.tv_series).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_series).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goods.getSpec())) {
            holder.getView(R.id.tv_select).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_select).setVisibility(View.VISIBLE);
        }

        // Loads img_url into image_head with the shared placeholder options.
        Glide.with(mContext).load(goods.getImg_url()).apply(GlideOptions.getInstance()
                .getPlaceholderOptions()).into((ImageView) holder.getView(R.id.image_head));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("product_id", goods.getProduct_id());
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.tv_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(goods.getSpec())) {
                    addToCart(goods.getProduct_id());
                } else {
                    showSpecDialog(goods.getProduct_id());
                }
            }
        });
    }

    public void addGoods(List<BeanForOrder.DataBean.GoodsListBean> list) {
        // Appends to the base class's list, and the whole view is then rebound.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearGoods() {
        mData.clear();
        notifyDataSetChanged();
    }

    private void showSpecDialog(final String productId) {
        // The dialog is built only once the product details arrive; a result of any other type in
        // obj[0] is ignored.
        FurnitureApi.getProductBasic(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... obj) {
                if (obj[0] instanceof BeanProductDetail) {
                    BeanProductDetail itemData = (BeanProductDetail) obj[0];
                    // The dialog receives the fetched detail and the product id; its failure
                    // callback takes no action here.
                    AddCartDialog addCartDialog = new AddCartDialog(activity, itemData, productId, new AddCartDialog.OnCartAddListener() {
                        @Override
                        public void onAddFailed() {
                            // do nothing
                        }
                    });
                    addCartDialog.show();
                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes errData = (ErrorRes) obj[0];
                    // ErrorRes.data holds the message text shown to the user.
                    ToastUtil.show(errData.data);
                }
            }

            @Override
            public void onFailUI(Object... os) {

            }
        }, productId, SessionUtils.getDate());
    }

    public void addToCart(String productId) {
        // Shown before the request and dismissed first in onPostRun, whichever result arrives.
        loading.show();
        CartApi.addToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... os) {
                loading.dismiss();
                if (os[0] instanceof AddCartRes) {
                    AddCartRes data = (AddCartRes) os[0];
                    ToastUtil.show(data.data.msg);
                } else if (os[0] instanceof ErrorRes) {
                    ErrorRes errData = (ErrorRes) os[0];
                    // A need_login error opens the login screen and still shows the error message
                    // as a toast.
                    if ("need_login".equals(errData.res)) {
                        new LoginManager(activity).openLoginActivity();
                    }
                    ToastUtil.show(errData.data);
                }
            }

            @Override
            public void onFailUI(Object... os) {
            }
        }, productId, "", "0", "goods", "", SessionUtils.getDate());
    }
}
