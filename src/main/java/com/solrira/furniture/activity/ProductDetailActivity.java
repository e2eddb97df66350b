/*
 * Product detail screen. It reads product_id from the intent, fetches the detail together with the
 * current city, then fills the title, the bottom action buttons, the cart badge, the favorite
 * state and a tabbed pager. The calls run in order: initViews registers with EventBus and starts
 * location, initData sets productId, and loadData requests the detail. Other screens reach it
 * through EventBus to switch its tab, replace its product or update the cart count. Only the first
 * two events are filtered by productId. Tap handling covers customer service, going to the cart,
 * the favorite toggle, sharing, the contact web page, arrival notification, and adding to the cart
 * through the spec dialog or a chain of confirmation prompts.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ProductPagerAdapter;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.dialog.AddCartDialog;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.dialog.ShareDialog;
import com.solrira.furniture.event.EventProductChange;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.event.EventSetProductDetailCurrentPage;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.location.LocationHelper;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_connection)
    TextView tvConnection;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.image_follow)
    ImageView imageFollow;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    public static final String EXTRA_PRODUCT = "product";
    public static final int TAB_CONTACT = 0;
    public static final int TAB_NOTIFY = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_BUY = 3;
    public static final int TAB_TEMPORARY = 4;


    private BeanProductDetail productDetail;
    private ProductPagerAdapter pagerAdapter;
    /**
     * Set only from a "contact" button entry that has a non-empty URL. The contact button does
     * nothing until this is set.
     */
    private String connectionUrl;
    private String connectionTitle;
    private boolean isFavorite;
    private LocationHelper locationHelper;
    /**
     * Built in bindProductDetail, so it stays null until the detail arrives. The notify and
     * add-to-cart taps check for that.
     */
    private AddCartDialog specDialog;
    /**
     * Key that events are matched against. It comes from the intent and is replaced when a
     * product-change event swaps the detail.
     */
    private String productId;
    private ShareDialog shareDialog;

    @Subscribe
    public void onEventCurrentPage(EventSetProductDetailCurrentPage event) {
        // Several detail screens may be alive at once, so only the one showing the event's product
        // switches page.
        if (productId.equals(event.getProduct_id())) {
            viewpager.setCurrentItem(event.getPage());
        }
    }

    @Subscribe
    public void onEventProductChange(EventProductChange event) {
        if (productId.equals(event.getProduct_id())) {
            productDetail = event.getProductDetail();
            // The id is re-read from the new detail, so later events must use the new product's
            // id. Clearing shareDialog makes the next share use the new title and link. The pager
            // adapter is not rebuilt here.
            productId = productDetail.getData().getProduct_basic().getProduct_id();
            shareDialog = null;
            bindProductDetail();
        }
    }


    @Subscribe
    public void onEventShoppingCatNum(EventShoppingCartNum event) {
        // Not filtered by product, because the cart total is the same on every detail screen.
        setCartNum(event.getNum());
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Each callback stops location, so this is a one-shot fix. The detail request reads the
        // city through LocationHelper.getInstance() at load time, not from this callback.
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation aMapLocation) {
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                locationHelper.stopLocation();
            }
        });
        locationHelper.startLocation();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom view is visible only on the first tab.
                if (position == 0) {
                    viewBottom.setVisibility(View.VISIBLE);
                } else {
                    viewBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Hidden until the detail loads; the load callback shows it again.
        viewBottom.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // An empty or missing extra leaves productId unchanged.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("product_id"))) {
            productId = getIntent().getStringExtra("product_id");
        }
    }

    //产品详情
    @Override
    public void loadData() {
        loadProductDetail();
    }

    private void loadProductDetail() {
        showProgress();
        String city = "";
        // Sends an empty city when no location or city is known yet.
        if (LocationHelper.getInstance().getLocation() != null && !TextUtils.isEmpty(LocationHelper.getInstance().getLocation().getCity())) {
            city = LocationHelper.getInstance().getLocation().getCity();
        }
        FurnitureApi.getProductDetail(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                // Only a BeanProductDetail result fills the screen. hideProgress runs for any
                // result passed to onPostRun.
                if (results[0] instanceof BeanProductDetail) {
                    //产品信息
                    productDetail = (BeanProductDetail) results[0];
                    bindProductDetail();
                    //viewpager
                    pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), ProductDetailActivity.this, productDetail);
                    // Views are cleared before the new adapter is set. Setting the offscreen limit
                    // to the page count keeps every tab's page alive, so switching tabs does not
                    // rebuild them.
                    viewpager.removeAllViews();
                    viewpager.setAdapter(pagerAdapter);
                    viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
                    tabLayout.setupWithViewPager(viewpager);
                    viewBottom.setVisibility(View.VISIBLE);
                }
                hideProgress();
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, productId, city);
    }

    private void bindProductDetail() {
        // The series name (catena) wins over the title when present.
        if (TextUtils.isEmpty(productDetail.getData().getProduct_basic().getCatena())) {
            tvTitle.setText(productDetail.getData().getProduct_basic().getTitle());
        } else {
            tvTitle.setText(productDetail.getData().getProduct_basic().getCatena());
        }

        // All three buttons are hidden first, then each list entry reveals the one it names, so a
        // value that is not listed leaves its button hidden.
        if (productDetail.getData().getBtn_page_list() != null) {
            tvConnection.setVisibility(View.GONE);
            tvNotify.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.GONE);
            for (BeanProductDetail.BeanData.BeanBtnPageList list : productDetail.getData().getBtn_page_list()) {
                switch (list.getValue()) {
                    case "contact"://跳转到H5
                        tvConnection.setVisibility(View.VISIBLE);
                        tvConnection.setText(list.getName());
                        if (!TextUtils.isEmpty(list.getUrl())) {
                            connectionUrl = list.getUrl();
                            connectionTitle = list.getName();
                        }
                        break;
                    case "notify"://到货通知
                    case "temporarily":
                        tvNotify.setVisibility(View.VISIBLE);
                        tvNotify.setText(productDetail.getData().getBtn_page_list().get(0).getName());
                        // Labels are picked by list position, not by the entry being handled. With
                        // contact shown, the second entry's name is used, otherwise the first. For
                        // example, [contact, buy] labels the cart button from index 1. This works
                        // only when contact comes first in the list.
                        if (tvConnection.getVisibility() == View.VISIBLE) {
                            tvNotify.setText(productDetail.getData().getBtn_page_list().get(1).getName());
                        } else {
                            tvNotify.setText(productDetail.getData().getBtn_page_list().get(0).getName());
                        }
                        break;
                    case "buy":
                        tvAddCart.setVisibility(View.VISIBLE);
                        if (tvConnection.getVisibility() == View.VISIBLE) {
                            tvAddCart.setText(productDetail.getData().getBtn_page_list().get(1).getName());
                        } else {
                            tvAddCart.setText(productDetail.getData().getBtn_page_list().get(0).getName());
                        }
                        break;
                }

            }
            // A two-entry list gets a black cart button; any other size gets the orange shape.
            if (productDetail.getData().getBtn_page_list().size() == 2) {
                tvAddCart.setBackgroundResource(R.color.black);
            } else {
                tvAddCart.setBackgroundResource(R.drawable.shape_btn_orange);
            }
        }
        //初始化弹窗
        specDialog = new AddCartDialog(this, productDetail, productId, new AddCartDialog.OnCartAddListener() {
            @Override
            public void onAddFailed() {
                refreshCartNum();
            }
        });
        //购物车数
        setCartNum(productDetail.getData().getCart_total());
        //收藏
        isFavorite = productDetail.getData().is_fav();
        updateFavoriteIcon();

    }

    private void toggleFavorite() {
        // Sends "0" to remove the favorite when it is set and "1" to add it. Local state flips
        // only when the reply confirms.
        String flag = isFavorite ? "0" : "1";
        FurnitureApi.setGoodsFav(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                // The reply is handled only as ErrorRes. "need_login" starts a re-login without
                // retrying, and any res containing "succ" toggles isFavorite and the icon.
                if (results[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) results[0];
                    ToastUtil.show(errorRes.data);
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(ProductDetailActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    } else if (errorRes.res.contains("succ")) {
                        isFavorite = !isFavorite;
                        updateFavoriteIcon();
                    }
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, productDetail.getData().getProduct_basic().getProduct_id(), flag);
    }

    public void refreshCartNum() {
        // Fetches the full detail again with an empty city, only to read cart_total.
        FurnitureApi.getProductDetail(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... results) {
                if (results[0] instanceof BeanProductDetail) {
                    //购物车
                    BeanProductDetail product = (BeanProductDetail) results[0];
                    setCartNum(product.getData().getCart_total());
                } else if (results[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) results[0];
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... results) {
            }
        }, productId, "");
    }

    private void updateFavoriteIcon() {
        if (isFavorite) {
            Glide.with(this).load(R.drawable.ic_like_sel).into(imageFollow);
            tvFollow.setText(R.string.collected);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.coffee_height));
        } else {
            Glide.with(this).load(R.drawable.ic_like_nor).into(imageFollow);
            tvFollow.setText(R.string.collect);
            tvFollow.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * 0 hides the badge, 5 shows "5", and 120 shows dots because values over 99 are replaced after
     * the number is set.
     */
    private void setCartNum(int num) {
        if (num == 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(num));
            if (num > 99) {
                tvCartNum.setText("···");
            }
        }
    }


    int titleClickCount = 0;//点击标题次数

    @OnClick({R.id.image_back, R.id.ll_kefu, R.id.rl_cart, R.id.ll_follow, R.id.image_share, R.id.tv_connection, R.id.tv_notify, R.id.tv_add_cart, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // The test uses the value before the increment. Values 0 to 5 just count up; the
                // seventh tap sees 6 and resets the counter to 0.
                if (titleClickCount++ > 5) {
                    titleClickCount = 0;
                }

                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_kefu:
                // Passes the product's title, price, notice, share link and id to the
                // customer-service screen.
                Intent intent = new Intent(ProductDetailActivity.this, KeFuActivity.class);
                intent.putExtra("title", productDetail.getData().getProduct_basic().getTitle());
                intent.putExtra("price", productDetail.getData().getProduct_basic().getPrice());
                intent.putExtra("goods_notice", productDetail.getData().getProduct_basic().getGoods_notice());
                intent.putExtra("sharesLink", productDetail.getData().getProduct_basic().getSharesLink());
                intent.putExtra("product_id", productDetail.getData().getProduct_basic().getProduct_id());
                startActivity(intent);
                break;
            case R.id.rl_cart:
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The page event is posted before MainActivity starts. FLAG_ACTIVITY_CLEAR_TOP
                // reuses an existing instance below this one, and this screen then finishes.
                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_SHOPPING_CART));
                startActivity(mainIntent);
                finish();
                break;
            case R.id.ll_follow:
                toggleFavorite();
                break;
            case R.id.image_share:
                // Taps before the detail has loaded are ignored.
                if (productDetail == null) {
                    break;
                }
                // The share dialog is built from the detail loaded at that time. A product
                // change clears it, so the next share rebuilds it.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, productDetail.getData().getProduct_basic().getTitle(), productDetail.getData().getProduct_basic().getSharesLink(), productDetail.getData().getProduct_basic().getImage_default_id(), productDetail.getData().getProduct_basic().getTitle());
                }
                shareDialog.showDialog();
                break;
            case R.id.tv_connection:
                // Without a URL from a contact entry, the tap is ignored.
                if (!TextUtils.isEmpty(connectionUrl)) {
                    Intent H5intent = new Intent(this, H5Activity.class);
                    H5intent.putExtra("title", connectionTitle);
                    H5intent.putExtra("url", connectionUrl);
                    startActivity(H5intent);
                }
                break;
            case R.id.tv_notify:
                if (specDialog != null) {
                    // The arrival-notice dialog belongs to specDialog, so it is reachable only
                    // after the detail has loaded.
                    specDialog.notifyDialog.show();
                }
                break;
            case R.id.tv_add_cart:
                if (specDialog != null) {
                    //有规格
                    if (!(productDetail.getData().getProduct_basic().getSpec() == null || productDetail.getData().getProduct_basic().getSpec().size() <= 0)) {
                        specDialog.show();
                    } else {
                        //无规格，预售提示
                        confirmAddToCart();
                    }
                }
                break;
        }
    }

    //有提示时先确认，再进入预售确认
    private void confirmAddToCart() {
        // Step one of the chain: a non-empty comment_pd is shown first, and only "continue" moves
        // on. Cancel ends the chain without adding.
        if (!TextUtils.isEmpty(productDetail.getData().getComment_pd())){
            new NormalDialog(this, getString(R.string.product_detail_dialog_tip),  productDetail.getData().getComment_pd(),getString(R.string.continue1), getString(R.string.cancel), new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View view) {
                    confirmPresell();
                }

                @Override
                public void onNegative(View view) {

                }
            }).show();
        }else {
            confirmPresell();
        }
    }

    //预售
    private void confirmPresell() {
        // Step two: a non-empty product_notice needs a second confirmation. Both paths end in
        // addToCart with productId, "1" and "0".
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_notice())) {
            //有预售，显示提示，否则直接
            new NormalDialog(this, getString(R.string.product_detail_dialog_presell), productDetail.getData().getProduct_notice(), getString(R.string.continue1), getString(R.string.cancel), new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View view) {
                    specDialog.addToCart(productId, "1", "0");
                }

                @Override
                public void onNegative(View view) {

                }
            }).show();
        } else {
            specDialog.addToCart(productId, "1", "0");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so a share started from the dialog can finish its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in initViews, and destroying locationHelper stops the
        // one it started. Both run before super.onDestroy.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        locationHelper.destroy();
        super.onDestroy();
    }

}
