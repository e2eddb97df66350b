/*
 * Builds a product's detail page as one mixed list of rows. The rows are a spec image picker, a
 * header and rows for the detailed description, parameter rows with optional web links, and a
 * header followed by patent images. bindParameter flattens a BeanGetParameter into items and
 * records where the two header rows fall. getItemViewType maps each entry to a row type by its
 * class or by those recorded positions, and onBindViewHolder casts the entry back to fill the row.
 * The picker's nested grid writes the chosen spec into selectedSpec, which later binds read.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.bean.BeanGetParameter;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.helper.GlideOptions;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the row type codes returned by getItemViewType. TYPE_SPEC is 0, which is the same
     * value the base class returns for a position that matches nothing.
     */
    private static final int TYPE_SPEC = 0;
    private static final int TYPE_MORE = 1;
    private static final int TYPE_ARG = 2;
    private static final int TYPE_OTHER = 3;
    private static final int TYPE_PATENT_HEAD = 4;
    private static final int TYPE_IMAGE = 5;

    /**
     * Set from the parent in each onCreateViewHolder call, then used by the holders' constructors
     * and by every bind.
     */
    private Context context;

    /**
     * Holds entries of several classes: the spec image list, the BeanGetParameter itself at each
     * header position, description and parameter beans, and patent image URL strings.
     */
    private List<Object> items = new ArrayList<>();
    private BeanGetParameter parameter;

    /**
     * Both indices stay at -1 until bindParameter finds the matching data, so no position equals
     * them and no header row is produced.
     */
    private int descriptionIndex = -1; // 商品详细描述开始索引位置
    private int patentIndex = -1; // 专利信息开始索引位置

    /**
     * Shared by every spec holder: the picker's selection listener writes it, and the spec row's
     * bind and its big-image tap read it.
     */
    private int selectedSpec = 0; // 当前选中规格的位置
  
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before inflating, because MoreViewHolder and SpecViewHolder read context in their
        // constructors.
        context = parent.getContext();

        if (viewType == TYPE_SPEC) {
            return new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_spec, parent, false));
        } else if (viewType == TYPE_MORE) {
            return new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_more, parent, false));
        } else if (viewType == TYPE_ARG) {
            return new ArgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_argument_arg, parent, false));
        } else if (viewType == TYPE_OTHER) {
            return new OtherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_argument_other, parent, false));
        } else if (viewType == TYPE_PATENT_HEAD) {
            return new PatentHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_argument_patents_head, parent, false));
        }else if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpecViewHolder) {
            // The spec row's entry is the image list itself. The large image and the name show the
            // entry at selectedSpec, which starts at 0.
            final List<BeanProductDetail.BeanData.BeanParameterImage> images = (List<BeanProductDetail.BeanData.BeanParameterImage>) items.get(position);

            Glide.with(context).load(images.get(selectedSpec).getL_url()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((SpecViewHolder) holder).imageView);
            ((SpecViewHolder) holder).nameView.setText(images.get(selectedSpec).getName());

            // With a single spec there is nothing to pick, so the picker grid is hidden.
            if (images.size() == 1) {
                ((SpecViewHolder) holder).recyclerView.setVisibility(View.GONE);
            } else {
                ((SpecViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
            }
            ((SpecViewHolder) holder).adapter.clear();
            ((SpecViewHolder) holder).adapter.addImages(images);

            // The grid gets one column per spec, up to four: two specs give two columns, and six
            // specs give four columns across two rows.
            if (images.size() < 4) { // 根据规格数量定规格列数
                ((SpecViewHolder) holder).layoutManager.setSpanCount(images.size());
            } else {
                ((SpecViewHolder) holder).layoutManager.setSpanCount(4);
            }

            ((SpecViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {// 点击事件: 查看大图
                @Override
                public void onClick(View v) {
                    // The tap reads selectedSpec at that moment, so it opens the spec chosen last,
                    // passed to PicturesActivity as a one-URL list.
                    List<String> mlists = new ArrayList<>();
                    mlists.add(images.get(selectedSpec).getL_url());

                    Intent intent = new Intent(context, PicturesActivity.class);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) mlists);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ArgViewHolder) {
            final BeanGetParameter.DataBean.DescripttionBean descripttion = (BeanGetParameter.DataBean.DescripttionBean) items.get(position);
            ((ArgViewHolder) holder).titleView.setText(descripttion.getName());
            ((ArgViewHolder) holder).contentView.setText(descripttion.getContent());

            // A divider follows this row only when the next entry is also a description. The last
            // description shows the extra spacer instead, which closes the block.
            int next = position + 1;
            if (next < getItemCount() && items.get(next) instanceof BeanGetParameter.DataBean.DescripttionBean) {
                ((ArgViewHolder) holder).lineView.setVisibility(View.VISIBLE);
                ((ArgViewHolder) holder).extraView.setVisibility(View.GONE);
            } else {
                ((ArgViewHolder) holder).lineView.setVisibility(View.GONE);
                ((ArgViewHolder) holder).extraView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof OtherViewHolder) {
            final BeanGetParameter.DataBean.ParameterBean parameter = (BeanGetParameter.DataBean.ParameterBean) items.get(position);
            ((OtherViewHolder) holder).titleView.setText(parameter.getTitle());
            ((OtherViewHolder) holder).contentView.setText(parameter.getContent());
            ((OtherViewHolder) holder).goView.setText(parameter.getUrl_name());

            // Parameter rows are divided the same way, with no line after the last row in the run.
            int next = position + 1;
            if (next < getItemCount() && items.get(next) instanceof BeanGetParameter.DataBean.ParameterBean) {
                ((OtherViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            } else {
                ((OtherViewHolder) holder).lineView.setVisibility(View.GONE);
            }

            // Holders are recycled, so a row without a URL must clear the listener. Otherwise it
            // would keep opening the link of the row it showed before.
            if (!TextUtils.isEmpty(parameter.getUrl())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("title", parameter.getTitle());
                        intent.putExtra("url", parameter.getUrl());
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } else if (holder instanceof ImageViewHolder) {
            // Patent entries are plain URL strings, loaded straight into the row's image.
            final String imageUrl = (String) items.get(position);
            Glide.with(context).load(imageUrl).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((ImageViewHolder) holder).imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicturesActivity.class);
                    // The viewer gets the whole patent list, and the loop finds the index of the
                    // first URL equal to the tapped one. For a list [a, b, c], a tap on b sends
                    // position 1. When nothing matches, no position extra is set.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) parameter.getData().getLetter_patent());

                    for (int i = 0; i < parameter.getData().getLetter_patent().size(); i++) {
                        if (imageUrl.equals(parameter.getData().getLetter_patent().get(i))) {
                            intent.putExtra("position", i);
                            break;
                        }
                    }

                    context.startActivity(intent);
                }
            });
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_head);
        }
    }

    /**
     * Header row that comes before the patent images. Its layout needs no data, so
     * onBindViewHolder has no branch for it.
     */
    class PatentHeadViewHolder extends RecyclerView.ViewHolder {

        PatentHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A list entry counts as the spec row only if its first element is a BeanImages.
        // bindParameter adds the list only when it is non-empty, so element 0 exists.
        if (items.get(position) instanceof ArrayList) {
            if (((ArrayList) items.get(position)).get(0) instanceof BeanProductDetail.BeanData.BeanImages) {
                return TYPE_SPEC;
            }
        } else {
            // Header positions are matched by index, because both headers hold the same
            // BeanGetParameter object and its class alone cannot tell them apart.
            if (position == descriptionIndex) { // 商品详细描述
                return TYPE_MORE;
            }

            if (items.get(position) instanceof BeanGetParameter.DataBean.DescripttionBean) {
                return TYPE_ARG;
            }

            if (items.get(position) instanceof BeanGetParameter.DataBean.ParameterBean) {
                return TYPE_OTHER;
            }

            if (position == patentIndex) {
                return TYPE_PATENT_HEAD;
            }

            if (items.get(position) instanceof String) {
                return TYPE_IMAGE;
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * Appends the sections in a fixed order, and each only when its list is non-empty: spec
     * images, then the description header plus descriptions, then parameters, then the patent
     * header plus patent URLs. For example, 3 spec images, 2 descriptions, 1 parameter and 2
     * patents give 8 entries. The spec list sits at 0 and the description header at 1, so
     * descriptionIndex is 1. The descriptions sit at 2 and 3 and the parameter at 4. The patent
     * header sits at 5, so patentIndex is 5, and the URLs sit at 6 and 7.
     */
    public void bindParameter(BeanGetParameter parameter) {
        // Kept so that a later patent image tap can read the full patent list.
        this.parameter = parameter;

        if (parameter.getData().getImage_arr() != null && parameter.getData().getImage_arr().size() > 0) {
            items.add(parameter.getData().getImage_arr());
        }

        if (parameter.getData().getDescripttion() != null && parameter.getData().getDescripttion().size() > 0) { // 商品详细描述
            // The index is taken before the add, so it points at the header entry itself.
            descriptionIndex = items.size();
            items.add(parameter);
            items.addAll(parameter.getData().getDescripttion());
        }

        if (parameter.getData().getParameter() != null && parameter.getData().getParameter().size() > 0) {
            items.addAll(parameter.getData().getParameter());
        }

        if (parameter.getData().getLetter_patent() != null && parameter.getData().getLetter_patent().size() > 0) { // 专利信息
            patentIndex = items.size();
            items.add(parameter);
            items.addAll(parameter.getData().getLetter_patent());
        }

        notifyDataSetChanged();
    }

    /**
     * Header of the description block. The "more" link is hidden and the title is set once here,
     * because no bind step touches this row.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView moreView, titleView;

        MoreViewHolder(View itemView) {
            super(itemView);

            moreView = itemView.findViewById(R.id.tv_more);
            moreView.setVisibility(View.GONE);

            titleView = itemView.findViewById(R.id.tv_title_name);
            titleView.setText(context.getString(R.string.detail_spec_argument));
        }
    }

    /**
     * The spacer starts hidden, and each bind then sets both the divider and the spacer
     * explicitly.
     */
    class ArgViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, contentView;
        View lineView, extraView;

        ArgViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            lineView = itemView.findViewById(R.id.rl_line);
            extraView = itemView.findViewById(R.id.rl_view_10);
            extraView.setVisibility(View.GONE);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, contentView, goView;
        View lineView;

        OtherViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            goView = itemView.findViewById(R.id.tv_go);
            lineView = itemView.findViewById(R.id.rl_line);
        }
    }

    /**
     * The picker grid starts at 4 columns, and each bind changes that number. Its adapter is built
     * once per holder, and its selection listener updates the large image, the name, the
     * highlighted cell and selectedSpec.
     */
    class SpecViewHolder extends RecyclerView.ViewHolder {// 规格

        ImageView imageView;
        TextView nameView;
        RecyclerView recyclerView;
        GridLayoutManager layoutManager;
        ParameterImageAdapter adapter;

        SpecViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.image_detail_spec);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ParameterImageAdapter(new ParameterImageAdapter.OnImageSelectListener() {
                @Override
                public void onImageSelected(int position, @NotNull BeanProductDetail.BeanData.BeanParameterImage beanImage) {
                    Glide.with(context).load(beanImage.getL_url()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(SpecViewHolder.this.imageView);
                    SpecViewHolder.this.nameView.setText(beanImage.getName());

                    /**
                     * beanImages为单独item(规格)的监听 接口
                     * 便利LayoutManager图片布局 对没点击规格的布局进行还原
                     */
                    for (int i = 0; i < SpecViewHolder.this.layoutManager.getItemCount(); i++) {
                        ImageView specImage = SpecViewHolder.this.layoutManager.findViewByPosition(i).findViewById(R.id.image_spec);
                        specImage.setBackgroundResource(R.drawable.shape_btn_grey_7);
                    }

                    /**
                     * 获取规格item的view 改变其布局(改变其中的控件的Ui)
                     */
                    ImageView imageView = SpecViewHolder.this.layoutManager.findViewByPosition(position).findViewById(R.id.image_spec);
                    imageView.setBackgroundResource(R.drawable.guige_selx);

                    // Saved last, so the next rebind of this row and the big-image tap both show
                    // the newly chosen spec.
                    selectedSpec = position;
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Empties the entries, while descriptionIndex, patentIndex and selectedSpec keep their values.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
