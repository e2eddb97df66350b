/*
 * Builds a read-only shopping-cart summary from one list that mixes cart entries and gift entries.
 * setData fills that list in a fixed order, and the order controls the row types. getItemViewType
 * picks a group row or a goods row for each item, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then fills the row: goods and gift rows go through bindGoods, and gift
 * rows also go through bindGift. Group rows hand their joint products to a nested
 * CartGoodsAdapter2. Every row type reads the first product of a cart entry, so each entry must
 * hold at least one product.
 */
package com.solrira.furniture.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solrira.furniture.R;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.http.model.CartGetListCartData;
import com.solrira.furniture.http.model.CartGetListCartGiftData;
import com.solrira.furniture.http.model.CartGetListCartProductsData;
import com.solrira.furniture.http.model.CartGetListGoodsData;

import java.util.ArrayList;
import java.util.List;

public class CartGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType. TYPE_GOODS covers plain cart entries and gifts;
     * TYPE_GROUP covers cart entries whose first product has joint products.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_GROUP = 1;

    /**
     * Holds only CartGetListCartData and CartGetListCartGiftData objects. The casts in
     * getItemViewType and onBindViewHolder depend on this.
     */
    private List<Object> items = new ArrayList<>();
    private Activity activity;

    public CartGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_GROUP) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppingcart_group, parent, false));
        } else {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoppingcart_goods, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            // The header shows on the first row and on the first goods row after a group row. For
            // example, with items [group, group, plainA, gift], plainA at position 2 gets the
            // header because position 1 is a group; the gift at 3 does not.
            if (position == 0) {
                ((GoodsViewHolder) holder).headLayout.setVisibility(View.VISIBLE);
            } else if (position > 0 && getItemViewType(position - 1) == TYPE_GROUP && getItemViewType(position) == TYPE_GOODS) {
                ((GoodsViewHolder) holder).headLayout.setVisibility(View.VISIBLE);
            } else {
                ((GoodsViewHolder) holder).headLayout.setVisibility(View.GONE);
            }
            // A plain cart entry passes null as the second price, so bindGoods shows a single
            // price. Its price is the first product's member level price, and its quantity is
            // shown as "x" plus the count.
            if (items.get(position) instanceof CartGetListCartData) {
                CartGetListCartData data = (CartGetListCartData) items.get(position);
                CartGetListCartProductsData goods = data.products.get(0);
                bindGoods(holder, position, goods.thumbnail, goods.name, goods.spec_info, goods.json_price.member_lv_price, null, "x" + data.quantity);
            } else if (items.get(position) instanceof CartGetListCartGiftData) {
                CartGetListCartGiftData data = (CartGetListCartGiftData) items.get(position);
                bindGoods(holder, position, data.thumbnail, data.name, data.spec_info, data.json_price.buy_price, data.json_price.member_lv_price, "x" + data.quantity);
                bindGift(holder);
            }
        } else if (holder instanceof GroupViewHolder) {
            // A group row shows the first product's name, its member price and the quantity. The
            // nested adapter is cleared before the joint products are added because this holder
            // may be reused from another group.
            CartGetListCartData data = (CartGetListCartData) items.get(position);
            CartGetListCartProductsData goods = data.products.get(0);
            ((GroupViewHolder) holder).nameText.setText(goods.name);
            ((GroupViewHolder) holder).priceText.setText(activity.getString(R.string.vip_price, goods.json_price.member_lv_price));
            ((GroupViewHolder) holder).numText.setText("x" + data.quantity);
            ((GroupViewHolder) holder).goodsAdapter.clearItems();
            ((GroupViewHolder) holder).goodsAdapter.addItems(goods.joint);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gifts are always goods rows. A cart entry becomes a group row only when its first
        // product has a non-null, non-empty joint list.
        if (items.get(position) instanceof CartGetListCartGiftData) {
            return TYPE_GOODS;
        } else {
            CartGetListCartData data = (CartGetListCartData) items.get(position);
            if (data.products.get(0).joint != null && data.products.get(0).joint.size() > 0) {
                return TYPE_GROUP;
            } else {
                return TYPE_GOODS;
            }
        }
    }

    /**
     * Row holder for a grouped product. The constructor hides the checkbox and the quantity editor
     * and shows a plain quantity text. It gives each holder its own vertical nested list.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        CheckBox groupCheckBox;
        TextView nameText, priceText, numText;
        View groupLayout, numLayout, greyLine;
        RecyclerView groupRecycler;
        CartGoodsAdapter2 goodsAdapter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            greyLine = itemView.findViewById(R.id.view_grey_10);

            groupLayout = itemView.findViewById(R.id.ll_group);
            groupCheckBox = itemView.findViewById(R.id.checkbox_group);
            groupCheckBox.setVisibility(View.GONE);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_price);
            numText = itemView.findViewById(R.id.tv_num_submit);
            numText.setVisibility(View.VISIBLE);
            numLayout = itemView.findViewById(R.id.ll_num);
            numLayout.setVisibility(View.GONE);

            groupRecycler = itemView.findViewById(R.id.recyclerView_group);
            groupRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            goodsAdapter = new CartGoodsAdapter2();
            groupRecycler.setAdapter(goodsAdapter);
        }
    }

    /**
     * Row holder for a single product or gift. The constructor hides the check area, the quantity
     * editor and the type label, and sets the grey text colours once for each holder.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout swipeLayout;
        public View checkLayout, numLayout, lineView, headLayout;
        public CheckBox goodsCheckBox;
        public ImageView image;
        public TextView typeText, nameText, specText, priceText, giftNumText;
        public TextView deleteText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            headLayout = itemView.findViewById(R.id.ll_view_head);

            numLayout = itemView.findViewById(R.id.ll_num);
            numLayout.setVisibility(View.GONE);
            deleteText = itemView.findViewById(R.id.tv_delete);

            checkLayout = itemView.findViewById(R.id.ll_check);
            goodsCheckBox = itemView.findViewById(R.id.check_goods);
            checkLayout.setVisibility(View.GONE);

            image = itemView.findViewById(R.id.image_head);
            typeText = itemView.findViewById(R.id.tv_type);
            typeText.setVisibility(View.GONE);
            nameText = itemView.findViewById(R.id.tv_name);
            nameText.setTextColor(ContextCompat.getColor(activity, R.color.grey_hint));
            specText = itemView.findViewById(R.id.tv_spec);
            specText.setTextColor(ContextCompat.getColor(activity, R.color.search_hint));
            priceText = itemView.findViewById(R.id.tv_price);
            priceText.setTextColor(ContextCompat.getColor(activity, R.color.grey_hint));
            giftNumText = itemView.findViewById(R.id.tv_num_gift);
            giftNumText.setVisibility(View.VISIBLE);
            giftNumText.setTextColor(ContextCompat.getColor(activity, R.color.search_hint));

            lineView = itemView.findViewById(R.id.view_line);
        }
    }


    /**
     * Fills the shared parts of a goods row. The spec line is hidden when the spec is empty. The
     * price uses the normal-price string when priceVip is empty and the gift-price string
     * otherwise. The divider is hidden only on the last item of the whole list.
     */
    private void bindGoods(RecyclerView.ViewHolder holder, int position, String thumb, String name, String spec, String price, String priceVip, String num) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        // Right swipe is turned off, so the swipe layout does not reveal the delete action on this
        // screen.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.setRightSwipeEnabled(false);

        Glide.with(activity).load(thumb).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(viewHolder.image);
        viewHolder.nameText.setText(name);
        if (TextUtils.isEmpty(spec)) {
            viewHolder.specText.setVisibility(View.GONE);
        } else {
            viewHolder.specText.setVisibility(View.VISIBLE);
            viewHolder.specText.setText(spec);
        }
        if (TextUtils.isEmpty(priceVip)) {
            viewHolder.priceText.setText(activity.getString(R.string.normal_price, price));
        } else {
            viewHolder.priceText.setText(activity.getString(R.string.gift_price, price, priceVip));
        }
        viewHolder.giftNumText.setText(num);
        viewHolder.giftNumText.setTextColor(ContextCompat.getColor(activity, R.color.search_hint));
        if (position == items.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // The type label is reset to hidden on every bind because holders are recycled. Otherwise
        // a row reused from a gift would keep showing the gift label.
        viewHolder.typeText.setVisibility(View.GONE);
    }

    /**
     * Shows the gift label on a goods row. It only works as the last step after bindGoods.
     */
    private void bindGift(RecyclerView.ViewHolder holder) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        viewHolder.typeText.setVisibility(View.VISIBLE);
        viewHolder.typeText.setText(activity.getString(R.string.gift));
    }

    /**
     * Appends to the items already present without clearing them, so callers call clear first to
     * replace the cart. It does nothing, and does not notify, when data is null or has no goods.
     */
    public void setData(CartGetListGoodsData data) {
        if (data != null) {
            if (data.object.goods != null && data.object.goods.size() > 0) {
                for (CartGetListCartData cartData : data.object.goods) {
                    if (cartData.products.get(0).joint != null && cartData.products.get(0).joint.size() != 0) {
                        // A grouped entry is put at the front, but its gifts are still added at
                        // the end. For goods [A with gift g1, B grouped with gift g2], the list
                        // becomes [B, A, g1, g2].
                        items.add(0, cartData);
                    } else {
                        items.add(cartData);
                    }
                    if (cartData.gift != null && cartData.gift.size() > 0) {
                        for (CartGetListCartGiftData giftData : cartData.gift) {
                            items.add(giftData);
                        }
                    }
                }
                // Gifts that belong to the whole order come after all the gifts of individual
                // entries. This step reads data.object.gift, so that object must be present
                // whenever goods is non-empty.
                if (data.object.gift.order != null && data.object.gift.order.size() > 0) {
                    for (CartGetListCartGiftData giftData : data.object.gift.order) {
                        items.add(giftData);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
