/*
 * Shows the goods of one cart group and then its gifts in one swipeable list, using the same row
 * layout for both. The runtime type of each item decides how its row looks. Goods rows show the
 * selection box, the delete area and a count label whose tap opens ProductCountDialog. Gift rows
 * hide deletion, keep the box's space empty and carry a gift label. Each bind registers the row
 * with the swipe library's item manager, mItemManger. Rows appear in the order of the addGoods and
 * addGifts calls, so goods must be added before gifts to stay first.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanShoppingCart;
import com.solrira.furniture.dialog.ProductCountDialog;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.http.model.CartGetListCartGiftData;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品 Adapter2: the goods of one cart group, followed by gifts. A goods row can be checked,
 * have its quantity changed through ProductCountDialog, or be swiped open and deleted; every
 * action goes to the listener. Gift rows are read-only.
 */
public class ShoppingCartAdapter2 extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources, Glide loads and as the host for ProductCountDialog.
     */
    private Activity activity;
    /**
     * Must not be null, because every goods click calls it directly.
     */
    private OnCartActionListener listener;
    /**
     * Holds GoodsBean rows first, then CartGetListCartGiftData rows.
     */
    private List<Object> items = new ArrayList<>();

    public ShoppingCartAdapter2(Activity activity, OnCartActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row. Goods and gifts differ only in what bind shows or hides.
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppingcart_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof GoodsViewHolder)) {
            return;
        }
        final GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // Lets the manager track this position's swipe state while views are recycled.
        mItemManger.bindView(holder.itemView, position);
        // The divider is hidden on the last row only.
        viewHolder.lineView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        if (items.get(position) instanceof BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean) {
            final BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods =
                    (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean) items.get(position);
            BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean.ProductsBean product = goods.getProducts();
            viewHolder.deleteText.setVisibility(View.VISIBLE);
            viewHolder.checkLayout.setVisibility(View.VISIBLE);
            viewHolder.typeText.setVisibility(View.GONE);
            // The price fills R.string.vip_price with the member level price. The count reads "x"
            // plus the quantity, so a quantity of 2 shows "x2".
            bindRow(viewHolder, product.getThumbnail(), product.getName(), product.getSpec_info(),
                    activity.getString(R.string.vip_price, product.getJson_price().member_lv_price), "x" + goods.getQuantity());

            // The box shows the server's selection; a tap asks the listener to change it.
            viewHolder.goodsCheckBox.setChecked("true".equals(goods.getSelected()));
            viewHolder.goodsCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a row that moved since binding reports
                    // where it is now.
                    listener.onCheckChange(viewHolder.getLayoutPosition(), goods);
                }
            });
            viewHolder.numText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter never calls onQuantityChange itself. The listener goes to the
                    // dialog together with the goods and the row's current position.
                    ProductCountDialog.getInstance().show(activity, goods, viewHolder.getLayoutPosition(), listener);
                }
            });
            viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes every open row before the removal is reported, so no row stays swiped
                    // open while the listener changes the list.
                    mItemManger.closeAllItems();
                    listener.onGoodsRemove(viewHolder.getLayoutPosition(), goods);
                }
            });
        } else if (items.get(position) instanceof CartGetListCartGiftData) {
            CartGetListCartGiftData gift = (CartGetListCartGiftData) items.get(position);
            // Gifts cannot be deleted on their own.
            viewHolder.deleteText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the box's space, so gift rows line up with the
            // goods rows.
            viewHolder.checkLayout.setVisibility(View.INVISIBLE);
            viewHolder.typeText.setVisibility(View.VISIBLE);
            viewHolder.typeText.setText(activity.getString(R.string.gift));
            // The gift price fills R.string.gift_price with the buy price first and the member
            // level price second.
            bindRow(viewHolder, gift.thumbnail, gift.name, gift.spec_info,
                    activity.getString(R.string.gift_price, gift.json_price.buy_price, gift.json_price.member_lv_price), "x" + gift.quantity);
            // Recycled goods rows must not keep their handlers here.
            viewHolder.numText.setOnClickListener(null);
            viewHolder.deleteText.setOnClickListener(null);
        }
    }

    /**
     * Fills the fields that both row kinds share. The spec line is hidden when spec is null or
     * empty, so no blank line is left.
     */
    private void bindRow(GoodsViewHolder viewHolder, String thumb, String name, String spec, String price, String num) {
        Glide.with(activity).load(thumb).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(viewHolder.image);
        viewHolder.nameText.setText(name);
        if (TextUtils.isEmpty(spec)) {
            viewHolder.specText.setVisibility(View.GONE);
        } else {
            viewHolder.specText.setVisibility(View.VISIBLE);
            viewHolder.specText.setText(spec);
        }
        viewHolder.priceText.setText(price);
        viewHolder.numText.setText(num);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row's swipe view has the same id, so the position is not used.
        return R.id.swipeLayout;
    }

    /**
     * The setup here runs once per created view and is the same for every row: pull-out mode, left
     * swipe only, and a hidden header and stepper. Bind only toggles what differs between goods
     * and gifts.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        View checkLayout, lineView;
        CheckBox goodsCheckBox;
        ImageView image;
        TextView typeText, nameText, specText, priceText, numText, deleteText;

        GoodsViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Only the left swipe is allowed, which pulls out the delete area.
            swipeLayout.setRightSwipeEnabled(false);
            // The group header and the stepper of the shared row are not used here: the count
            // label opens the quantity dialog instead.
            itemView.findViewById(R.id.ll_view_head).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_num).setVisibility(View.GONE);
            checkLayout = itemView.findViewById(R.id.ll_check);
            goodsCheckBox = itemView.findViewById(R.id.check_goods);
            image = itemView.findViewById(R.id.image_head);
            typeText = itemView.findViewById(R.id.tv_type);
            nameText = itemView.findViewById(R.id.tv_name);
            specText = itemView.findViewById(R.id.tv_spec);
            priceText = itemView.findViewById(R.id.tv_price);
            numText = itemView.findViewById(R.id.tv_num_gift);
            // Made visible once because on every row it takes the place of the hidden stepper.
            numText.setVisibility(View.VISIBLE);
            deleteText = itemView.findViewById(R.id.tv_delete);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Appends the goods of one cart group. A null list is ignored.
     */
    public void addGoods(List<BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean> goods) {
        if (goods != null) {
            // Goods from several calls pile up in call order, with no check for duplicates.
            items.addAll(goods);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends gift rows after the goods. A null list is ignored.
     */
    public void addGifts(List<CartGetListCartGiftData> gifts) {
        if (gifts != null) {
            // Gifts land after everything added so far, which is what makes the last-row divider
            // rule hide the divider under the last gift.
            items.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    /**
     * Every callback gets the row position read at tap time and that row's goods.
     */
    public interface OnCartActionListener {
        void onCheckChange(int position, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods);

        void onQuantityChange(int position, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods);

        void onGoodsRemove(int position, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods);
    }
}
