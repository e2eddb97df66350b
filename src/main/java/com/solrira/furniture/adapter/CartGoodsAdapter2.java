/*
 * Shows read-only cart goods rows inside swipe layouts, each with an image, name, spec, member
 * price and a quantity label. onCreateViewHolder stores the parent's context before building the
 * holder, and the holder's constructor reads that context to set text colours, so this order must
 * be kept. The holder hides the checkbox area, the type label and the quantity stepper, and shows
 * the plain quantity text instead. Items enter only through addItems and leave only through
 * clearItems.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.solrira.furniture.R;
import com.solrira.furniture.http.model.CartGetListCartProductsData.BeanJoint;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品列表 Adapter2
 */
public class CartGoodsAdapter2 extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private List<BeanJoint> items = new ArrayList<>();

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before the holder is built, because the CartGoodsViewHolder constructor passes
        // this field to ContextCompat.getColor.
        context = parent.getContext();
        return new CartGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CartGoodsViewHolder) {

            CartGoodsViewHolder viewHolder = (CartGoodsViewHolder) holder;
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Registers the row and its position with the swipe library's item manager, which
            // finds the SwipeLayout through getSwipeLayoutResourceId.
            mItemManger.bindView(holder.itemView, position);
            final BeanJoint joint = items.get(position);

            Glide.with(context).load(joint.image_default_id)
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(viewHolder.image);//设置图片
            viewHolder.nameText.setText(joint.name);
            viewHolder.specText.setText(joint.spec_info);
            // Fills the vip_price format string with the price's member_lv_price value.
            viewHolder.priceText.setText(context.getString(R.string.vip_price, joint.price.member_lv_price));
            viewHolder.giftNumText.setText("x" + joint.num);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<BeanJoint> data) {
        // Null or empty lists are ignored, so no needless full refresh runs.
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same id for every position, since all rows use one layout.
        return R.id.swipeLayout;
    }

    class CartGoodsViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipeLayout;
        View goodsRow;
        TextView deleteText;

        View checkLayout;
        ImageView image;
        TextView typeText;
        TextView nameText;
        TextView specText;
        TextView priceText;

        View numLayout;

        TextView giftNumText;

        View dividerLine;

        public CartGoodsViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Disables right swipe, so swiping that way does nothing on these rows.
            swipeLayout.setRightSwipeEnabled(false);
            goodsRow = itemView.findViewById(R.id.rl_goods);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);

            checkLayout = itemView.findViewById(R.id.ll_check);
            checkLayout.setVisibility(View.GONE);
            image = (ImageView) itemView.findViewById(R.id.image_head);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            typeText.setVisibility(View.GONE);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            nameText.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));
            specText = (TextView) itemView.findViewById(R.id.tv_spec);
            specText.setTextColor(ContextCompat.getColor(context, R.color.search_hint));
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            priceText.setTextColor(ContextCompat.getColor(context, R.color.grey_hint));

            numLayout = itemView.findViewById(R.id.ll_num);
            numLayout.setVisibility(View.GONE);

            giftNumText = (TextView) itemView.findViewById(R.id.tv_num_gift);
            giftNumText.setVisibility(View.VISIBLE);
            giftNumText.setTextColor(ContextCompat.getColor(context, R.color.search_hint));
            dividerLine = itemView.findViewById(R.id.view_line);
        }
    }
}
