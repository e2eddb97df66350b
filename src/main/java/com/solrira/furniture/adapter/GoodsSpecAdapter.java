/*
 * Lists the goods of a product group; each row shows a name, an image and its own grid of spec
 * options. onBindViewHolder builds a fresh SpecAdapter for the row and feeds it that goods item's
 * specs. A tap on an option becomes a call to the outer SpecSelectListener with the row's position
 * and the chosen spec. setData appends data and clearData removes it, each followed by a full
 * refresh.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of a product group, each with its own spec chooser (a nested SpecAdapter). A chosen spec
 * is reported with the position of its goods row.
 */
public class GoodsSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; onBindViewHolder uses it for Glide.
     */
    private Context context;
    private SpecSelectListener listener;
    /**
     * The adapter's own list; setData copies the caller's items into it.
     */
    private List<BeanGoodsJoint.DataBean.GoodsBean> goods = new ArrayList<>();

    public GoodsSpecAdapter(SpecSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only GoodsViewHolder is ever created, so this check always passes here.
        if (holder instanceof GoodsViewHolder) {
            final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            BeanGoodsJoint.DataBean.GoodsBean item = goods.get(position);
            goodsHolder.nameView.setText(item.getName());
            Glide.with(context).load(item.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(goodsHolder.imageView);

            // A new SpecAdapter replaces the row's previous one on every bind, so a recycled row
            // does not keep another item's listener. getLayoutPosition is read at tap time, which
            // gives the row's current place even if items moved after binding.
            goodsHolder.specAdapter = new SpecAdapter(new SpecAdapter.OnSpecClickListener() {
                @Override
                public void onSpecClick(int index, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean spec) {
                    // The goods row's position is reported, not the option's index.
                    listener.onSpecSelected(goodsHolder.getLayoutPosition(), spec);
                }
            });
            goodsHolder.specList.setAdapter(goodsHolder.specAdapter);
            // A goods item without specs still gets a new adapter, but no specs are loaded into
            // it.
            if (item.getSpec() != null) {
                goodsHolder.specAdapter.loadSpecs(item.getSpec());
                goodsHolder.specAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        RecyclerView specList;
        SpecAdapter specAdapter;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_goods);
            nameView = itemView.findViewById(R.id.tv_name);
            specList = itemView.findViewById(R.id.recyclerView);
            // SpecAdapter sizes its rows for a ten-column grid.
            specList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 10, GridLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Appends; call clearData() first to reload.
     */
    public void setData(List<BeanGoodsJoint.DataBean.GoodsBean> goods) {
        // A null list adds nothing, but the refresh below still runs.
        if (goods != null) {
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        goods.clear();
        notifyDataSetChanged();
    }

    public interface SpecSelectListener {
        void onSpecSelected(int position, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean sepcListBean);
    }
}
