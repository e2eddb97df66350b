/*
 * Lays out a series detail page as one mixed list: a cover, a designer and description block, the
 * intro pictures, a product heading with product cards, then a heading followed by other series.
 * setSeriesDetail flattens the series into items in that fixed order. getItemViewType and the span
 * lookup work out each row's kind from its position and the sizes of the intro image and goods
 * lists. onBindViewHolder fills each holder from items or from the stored series, and taps open
 * picture, designer, video, product or series screens. In a grid, product cards take one span and
 * every other row takes two.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.NewWebViewActivity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SeriesDetailActivity;
import com.solrira.furniture.bean.BeanSeriesDetail;
import com.solrira.furniture.helper.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class SeriesDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setSeriesDetail; the type and span calculations read its image and goods counts, so
     * it must match the rows in items.
     */
    private BeanSeriesDetail series;
    /**
     * Holds the series object twice, then intro image entries, heading strings, GoodsBean and
     * OthersBean entries, in the order setSeriesDetail adds them.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;

    /**
     * View type ids returned by getItemViewType and dispatched on in onCreateViewHolder.
     */
    public static final int TYPE_COVER = 0;
    public static final int TYPE_DESIGNER = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_PRODUCT_HEAD = 3;
    public static final int TYPE_GOODS = 4;
    public static final int TYPE_OTHERS_HEAD = 5;
    public static final int TYPE_OTHERS = 6;

    public SeriesDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both heading types inflate the same item_list_head_hight layout; TYPE_OTHERS and any
        // unmatched type fall through to the last branch.
        if (viewType == TYPE_COVER) {
            return new CoverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_series_detail_image, parent, false));
        } else if (viewType == TYPE_DESIGNER) {
            return new DesignerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_series_detail_designer, parent, false));
        } else if (viewType == TYPE_PICTURE) {
            return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false));
        } else if (viewType == TYPE_PRODUCT_HEAD) {
            return new ProductHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_head_hight, parent, false));
        } else if (viewType == TYPE_GOODS) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_product, parent, false));
        } else if (viewType == TYPE_OTHERS_HEAD) {
            return new OthersHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_head_hight, parent, false));
        } else {
            return new OthersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_other, parent, false));
        }
    }

    /**
     * Installs the span lookup when the adapter is attached, replacing any lookup the grid already
     * had.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are customised only for a GridLayoutManager; any other layout manager keeps
        // its own layout.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Follows the same order as getItemViewType: only product cards get span 1, so
                    // in a two-column grid they sit two per row, while cover, designer, pictures,
                    // headings and other series each fill a row.
                    if (position == 0) {
                        return 2;
                    } else if (position == 1) {
                        return 2;
                    } else if (position == series.getData().getIntroImgs().size() + 2) {
                        return 2;
                    } else if (items.get(position) instanceof BeanSeriesDetail.DataBean.GoodsBean) {
                        return 1;
                    } else if (position == series.getData().getIntroImgs().size() + series.getData().getGoods().size() + 3) {
                        return 2;
                    } else if (items.get(position) instanceof BeanSeriesDetail.DataBean.OthersBean) {
                        return 2;
                    } else {
                        return 2;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CoverViewHolder) {
            // Whether app_imgtop is non-empty decides visibility, while the image loaded and
            // opened comes from min_imageid.
            if (!TextUtils.isEmpty(series.getData().getApp_imgtop())) {
                com.bumptech.glide.RequestBuilder<Drawable> mine = Glide.with(context).load(series.getData().getMin_imageid()).apply(GlideOptions.getInstance().getPlaceholderOptions());
                mine.into(((CoverViewHolder) holder).image);
                ((CoverViewHolder) holder).image.setVisibility(View.VISIBLE);
                ((CoverViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the cover opens the picture viewer with a one-image list.
                        Intent intent = new Intent(context, PicturesActivity.class);
                        List<String> cover = new ArrayList<>();
                        cover.add(series.getData().getMin_imageid());
                        intent.putStringArrayListExtra("images", (ArrayList<String>) cover);
                        context.startActivity(intent);
                    }
                });
            } else {
                ((CoverViewHolder) holder).image.setVisibility(View.GONE);
            }

            // Runs after the branch above, so tuijian series hide the cover even when an image
            // exists; getCustom_type must not return null here.
            if(series.getData().getCustom_type().equals("tuijian")){
                ((CoverViewHolder) holder).image.setVisibility(View.GONE);
            }
        } else if (holder instanceof DesignerViewHolder) {
            // The designer row appears only when the designer name is non-empty; the else branch
            // hides it again on a recycled holder.
            if (!TextUtils.isEmpty(series.getData().getDesigner().getDesigner_name())) {
                ((DesignerViewHolder) holder).designerName.setText(series.getData().getDesigner().getDesigner_name());
                ((DesignerViewHolder) holder).designerLayout.setVisibility(View.VISIBLE);
                // The avatar uses the kefu options rather than the placeholder options used for
                // the other images.
                Glide.with(context).load(series.getData().getDesigner().getDesigner_avatar()).apply(GlideOptions.getInstance().getKefuOptions()).into(((DesignerViewHolder) holder).image);

                ((DesignerViewHolder) holder).designerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The designer screen receives the name and the content text as extras
                        // rather than a URL.
                        Intent intent = new Intent(context, NewWebViewActivity.class);
                        intent.putExtra(NewWebViewActivity.EXTRA_DESIGNER_NAME, series.getData().getDesigner().getDesigner_name());
                        intent.putExtra(NewWebViewActivity.EXTRA_CONTENT, series.getData().getDesigner().getContent());
                        context.startActivity(intent);
                    }
                });
            } else {
                ((DesignerViewHolder) holder).designerLayout.setVisibility(View.GONE);
            }

            // The video thumbnail is cat_image and shows only when a video URL exists; a tap opens
            // that URL in H5Activity, titled with the series name.
            if (!TextUtils.isEmpty(series.getData().getVedio_url())) {
                com.bumptech.glide.RequestBuilder<Drawable> mine = Glide.with(context).load(series.getData().getCat_image());
                mine.into(((DesignerViewHolder) holder).video);
                ((DesignerViewHolder) holder).video.setVisibility(View.VISIBLE);
                ((DesignerViewHolder) holder).video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("title", series.getData().getVirtual_cat_name());
                        intent.putExtra("url", series.getData().getVedio_url());
                        context.startActivity(intent);
                    }
                });
            } else {
                ((DesignerViewHolder) holder).video.setVisibility(View.GONE);
            }

            ((DesignerViewHolder) holder).description.setText(series.getData().getVirtual_cat_name());

            // These overrides run last, so they win over the visibility set above: tuijian hides
            // the designer, description and video, while dashi hides only the designer row.
            if(series.getData().getCustom_type().equals("tuijian")){
                ((DesignerViewHolder) holder).designerLayout.setVisibility(View.GONE);
                ((DesignerViewHolder) holder).descriptionLayout.setVisibility(View.GONE);
                ((DesignerViewHolder) holder).video.setVisibility(View.GONE);
            } else if("dashi".equals(series.getData().getCustom_type())){
                ((DesignerViewHolder) holder).designerLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof PictureViewHolder) {
            // A picture row's item is an element of the intro image list, passed to Glide as is.
            com.bumptech.glide.RequestBuilder<Drawable> mine = Glide.with(context).load(items.get(position)).apply(GlideOptions.getInstance().getPlaceholderOptions());
            mine.into(((PictureViewHolder) holder).image);
            ((PictureViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicturesActivity.class);
                    // The whole intro image list is passed so the viewer can page through every
                    // picture.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) series.getData().getIntroImgs());
                    // Finds the tapped image's index by equality without stopping early, so with
                    // duplicate entries the last equal index is sent; for example, the first of
                    // two equal images opens at the second.
                    for (int i = 0; i < series.getData().getIntroImgs().size(); i++) {
                        if (items.get(position).equals(series.getData().getIntroImgs().get(i))) {
                            intent.putExtra("position", i);
                        }
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ProductHeadViewHolder) {
            // Heading rows hold the string added by setSeriesDetail, so the item is cast to
            // String.
            String title = (String) items.get(position);
            ((ProductHeadViewHolder) holder).title.setText(title);
        } else if (holder instanceof GoodsViewHolder) {
            // Rows reach here only when getItemViewType's instanceof GoodsBean test chose this
            // type, so the cast matches; the price formats min_price with normal_price.
            final BeanSeriesDetail.DataBean.GoodsBean bean = (BeanSeriesDetail.DataBean.GoodsBean) items.get(position);
            ((GoodsViewHolder) holder).name.setText(bean.getName());
            ((GoodsViewHolder) holder).price.setText(context.getString(R.string.normal_price, bean.getMin_price()));
            Glide.with(context).load(bean.getImage_default_id()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((GoodsViewHolder) holder).image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_id", bean.getProduct_id());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof OthersHeadViewHolder) {
            // Renders the same way as the product heading, with a different holder type chosen by
            // position.
            String title = (String) items.get(position);
            ((OthersHeadViewHolder) holder).title.setText(title);
        } else if (holder instanceof OthersViewHolder) {
            final BeanSeriesDetail.DataBean.OthersBean bean = (BeanSeriesDetail.DataBean.OthersBean) items.get(position);
            ((OthersViewHolder) holder).name.setText(bean.getVirtual_cat_name());
            Glide.with(context).load(bean.getItem_imageid()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(((OthersViewHolder) holder).image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another series opens a new instance of this detail screen for that
                    // virtual_cat_id.
                    Intent intent = new Intent(context, SeriesDetailActivity.class);
                    intent.putExtra("virtual_cat_id", bean.getVirtual_cat_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 both hold the series object, so only their index tells them apart.
        if (position == 0) {
            return TYPE_COVER;
        } else if (position == 1) {
            return TYPE_DESIGNER;
        } else if (position == series.getData().getIntroImgs().size() + 2) {
            return TYPE_PRODUCT_HEAD;
        } else if (items.get(position) instanceof BeanSeriesDetail.DataBean.GoodsBean) {
            return TYPE_GOODS;
        } else if (position == series.getData().getIntroImgs().size() + series.getData().getGoods().size() + 3) {
            return TYPE_OTHERS_HEAD;
        } else if (items.get(position) instanceof BeanSeriesDetail.DataBean.OthersBean) {
            return TYPE_OTHERS;
        } else {
            return TYPE_PICTURE;
        }
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public CoverViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_head);
        }
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PictureViewHolder(View inflate) {
            super(inflate);
            image = (ImageView) inflate.findViewById(R.id.image_head);
        }
    }

    public class DesignerViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView designerName;
        private RelativeLayout designerLayout;
        private LinearLayout descriptionLayout;
        private TextView description;
        private ImageView video;

        public DesignerViewHolder(View inflate) {
            super(inflate);
            image = (ImageView) inflate.findViewById(R.id.image_designer);
            designerName = (TextView) inflate.findViewById(R.id.tv_designer);
            designerLayout = (RelativeLayout) inflate.findViewById(R.id.rl_designer);
            // Starts hidden; onBindViewHolder shows it only when a designer name exists.
            designerLayout.setVisibility(View.GONE);
            descriptionLayout = (LinearLayout) inflate.findViewById(R.id.ll_description);
            description = (TextView) inflate.findViewById(R.id.tv_description);
            video = (ImageView) inflate.findViewById(R.id.image_video);
        }
    }

    public class ProductHeadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;

        public ProductHeadViewHolder(View inflate) {
            super(inflate);
            title = (TextView) inflate.findViewById(R.id.tv_name);
            price = (TextView) inflate.findViewById(R.id.tv_price);
            // The shared heading layout's price text is not used for headings, so it is hidden
            // once when the holder is created.
            price.setVisibility(View.GONE);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView price;
        public ImageView image;

        public GoodsViewHolder(View inflate) {
            super(inflate);
            image = (ImageView) inflate.findViewById(R.id.image_top);
            name = (TextView) inflate.findViewById(R.id.tv_name);
            price = (TextView) inflate.findViewById(R.id.tv_price);
        }
    }

    public class OthersHeadViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;

        public OthersHeadViewHolder(View inflate) {
            super(inflate);
            title = (TextView) inflate.findViewById(R.id.tv_name);
            price = (TextView) inflate.findViewById(R.id.tv_price);
            price.setVisibility(View.GONE);
        }
    }

    public class OthersViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public OthersViewHolder(View inflate) {
            super(inflate);
            image = (ImageView) inflate.findViewById(R.id.image_head);
            name = (TextView) inflate.findViewById(R.id.tv_name);
        }
    }

    /**
     * Appends rows to items without clearing it first, so the position arithmetic in
     * getItemViewType holds only when items was empty before the call.
     */
    public void setSeriesDetail(BeanSeriesDetail series) {
        this.series = series;
        // A null series leaves items unchanged and only redraws.
        if (series != null) {
            //cover
            items.add(series);
            //designer
            items.add(series);
            //pictures
            if (series.getData().getIntroImgs() != null && series.getData().getIntroImgs().size() > 0) {
                items.addAll(series.getData().getIntroImgs());
            }
            //goods
            items.add(context.getString(R.string.zhuti_product));
            // The product heading is added even when there are no goods; the other-series heading
            // then lands at image count + 3, which getItemViewType expects.
            if (series.getData().getGoods() != null && series.getData().getGoods().size() > 0) {
                items.addAll(series.getData().getGoods());
            }
            // tuijian series get the other-theme heading text, and all other series get the
            // other-series text.
            if("tuijian".equals(this.series.getData().getCustom_type())){
                items.add(context.getString(R.string.look_other_zhuti));
            } else {
                items.add(context.getString(R.string.look_other_series));
            }

            //others
            if (series.getData().getOthers() != null && series.getData().getOthers().size() > 0) {
                items.addAll(series.getData().getOthers());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the rows; series is kept until the next setSeriesDetail replaces it.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
