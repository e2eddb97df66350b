/*
 * Lets the user apply for after-sale service (return, exchange or repair) on one product of an
 * order. initData reads the order and product ids from the launching intent, and loadData then
 * fetches the item's after-sale detail. That detail fills the product views, enables the service
 * types the server allows, builds the reason picker and seeds the quantity. Submitting uploads any
 * picked photos first, then sends a check request, may ask the user to confirm a notice, and
 * finally posts the application with a JSON address. On success it broadcasts an order-change
 * event and closes the screen; the type, quantity and submit handlers read afterSaleDetail
 * directly.
 */
package com.solrira.furniture.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.PhotoAdapter;
import com.solrira.furniture.bean.BeanAftersale;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.dialog.ReturnReasonDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.DialogUtil;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.PhotoPicker;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyAddressData;
import com.solrira.furniture.http.model.UploadImgRes;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterSaleActivity extends MyBaseActivity {


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_addr)
    View viewAddr;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.image_item)
    ImageView imageItem;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.ll_cause)
    LinearLayout llCause;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.image_sub)
    ImageView imageSub;
    @BindView(R.id.image_add)
    ImageView imageAdd;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerViewImage;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.ll_defeate)
    LinearLayout llDefeate;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    /**
     * Units to apply for: set to the server's quantity once the detail loads, then kept by the
     * minus and plus buttons between 1 and that ordered quantity; sent to the server as a string.
     */
    private int quantity = 0;
    private String orderId;
    private String productId;
    private String remark;
    private String reason;
    /**
     * "1", "2" or "3", set by the three type tabs, whose tips come from the return, change and
     * repair entries of the detail; submitApply stops while this is still empty.
     */
    private String afterSaleType="";


    /**
     * Detail response kept from requestDetail; it stays null until a request returns a
     * BeanAftersale.
     */
    private BeanAftersale afterSaleDetail;
    private ReturnReasonDialog reasonDialog;
    private PhotoAdapter imageAdapter;
    private PhotoPicker imagePicker;
    private Dialog photoDialog;
    private PermissionHelper permissionHelper;
    /**
     * Created on the first check that returns a notice and reused after that, so later checks show
     * the message it was built with.
     */
    private NormalDialog tipDialog;
    /**
     * Address picked in SelectAddressActivity; while null, submitOrder falls back to the default
     * address in afterSaleDetail.
     */
    private MyAddressData address;
    /**
     * Comma-joined ids of uploaded images, reset to "" on every submitApply call.
     */
    private String imageIds;



    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale);
        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this);
        imagePicker = new PhotoPicker(this);
        // Four columns with reverseLayout set to true, so the grid starts from the bottom rather
        // than the top.
        recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, true));
        recyclerViewImage.setHasFixedSize(false);
        tvTitle.setText(getString(R.string.apply_changing_refund));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.after_question));
        // Hidden at start; only the exchange and repair tabs show the address row, the return tab
        // hides it again.
        viewAddr.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // Each extra is copied only when non-empty, so a missing or empty extra leaves the field
        // null; both ids are then sent with the detail request.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("product_id"))) {
            productId = getIntent().getStringExtra("product_id");
        }
        // A photo tap builds the source dialog once, then asks for camera and storage permission
        // and shows the dialog only when granted; on denial nothing happens.
        imageAdapter = new PhotoAdapter(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClicked(int position) {
                if (photoDialog == null) {
                    // Every button dismisses the dialog before acting, so it is closed by the time
                    // the camera or gallery opens.
                    photoDialog = DialogUtil.createPhotoDialog(AfterSaleActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_take_photo:
                                    if (photoDialog != null) {
                                        photoDialog.dismiss();
                                    }
                                    imagePicker.openCamera();
                                    break;

                                case R.id.tv_img_ku:
                                    if (photoDialog != null) {
                                        photoDialog.dismiss();
                                    }
                                    imagePicker.openGallery();
                                    break;

                                case R.id.tv_cancel:
                                    if (photoDialog != null) {
                                        photoDialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    });
                }
                permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        photoDialog.show();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        recyclerViewImage.setAdapter(imageAdapter);
    }

    @Override
    public void loadData() {
        // Only the detail request runs here; the other requests start from clicks.
        requestDetail();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2004: an address was picked in SelectAddressActivity
        if (resultCode == 2004 && data.getBundleExtra("bundle") != null) {
            // The picked MyAddressData arrives in the "bundle" extra under "address"; area_info
            // and addr are joined with no separator for display.
            address = (MyAddressData) data.getBundleExtra("bundle").getSerializable("address");
            tvAddress.setText(address.area_info + address.addr);
        }

        // Every result is also handed to the picker: camera and gallery photos are cropped square
        // to 600 by 600, and only the cropped path is added to the grid.
        imagePicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.PhotoCallback() {
            @Override
            public void onCameraPhoto(String path) {
                imagePicker.cropImage(path, 1, 1, 600, 600);
            }

            @Override
            public void onGalleryPhoto(String path) {
                imagePicker.cropImage(path, 1, 1, 600, 600);
            }

            @Override
            public void onCropPhoto(String path) {
                imageAdapter.addPhoto(path);
            }
        });
    }

    /**
     * One handler for all bound clicks; the type tabs disabled by setTypeStyle receive no clicks.
     */
    @OnClick({R.id.image_back, R.id.tv_right,R.id.ll_cause, R.id.tv_type1, R.id.tv_type2,
            R.id.tv_type3, R.id.image_sub, R.id.image_add,  R.id.ll_submit,R.id.view_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;

            case R.id.tv_right:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.after_question));
                intent.putExtra("url", "https://www.shop.example/wap/product-customer.html");
                startActivity(intent);
                break;


            case R.id.ll_cause:
                // reasonDialog exists only after a successful detail load, so before that the tap
                // does nothing.
                if (reasonDialog != null) {
                    reasonDialog.showDialog();
                }
                break;

            // Each type tab stores its code, highlights itself and shows that type's tip text from
            // the detail.
            case R.id.tv_type1:
                afterSaleType="1";
                selectTypeTab(tvType1);
                tvTip.setText(afterSaleDetail.getData().getAll_new().getReturnX().getText());
                viewAddr.setVisibility(View.GONE);
                break;

            case R.id.tv_type2:
                afterSaleType="2";
                selectTypeTab(tvType2);
                tvTip.setText(afterSaleDetail.getData().getAll_new().getChange().getText());
                viewAddr.setVisibility(View.VISIBLE);

                break;

            case R.id.tv_type3:
                afterSaleType="3";
                selectTypeTab(tvType3);
                tvTip.setText(afterSaleDetail.getData().getAll_new().getRepair().getText());
                viewAddr.setVisibility(View.VISIBLE);
                break;

            // Lower bound 1: at quantity 1 a tap gives 0, which is reset to 1.
            case R.id.image_sub:
                quantity--;
                if (quantity <= 1) {
                    quantity = 1;
                }
                etNum.setText(quantity + "");
                break;

            case R.id.image_add:
                quantity++;
                // Upper bound is the ordered quantity when the server sends one: with 3 ordered
                // and quantity 3, a tap gives 4, which is set back to 3.
                if (!TextUtils.isEmpty(afterSaleDetail.getData().getData().getQuantity()) && quantity >= Integer.valueOf(afterSaleDetail.getData().getData().getQuantity())) {
                    quantity = Integer.valueOf(afterSaleDetail.getData().getData().getQuantity());
                }
                etNum.setText(quantity + "");
                break;

            case R.id.ll_submit:
                // With photos picked, the upload result is passed on to submitApply; otherwise
                // submitApply gets null and sends no image ids.
                if (0 < imageAdapter.getFiles().length) {//有图片需要上传
                    uploadImages();
                } else {
                    submitApply(null);
                }
                break;

            case R.id.view_addr:
                // The pick comes back to onActivityResult, which checks the result code 2004, not
                // this request code.
                startActivityForResult(new Intent(this,SelectAddressActivity.class), 1009);
                break;

            default:
                break;
        }
    }




    /**
     * Shows loading and asks ShopApi for the after-sale detail of orderId and productId. A
     * BeanAftersale answer shows the form and fills it; any other answer either opens login on
     * "need_login" or swaps in the failure view, and the error data is toasted in both cases.
     */
    public void requestDetail() {
        showLoading();
        ShopApi.addAfterSaleBean(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... paramArgs) {
                hideLoading();
                if (paramArgs[0] instanceof BeanAftersale) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    llDefeate.setVisibility(View.GONE);
                    afterSaleDetail = (BeanAftersale) paramArgs[0];
                    Glide.with(AfterSaleActivity.this).load(afterSaleDetail.getData().getData().getThumbnail_pic()).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(imageItem);
                    if (!TextUtils.isEmpty(afterSaleDetail.getData().getData().getName())) {
                        tvName.setText(afterSaleDetail.getData().getData().getName());
                    }
                    if (!TextUtils.isEmpty(afterSaleDetail.getData().getData().getProducts().getSpec_info())) {
                        tvSpec.setText(afterSaleDetail.getData().getData().getProducts().getSpec_info());
                    } else {
                        tvSpec.setText("");
                    }
                    // The server quantity fills the ordered-count label, the editable count and
                    // the quantity field, so by default the application covers every unit.
                    if (!TextUtils.isEmpty(afterSaleDetail.getData().getData().getQuantity())) {
                        tvNum.setText(afterSaleDetail.getData().getData().getQuantity()+"");
                        etNum.setText(afterSaleDetail.getData().getData().getQuantity());
                        quantity = Integer.valueOf(afterSaleDetail.getData().getData().getQuantity());
                    }
                    // A status of 1 enables a tab; any other status leaves it disabled and greyed.
                    setTypeStyle(tvType1, afterSaleDetail.getData().getAll_new().getReturnX().getStatus());
                    setTypeStyle(tvType2, afterSaleDetail.getData().getAll_new().getChange().getStatus());
                    setTypeStyle(tvType3, afterSaleDetail.getData().getAll_new().getRepair().getStatus());
                    // Rebuilt on each successful load from the detail's reason list; a picked
                    // reason is stored in reason for submitApply and shown in tvChoose.
                    reasonDialog = new ReturnReasonDialog(AfterSaleActivity.this, afterSaleDetail.getData().getReason_type(), new ReturnReasonDialog.ReasonSelectListener() {
                        @Override
                        public void onReasonSelected(String reasonContent) {
                            reason = reasonContent;
                            tvChoose.setText(reasonContent);
                        }
                    });

                    // Only the default address is displayed here; the address field stays null, so
                    // submitOrder sends this default unless the user picks another.
                    if(!TextUtils.isEmpty(afterSaleDetail.getData().getAddr().getAddr())){
                        tvAddress.setText(afterSaleDetail.getData().getAddr().getAddr());
                    }


                } else {
                    // No answer (a network failure) shows the failure view as an error answer does.
                    ErrorRes errorRes = paramArgs[0] instanceof ErrorRes ? (ErrorRes) paramArgs[0] : new ErrorRes();
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(AfterSaleActivity.this).openLoginActivity();
                    } else {
                        nestedScrollView.setVisibility(View.GONE);
                        llDefeate.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showToast(errorRes.data);
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... paramArgs) {
            }
        }, orderId, productId);
    }



    /**
     * Status 1 gives an enabled tab in the normal unselected style; any other value disables it
     * with the hint colour and a different background.
     */
    private void setTypeStyle(TextView textView, int status) {
        if (status == 1) {
            textView.setEnabled(true);
            textView.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
            textView.setBackgroundResource(R.drawable.shape_btn_grey_5);
        } else {
            textView.setEnabled(false);
            textView.setTextColor(ContextCompat.getColor(this, R.color.search_hint));
            textView.setBackgroundResource(R.drawable.shape_btn_grey_6);

        }
    }

    /**
     * Resets every enabled tab to the unselected style, then highlights the given one; disabled
     * tabs keep the greyed style from setTypeStyle.
     */
    private void selectTypeTab(TextView textView) {
        if (tvType1.isEnabled()) {
            tvType1.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
            tvType1.setBackgroundResource(R.drawable.shape_btn_grey_5);
        }
        if (tvType2.isEnabled()) {
            tvType2.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
            tvType2.setBackgroundResource(R.drawable.shape_btn_grey_5);
        }
        if (tvType3.isEnabled()) {
            tvType3.setTextColor(ContextCompat.getColor(this, R.color.grey_hint));
            tvType3.setBackgroundResource(R.drawable.shape_btn_grey_5);
        }

        textView.setTextColor(ContextCompat.getColor(this, R.color.coffee_height));
        textView.setBackgroundResource(R.drawable.shape_btn_coffee_4);

    }


    /**
     * Needs a type and a reason. When the reason equals the "other" string, a remark is also
     * required. It then joins the image ids and sends a check with order id, type, item id,
     * quantity and price before the real application.
     */
    public void submitApply(final UploadImgRes imgRes) {
        if (TextUtils.isEmpty(afterSaleType)) {
            ToastUtil.showToast("");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast("");
            return;
        }

        // The remark is read here and kept in the field, because submitOrder sends it later.
        remark = etContent.getText().toString();
        if (reason.equals(getResources().getString(R.string.other)) && TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(getString(R.string.hint2));
            return;
        }

        imageIds = "";
        // Join example: ids 12 and 15 build "12,15,", and cutting at the last comma leaves
        // "12,15"; with no images the value stays "".
        if (imgRes != null) {
            for (int i = 0; i < imgRes.data.data.size(); i++) {
                imageIds = imageIds + imgRes.data.data.get(i).image_id + ",";
            }
            if (!TextUtils.isEmpty(imageIds)) {
                imageIds = imageIds.substring(0, imageIds.lastIndexOf(","));
            }
        }



        ShopApi.downgradeReturn(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... paramArgs) {
                // On "succ", empty data goes straight to submitOrder. Non-empty data is a notice
                // shown in the tip dialog, and only its positive button submits. Any other rsp
                // just toasts the data.
                if (paramArgs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) paramArgs[0];
                    if ("succ".equals(errorRes.rsp)) {
                        if (TextUtils.isEmpty(errorRes.data)) {
                            submitOrder();
                        } else {
                            if (tipDialog == null) {
                                tipDialog = new NormalDialog(AfterSaleActivity.this, getString(R.string.tip_down), errorRes.data, null, null, new NormalDialog.NormalDialogListener() {
                                    @Override
                                    public void onPositive(View view) {
                                        submitOrder();
                                    }

                                    @Override
                                    public void onNegative(View view) {

                                    }
                                });
                            }
                            tipDialog.showDialog();
                        }
                    } else {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... paramArgs) {

            }
        }, orderId, afterSaleType, afterSaleDetail.getData().getData().getItem_id(), quantity + "", afterSaleDetail.getData().getData().getPrice());
    }

    /**
     * Builds the address JSON with keys addr, area, name and mobile, taken from the picked address
     * or else from the detail's default. It then posts the full application with the reason, image
     * ids, quantity, price and remark.
     */
    private void submitOrder() {
        JSONObject object = new JSONObject();
        try {
            if(address==null){
                object.put("addr", afterSaleDetail.getData().getAddr().getAddr());
                object.put("area", afterSaleDetail.getData().getAddr().getArea());
                object.put("name", afterSaleDetail.getData().getAddr().getName());
                object.put("mobile", afterSaleDetail.getData().getAddr().getMobile());
            }else{
                object.put("addr", address.addr);
                object.put("area", address.area);
                object.put("name", address.name);
                object.put("mobile", address.mobile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        showLoading();
        ShopApi.saveReturn(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... paramArgs) {
                hideLoading();
                if (paramArgs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) paramArgs[0];
                    ToastUtil.showToast(errorRes.data);
                    // The event lets other screens react to the order change before this screen
                    // closes.
                    if (errorRes.rsp.equals("succ")) {
                        EventBus.getDefault().post(new EventOrderChange(true));
                        finish();
                    }
                } else if (paramArgs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) paramArgs[0];
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(AfterSaleActivity.this).openLoginActivity();
                    }
                    ToastUtil.showToast(errorRes.data);
                }
            }

            @Override
            public void onFailUI(Object... paramArgs) {

            }
        }, orderId, afterSaleType, reason, afterSaleDetail.getData().getData().getItem_id(), imageIds, quantity + "", afterSaleDetail.getData().getData().getPrice(), remark, object.toString());
    }

    /**
     * Sends one "file[]" field name per entry in paramNames, getItemCount() - 1 of them, with the
     * adapter's files and the session date. An UploadImgRes continues into submitApply, so the
     * type and reason checks run only after the upload.
     */
    public void uploadImages() {
        String[] paramNames = new String[imageAdapter.getItemCount() - 1];
        for (int i = 0; i < imageAdapter.getItemCount() - 1; i++) {
            paramNames[i] = "file[]";
        }
        showLoading();
        RemoteApi.uploadImage(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... paramArgs) {
                hideLoading();
                if (paramArgs[0] instanceof UploadImgRes) {
                    UploadImgRes result = (UploadImgRes) paramArgs[0];
                    submitApply(result);
                } else if (paramArgs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) paramArgs[0];
                    ToastUtil.showToast("");
                }
            }

            @Override
            public void onFailUI(Object... paramArgs) {

            }
        }, imageAdapter.getFiles(), paramNames, "", SessionUtils.getDate());
    }
}
