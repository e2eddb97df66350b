/*
 * Shows a bottom sheet for adding a product bundle to the cart. It displays the bundle's name,
 * title and price, and lets the user pick a spec for each item and a quantity between 1 and the
 * bundle's maximum. Changing a spec joins the chosen product ids and calls
 * FurnitureApi.getJointSpec, whose first returned bundle replaces goodsData and is bound again
 * through bindData. The buy button closes this dialog and runs onBuyClick, which may ask for up to
 * two confirmations before addToCart sends the quantity. A positive cart total is then posted on
 * EventBus.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.GoodsSpecAdapter;
import com.solrira.furniture.bean.BeanAddJoint;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.view.DialogRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Feature: 加入购物车
 */

public class GoodsAddCartDialog extends BaseDialog {
    /**
     * The bundle on display. It is replaced as a whole whenever a spec change returns new data.
     */
    private BeanGoodsJoint.DataBean goodsData;
    private WaitDialog loading;

    private TextView nameText, priceText, stateText;
    private ImageView subButton, addButton;
    private TextView numEdit;
    private DialogRecyclerView recyclerView;
    private TextView buyButton;

    private GoodsSpecAdapter adapter;
    /**
     * Largest quantity allowed; 0 means out of stock and disables the quantity and buy controls.
     */
    private int maxNum = 0;
    private LinearLayoutManager layoutManager;

    public GoodsAddCartDialog(Activity activity, BeanGoodsJoint.DataBean goodsData) {
        super(activity);
        this.goodsData = goodsData;
        loading = new WaitDialog(activity);
    }

    @Override
    protected void createDialog() {
        // Builds the bottom-anchored window, wires the quantity controls and the spec list, then
        // fills them through bindData.
        dialog = new Dialog(activity, R.style.ProductAddDialog);
        dialog.setContentView(R.layout.dialog_add_cart_group);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);

        nameText = (TextView) dialog.findViewById(R.id.tv_name);
        priceText = (TextView) dialog.findViewById(R.id.tv_price);
        stateText = (TextView) dialog.findViewById(R.id.tv_state);

        subButton = (ImageView) dialog.findViewById(R.id.image_sub);
        addButton = (ImageView) dialog.findViewById(R.id.image_add);
        numEdit = (TextView) dialog.findViewById(R.id.et_num);

        recyclerView = (DialogRecyclerView) dialog.findViewById(R.id.recyclerView);
        buyButton = (TextView) dialog.findViewById(R.id.tv_buy);

        maxNum = goodsData.getMaxNum();
        // Every text change checks the quantity against maxNum and 1 and rewrites text that falls
        // outside. The rewrite runs this watcher again with the corrected value before the outer
        // pass continues.
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (maxNum == 0) {
                    subButton.setEnabled(false);
                    addButton.setEnabled(false);
                    buyButton.setEnabled(false);
                    buyButton.setBackgroundResource(R.color.grey_b3b3b3);
                    buyButton.setText(R.string.stockout);
                } else {
                    subButton.setEnabled(true);
                    addButton.setEnabled(true);
                    buyButton.setEnabled(true);
                    buyButton.setBackgroundResource(R.drawable.shape_btn_orange);
                    buyButton.setText(R.string.confirm_add);
                    if (!TextUtils.isEmpty(s.toString())) {
                        int num = Integer.valueOf(s.toString());
                        // For example, with maxNum 5 and text 7, the text is rewritten to 5, which
                        // runs the watcher again. After that inner pass returns, the toast is
                        // shown and the plus icon is dimmed.
                        if (num > maxNum) {
                            numEdit.setText(String.valueOf(maxNum));
                            ToastUtil.showToast(activity.getString(R.string.max_buy, maxNum));
                            addButton.setImageAlpha(80);
                        } else {
                            addButton.setImageAlpha(255);
                        }
                        // Below 1, as after pressing minus at 1, the text becomes 1, and the outer
                        // pass then disables and dims the minus button.
                        if (num < 1) {
                            numEdit.setText("1");
                            subButton.setEnabled(false);
                            subButton.setImageAlpha(80);
                        } else {
                            subButton.setEnabled(true);
                            subButton.setImageAlpha(255);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements the shown value, reading empty text as 0; the watcher then raises
                // anything below 1.
                int num = 0;
                if (TextUtils.isEmpty(numEdit.getText().toString())) {
                    num = 0;
                } else {
                    num = Integer.valueOf(numEdit.getText().toString());
                }
                num--;
                numEdit.setText(String.valueOf(num));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments the shown value; the watcher caps it at maxNum.
                int num = 0;
                if (TextUtils.isEmpty(numEdit.getText().toString())) {
                    num = 0;
                } else {
                    num = Integer.valueOf(numEdit.getText().toString());
                }
                num++;
                numEdit.setText(String.valueOf(num));
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes right away, while any confirmation dialog and the cart
                // request started by onBuyClick carry on by themselves.
                onBuyClick();
                dismiss();
            }
        });

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GoodsSpecAdapter(new GoodsSpecAdapter.SpecSelectListener() {
            @Override
            public void onSpecSelected(int position, @NotNull BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean sepcListBean) {
                // Stores the chosen spec's product id on the item at this position, then asks the
                // server for the bundle that matches all current choices.
                goodsData.getGoods().get(position).setProduct_id(sepcListBean.getProduct_id());
                refreshGoods();
            }
        });
        recyclerView.setAdapter(adapter);
        bindData();
    }

    /**
     * Copies goodsData into the views and sets the control states; it runs at creation and after
     * each spec refresh. The quantity resets to 1, or to 0 when out of stock.
     */
    private void bindData() {
        maxNum = goodsData.getMaxNum();
        if (!TextUtils.isEmpty(goodsData.getName())) {
            nameText.setText(goodsData.getName());
        }
        if (!TextUtils.isEmpty(goodsData.getTitle())) {
            stateText.setText(goodsData.getTitle());
        }
        priceText.setText(goodsData.getPrice());
        if (maxNum == 0) {
            numEdit.setText("0");
        } else {
            numEdit.setText("1");
        }
        // This block runs after the setText above, so its states override those the watcher just
        // set. A marketable value of "false" also disables the quantity field, and only the last
        // branch enables that field again.
        if ("false".equals(goodsData.getMarketable())) {
            numEdit.setEnabled(false);
            subButton.setEnabled(false);
            addButton.setEnabled(false);
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.color.grey_b3b3b3);
            buyButton.setText(R.string.no_marketable);
        } else if (maxNum == 0) {
            subButton.setEnabled(false);
            addButton.setEnabled(false);
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.color.grey_b3b3b3);
            buyButton.setText(R.string.stockout);
        } else {
            numEdit.setEnabled(true);
            subButton.setEnabled(true);
            addButton.setEnabled(true);
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.shape_btn_orange);
            buyButton.setText(R.string.confirm_add);
        }
        // Replaces the spec rows with the current bundle's items.
        adapter.clearData();
        adapter.setData(goodsData.getGoods());

    }

    private void refreshGoods() {
        // comma-separated product ids of the currently selected specs
        StringBuilder product_ids = new StringBuilder();
        // Every id gets a trailing comma, so two items with ids 3 and 8 give 3,8, as the
        // parameter.
        for (BeanGoodsJoint.DataBean.GoodsBean goods : goodsData.getGoods()) {
            product_ids.append(goods.getProduct_id()).append(",");
        }
        loading.show();
        FurnitureApi.getJointSpec(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                if(activity!=null) {
                    if (data[0] instanceof BeanGoodsJoint) {
                        BeanGoodsJoint beanGoodsJoint = (BeanGoodsJoint) data[0];
                        // Only a non-empty data list replaces goodsData; any other response leaves
                        // the current bundle on screen.
                        if (beanGoodsJoint.getData() != null && beanGoodsJoint.getData().size() > 0) {
                            goodsData = beanGoodsJoint.getData().get(0);
                            bindData();
                        }
                    } else if (data[0] instanceof ErrorRes) {
                        ErrorRes errorRes = (ErrorRes) data[0];
                        // An error response shows its data text as a toast.
                        ToastUtil.showToast(errorRes.data);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, goodsData.getJoint_id(), product_ids.toString());
    }

    /**
     * First gate: if the bundle has getComment_pd text, it is shown in a NormalDialog, and the
     * flow continues only on the positive button. Otherwise it goes straight to
     * checkProductNotice.
     */
    private void onBuyClick() {
        if (!TextUtils.isEmpty(goodsData.getComment_pd())) {
            NormalDialog dialog = new NormalDialog(activity, activity.getString(R.string.product_detail_dialog_tip), goodsData.getComment_pd(), activity.getString(R.string.continue1), activity.getString(R.string.cancel), new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View v) {
                    checkProductNotice();
                }

                @Override
                public void onNegative(View v) {

                }
            });
            dialog.show();
        } else {
            checkProductNotice();
        }
    }

    /**
     * Second gate, same pattern: a non-empty product notice must be accepted before addToCart
     * runs. Cancelling either gate ends the flow without a request.
     */
    private void checkProductNotice() {
        if (!TextUtils.isEmpty(goodsData.getProduct_notice())) {
            NormalDialog dialog = new NormalDialog(activity, activity.getString(R.string.product_detail_dialog_presell), goodsData.getProduct_notice(), activity.getString(R.string.continue1), activity.getString(R.string.cancel), new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View v) {
                    addToCart();
                }

                @Override
                public void onNegative(View v) {

                }
            });
            dialog.show();
        } else {
            addToCart();
        }
    }

    private void addToCart() {
        // Empty quantity text is sent as 1.
        int num = TextUtils.isEmpty(numEdit.getText().toString()) ? 1 : Integer.valueOf(numEdit.getText().toString());
        loading.show();
        FurnitureApi.addJointToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                if(activity!=null) {
                    if (data[0] instanceof BeanAddJoint) {
                        BeanAddJoint beanAddJoint = (BeanAddJoint) data[0];
                        // The returned message is always shown; only a positive total is broadcast
                        // as an EventShoppingCartNum.
                        ToastUtil.showToast(beanAddJoint.getData().getMsg());
                        if (beanAddJoint.getData().getTotal() > 0) {
                            EventBus.getDefault().post(new EventShoppingCartNum(beanAddJoint.getData().getTotal()));
                        }
                    } else if (data[0] instanceof ErrorRes) {
                        ErrorRes errorRes = (ErrorRes) data[0];
                        ToastUtil.showToast(errorRes.data);
                        // An error whose res is need_login opens the login screen through
                        // LoginManager after the toast.
                        if ("need_login".equals(errorRes.res)) {
                            LoginManager manager = new LoginManager(activity);
                            manager.openLoginActivity();
                        }
                    }
                    loading.dismiss();
                }
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, goodsData.getJoint_id(), "", String.valueOf(num));
    }
}
