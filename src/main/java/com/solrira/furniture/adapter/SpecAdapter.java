/*
 * Shows a product's spec choices as a grid: a title string for each spec group, followed by that
 * group's options. Options are drawn as image tiles or text chips, depending on the group's
 * spec_type. loadSpecs flattens the groups into items and keeps the groups, so that
 * getItemViewType can find which group an option belongs to. The span lookup then sizes each row
 * type. Tapping an option that is not selected reports its position and bean to the
 * OnSpecClickListener given to the constructor, and the selected option has no tap handler.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class SpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 0; // 选择标题
    public static final int TYPE_IMAGE = 1; // 图片规格
    public static final int TYPE_TEXT = 2; // 文字规格

    private Context context;
    private OnSpecClickListener listener;

    /**
     * Mixes String titles with SepcListBean options, in the order that loadSpecs added them.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Must be set by loadSpecs before any option is laid out, because getItemViewType searches it.
     */
    private List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean> specs;

    public SpecAdapter(OnSpecClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide loads and color lookups done during binding.
        context = parent.getContext();

        if (viewType == TYPE_TITLE) {
            return new TitleSpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_spec_title, parent, false));
        } else if (viewType == TYPE_IMAGE) {
            return new ImageSpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_spec_image, parent, false));
        } else if (viewType == TYPE_TEXT) {
            return new TextSpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_spec_text, parent, false));
        }

        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; any other layout manager lays the rows out
        // unchanged.
        if (layoutManager instanceof  GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // On a grid of 10 spans, a title fills the whole row, image options sit five
                    // to a row, and text options sit two to a row.
                    if (getItemViewType(position) == TYPE_TITLE) {
                        return 10;
                    } else if (getItemViewType(position) == TYPE_IMAGE) {
                        return 2;
                    }

                    return 5;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleSpecViewHolder) {
            ((TitleSpecViewHolder) holder).titleView.setText((String) items.get(position));
        } else if (holder instanceof ImageSpecViewHolder) {
            final BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean bean = (BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean) items.get(position);

            Glide.with(context).load(bean.getSpec_image()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((ImageSpecViewHolder) holder).imageView);

            // A selected image option is fully opaque and highlighted, and it loses its click
            // listener, so tapping the current choice does nothing.
            if (bean.getSelect()) {
                ((ImageSpecViewHolder) holder).imageView.setAlpha(1.0f);
                ((ImageSpecViewHolder) holder).imageView.setBackgroundResource(R.drawable.guige_selx);
                holder.itemView.setOnClickListener(null);
            } else {
                ((ImageSpecViewHolder) holder).imageView.setBackgroundResource(R.drawable.shape_btn_grey_7);

                // An unselected option with no stock (store of 0 or less) is drawn at half opacity
                // but still takes taps.
                if (bean.getStore() > 0) {
                    ((ImageSpecViewHolder) holder).imageView.setAlpha(1.0f);
                } else {
                    ((ImageSpecViewHolder) holder).imageView.setAlpha(0.5f);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so it matches the option's current
                        // place in items.
                        listener.onSpecClick(holder.getLayoutPosition(), bean);
                    }
                });
            }
        } else if (holder instanceof TextSpecViewHolder) {
            final BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean bean = (BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean) items.get(position);
            ((TextSpecViewHolder) holder).textView.setText(bean.getSpec_value());

            // The text chip follows the same rules as the image tile, and it also switches its
            // text color between the selected and unselected states.
            if (bean.getSelect()) {
                ((TextSpecViewHolder) holder).textView.setAlpha(1.0f);
                ((TextSpecViewHolder) holder).textView.setBackgroundResource(R.drawable.guige_selx);
                ((TextSpecViewHolder) holder).textView.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown_two));
                holder.itemView.setOnClickListener(null);
            } else {
                ((TextSpecViewHolder) holder).textView.setBackgroundResource(R.drawable.shape_btn_grey_7);
                ((TextSpecViewHolder) holder).textView.setTextColor(ContextCompat.getColor(context, R.color.search_hint));

                if (bean.getStore() > 0) {
                    ((TextSpecViewHolder) holder).textView.setAlpha(1.0f);
                } else {
                    ((TextSpecViewHolder) holder).textView.setAlpha(0.5f);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSpecClick(holder.getLayoutPosition(), bean);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof  String) {
            return TYPE_TITLE;
        } else if (items.get(position) instanceof BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean) {
            // Each call scans the groups until one group's option list contains this bean,
            // compared with equals. That group's spec_type, "text" or "image", picks the layout,
            // and any other type reaches the base type. The span lookup can call this twice for
            // one position.
            for (BeanGoodsJoint.DataBean.GoodsBean.SpecBean spec : specs) {
                if (spec.getSepc_list().contains(items.get(position))) {
                    if ("text".equals(spec.getSpec_type())) {
                        return TYPE_TEXT;
                    } else if ("image".equals(spec.getSpec_type())) {
                        return TYPE_IMAGE;
                    }
                }
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitleSpecViewHolder extends RecyclerView.ViewHolder { // 规格标题

        TextView titleView;

        TitleSpecViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    class TextSpecViewHolder extends RecyclerView.ViewHolder { // 规格文字

        TextView textView;

        TextSpecViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_spec);
        }
    }

    class ImageSpecViewHolder extends RecyclerView.ViewHolder { // 规格图片

        ImageView imageView;

        ImageSpecViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_spec);
        }
    }

    /**
     * 加载规格选项
     */
    public void loadSpecs(List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean> specs) {
        // Keeps the caller's list, not a copy, for later type lookups.
        this.specs = specs;

        // Each group adds its name as a title entry, then its options. A group with a null or
        // empty option list still adds its title. For example, a Color group with 3 options and a
        // Size group with 2 give 7 entries, with titles at 0 and 4.
        for (BeanGoodsJoint.DataBean.GoodsBean.SpecBean spec : specs) {
            items.add(spec.getSpec_name());

            if (spec.getSepc_list() != null && spec.getSepc_list().size() > 0) {
                items.addAll(spec.getSepc_list());
            }
        }
    }

    /**
     * Empties the entries, while the stored groups remain.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The index is the adapter position of the tapped option and counts the title rows. In the
     * example above, the second Size option is index 6.
     */
    public interface OnSpecClickListener {
        void onSpecClick(int index, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean spec);
    }
}
