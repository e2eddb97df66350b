/*
 * Screen for requesting a refund or return on one order: it loads refundable products and reason
 * choices, lets the user pick a reason, write text and attach cropped photos, then submits.
 * initView builds the views and helpers, initData reads the order id from the intent and attaches
 * both adapters, and loadData triggers loadRefundInfo, which fills the product list and creates
 * the reason picker. Tapping submit runs an optional photo upload first. prepareRefund then
 * validates the reason, joins the uploaded image ids and calls a pre-check endpoint, and
 * submitRefund posts the request, broadcasts an order-change event on success and closes. Every
 * ApiCallback result arrives in onPostRun, where objs[0] is type-tested to tell data apart from an
 * ErrorRes.
 */
package com.solrira.furniture.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.PhotoAdapter;
import com.solrira.furniture.adapter.RefundProductAdapter;
import com.solrira.furniture.bean.BeanRefundAdd;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.dialog.ReturnReasonDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.DialogUtil;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.PhotoPicker;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.UploadImgRes;

import org.greenrobot.eventbus.EventBus;

/**
 * Class note：申请退货/款
 */
public class ApplyRefundActivity extends MyBaseActivity {

    /**
     * The views below are filled by ButterKnife.bind in initView and must not be used before that
     * call.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView_product)
    RecyclerView recyclerViewProduct;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerViewImage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_defeate)
    LinearLayout llDefeate;
    @BindView(R.id.ll_cause)
    LinearLayout llCause;

    private RefundProductAdapter productAdapter;
    private PhotoAdapter imageAdapter;
    private PhotoPicker photoPicker;
    private PermissionHelper permissionHelper;
    /**
     * The photo source chooser is created on the first photo tap and reused after that.
     */
    private Dialog photoDialog;
    /**
     * The reason picker exists only after loadRefundInfo has succeeded.
     */
    private ReturnReasonDialog reasonPicker;
    /**
     * The pre-check warning dialog is created with the message of the first pre-check that needs
     * it and is reused as is afterwards.
     */
    private NormalDialog tipDialog;
    /**
     * Order the refund is for. It stays "" when the intent has no non-empty order_id, and it is
     * sent unchanged to every request.
     */
    private String orderId = "";
    /**
     * Reason chosen in the reason dialog. It is empty until a choice is made, and prepareRefund
     * rejects an empty reason.
     */
    private String reason = "";
    /**
     * Comma-joined ids of the uploaded images. They are rebuilt on each prepareRefund and then
     * read by submitRefund.
     */
    private String imageIds = "";
    /**
     * Result of loadRefundInfo, which supplies both the product list and the reason types.
     */
    private BeanRefundAdd refundInfo;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_refund);
        // bind must follow setContentView, because the views it binds come from this layout.
        ButterKnife.bind(this);

        permissionHelper = new PermissionHelper(this);
        photoPicker = new PhotoPicker(this);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.after_question);
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewProduct.setHasFixedSize(true);
        // Nested scrolling is off, so the product list scrolls with the outer NestedScrollView
        // instead of on its own.
        recyclerViewProduct.setNestedScrollingEnabled(false);
        // The photo grid has 4 columns and reverseLayout set to true, so its rows are laid out
        // from the bottom up.
        recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, true));
        recyclerViewImage.setHasFixedSize(false);
    }

    @Override
    public void initData() {

        tvTitle.setText(getString(R.string.apply_refund));
        // The guard keeps orderId at "" rather than null when the extra is absent or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }

        productAdapter = new RefundProductAdapter();
        recyclerViewProduct.setAdapter(productAdapter);

        imageAdapter = new PhotoAdapter(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClicked(int position) {
                // The chooser is built only once. Its handler dismisses the dialog before opening
                // the camera or gallery, so the dialog is not left open behind the picker.
                if (photoDialog == null) {
                    photoDialog = DialogUtil.createPhotoDialog(ApplyRefundActivity.this
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_cancel:
                                            if (photoDialog != null)
                                                photoDialog.dismiss();
                                            break;
                                        case R.id.tv_take_photo:
                                            if (photoDialog != null)
                                                photoDialog.dismiss();
                                            photoPicker.openCamera();
                                            break;
                                        case R.id.tv_img_ku:
                                            if (photoDialog != null)
                                                photoDialog.dismiss();
                                            photoPicker.openGallery();
                                            break;
                                    }
                                }
                            });
                }
                // The chooser is shown only after camera and storage permission is granted. If
                // permission is denied, the tap is simply dropped.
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

        loadRefundInfo();
    }


    @OnClick({R.id.image_back, R.id.tv_right, R.id.ll_cause, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                // Opens the after-sale question page in H5Activity, using the button's own text as
                // the page title.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.after_question));
                intent.putExtra("url", "https://www.furniture-shop.example/wap/product-customer.html");
                startActivity(intent);
                break;
            case R.id.ll_cause:
                // Before loadRefundInfo has succeeded, a tap on the reason row does nothing.
                if (reasonPicker != null)
                    reasonPicker.show();
                break;
            case R.id.tv_submit:

                // Images are uploaded first when getFiles returns at least one photo.
                // Otherwise prepareRefund runs with null and no image ids are sent.
                if (imageAdapter.getFiles().length > 0) {
                    uploadImages();
                } else {
                    prepareRefund(null);
                }
                break;
        }
    }

    /**
     * 加载退货商品信息及退货原因
     */
    public void loadRefundInfo() {

        // hideLoading runs at the end of onPostRun whatever objs[0] turns out to be.
        showLoading();
        ShopApi.addRefundBean(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                // On success the content is shown and the failure layout is hidden. Both the
                // product list and the reason dialog are built from refundInfo.getData().
                if (objs[0] instanceof BeanRefundAdd) {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    llDefeate.setVisibility(View.GONE);
                    refundInfo = (BeanRefundAdd) objs[0];
                    productAdapter.addProducts(refundInfo.getData().getData());

                    reasonPicker = new ReturnReasonDialog(ApplyRefundActivity.this, refundInfo.getData().getReason_type(), new ReturnReasonDialog.ReasonSelectListener() {
                        @Override
                        public void onReasonSelected(String res) {
                            reason = res;
                            tvChoose.setText(res);
                        }
                    });
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    // A need_login error opens the login screen and leaves the layouts unchanged,
                    // while any other error swaps the content for the failure view. In both cases
                    // the server message is shown in a toast.
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(ApplyRefundActivity.this).openLoginActivity();
                    } else {
                        nestedScrollView.setVisibility(View.GONE);
                        llDefeate.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(errorRes.data);
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, orderId);
    }

    /**
     * 上传图片
     */
    public void uploadImages() {
        // Builds one "file[]" field name per photo, sized from getItemCount() - 1. For example, 4
        // adapter items give 3 names.
        String fileType[] = new String[imageAdapter.getItemCount() - 1];
        for (int i = 0; i < imageAdapter.getItemCount() - 1; ++i) {
            fileType[i] = "file[]";
        }
        showLoading();
        RemoteApi.uploadImage(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                hideLoading();
                // An UploadImgRes continues to prepareRefund. An ErrorRes only shows a fixed
                // failure toast, and nothing is submitted.
                if (objs[0] instanceof UploadImgRes) {
                    UploadImgRes imgRes = (UploadImgRes) objs[0];
                    prepareRefund(imgRes);
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objs[0];
                    ToastUtil.show("申请失败，请重新尝试");
                }
            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, imageAdapter.getFiles(), fileType, "", SessionUtils.getDate());

    }

    /**
     * 校验退货申请信息
     */
    public void prepareRefund(UploadImgRes res) {

        // If the reason equals the "other" string, the free-text field must be filled. Any other
        // non-empty reason passes even with empty text, and an empty reason is refused.
        if (reason.equals(getResources().getString(R.string.other))) {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtil.show(getString(R.string.hint2));
                return;
            }
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请选择申请原因");
            return;
        }
        // imageIds is reset so that ids from an earlier attempt are not reused when this attempt
        // has no photos.
        imageIds = "";
        if (res != null) {
            for (int i = 0; i < res.data.data.size(); ++i) {
                // Each id is appended with a trailing comma and the last comma is cut off
                // afterwards. For example, ids 12 and 15 give "12,15," and then "12,15".
                imageIds += res.data.data.get(i).image_id + ",";
            }
            if (!TextUtils.isEmpty(imageIds)) {
                imageIds = imageIds.substring(0, imageIds.lastIndexOf(","));
            }
        }

        showLoading();
        // Pre-check before the real submit. A "succ" reply with empty data submits at once, and a
        // "succ" reply with a message shows it in a confirm dialog, submitting only on the
        // positive button. Any other reply just hides the loader.
        ShopApi.downgradeMember(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                hideLoading();
                if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    if ("succ".equals(errorRes.rsp)) {
                        if (TextUtils.isEmpty(errorRes.data)) {
                            submitRefund();
                        } else {
                            if (tipDialog == null) {
                                tipDialog = new NormalDialog(ApplyRefundActivity.this, getString(R.string.tip_down), errorRes.data, null, null, new NormalDialog.NormalDialogListener() {
                                    @Override
                                    public void onPositive(View view) {
                                        submitRefund();
                                    }

                                    @Override
                                    public void onNegative(View view) {

                                    }
                                });
                            }
                            tipDialog.show();
                        }
                    }

                }
            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, orderId);
    }

    /**
     * 提交退货申请
     */
    private void submitRefund() {
        showLoading();
        // Sends the order id, reason, free text, joined image ids and session date. Because the
        // toast comes before the rsp check, the server message is shown whether or not the request
        // succeeded.
        ShopApi.saveRefund(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                hideLoading();
                if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    ToastUtil.show(errorRes.data);
                    if (errorRes.rsp.equals("succ")) {
                        // Other screens learn through EventBus that the order changed, and then
                        // this screen closes.
                        EventBus.getDefault().post(new EventOrderChange(true));
                        finish();

                    }
                }

            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, orderId, reason, etContent.getText().toString(), imageIds, SessionUtils.getDate());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and gallery results both go through the same crop step. Only the cropped result
        // is added to the photo grid, so uncropped photos never reach the upload.
        photoPicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.PhotoCallback() {
            @Override
            public void onCameraPhoto(String photoPath) {
                photoPicker.cropImage(photoPath, 1, 1, 600, 600);
            }

            @Override
            public void onGalleryPhoto(String photoPath) {
                photoPicker.cropImage(photoPath, 1, 1, 600, 600);
            }

            @Override
            public void onCropPhoto(String path) {
                imageAdapter.addPhoto(path);
            }
        });
    }
}
