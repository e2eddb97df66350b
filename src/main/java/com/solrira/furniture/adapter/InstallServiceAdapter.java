/*
 * Shows installation-service orders as one flat RecyclerView list in which each order header row
 * is followed by its product rows, each product having a tick box. addOrders flattens the orders
 * into the shared items list. getItemViewType picks the row kind from the element's class, and
 * onCreateViewHolder and onBindViewHolder inflate and fill the matching holder. Tapping a product
 * flips the selected flag stored on its bean and passes the bean and its row position to the
 * OnServiceClickListener given to the constructor or to setListener.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanInstallList;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 安装 Adapter
 */
public class InstallServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of OrdersBean headers and DataBean products. Any element that is not an
     * OrdersBean is bound as a product and cast to DataBean, so only these two types belong here.
     */
    public List<Object> items = new ArrayList<>();

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_HEADER = 0;

    private OnServiceClickListener listener;
    public Context context;

    public InstallServiceAdapter(OnServiceClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here so onBindViewHolder can hand it to Glide; RecyclerView creates a holder
        // before it binds it.
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_service_head, parent, false));
        } else {
            return new ProductViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_buy_service, parent, false));
        }
    }

    /**
     * Header rows show the order's creation time and status. Product rows show the image, the
     * name, the price as ￥ plus the value, the quantity as x plus the value, and the tick state. A
     * product row then hides its divider when it is the last row or when a header follows it. For
     * items [O1, p1, p2, O2, p3], p1 keeps its divider, p2 hides it because O2 follows, and p3
     * hides it as the last row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            //========= head =========
            BeanInstallList.DataBeanX.OrdersBean item = (BeanInstallList.DataBeanX.OrdersBean) items.get(position);
            // An empty time or status clears whatever text the recycled TextView already holds.
            if (!TextUtils.isEmpty(item.getCreatetime()))
                ((HeaderViewHolder) holder).time.setText(item.getCreatetime());
            else
                ((HeaderViewHolder) holder).time.setText("");
            if (!TextUtils.isEmpty(item.getStatus()))
                ((HeaderViewHolder) holder).state.setText(item.getStatus());
            else
                ((HeaderViewHolder) holder).state.setText("");
        } else if (holder instanceof ProductViewHolder) {
            //========= product =========
            final BeanInstallList.DataBeanX.OrdersBean.DataBean data =
                    (BeanInstallList.DataBeanX.OrdersBean.DataBean) items.get(position);
            Glide.with(context).load(data.getImage_url())
                    .apply(GlideOptions.getInstance().getPlaceholderOptions())
                    .into(((ProductViewHolder) holder).image);
            ((ProductViewHolder) holder).name.setText(data.getName());
            ((ProductViewHolder) holder).price.setText("￥" + data.getPrice());
            ((ProductViewHolder) holder).num.setText("x" + data.getNum());
            ((ProductViewHolder) holder).checkBox.setChecked(data.isSelect());
            // A new listener is set on every bind, so the closure refers to the bean currently
            // shown in this recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //========= 更新选中状态 =========
                    data.setSelect(!data.isSelect());
                    ((ProductViewHolder) holder).checkBox.setChecked(data.isSelect());
                    // getLayoutPosition is read at click time, so the listener gets the row's
                    // current index rather than the one from bind time.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition(), data);
                }
            });
            //========= 处理 divider =========
            // 处理最后一个
            if (position == (items.size() - 1)) {
                ((ProductViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                // 处理下一个是不是 Head
                if ((position + 1 < items.size())
                        && items.get(position) instanceof BeanInstallList.DataBeanX.OrdersBean.DataBean
                        && items.get(position + 1) instanceof BeanInstallList.DataBeanX.OrdersBean) {
                    ((ProductViewHolder) holder).divider.setVisibility(View.GONE);
                } else {
                    ((ProductViewHolder) holder).divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Headers are recognised only by being OrdersBean instances; every other element gets
     * TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof BeanInstallList.DataBeanX.OrdersBean) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    // ============================== ViewHolder ========================================================================================

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        // ========== state =========
        private TextView time;
        private TextView state;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        // ========== Product =========
        private View divider;
        private CheckBox checkBox;
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView num;
        // ========== tip =========
        private TextView noService;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // ========== Product =========
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            image = (ImageView) itemView.findViewById(R.id.image_product);
            // The no-service tip is hidden when the holder is built, and nothing in this adapter
            // shows it again.
            noService = (TextView) itemView.findViewById(R.id.tv_no_service);
            noService.setVisibility(View.GONE);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            divider = itemView.findViewById(R.id.view_line);
        }
    }

    // ============================== Function ========================================================================================

    public interface OnServiceClickListener {
        /**
         * position is the layout position at click time, and data is the bean whose selected flag
         * was just flipped.
         */
        void onItemClick(View view, int position, BeanInstallList.DataBeanX.OrdersBean.DataBean data);
    }

    /**
     * Appends each order followed by its products, so two orders holding two products and one
     * product add five entries: O1, p, p, O2, p. A null or empty order list adds nothing. Items
     * are not cleared first, so repeated calls accumulate.
     */
    public void addOrders(BeanInstallList beanInstallList) {
        if (beanInstallList.getData().getOrders() != null && beanInstallList.getData().getOrders().size() > 0) {
            for (BeanInstallList.DataBeanX.OrdersBean ordersBean : beanInstallList.getData().getOrders()) {
                items.add(ordersBean);
                for (BeanInstallList.DataBeanX.OrdersBean.DataBean dataBean : ordersBean.getData()) {
                    items.add(dataBean);
                }
            }
        }
    }

    /**
     * 清空列表
     */
    public void clear() {
        // Notifies so the RecyclerView drops rows that no longer exist in items.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The click handler reads this field when a tap happens, so the new listener also serves rows
     * that are already bound.
     */
    public void setListener(OnServiceClickListener listener) {
        this.listener = listener;
    }
}
