/*
 * Shows a shopping cart as one row per goods group, each row with an optional clickable header and
 * its own nested vertical list of goods. addCart keeps the whole cart object and appends its
 * groups. onBindViewHolder builds a fresh ShoppingCartAdapter2 for each bound row and fills it
 * with that group's goods, and on the last row also with the cart's gifts. The
 * OnCartActionListener given to the constructor is passed to every nested adapter. Tapping a
 * header opens H5Activity with the group's description and link.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.bean.BeanShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 Adapter
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * One entry per group, so a row index here is also a group index.
     */
    private List<BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX> goods = new ArrayList<>();
    private ShoppingCartAdapter2.OnCartActionListener listener;
    /**
     * 用于在最后一组中添加赠品
     */
    private BeanShoppingCart.DataBean.ACartBean.ObjectBean cart;

    public ShoppingCartAdapter(Activity activity, ShoppingCartAdapter2.OnCartActionListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shoppingcart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CartViewHolder) {
            // Only the first row hides the divider, so the divider separates each group from the
            // one before it.
            if (position == 0) {
                ((CartViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((CartViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }
//            ============================== 購物車頭 ========================================================================================
            if (TextUtils.isEmpty(goods.get(position).getTitle())) {
                ((CartViewHolder) holder).headLayout.setVisibility(View.GONE);
            } else {
                ((CartViewHolder) holder).headLayout.setVisibility(View.VISIBLE);
                ((CartViewHolder) holder).title.setText(goods.get(position).getTitle());
                ((CartViewHolder) holder).description.setText(goods.get(position).getDesc());
            }
            // A new nested adapter is created on every bind. Nothing from the group that last used
            // this recycled row carries over, and the goods and gifts are added afresh.
            ShoppingCartAdapter2 goodsAdapter = new ShoppingCartAdapter2(activity,listener);
//            ============================== 設定モード ========================================================================================
            goodsAdapter.setMode(Attributes.Mode.Single);
            ((CartViewHolder) holder).goodsList.setAdapter(goodsAdapter);
//            ============================== 普通の商品 ========================================================================================
            goodsAdapter.addGoods(goods.get(position).getGoods());
//            ============================== ギフト ========================================================================================
            if (position == goods.size() - 1 && cart.getGift() != null) {
                // cart is read during binding, so addCart must have run before rows bind. Gifts go
                // only into the last group's nested list.
                goodsAdapter.addGifts(cart.getGift());
            }
//            ============================== 購物車頭点击 ========================================================================================
            ((CartViewHolder) holder).headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The description serves as the page
                    // title and the link as the URL.
                    Intent intent = new Intent(activity, H5Activity.class);
                    intent.putExtra("title", goods.get(position).getDesc());
                    intent.putExtra("url", goods.get(position).getLink());
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * A null cart is ignored. Groups are appended to the existing ones while cart is overwritten,
     * so gifts come from the most recent cart.
     */
    public void addCart(BeanShoppingCart.DataBean.ACartBean.ObjectBean cart) {
        if (cart != null) {
            this.cart = cart;
            goods.addAll(cart.getGoods());
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // cart is reset together with goods; with no rows left, nothing reads cart until addCart
        // sets it again.
        cart = null;
        goods.clear();
        notifyDataSetChanged();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView title;
        public TextView description;
        public LinearLayout headLayout;
        public RecyclerView goodsList;

        public CartViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_grey_10);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            headLayout = (LinearLayout) itemView.findViewById(R.id.ll_head);
            goodsList = (RecyclerView) itemView.findViewById(R.id.recyclerView_goods);
            // Each nested list gets its layout manager once, when the holder is created, and keeps
            // it across rebinds.
            goodsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        }
    }
}
