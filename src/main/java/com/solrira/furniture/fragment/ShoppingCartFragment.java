/*
 * Shows the shopping cart tab: it loads the cart from the server and fills three lists (promotion
 * names, cart goods, and recommended goods). It also handles selecting goods, changing quantities,
 * deleting goods and going to checkout. Data only loads while the cart tab is current; a
 * page-change event sets that flag, and loadData checks it. Every selection or quantity change is
 * sent to the server first and then the whole cart is reloaded. The reload rebuilds selectedGoods
 * and the totals from the server's selected flags, so local state never stays ahead of the server.
 * Edit mode changes the submit button from checkout to delete and hides the totals and the
 * recommendation section.
 */
package com.solrira.furniture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.ForOrderActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.ManagerAddressActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.adapter.CartProductAdapter;
import com.solrira.furniture.adapter.PromotionAdapter;
import com.solrira.furniture.adapter.ShoppingCartAdapter;
import com.solrira.furniture.adapter.ShoppingCartAdapter2;
import com.solrira.furniture.bean.BeanShoppingCart;
import com.solrira.furniture.bean.BeanUpdateSelected;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.DividerItemDecoration;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.model.ChangeCartNumRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.ShoppingCartLinkRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车主页面
 */
public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_promotion)
    RecyclerView recyclerViewPromotion;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.recyclerView_like)
    RecyclerView recyclerViewLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.check_total)
    CheckBox checkTotal;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.image_bottom_go)
    ImageView imageBottomGo;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_reach)
    TextView tvReach;
    @BindView(R.id.image_reach)
    ImageView image_reach;
    @BindView(R.id.tv_buy_remark)
    TextView tvBuyRemark;
    @BindView(R.id.ll_buy_remark)
    LinearLayout llBuyRemark;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.ll_reach)
    LinearLayout llReach;
    @BindView(R.id.tv_service_tip)
    TextView tvServiceTip;


    /**
     * Renders the cart's grouped goods and reports remove, quantity and check actions back through
     * the listener built in setupAdapter.
     */
    private ShoppingCartAdapter goodsAdapter;
    /**
     * Backs the recommendation section; it holds "guess you like" goods when the cart has items
     * and hot goods when it is empty.
     */
    private CartProductAdapter likeAdapter;
    private PromotionAdapter promotionAdapter;
    /**
     * Last cart response from loadCart. Select-all and checkout read it, so they rely on at least
     * one successful load.
     */
    private BeanShoppingCart cartData;
    /**
     * Set only by onEventCurrentPage; while false, loadData and onResume make no network calls.
     */
    private boolean isOnCartTab = false;
    private NormalDialog deleteDialog;
    private Boolean isEditing = false;
    /**
     * Goods currently marked as selected. loadCart rebuilds this from the server's "selected"
     * flags, and it is the source for batch delete and for the ids sent by updateSelection.
     */
    private List<BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean> selectedGoods = new ArrayList<>();
    Unbinder unbinder;
    private int selectedQuantity = 0;
    /**
     * Ids for the next delete request. A non-empty value is the single row chosen by its remove
     * action; an empty value makes deleteSelectedGoods build the list from selectedGoods.
     */
    private String selectedIds = "";
    /**
     * All promotion lines in order: goods promotions, then order promotions, then unused-rule
     * names.
     */
    private List<String> promotionNames = new ArrayList<>();
    /**
     * When there are more than three lines, this holds the first three; it is shown while the
     * promotion list is collapsed.
     */
    private List<String> visiblePromotionNames = new ArrayList<>();
    /**
     * True while the promotion list shows every entry; loadCart resets it to collapsed.
     */
    private boolean isPromotionExpanded = false;
    // 促销条目数（不含未使用规则）
    private int promotionCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so page-change events reach the fragment
        // for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from another screen, such as checkout or address management, the cart is
        // refreshed and edit mode is dropped, but only while this tab is showing.
        if (isOnCartTab) {
            loadData();
            exitEditMode();
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_shoppingcart, container, false);
    }

    @Subscribe
    public void onEventCurrentPage(EventGetMainCurrentPage event) {
        //设置当前tab位置后刷新数据
        if (event.getCurrentPage() == 3) {
            isOnCartTab = true;
            loadData();
            exitEditMode();
        } else {
            isOnCartTab = false;
        }
    }

    @Override
    public void initViews() {
        // Binds the annotated views; this has to happen before setupAdapter or any other code
        // touches them. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        imageBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.view_main_four_value));
        tvRight.setText(getString(R.string.edit_value));

        llReach.setVisibility(View.GONE);
        llBuyRemark.setVisibility(View.GONE);
        imageBottomGo.setVisibility(View.GONE);

        //促销列表
        recyclerViewPromotion.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewPromotion.setNestedScrollingEnabled(false);
        recyclerViewPromotion.setHasFixedSize(true);

        //商品列表
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        recyclerViewGoods.setHasFixedSize(true);

        // Recommendations are laid out as a two-column grid.
        recyclerViewLike.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false));
        recyclerViewLike.setNestedScrollingEnabled(false);
        recyclerViewLike.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DividerItemDecoration.VERTICAL_LIST);
        dividerItemDecoration.setDividerColor(ContextCompat.getColor(getContext(), R.color.line));
        dividerItemDecoration.setDividerSize(1);
        recyclerViewLike.addItemDecoration(dividerItemDecoration);
        tvServiceTip.setVisibility(View.GONE);
    }

    @Override
    public void setupAdapter() {
        //促销
        promotionAdapter = new PromotionAdapter();
        recyclerViewPromotion.setAdapter(promotionAdapter);
        // Switches between the first three promotion lines and the full list. The arrow icon shows
        // what the next tap will do, and the flag flips after the adapter is updated.
        imageBottomGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPromotionExpanded) {
                    promotionAdapter.setItems(visiblePromotionNames, promotionCount);
                    imageBottomGo.setImageResource(R.drawable.ic_click_down);
                } else {
                    promotionAdapter.setItems(promotionNames, promotionCount);
                    imageBottomGo.setImageResource(R.drawable.ic_click_up);
                }
                isPromotionExpanded = !isPromotionExpanded;
            }
        });
        //商品
        goodsAdapter = new ShoppingCartAdapter(getActivity(), new ShoppingCartAdapter2.OnCartActionListener() {
            @Override
            public void onGoodsRemove(int adapterPosition, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean data) {
                selectedIds = data.getObj_ident();
                showDeleteDialog();
            }

            @Override
            public void onQuantityChange(int adapterPosition, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean data) {
                changeGoodsQuantity(data);
            }

            @Override
            public void onCheckChange(int adapterPosition, BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean data) {
                if (selectedGoods.contains(data)) {
                    selectedGoods.remove(data);
                } else {
                    selectedGoods.add(data);
                }
                updateSelection();
            }
        });
        recyclerViewGoods.setAdapter(goodsAdapter);
        //猜你喜欢
        likeAdapter = new CartProductAdapter(getActivity(), new CartProductAdapter.CartChangeListener() {
            @Override
            public void onCartChanged() {
                loadData();
            }
        });
        recyclerViewLike.setAdapter(likeAdapter);
    }

    @Override
    public void loadData() {
        // The only gate on cart loading. Callers such as the recommendation adapter can call this
        // freely; nothing happens while another tab is showing.
        if (isOnCartTab) {
            loadCart();
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_submit, R.id.ll_check, R.id.ll_buy_remark, R.id.ll_reach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (isEditing) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                break;
            case R.id.tv_submit:

                // Both delete and checkout need at least one selected item.
                if (selectedGoods.size() == 0) {
                    ToastUtil.showText("没有选择商品");
                    return;
                }
                if (isEditing) {
                    // Clearing selectedIds makes the delete build a comma-separated id list from
                    // every selected item, and not reuse an id left over from a single-row
                    // removal.
                    selectedIds = "";
                    showDeleteDialog();
                } else {
                    // Checkout needs an address. Without one, the user goes to address management,
                    // and onActivityResult continues to checkout when result code 2003 comes back.
                    if (cartData.getData().getHas_addrs()) {
                        startActivity(new Intent(getActivity(), ShoppingCartSubmitActivity.class));
                    } else {
                        ToastUtil.showMessage(getString(R.string.empty_address));
                        startActivityForResult(new Intent(getActivity(), ManagerAddressActivity.class), 1008);
                    }
                }
                break;

            case R.id.ll_check:
                // The checkbox reflects the last loaded state. If it is checked, everything is
                // deselected; otherwise every cart item not yet in the list is added. Either way
                // the result goes to the server, and the reload sets the checkbox again.
                if (checkTotal.isChecked()) {
                    selectedGoods.clear();
                } else {
                    for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX cartGoods : cartData.getData().getACart().getObject().getGoods()) {
                        for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods : cartGoods.getGoods()) {
                            if (!selectedGoods.contains(goods)) {
                                selectedGoods.add(goods);
                            }
                        }
                    }
                }
                updateSelection();
                break;

            case R.id.ll_reach:
                startActivity(new Intent(getActivity(), ForOrderActivity.class));
                break;

            case R.id.ll_buy_remark:
                startActivity(new Intent(getActivity(), KeFuActivity.class));
                break;
        }
    }

    private void enterEditMode() {
        // Edit mode reuses the submit button as a delete button and hides the price and the
        // recommendation section.
        isEditing = true;
        tvRight.setText(getString(R.string.complete_value));
        tvSubmit.setText(getString(R.string.delete));
        tvSubmit.setBackgroundResource(R.color.red1);
        tvTotal.setVisibility(View.INVISIBLE);
        tvMoney.setVisibility(View.INVISIBLE);
        llLike.setVisibility(View.GONE);
    }

    private void exitEditMode() {
        isEditing = false;
        tvRight.setText(getString(R.string.edit_value));
        tvSubmit.setText(getString(R.string.go_submit));
        tvSubmit.setBackgroundResource(R.drawable.shape_btn_orange);
        tvTotal.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.VISIBLE);
        // The recommendation section comes back only if the adapter holds items. This matches the
        // rule in the two recommendation loaders.
        if (likeAdapter.getItemCount() == 0) {
            llLike.setVisibility(View.GONE);
        } else {
            llLike.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 载入购物车数据
     */
    private void loadCart() {

        // hideLoading runs at the end of onPostRun whatever the response type, so the spinner is
        // cleared for both cart and error results.
        showLoading();
        CartApi.getCartListNew(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                // A null activity means the fragment is detached, so the response is dropped
                // without touching views.
                if (getActivity() != null) {
                    if (data[0] instanceof BeanShoppingCart) {

                        cartData = (BeanShoppingCart) data[0];
                        // Promotions and goods are cleared before refilling so that a reload never
                        // duplicates rows.
                        promotionNames.clear();
                        promotionAdapter.clearItems();
                        goodsAdapter.clear();
                        // Subscribers get the cart count from the response cookie, so other
                        // screens can show it.
                        EventBus.getDefault().post(new EventShoppingCartNum(cartData.getData().getACart().get_cookie().getCART_NUMBER()));
                        // An empty cart hides the edit button, bottom bar, promotion list and
                        // reach row, and fills the recommendation section with hot goods. It also
                        // leaves edit mode so the submit button is reset.
                        if (cartData.getData().is_empty()) {
                            exitEditMode();
                            llEmpty.setVisibility(View.VISIBLE);
                            tvRight.setVisibility(View.GONE);
                            tvLike.setText(getString(R.string.hot_goods));
                            loadHotGoods();
                            viewBottom.setVisibility(View.GONE);
                            llReach.setVisibility(View.GONE);
                            recyclerViewPromotion.setVisibility(View.GONE);
                            imageBottomGo.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            tvRight.setVisibility(View.VISIBLE);
                            tvLike.setText(getString(R.string.conjecture_like));
                            loadConjectureGoods();
                            viewBottom.setVisibility(View.VISIBLE);
                            recyclerViewPromotion.setVisibility(View.VISIBLE);
                            // The reach row is shown only when the server sends text for it. It
                            // can be tapped (and shows its arrow) only when to_cd_jump is the
                            // string "true".
                            if (TextUtils.isEmpty(cartData.getData().getTo_cd())) {
                                llReach.setVisibility(View.GONE);
                            } else {
                                llReach.setVisibility(View.VISIBLE);
                                tvReach.setText(cartData.getData().getTo_cd());
                            }
                            // The flag arrives as a string. Comparing from the literal handles
                            // null, which counts as false.
                            if ("true".equals(cartData.getData().getTo_cd_jump())) {
                                llReach.setEnabled(true);
                                image_reach.setVisibility(View.VISIBLE);
                            } else {
                                llReach.setEnabled(false);
                                image_reach.setVisibility(View.GONE);
                            }
                        }
                        // Goods promotions and then order promotions are appended in that order; a
                        // null or empty list adds nothing.
                        if (cartData.getData().getACart().getPromotion().getGoods() != null &&
                                cartData.getData().getACart().getPromotion().getGoods().size() > 0) {
                            for (BeanShoppingCart.DataBean.ACartBean.PromotionBean.GoodsBeanXX goodsBeanXX : cartData.getData().getACart().getPromotion().getGoods()) {
                                promotionNames.add(goodsBeanXX.getName());
                            }
                        }
                        if (cartData.getData().getACart().getPromotion().getOrder() != null &&
                                cartData.getData().getACart().getPromotion().getOrder().size() > 0) {
                            for (BeanShoppingCart.DataBean.ACartBean.PromotionBean.OrderBeanX orderBeanX : cartData.getData().getACart().getPromotion().getOrder()) {
                                promotionNames.add(orderBeanX.getName());
                            }
                        }

                        // Taken before unused rules are appended, so the adapter gets how many
                        // leading entries come from the two promotion lists. For example, 2 goods
                        // promotions, 1 order promotion and 2 unused rules give 5 names and a
                        // count of 3.
                        promotionCount = promotionNames.size();

                        if (cartData.getData().getUnuse_rule() != null &&
                                cartData.getData().getUnuse_rule().size() > 0) {
                            for (BeanShoppingCart.DataBean.UnuseRuleBean unuseRuleBean : cartData.getData().getUnuse_rule()) {
                                promotionNames.add(unuseRuleBean.getName());
                            }
                        }
                        // More than three names shows only the first three, plus the expand arrow.
                        // For example, 5 names show 3 and expand to 5, while exactly 3 show all
                        // and hide the arrow.
                        if (promotionNames.size() > 3) {
                            visiblePromotionNames = promotionNames.subList(0, 3);
                            promotionAdapter.addItems(visiblePromotionNames, promotionCount);
                            imageBottomGo.setVisibility(View.VISIBLE);
                        } else {
                            promotionAdapter.addItems(promotionNames, promotionCount);
                            imageBottomGo.setVisibility(View.GONE);
                        }
                        imageBottomGo.setImageResource(R.drawable.ic_click_down);
                        isPromotionExpanded = false;
                        goodsAdapter.addCart(cartData.getData().getACart().getObject());


                        // Remark strings are joined with no separator, so ["a", "b"] shows as
                        // "ab". A null or empty list hides the row.
                        if (cartData.getData().getBuy_remark() != null &&
                                cartData.getData().getBuy_remark().size() > 0) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (String buyRemarkBean : cartData.getData().getBuy_remark()) {
                                stringBuffer.append(buyRemarkBean);
                            }
                            tvBuyRemark.setText(stringBuffer.toString());
                            llBuyRemark.setVisibility(View.VISIBLE);
                        } else {
                            llBuyRemark.setVisibility(View.GONE);
                        }

                        if ("true".equals(cartData.getData().getService())) {
                            tvServiceTip.setVisibility(View.VISIBLE);
                        } else {
                            tvServiceTip.setVisibility(View.GONE);
                        }


                        // Selection is rebuilt from the server's flags on every load. Local
                        // toggles therefore last only until the next reload.
                        selectedQuantity = 0;
                        selectedGoods.clear();
                        for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX cartGoods : cartData.getData().getACart().getObject().getGoods()) {
                            for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods : cartGoods.getGoods()) {
                                if ("true".equals(goods.getSelected())) {
                                    selectedGoods.add(goods);
                                    selectedQuantity += goods.getQuantity();
                                }
                            }
                        }
                        // Starts checked and is ANDed with each item's flag. With three items
                        // flagged true, true, false, it ends unchecked. With no items at all, it
                        // stays checked.
                        checkTotal.setChecked(true);
                        for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX cartGoods : cartData.getData().getACart().getObject().getGoods()) {
                            for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods : cartGoods.getGoods()) {
                                checkTotal.setChecked(checkTotal.isChecked() && "true".equals(goods.getSelected()));
                            }
                        }
                        tvCheck.setText(getString(R.string.shoopingcart_tv_check, String.valueOf(cartData.getData().getCart_num())));
                        tvMoney.setText(getString(R.string.shopping_cart_price, String.valueOf(cartData.getData().getACart().getPromotion_subtotal())));
                    } else if (data[0] instanceof ErrorRes) {
                        // After a session has expired, a successful re-login retries the whole
                        // cart load.
                        if ("need_login".equals(((ErrorRes) data[0]).res)) {
                            LoginManager lm = new LoginManager(getActivity());
                            lm.reLogin(new LoginManager.ReLoginCallback() {
                                @Override
                                public void reLoginSuccess() {
                                    loadCart();
                                }
                            });
                        }
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... data) {

            }
        });

    }

    /**
     * 载入购物车Link推荐数据
     */
    public void loadConjectureGoods() {
        CartApi.getBuyRate(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                if (getActivity() != null) {
                    // The result replaces the recommendation list. Edit mode keeps the section
                    // hidden even when it has items, the same as enterEditMode.
                    if (data[0] instanceof ShoppingCartLinkRes) {
                        ShoppingCartLinkRes cartLinkRes = (ShoppingCartLinkRes) data[0];
                        likeAdapter.clear();
                        likeAdapter.addProducts(cartLinkRes.getData());
                        if (likeAdapter.getItemCount() == 0){
                            llLike.setVisibility(View.GONE);
                        }else {
                            llLike.setVisibility(View.VISIBLE);
                        }
                        if (isEditing) {
                            llLike.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, SessionUtils.getDate());
    }

    /**
     * 载入热门商品数据
     */
    public void loadHotGoods() {
        // Same handling as loadConjectureGoods, but from the hot-goods endpoint; it is used when
        // the cart is empty.
        CartApi.getHotGoods(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                if (getActivity() != null) {
                    if (data[0] instanceof ShoppingCartLinkRes) {
                        ShoppingCartLinkRes cartLinkRes = (ShoppingCartLinkRes) data[0];
                        likeAdapter.clear();
                        likeAdapter.addProducts(cartLinkRes.getData());
                        if (likeAdapter.getItemCount() == 0){
                            llLike.setVisibility(View.GONE);
                        }else {
                            llLike.setVisibility(View.VISIBLE);
                        }
                        if (isEditing) {
                            llLike.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, SessionUtils.getDate());
    }


    /**
     * 更改商品购买数量
     */
    public void changeGoodsQuantity(BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean item) {
        showLoading();
        // Sends the item's id with its current quantity as a string. On "success" the cart is
        // reloaded so that totals and promotions match the server.
        CartApi.changeCartNum(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                // The spinner is hidden before the detached check, so it clears even if the
                // fragment has gone.
                hideLoading();
                if (getActivity() != null) {
                    if (data[0] instanceof ChangeCartNumRes) {
                        ChangeCartNumRes res = (ChangeCartNumRes) data[0];
                        if ("success".equals(res.res)) {
                            loadData();
                        }
                    } else if (data[0] instanceof ErrorRes) {
                        if ("need_login".equals(((ErrorRes) data[0]).res)) {
                            LoginManager lm = new LoginManager(getActivity());
                            lm.reLogin(new LoginManager.ReLoginCallback() {
                                @Override
                                public void reLoginSuccess() {
                                    loadCart();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {
            }
        }, item.getObj_ident(), item.getQuantity() + "", "", SessionUtils.getDate());
    }


    /**
     * 弹出删除确认对话框
     */
    public void showDeleteDialog() {
        // One dialog is created and reused. Its positive button reads selectedIds when clicked, so
        // the same dialog serves both single-row and batch deletes.
        if (deleteDialog == null) {
            deleteDialog = new NormalDialog(getActivity(), "删除商品", "是否删除商品?", getString(R.string.detele_value), getString(R.string.cancel), new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View v) {
                    deleteSelectedGoods();
                }

                @Override
                public void onNegative(View v) {

                }
            });
        }
        deleteDialog.showDialog();
    }

    private void deleteSelectedGoods() {
        // Joins the selected ids and drops the last comma. For example, ids a and b give "a,b,"
        // and then "a,b". With no selection the string stays empty.
        if (TextUtils.isEmpty(selectedIds)) {
            StringBuffer idBuffer = new StringBuffer();
            for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods : selectedGoods) {
                idBuffer.append(goods.getObj_ident()).append(",");
            }
            selectedIds = idBuffer.toString();
            if (!TextUtils.isEmpty(selectedIds)) {
                selectedIds = selectedIds.substring(0, selectedIds.lastIndexOf(","));
            }
        }

        showLoading();
        CartApi.deleteCartItems(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                hideLoading();
                // The view may already be unbound when the response arrives, hence the null check
                // before scrolling back to the top.
                if (nestedScrollView != null) {
                    nestedScrollView.scrollTo(0, 0);
                }
                // Reset after every response, so a later batch delete builds its ids from
                // selectedGoods again.
                selectedIds = "";
                if (getActivity() != null) {
                    // This endpoint reports its outcome in an ErrorRes, where res "success" means
                    // deleted. Any other response type also triggers a reload.
                    if (data[0] instanceof ErrorRes) {
                        ErrorRes res = (ErrorRes) data[0];
                        if ("success".equals(res.res)) {
                            loadData();
                            ToastUtil.showText(getString(R.string.delete_success));
                        } else if ("need_login".equals(res.res)) {
                            LoginManager lm = new LoginManager(getActivity());
                            lm.reLogin(new LoginManager.ReLoginCallback() {

                                @Override
                                public void reLoginSuccess() {

                                }
                            });
                            ToastUtil.showText(res.data);
                        }
                    } else {
                        loadData();
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, "goods", selectedIds, "", SessionUtils.getDate());
    }

    private void updateSelection() {
        // Each id is followed by a comma, including the last, so a and b are sent as "a,b,". An
        // empty selection sends an empty string.
        StringBuilder strBuilder = new StringBuilder();
        for (BeanShoppingCart.DataBean.ACartBean.ObjectBean.GoodsBeanX.GoodsBean goods : selectedGoods) {
            strBuilder.append(goods.getObj_ident()).append(",");
        }
        showLoading();
        CartApi.updateSelected(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                hideLoading();
                if (getActivity() != null) {
                    // Any update response leads to a full cart reload, which rebuilds the
                    // selection, checkbox, count and price from the server.
                    if (data[0] instanceof BeanUpdateSelected) {
                        BeanUpdateSelected updateSelected = (BeanUpdateSelected) data[0];
                        loadCart();
                    } else if (data[0] instanceof ErrorRes) {
                        ErrorRes res = (ErrorRes) data[0];
                        if ("need_login".equals(res.res)) {
                            LoginManager lm = new LoginManager(getActivity());
                            lm.reLogin(new LoginManager.ReLoginCallback() {

                                @Override
                                public void reLoginSuccess() {

                                }
                            });
                        }
                        ToastUtil.showText(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, strBuilder.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks at the result code, not the request code. Result 2003 from the address screen
        // started with request 1008 goes on to checkout.
        switch (resultCode) {
            case 2003:
                startActivity(new Intent(getActivity(), ShoppingCartSubmitActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so no events are delivered after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
