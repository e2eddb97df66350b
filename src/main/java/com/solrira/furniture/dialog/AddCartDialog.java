/*
 * Bottom dialog where the user picks a spec and quantity, then adds the product to the cart or
 * buys it directly. createDialog reads the purchase limit and stock from the product detail, and
 * bindProductInfo fills the views; picking another spec reloads the product through refreshProduct
 * and rebinds. The buy button either opens the phone-number dialog for notifyWhenAvailable, or
 * goes through confirmComment and confirmNotice, each of which may show a confirmation, before
 * addToCart calls the cart API. A quick purchase then opens order submission, or the address
 * screen when none exists, and onActivityResult repeats the add once an address is set.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.ManagerAddressActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.adapter.SpecAdapter;
import com.solrira.furniture.bean.BeanGoodsJoint;
import com.solrira.furniture.bean.BeanProductDetail;
import com.solrira.furniture.event.EventProductChange;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.FurnitureApi;
import com.solrira.furniture.http.model.AddCartRes;
import com.solrira.furniture.http.model.ErrorRes;

import org.greenrobot.eventbus.EventBus;

public class AddCartDialog extends BaseDialog {

    private TextView nameText;
    private EditText numberInput;
    private ImageView productImage;
    private ImageView subButton;
    private ImageView addButton;
    private TextView buyButton;
    private TextView guideTip;
    private TextView stateText;
    private TextView priceText;

    /**
     * Called from addToCart's response only when the result is not a quick purchase, after the
     * response message is shown.
     */
    private OnCartAddListener listener;
    private BeanProductDetail productDetail;
    private SpecAdapter specAdapter;
    private RecyclerView specRecycler;
    /**
     * Product sent to the cart API; refreshProduct replaces it with the new spec's id, but only
     * after posting EventProductChange with the previous id.
     */
    private String productId;
    private WaitDialog loadingDialog;
    /**
     * Becomes the fast flag "1" or "0" on every addToCart call from this dialog.
     */
    private boolean fastBuy;
    /**
     * 0 means no per-order limit is checked; otherwise a count above it is refused by the buy
     * button.
     */
    private int maxBuy = 0;
    /**
     * 0 sends the buy button to notifyDialog instead of the cart; any other value counts as in
     * stock.
     */
    private int storeCount = 0;
    /**
     * Prefilled with the stored phone read at construction; confirming passes the typed text to
     * notifyWhenAvailable.
     */
    public EditTextDialog notifyDialog;

    public AddCartDialog(Activity activity, BeanProductDetail productDetail, String productId, OnCartAddListener listener) {
        super(activity);
        this.productDetail = productDetail;
        this.productId = productId;
        this.listener = listener;

        loadingDialog = new WaitDialog(activity);
        String phone = PreferenceStore.getInstance().getPhone();
        notifyDialog = new EditTextDialog(activity, activity.getString(R.string.no_goods_notify), activity.getString(R.string.please_input_phone),
                phone, new EditTextDialog.EditTextListener() {
            @Override
            public void onConfirm(View v, String content) {
                notifyWhenAvailable(content);
            }

            @Override
            public void onCancel(View v) {

            }
        });


    }

    @Override
    protected void createDialog() {
        // max_buy arrives as a string; an empty value leaves maxBuy at 0, so no limit applies.
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getMax_buy())) {
            maxBuy = Integer.parseInt(productDetail.getData().getProduct_basic().getMax_buy());
        }
        storeCount = productDetail.getData().getProduct_basic().getProduct_store().getStore();
        dialog = new Dialog(activity, R.style.ProductAddDialog);
        dialog.setContentView(R.layout.dialog_add_cart);
        dialog.setCanceledOnTouchOutside(true);
        Window sizeWindow = dialog.getWindow();
        sizeWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sizeWindow.setGravity(Gravity.BOTTOM);
        sizeWindow.setWindowAnimations(R.style.DialogStyle);
        productImage = (ImageView) dialog.findViewById(R.id.image_product);
        nameText = (TextView) dialog.findViewById(R.id.tv_name);
        priceText = (TextView) dialog.findViewById(R.id.tv_price);
        stateText = (TextView) dialog.findViewById(R.id.tv_state);
        specRecycler = (RecyclerView) dialog.findViewById(R.id.recyclerView_spec);
        specRecycler.setLayoutManager(new GridLayoutManager(activity, 10, GridLayoutManager.VERTICAL, false));
        // Tapping a spec loads that spec's product and rebinds every view through refreshProduct.
        specAdapter = new SpecAdapter(new SpecAdapter.OnSpecClickListener() {
            @Override
            public void onSpecClick(int position, BeanGoodsJoint.DataBean.GoodsBean.SpecBean.SepcListBean bean) {
                refreshProduct(bean.getProduct_id());
            }
        });
        specRecycler.setAdapter(specAdapter);
        subButton = (ImageView) dialog.findViewById(R.id.image_sub);
        numberInput = (EditText) dialog.findViewById(R.id.et_num);
        addButton = (ImageView) dialog.findViewById(R.id.image_add);
        guideTip = (TextView) dialog.findViewById(R.id.tv_guide_tip);
        buyButton = (TextView) dialog.findViewById(R.id.tv_buy);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 1, so a tap on an empty field writes 0; the text
                // watcher then dims and disables this button.
                int currentNumber = 1;
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    currentNumber = 1;
                } else {
                    currentNumber = Integer.valueOf(numberInput.getText().toString());
                }
                currentNumber--;
                numberInput.setText(currentNumber + "");
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 1 and becomes 2; limits are not checked here, only by
                // the text watcher that this setText triggers.
                int currentNumber = 1;
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    currentNumber = 1;
                } else {
                    currentNumber = Integer.valueOf(numberInput.getText().toString());
                }
                currentNumber++;
                numberInput.setText(currentNumber + "");
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from the buttons and from
                // bindProductInfo, so button states always follow the field.
                int currentNumber = 1;
                if (TextUtils.isEmpty(s.toString())) {
                    currentNumber = 1;
                } else {
                    currentNumber = Integer.valueOf(s.toString());
                }

                // Example: maxBuy 3 and a typed 5 shows the max_buy message with 3; if stock is
                // also exceeded, both messages appear.
                if (maxBuy != 0 && currentNumber > maxBuy) {
                    ToastUtil.showMessage(activity.getString(R.string.max_buy, maxBuy));
                }
                if (storeCount > 0 && currentNumber > storeCount) {
                    ToastUtil.showMessage(activity.getString(R.string.max_buy, storeCount));
                }
                // The minus button is dimmed and disabled at 1 or below, so buttons alone cannot
                // go under 1 once the field holds a number.
                if (currentNumber <= 1) {
                    subButton.setEnabled(false);
                    subButton.setAlpha(0.3f);
                } else {
                    subButton.setEnabled(true);
                    subButton.setAlpha(1.0f);
                }
                // Plus is disabled only when the count reaches both limits. Example: maxBuy 0,
                // storeCount 5 disables it at 5; maxBuy 3, storeCount 10 keeps it enabled at 3
                // because 3 is under 10.
                if (currentNumber >= maxBuy && currentNumber >= storeCount) {
                    addButton.setEnabled(false);
                    addButton.setAlpha(0.3f);
                } else {
                    addButton.setEnabled(true);
                    addButton.setAlpha(1.0f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        guideTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is visible only when guidenew exists (see bindProductInfo); with an
                // empty guide_url the tap does nothing.
                Intent intent = new Intent(activity, H5Activity.class);
                if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getGuidenew().getGuide_url())) {
                    intent.putExtra("url",productDetail.getData().getProduct_basic().getGuidenew().getGuide_url());
                    intent.putExtra("title", productDetail.getData().getProduct_basic().getGuidenew().getGuide_remark());
                    activity.startActivity(intent);
                }
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 1 for the limit check, though confirmNotice later sends
                // the raw field text.
                int currentNumber = 1;
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    currentNumber = 1;
                } else {
                    currentNumber = Integer.valueOf(numberInput.getText().toString());
                }
                // Only the first btn_page_list entry is checked; zero stock or a "notify" entry
                // asks for a phone number instead of adding.
                if (storeCount == 0
                        || "notify".equals(productDetail.getData().getBtn_page_list().get(0).getValue())) {
                    notifyDialog.show();
                } else {

                    // Only maxBuy blocks here; going over storeCount was just warned about by the
                    // text watcher.
                    if (maxBuy != 0 && currentNumber > maxBuy) {
                        ToastUtil.showMessage(activity.getString(R.string.max_buy, maxBuy));
                    } else {
                        // This dialog closes at once, before any confirmation from confirmComment
                        // or confirmNotice is answered; those read numberInput later.
                        confirmComment();
                        dismiss();
                    }
                }
            }
        });
        bindProductInfo();
    }

    /**
     * Also called after each spec switch, so it rebinds every view and resets the quantity to 1.
     */
    private void bindProductInfo() {


        //加载商品图片
        Glide.with(activity).load(productDetail.getData().getProduct_basic().getImage_default_id()) //
                .apply(GlideOptions.getInstance().getPlaceholderOptions()) //
                .into(productImage);
        //商品名称
        StringBuilder sbName = new StringBuilder();
        // Example: catena "A" and title "B" give "A | B"; the separator appears only when catena
        // is non-empty.
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getCatena())) {
            sbName.append(productDetail.getData().getProduct_basic().getCatena());
            sbName.append(" | ");
        }
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getTitle())) {
            sbName.append(productDetail.getData().getProduct_basic().getTitle());
        }
        nameText.setText(sbName.toString());
        //商品价格
        priceText.setText(activity.getString(R.string.vip_price, productDetail.getData().getProduct_basic().getProduct_price().getMinprice()));
        //商品状态
        stateText.setText(productDetail.getData().getSend_type().getGTitle() + " " + productDetail.getData().getSend_type().getGDesc());
        // A non-empty color is parsed by Color.parseColor, e.g. "#FF0000"; an empty one falls back
        // to black.
        if (TextUtils.isEmpty(productDetail.getData().getSend_type().getColor())) {
            stateText.setTextColor(ContextCompat.getColor(activity, R.color.black));
        } else {
            stateText.setTextColor(Color.parseColor(productDetail.getData().getSend_type().getColor()));
        }
        //商品规格
        if (productDetail.getData().getProduct_basic().getSpec() != null
                && productDetail.getData().getProduct_basic().getSpec().size() > 0) {
            specAdapter.clear();
            specAdapter.loadSpecs(productDetail.getData().getProduct_basic().getSpec());
        }
        //按钮状态
        updateBuyButton();
        // Setting the text fires the watcher, so the plus and minus states reflect the limits just
        // loaded.
        numberInput.setText("1");
        if (productDetail.getData().getProduct_basic().getGuidenew() != null
                && !TextUtils.isEmpty(productDetail.getData().getProduct_basic().getGuidenew().getGuide_remark())) {
            guideTip.setText(productDetail.getData().getProduct_basic().getGuidenew().getGuide_remark());
            guideTip.setVisibility(View.VISIBLE);
        } else {
            guideTip.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is only read by later adds; the button refresh runs only once dialog exists,
     * because buyButton is bound in createDialog.
     */
    public void setFastBuy(boolean fastBuy) {
        this.fastBuy = fastBuy;
        if (dialog != null) {
            updateBuyButton();
        }
    }

    /**
     * Decided by the first btn_page_list entry, then stock: "notify" leaves a grey enabled button
     * with the server's label, "temporarily" disables it, stock above 0 shows the orange
     * confirm_add button, and zero stock shows an enabled grey goods_notify button whose tap
     * reaches notifyDialog.
     */
    private void updateBuyButton() {
        if ("notify".equals(productDetail.getData().getBtn_page_list().get(0).getValue())) {
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.color.grey_b3b3b3);
            buyButton.setText(productDetail.getData().getBtn_page_list().get(0).getName());
        } else if ("temporarily".equals(productDetail.getData().getBtn_page_list().get(0).getValue())) {
            buyButton.setEnabled(false);
            buyButton.setBackgroundResource(R.color.grey_b3b3b3);
            buyButton.setText(productDetail.getData().getBtn_page_list().get(0).getName());
        } else if (storeCount != 0) {
            buyButton.setBackgroundResource(R.drawable.shape_btn_orange);
            buyButton.setText(R.string.confirm_add);
            buyButton.setEnabled(true);
        } else {
            buyButton.setBackgroundResource(R.color.grey_b3b3b3);
            buyButton.setText(R.string.goods_notify);
            buyButton.setEnabled(true);
        }
    }

    /**
     * Shows the loading dialog and calls the cart API with item type "goods" and the current date;
     * the response decides which screen opens next.
     */
    public void addToCart(final String productId,final String quantity,final String fastFlag) {
        loadingDialog.show();
        CartApi.addToCart(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... retObjs) {
                // A cart response closes this dialog before deciding where to go.
                if (retObjs[0] instanceof AddCartRes) {
                    AddCartRes addCartRes = (AddCartRes) retObjs[0];
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A quick purchase with an address opens order submission with isfastbuy "1"
                    // and finishes the host activity; without one it opens the address screen
                    // under request code 1008, handled in onActivityResult.
                    if (addCartRes.data.is_fastbuy) {
                        if (addCartRes.data.has_addrs) {
                            Intent shoppingIntent = new Intent(activity, ShoppingCartSubmitActivity.class);
                            shoppingIntent.putExtra("isfastbuy", "1");
                            activity.startActivity(shoppingIntent);
                            activity.finish();
                        }else{
                            ToastUtil.showToast(activity.getString(R.string.empty_address));
                            Intent addressIntent = new Intent(activity, ManagerAddressActivity.class);
                            activity.startActivityForResult(addressIntent, 1008);
                        }
                    }else{
                        ToastUtil.showMessage(addCartRes.data.msg);
                        listener.onAddFailed();
                    }
                } else if (retObjs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) retObjs[0];
                    // After a successful re-login the same add is repeated with the same
                    // arguments; the error message is shown either way.
                    if ("need_login".equals(errorRes.res)) {
                        LoginManager loginManager = new LoginManager(activity);
                        loginManager.reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                                addToCart(productId, quantity, fastFlag);
                            }
                        });
                    }
                    ToastUtil.showMessage(errorRes.data);
                }
                // Hidden after either response type; a retry after re-login shows it again.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailUI(Object... retObjs) {

            }
        }, productId, quantity, fastFlag, "goods", "", SessionUtils.getDate());
    }

    /**
     * When the product has comment_pd text it is shown with continue and cancel; continue leads to
     * confirmNotice and cancel drops the add.
     */
    private void confirmComment() {
        if (!TextUtils.isEmpty(productDetail.getData().getComment_pd())) {
            NormalDialog noticeDialog=new NormalDialog(activity, activity.getString(R.string.product_detail_dialog_tip),
                    productDetail.getData().getComment_pd(), activity.getString(R.string.continue1), activity.getString(R.string.cancel),
                    new NormalDialog.NormalDialogListener() {
                        @Override
                        public void onPositive(View v) {
                            confirmNotice();
                        }

                        @Override
                        public void onNegative(View v) {

                        }
                    });
            noticeDialog.show();
        } else {
            confirmNotice();
        }
    }

    /**
     * Same gate for product_notice; the quantity is read from the field when continue is tapped,
     * not when the buy button was pressed.
     */
    private void confirmNotice(){
        if (!TextUtils.isEmpty(productDetail.getData().getProduct_notice())) {
            NormalDialog noticeDialog=new NormalDialog(activity, activity.getString(R.string.product_detail_dialog_presell), productDetail.getData().getProduct_notice(),
                    activity.getString(R.string.continue1), activity.getString(R.string.cancel),
                    new NormalDialog.NormalDialogListener() {
                        @Override
                        public void onPositive(View v) {
                            addToCart(productId, numberInput.getText().toString(), fastBuy ? "1" : "0");
                        }

                        @Override
                        public void onNegative(View v) {

                        }
                    });
            noticeDialog.show();
        } else {
            addToCart(productId, numberInput.getText().toString(), fastBuy ? "1" : "0");
        }
    }


    public interface OnCartAddListener {
        public void onAddFailed();
    }

    /**
     * Fetches the tapped spec's product and copies send type, basic info, favourite state and
     * buttons into the productDetail passed to the constructor, changing it in place. It then
     * posts EventProductChange, reloads maxBuy and storeCount, switches productId and rebinds the
     * views.
     */
    private void refreshProduct(String productId) {
        loadingDialog.show();
        FurnitureApi.getProductBasic(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... retObjs) {
                if (retObjs[0] instanceof BeanProductDetail) {
                    BeanProductDetail bean = (BeanProductDetail) retObjs[0];
                    productDetail.getData().setSend_type(bean.getData().getSend_type());
                    productDetail.getData().setProduct_basic(bean.getData().getProduct_basic());
                    productDetail.getData().set_fav(bean.getData().is_fav());
                    productDetail.getData().setBtn_page_list(bean.getData().getBtn_page_list());
                    EventBus.getDefault().post(new EventProductChange(AddCartDialog.this.productId,productDetail));
                    // An empty max_buy resets the limit to 0, so a limit from the previous spec
                    // does not carry over.
                    if (!TextUtils.isEmpty(productDetail.getData().getProduct_basic().getMax_buy())) {
                        maxBuy = Integer.parseInt(productDetail.getData().getProduct_basic().getMax_buy());
                    } else {
                        maxBuy = 0;
                    }
                    storeCount = productDetail.getData().getProduct_basic().getProduct_store().getStore();
                    AddCartDialog.this.productId = productDetail.getData().getProduct_basic().getProduct_id();
                    bindProductInfo();
                    numberInput.setText("1");
                } else if (retObjs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) retObjs[0];
                    ToastUtil.showMessage(errorRes.data);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailUI(Object... retObjs) {

            }
        }, productId, SessionUtils.getDate());
    }

    private void notifyWhenAvailable(String phone) {
        // Sends goods id, product id and the typed phone; only an ErrorRes response gives the user
        // feedback.
        FurnitureApi.notifyWhenInStock(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... retObjs) {
                if(retObjs[0] instanceof ErrorRes){
                    ToastUtil.showMessage(((ErrorRes)retObjs[0]).data);
                }
            }

            @Override
            public void onFailUI(Object... retObjs) {

            }
        }, productDetail.getData().getProduct_basic().getGoods_id(), productDetail.getData().getProduct_basic().getProduct_id(),
                phone, "");
    }

    /**
     * Dialogs do not receive activity results, so the host activity has to forward them here; the
     * add is repeated with the current quantity and fast flag.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ManagerAddressActivity answers 2003 once the member has an address.
        if (requestCode == 1008 && resultCode == 2003){
            addToCart(productId, numberInput.getText().toString(), fastBuy ? "1" : "0");
        }
    }
}
