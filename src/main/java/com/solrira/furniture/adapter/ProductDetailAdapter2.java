/*
 * Builds the rows of a product detail screen in a RecyclerView from one mixed list of objects.
 * addProductDetail appends the product's sections in a fixed order and records where the banner
 * and the two "more" footer rows sit, and addGoodsAsk then appends questions and a third footer.
 * getItemViewType maps each entry to a row type by its class or its recorded position,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the entry back to
 * fill it. The holders share the adapter's context, productDetail, selection index and section
 * flags, so addProductDetail must run before addGoodsAsk and before any footer button is pressed.
 */
package com.solrira.furniture.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.NewWebViewActivity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.ShopActivity;
import com.solrira.furniture.bean.BeanGoodsBuyLink;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.bean.BeanGoodsask;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.event.EventSetProductDetailCurrentPage;
import com.solrira.furniture.helper.GlideImageLoader;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.location.LocationHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are chosen in two ways: most entries by their runtime class, and the banner and footer rows
 * by index, because those slots all hold the same productDetail object.
 */
public class ProductDetailAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row type ids returned by getItemViewType and switched on in onCreateViewHolder; only their
	 * distinctness matters, so TYPE_SHOP being 12 has no effect on order.
	 */
	private static final int TYPE_BANNER = 0;

	private static final int TYPE_LIST = 1;

	private static final int TYPE_SHOP = 12;

	private static final int TYPE_DESIGNER = 2;

	private static final int TYPE_SPEC = 3;

	private static final int TYPE_PICTURE = 4;

	private static final int TYPE_EQUITY = 5;

	private static final int TYPE_GROUP = 6;

	private static final int TYPE_MORE_GROUP = 7;

	private static final int TYPE_RECOMMEND = 8;

	private static final int TYPE_MORE_RECOMMEND = 9;

	private static final int TYPE_QUESTION = 10;

	private static final int TYPE_MORE_QUESTION = 11;

	/**
	 * Reset from the parent on every onCreateViewHolder; holder constructors and click handlers
	 * read it, so it is null until the first holder is created.
	 */
	private Context context;

	/**
	 * Mixed entries: the detail bean, lists of specs or parameter images, single image URLs and
	 * section beans, in the order the add methods append them.
	 */
	private List<Object> items = new ArrayList<>();

	/**
	 * The detail last passed to addProductDetail; it fills the banner row, is reused as the
	 * placeholder entry of each footer row, and supplies the product id the footers post.
	 */
	private BeanProductDetail productDetail;

	/**
	 * Banner of the most recently bound BannerHolder; showBanner configures this field, not a
	 * parameter.
	 */
	private Banner banner;

	/**
	 * Index of the banner row, -1 until addProductDetail sets it to 0.
	 */
	private int bannerPosition = -1;

	/**
	 * Footer row indexes, -1 when the footer has not been added; needed because the entry there is
	 * productDetail and cannot be told apart by class.
	 */
	private int moreGroupPosition = -1;

	private int moreRecommendPosition = -1;

	private int moreQuestionPosition = -1;

	/**
	 * True once group entries were added; shows the group title in the equity row and the "more"
	 * button of the group footer.
	 */
	private boolean hasJoint = false;

	/**
	 * True once buy-link entries were added; shows the recommend title in the group footer and the
	 * "more" button of the recommend footer.
	 */
	private boolean hasBuyLink = false;

	/**
	 * True once questions were added; shows the question title in the recommend footer.
	 */
	private boolean hasAskResult = false;
	
	private ProductDetailListener listener;

	/**
	 * Index into the parameter image list of the currently shown large image; written by
	 * SpecHolder's selection callback and read on each bind and image click, so a recycled spec
	 * row keeps the choice.
	 */
	private int selectedSpec = 0;

	/**
	 * The listener receives spec taps from the spec list row and "add" taps from group rows; it is
	 * not checked for null.
	 */
	public ProductDetailAdapter2(ProductDetailListener l) {
		this.listener = l;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Captured here because the holder constructors below use it while being built.
		context = parent.getContext();
		switch (viewType) {
			case TYPE_BANNER:
				return new BannerHolder(
						LayoutInflater.from(context).inflate(R.layout.view_product_detail_banner, parent, false));
			case TYPE_LIST:
				return new ListHolder(LayoutInflater.from(context).inflate(R.layout.view_recyclerview, parent, false));
			case TYPE_DESIGNER:
				return new DesignerHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
			case TYPE_SPEC:
				return new SpecHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_spec, parent, false));
			case TYPE_PICTURE:
				return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
			case TYPE_EQUITY:
				return new EquityHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_equity, parent, false));
			case TYPE_GROUP:
				return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_product_group_project, parent, false));
			case TYPE_MORE_GROUP:
				return new MoreGroupHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_more, parent, false));
			case TYPE_RECOMMEND:
				return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_product_recommend_goods, parent, false));
			case TYPE_MORE_RECOMMEND:
				return new MoreRecommendHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_more, parent, false));
			case TYPE_QUESTION:
				return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_product_detail_question, parent, false));
			case TYPE_MORE_QUESTION:
				return new MoreQuestionHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_more, parent, false));
			case TYPE_SHOP:
				return new ShopHolder(LayoutInflater.from(context).inflate(R.layout.view_product_detail_shop, parent, false));
		}
		// Reached only for a view type none of the cases match.
		return null;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return getItemViewType(position) == TYPE_RECOMMEND ? 1 : 2;
				}
			});
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof BannerHolder) {
			final BannerHolder bannerHolder = (BannerHolder) holder;
			// Must be stored before showBanner, which works on this field.
			banner = bannerHolder.banner;
			showBanner(productDetail);
			if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getTitle())) {
				bannerHolder.titleView.setText(productDetail.getData().getProduct_basic().getTitle());
			}
			// The check is on getPrice, but the shown text is the minimum price from product_price
			// formatted through the vip_price string.
			if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getPrice())) {
				bannerHolder.priceView.setText(context.getString(R.string.vip_price,
						productDetail.getData().getProduct_basic().getProduct_price().getMinprice()));
			}
			// State text is set only when both its title and description are present, joined by
			// two spaces.
			if (!TextUtils.isEmpty(productDetail.getData().getSend_type().getGDesc()) &&
							!TextUtils.isEmpty(productDetail.getData().getSend_type().getGTitle())) {
				bannerHolder.stateView.setText(productDetail.getData().getSend_type().getGTitle()
								+ "  " +
								productDetail.getData().getSend_type().getGDesc());
			}
			// An empty colour falls back to black; otherwise the server string is parsed by
			// Color.parseColor, for example "#FF0000".
			if (TextUtils.isEmpty(productDetail.getData().getSend_type().getColor())) {
				bannerHolder.stateView.setTextColor(ContextCompat.getColor(context, R.color.black));
			} else {
				bannerHolder.stateView.setTextColor(Color.parseColor(productDetail.getData().getSend_type().getColor()));
			}
			// The video entry is shown only when a video URL exists and opens it in H5Activity
			// with the product title.
			if (TextUtils.isEmpty(productDetail.getData().getVedio_url())) {
				bannerHolder.videoView.setVisibility(View.GONE);
			} else {
				bannerHolder.videoView.setVisibility(View.VISIBLE);
				bannerHolder.videoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, H5Activity.class);
						intent.putExtra("title", productDetail.getData().getProduct_basic().getTitle());
						intent.putExtra("url", productDetail.getData().getVedio_url());
						context.startActivity(intent);
					}
				});
			}
		} else if (holder instanceof ListHolder) {
			// The local name shadows the field, so the field is reached through
			// ProductDetailAdapter2.this; the inner adapter is cleared and reloaded because
			// holders are recycled between binds.
			final List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean> items = (List<BeanGoodsJoint.DataBean.GoodsBean.SpecBean>) ProductDetailAdapter2.this.items.get(position);
			ListHolder listHolder = (ListHolder) holder;
			listHolder.adapter.clear();
			listHolder.adapter.loadSpecs(items);
		} else if (holder instanceof ShopHolder) {
			final BeanProductDetail.BeanData.BeanStoreInfo storeInfo = (BeanProductDetail.BeanData.BeanStoreInfo) items.get(position);
			AMapLocation mapLocation = LocationHelper.getInstance().getLocation();
			// Latitude comes from gps_wd and longitude from gps_jd, per LatLng's (latitude,
			// longitude) order; both are parsed from strings.
			LatLng dst = new LatLng(Double.valueOf(storeInfo.getGps_wd()), Double.valueOf(storeInfo.getGps_jd()));
			LatLng src = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
			// The cast applies to the metre distance before the integer division, so the result is
			// truncated whole kilometres: 2750.4 m becomes 2750, then 2.
			final int distance = (int)AMapUtils.calculateLineDistance(src, dst)/1000;
			ShopHolder shopHolder = (ShopHolder) holder;
			shopHolder.shopView.setText(storeInfo.getOrg_name());
			// The formatted distance text is prefixed to the store's place name.
			shopHolder.addressView.setText(context.getString(R.string.product_distance, distance) + storeInfo.getOrg_place());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopActivity.class);
					intent.putExtra("shopMessage", storeInfo.getOrg_id());
					context.startActivity(intent);
				}
			});
		} else if (holder instanceof DesignerHolder) {
			final BeanProductDetail.BeanData.BeanDesigner designer = (BeanProductDetail.BeanData.BeanDesigner) items.get(position);
			// With an image the row shows it and opens a web view with the designer's name and
			// content; without one the image is hidden.
			if (!TextUtils.isEmpty(designer.getImage())) {
				DesignerHolder designerHolder = (DesignerHolder) holder;
				designerHolder.imageView.setVisibility(View.VISIBLE);
				Glide.with(context).load(designer.getImage())
								.apply(GlideOptions.getInstance().getPlaceholderOptions())
								.into(designerHolder.imageView);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, NewWebViewActivity.class);
						intent.putExtra(NewWebViewActivity.EXTRA_DESIGNER_NAME, designer.getDesigner_name());
						intent.putExtra(NewWebViewActivity.EXTRA_CONTENT, designer.getContent());
						context.startActivity(intent);
					}
				});
			} else {
				((DesignerHolder) holder).imageView.setVisibility(View.GONE);
			}
		} else if (holder instanceof SpecHolder) {
			final List<BeanProductDetail.BeanData.BeanParameterImage> specList = (List<BeanProductDetail.BeanData.BeanParameterImage>) items.get(position);
			// Large image and name come from selectedSpec, so a rebind shows the last chosen image
			// rather than the first.
			Glide.with(context).load(specList.get(selectedSpec).getL_url())
							.apply(GlideOptions.getInstance().getPlaceholderOptions())
							.into(((SpecHolder) holder).imageView);
			((SpecHolder) holder).nameView.setText(specList.get(selectedSpec).getName());
			// A single image needs no thumbnail row, so the grid is hidden.
			if (specList.size() == 1) {
				((SpecHolder) holder).recyclerView.setVisibility(View.GONE);
			} else {
				((SpecHolder) holder).recyclerView.setVisibility(View.VISIBLE);
			}
			((SpecHolder) holder).adapter.clear();
			((SpecHolder) holder).adapter.addImages(specList);
			// Columns equal the image count up to 4: 3 images give 3 columns, 6 give 4 columns
			// over two rows.
			if (specList.size() < 4) {
				((SpecHolder) holder).layoutManager.setSpanCount(specList.size());
			} else {
				((SpecHolder) holder).layoutManager.setSpanCount(4);
			}
			((SpecHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the currently selected large image is passed to the viewer.
					List<String> images = new ArrayList<>();
					images.add(specList.get(selectedSpec).getL_url());
					Intent intent = new Intent(context, PicturesActivity.class);
					intent.putStringArrayListExtra("images", (ArrayList<String>) images);
					context.startActivity(intent);
				}
			});
		} else if (holder instanceof PictureHolder) {
			// Each detail image is its own row, holding one URL string from wapimgs.
			String image = (String) items.get(position);
			Glide.with(context).load(image)
							.apply(GlideOptions.getInstance().getPlaceholderOptions())
							.into(((PictureHolder) holder).imageView);
			((PictureHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the full image list and starts at the first URL equal to this row's;
					// if none matches, no position extra is sent.
					Intent intent = new Intent(context, PicturesActivity.class);
					intent.putStringArrayListExtra("images", (ArrayList<String>) productDetail.getData().getWapimgs());
					for (int i = 0; i < productDetail.getData().getWapimgs().size(); i++) {
						if (items.get(position).equals(productDetail.getData().getWapimgs().get(i))) {
							intent.putExtra("position", i);
							break;
						}
					}
					context.startActivity(intent);
				}
			});
		} else if (holder instanceof EquityHolder) {
			BeanProductDetail.BeanData.BeanService service = (BeanProductDetail.BeanData.BeanService) items.get(position);
			Glide.with(context).load(service.getImage())
							.apply(GlideOptions.getInstance().getPlaceholderOptions())
							.into(((EquityHolder) holder).imageView);
			// Grid and image height change only when there are features; otherwise the recycled
			// holder keeps its previous span count and height.
			if (service.getFeature() != null && service.getFeature().size() > 0) {
				((EquityHolder) holder).adapter.clear();
				((EquityHolder) holder).adapter.addFeatures(service.getFeature());
				ViewGroup.LayoutParams params = ((EquityHolder) holder).imageView.getLayoutParams();
				// Fewer than 4 features fit one row at 160dp, e.g. 3 features give 3 columns; 4 or
				// more use 2 columns and 290dp, e.g. 5 features give three rows.
				if (((EquityHolder) holder).adapter.getItemCount() < 4) {
					((EquityHolder) holder).layoutManager.setSpanCount(((EquityHolder) holder).adapter.getItemCount());
					params.height = SizeUtils.dp2px(160);
					((EquityHolder) holder).imageView.setLayoutParams(params);
				} else {
					((EquityHolder) holder).layoutManager.setSpanCount(2);
					params.height = SizeUtils.dp2px(290);
					((EquityHolder) holder).imageView.setLayoutParams(params);
				}
			}
			// The title heads the group section below, so it appears only when group rows follow.
			if (hasJoint) {
				((EquityHolder) holder).titleView.setVisibility(View.VISIBLE);
			} else {
				((EquityHolder) holder).titleView.setVisibility(View.GONE);
			}
		} else if (holder instanceof GroupHolder) {
			final BeanGoodsJoint.DataBean joint = (BeanGoodsJoint.DataBean) items.get(position);
			// Name and intro are overwritten only when non-empty, so empty values leave whatever a
			// recycled holder showed.
			if (!TextUtils.isEmpty(joint.getName())) {
				((GroupHolder) holder).nameView.setText(joint.getName());
			}
			((GroupHolder) holder).priceView.setText(joint.getJoint_price());
			if (!TextUtils.isEmpty(joint.getTitle())) {
				((GroupHolder) holder).introView.setText(joint.getTitle());
			}
			((GroupHolder) holder).groupAdapter.clear();
			((GroupHolder) holder).groupAdapter.addGoods(joint.getGoods());
			((GroupHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The whole group bean is handed to the host listener.
					listener.onJointSelected(joint);
				}
			});
		} else if (holder instanceof MoreGroupHolder) {
			// The button belongs to the group section above; the title and divider head the
			// recommend section below, so they follow hasBuyLink.
			if (hasJoint) {
				((MoreGroupHolder) holder).moreButton.setVisibility(View.VISIBLE);
			} else {
				((MoreGroupHolder) holder).moreButton.setVisibility(View.GONE);
			}
			if (hasBuyLink) {
				((MoreGroupHolder) holder).titleView.setVisibility(View.VISIBLE);
				((MoreGroupHolder) holder).dividerView.setVisibility(View.VISIBLE);
			} else {
				((MoreGroupHolder) holder).titleView.setVisibility(View.GONE);
				((MoreGroupHolder) holder).dividerView.setVisibility(View.GONE);
			}
		} else if (holder instanceof RecommendHolder) {
			// Recommend cards open another ProductDetailActivity for the linked product id.
			final BeanGoodsBuyLink.DataBean link = (BeanGoodsBuyLink.DataBean) items.get(position);
			Glide.with(context).load(link.getImage_default_id())
							.apply(GlideOptions.getInstance().getPlaceholderOptions())
							.into(((RecommendHolder) holder).imageView);
			((RecommendHolder) holder).nameView.setText(link.getName());
			((RecommendHolder) holder).seriesView.setText(link.getCatena());
			((RecommendHolder) holder).priceView.setText(context.getString(R.string.vip_price, link.getPrice()));
			// The spec label is hidden when the link has no spec text.
			if (TextUtils.isEmpty(link.getSpec())) {
				((RecommendHolder) holder).chooseView.setVisibility(View.GONE);
			} else {
				((RecommendHolder) holder).chooseView.setText(link.getSpec());
				((RecommendHolder) holder).chooseView.setVisibility(View.VISIBLE);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProductDetailActivity.class);
					intent.putExtra("product_id", link.getProduct_id());
					context.startActivity(intent);
				}
			});
		} else if (holder instanceof MoreRecommendHolder) {
			// Same pattern as the group footer: button for the recommend section, title and
			// divider for the question section below.
			if (hasBuyLink) {
				((MoreRecommendHolder) holder).moreButton.setVisibility(View.VISIBLE);
			} else {
				((MoreRecommendHolder) holder).moreButton.setVisibility(View.GONE);
			}
			if (hasAskResult) {
				((MoreRecommendHolder) holder).titleView.setVisibility(View.VISIBLE);
				((MoreRecommendHolder) holder).dividerView.setVisibility(View.VISIBLE);
			} else {
				((MoreRecommendHolder) holder).titleView.setVisibility(View.GONE);
				((MoreRecommendHolder) holder).dividerView.setVisibility(View.GONE);
			}
		} else if (holder instanceof QuestionHolder) {
			// Question rows show the question and answer text as given.
			BeanGoodsask.DataBean.AskResultBean question = (BeanGoodsask.DataBean.AskResultBean) items.get(position);
			((QuestionHolder) holder).questionView.setText(question.getQ());
			((QuestionHolder) holder).answerView.setText(question.getA());
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == bannerPosition) {
			return TYPE_BANNER;
		}
		if (items.get(position) instanceof ArrayList) {
			if (((ArrayList) items.get(position)).get(0) instanceof BeanGoodsJoint.DataBean.GoodsBean.SpecBean) {
				return TYPE_LIST;
			} else if (((ArrayList) items.get(position)).get(0) instanceof BeanProductDetail.BeanData.BeanParameterImage) {
				return TYPE_SPEC;
			}
		} else if (items.get(position) instanceof BeanProductDetail.BeanData.BeanStoreInfo) {
				return TYPE_SHOP;
			}else if (items.get(position) instanceof BeanProductDetail.BeanData.BeanDesigner) {
			return TYPE_DESIGNER;
		} else if (items.get(position) instanceof String) {
			return TYPE_PICTURE;
		} else if (items.get(position) instanceof BeanProductDetail.BeanData.BeanService) {
			return TYPE_EQUITY;
		} else if (items.get(position) instanceof BeanGoodsJoint.DataBean) {
			return TYPE_GROUP;
		} else if (position == moreGroupPosition) {
			return TYPE_MORE_GROUP;
		} else if (items.get(position) instanceof BeanGoodsBuyLink.DataBean) {
			return TYPE_RECOMMEND;
		} else if (position == moreRecommendPosition) {
			return TYPE_MORE_RECOMMEND;
		} else if (items.get(position) instanceof BeanGoodsask.DataBean.AskResultBean) {
			return TYPE_QUESTION;
		} else if (position == moreQuestionPosition) {
			return TYPE_MORE_QUESTION;
		}
		// Anything unmatched falls back to the superclass's default type.
		return super.getItemViewType(position);
	}

	/**
	 * Collects the medium image URLs; the banner is configured and started only when there is at
	 * least one, and a tap opens the full list at the tapped index.
	 */
	private void showBanner(BeanProductDetail detail) {
		// 展示图片
		final List<String> imageUrls = new ArrayList<>();
		for (BeanProductDetail.BeanData.BeanImages images :
						detail.getData().getProduct_basic().getImages()) {
			imageUrls.add(images.getM_url());
		}
		if (imageUrls.size() > 0) {
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					Intent intent = new Intent(context, PicturesActivity.class);
					intent.putStringArrayListExtra("images", (ArrayList<String>) imageUrls);
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			});
			banner.setImages(imageUrls);
			banner.start();
		}
	}

	class BannerHolder extends RecyclerView.ViewHolder {

		private Banner banner;

		private View videoView;

		private TextView titleView, priceView, stateView;

		/**
		 * Sets the Glide-based image loader and a 3000 ms interval between banner pages.
		 */
		BannerHolder(View view) {
			super(view);
			banner = (Banner) view.findViewById(R.id.banner);
			banner.setImageLoader(new GlideImageLoader());
			banner.setDelayTime(3000);
			videoView = view.findViewById(R.id.ll_video);
			titleView = (TextView) view.findViewById(R.id.tv_product_name);
			priceView = (TextView) view.findViewById(R.id.tv_product_price);
			stateView = (TextView) view.findViewById(R.id.tv_product_state);
		}
	}

	class ListHolder extends RecyclerView.ViewHolder {

		RecyclerView recyclerView;

		GridLayoutManager layoutManager;

		SpecAdapter adapter;

		ListHolder(View view) {
			super(view);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			// Ten-column grid; spec taps are forwarded unchanged to the host listener with their
			// position.
			layoutManager = new GridLayoutManager(context, 10, RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new SpecAdapter(new SpecAdapter.OnSpecClickListener() {
				@Override
				public void onSpecClick(final int position, final BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean spec) {
					listener.onSpecSelected(position, spec);
				}
			});
			recyclerView.setAdapter(adapter);
		}
	}

	class SpecHolder extends RecyclerView.ViewHolder {

		TextView nameView;

		ImageView imageView;

		RecyclerView recyclerView;

		GridLayoutManager layoutManager;

		ParameterImageAdapter adapter;

		SpecHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			imageView = (ImageView) view.findViewById(R.id.image_detail_spec);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			// Starts at 4 columns; onBindViewHolder narrows it to the image count.
			layoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new ParameterImageAdapter(new ParameterImageAdapter.OnImageSelectListener() {
				@Override
				public void onImageSelected(final int position, BeanProductDetail.BeanData.BeanParameterImage image) {
					// Shows the tapped image and name, resets every visible thumbnail's
					// background, highlights the tapped one, then records the index so later binds
					// and the large-image click use it.
					Glide.with(context).load(image.getL_url())
									.apply(GlideOptions.getInstance().getPlaceholderOptions())
									.into(imageView);
					nameView.setText(image.getName());
					for (int i = 0; i < layoutManager.getItemCount(); i++) {
						ImageView img = layoutManager.findViewByPosition(i).findViewById(R.id.image_spec);
						img.setBackgroundResource(R.drawable.shape_btn_grey_7);
					}
					ImageView img = layoutManager.findViewByPosition(position).findViewById(R.id.image_spec);
					img.setBackgroundResource(R.drawable.guige_selx);
					selectedSpec = position;
				}
			});
			recyclerView.setAdapter(adapter);
		}
	}

	class DesignerHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		DesignerHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image_head);
		}
	}

	class ShopHolder extends RecyclerView.ViewHolder {

		TextView shopView,addressView;

		public ShopHolder(View view){
			super(view);
			shopView=view.findViewById(R.id.tv_shop);
			addressView=view.findViewById(R.id.tv_address);
		}
	}

	class PictureHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		PictureHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image_head);
		}
	}

	class EquityHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		RecyclerView recyclerView;

		TextView titleView;

		GridLayoutManager layoutManager;

		ServiceAdapter adapter;

		EquityHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image_equity);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			titleView = (TextView) view.findViewById(R.id.tv_group_name);
			// Starts at 3 columns; onBindViewHolder resets the span count from the feature count.
			layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			adapter = new ServiceAdapter();
			recyclerView.setAdapter(adapter);
		}
	}

	class GroupHolder extends RecyclerView.ViewHolder {

		TextView nameView, priceView, introView, addButton;

		RecyclerView recyclerView;

		GroupGoodsAdapter groupAdapter;

		GroupHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_group_name);
			priceView = (TextView) view.findViewById(R.id.tv_price);
			introView = (TextView) view.findViewById(R.id.tv_intro);
			addButton = (TextView) view.findViewById(R.id.tv_add);
			recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			// Group goods are laid out three per row in a fixed-size grid.
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
			groupAdapter = new GroupGoodsAdapter();
			recyclerView.setAdapter(groupAdapter);
		}
	}

	class MoreGroupHolder extends RecyclerView.ViewHolder {

		TextView titleView, moreButton;

		View dividerView;

		MoreGroupHolder(View view) {
			super(view);
			moreButton = (TextView) view.findViewById(R.id.tv_more);
			// Button and title texts are set once here, since they never depend on the bound
			// entry.
			moreButton.setText(context.getString(R.string.more_group));
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts on the default EventBus with the product id and the value 3; the other
					// footers post 2 and 4.
					EventBus.getDefault().post(new EventSetProductDetailCurrentPage(productDetail.getData().getProduct_basic().getProduct_id(), 3));
				}
			});
			dividerView = view.findViewById(R.id.view_grey_10);
			titleView = (TextView) view.findViewById(R.id.tv_title_name);
			// This footer's title heads the recommend section that follows it.
			titleView.setText(context.getString(R.string.title_recommend));
		}
	}

	class RecommendHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		TextView nameView, seriesView, priceView, chooseView;

		RecommendHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image_goods);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			seriesView = (TextView) view.findViewById(R.id.tv_series);
			priceView = (TextView) view.findViewById(R.id.tv_price);
			chooseView = (TextView) view.findViewById(R.id.tv_choose);
		}
	}

	class MoreRecommendHolder extends RecyclerView.ViewHolder {

		TextView titleView, moreButton;

		View dividerView;

		MoreRecommendHolder(View view) {
			super(view);
			moreButton = (TextView) view.findViewById(R.id.tv_more);
			moreButton.setText(context.getString(R.string.more_recommend));
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new EventSetProductDetailCurrentPage(productDetail.getData().getProduct_basic().getProduct_id(), 2));
				}
			});
			dividerView = view.findViewById(R.id.view_grey_10);
			titleView = (TextView) view.findViewById(R.id.tv_title_name);
			// This footer's title heads the question section that follows it.
			titleView.setText(context.getString(R.string.title_question));
		}
	}

	class QuestionHolder extends RecyclerView.ViewHolder {

		TextView questionView, answerView;

		QuestionHolder(View view) {
			super(view);
			questionView = (TextView) view.findViewById(R.id.tv_question);
			answerView = (TextView) view.findViewById(R.id.tv_answer);
		}
	}

	class MoreQuestionHolder extends RecyclerView.ViewHolder {

		TextView titleView, moreButton;

		View dividerView;

		MoreQuestionHolder(View view) {
			super(view);
			moreButton = (TextView) view.findViewById(R.id.tv_more);
			moreButton.setText(context.getString(R.string.more_question));
			moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new EventSetProductDetailCurrentPage(productDetail.getData().getProduct_basic().getProduct_id(), 4));
				}
			});
			titleView = (TextView) view.findViewById(R.id.tv_title_name);
			// Nothing follows the question section, so this footer's title and divider stay
			// hidden.
			titleView.setVisibility(View.GONE);
			dividerView = view.findViewById(R.id.view_grey_10);
			dividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends rather than replaces, and ignores null; bannerPosition is fixed at 0, so this
	 * expects an empty list, for example after clear.
	 */
	public void addProductDetail(BeanProductDetail productDetail) {
		if (productDetail != null) {
			this.productDetail = productDetail;
			bannerPosition = 0;
			// The detail bean itself is the banner row's entry.
			items.add(productDetail);
			if (productDetail.getData().getProduct_basic().getSpec() != null
							&& productDetail.getData().getProduct_basic().getSpec().size() > 0) {
				items.add(productDetail.getData().getProduct_basic().getSpec());
			}
			if (productDetail.getData().getStore_info() != null &&
					!TextUtils.isEmpty(productDetail.getData().getStore_info().getOrg_id())){
				items.add(productDetail.getData().getStore_info());
			}
			if (productDetail.getData().getDesigner() != null &&
							!TextUtils.isEmpty(productDetail.getData().getDesigner().getImage())) {
				items.add(productDetail.getData().getDesigner());
			}
			if (productDetail.getData().getParameter_image() != null
							&& productDetail.getData().getParameter_image().size() > 0) {
				items.add(productDetail.getData().getParameter_image());
			}
			if (productDetail.getData().getWapimgs() != null
							&& productDetail.getData().getWapimgs().size() > 0) {
				// Each detail image URL becomes its own row.
				items.addAll(productDetail.getData().getWapimgs());
			}
			// Service is added whenever present, even without features.
			if (productDetail.getData().getService() != null) {
				items.add(productDetail.getData().getService());
			}
			if (productDetail.getData().getJoint() != null
							&& productDetail.getData().getJoint().size() > 0) {
				items.addAll(productDetail.getData().getJoint());
				hasJoint = true;
			}
			// Footer index is the size before adding. Example: spec list, two parameter images,
			// three detail images, a service and one group give indexes 0 banner, 1 spec, 2
			// parameters, 3–5 images, 6 service, 7 group, 8 group footer and 9 recommend footer.
			moreGroupPosition = items.size();
			items.add(productDetail);
			if (productDetail.getData().getGoodsbuylink() != null
							&& productDetail.getData().getGoodsbuylink().size() > 0) {
				items.addAll(productDetail.getData().getGoodsbuylink());
				hasBuyLink = true;
			}
			moreRecommendPosition = items.size();
			// The recommend footer is always added, so questions appended later follow it.
			items.add(productDetail);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends questions and the question footer after the rows from addProductDetail;
	 * productDetail must already be set because it is reused as the footer entry; with no results
	 * nothing is added.
	 */
	public void addGoodsAsk(BeanGoodsask goodsAsk) {
		if (goodsAsk.getData().getAskResult() != null
						&& goodsAsk.getData().getAskResult().size() > 0) {
			items.addAll(goodsAsk.getData().getAskResult());
			moreQuestionPosition = items.size();
			items.add(productDetail);
			notifyDataSetChanged();
			hasAskResult = true;
		}
	}

	/**
	 * Empties the list only; the recorded positions, section flags and selectedSpec keep their
	 * values.
	 */
	public  void  clear(){
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Host callbacks for spec selection in the spec list row and for adding a group.
	 */
	public interface ProductDetailListener {

		void onSpecSelected(int position, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean spec);

		void onJointSelected(BeanGoodsJoint.DataBean joint);
	}
}
