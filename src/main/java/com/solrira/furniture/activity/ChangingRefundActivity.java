/*
 * Builds an after-sale request for one order: the user picks items, one of return, change or
 * repair, a reason, optional photos and a remark. loadRefundInfo fetches the order's items and
 * reason types, and the selection callbacks and the select-all toggle recompute which type buttons
 * are enabled. Apply first uploads any photos, then submitRefund joins the selected items into
 * comma-separated strings and calls downgradeReturn. If that reports "succ", a tip dialog may ask
 * for confirmation before submitChange sends saveReturn, which on success posts an
 * EventOrderChange and finishes. photoFiles always ends with a null entry that stands for the
 * add-photo tile.
 */
package com.solrira.furniture.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ChangeRefundAdapter;
import com.solrira.furniture.adapter.ReasonAdapter2;
import com.solrira.furniture.adapter.ThumbnailAdapter;
import com.solrira.furniture.dialog.NormalDialog;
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
import com.solrira.furniture.http.model.ChangeRefundRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.UploadImgRes;
import com.solrira.furniture.widget.BaseGridView;
import com.solrira.furniture.widget.BaseListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangingRefundActivity extends MyBaseActivity implements View.OnClickListener {

    private PermissionHelper permissionHelper;
    private PhotoPicker photoPicker;


    private NormalDialog orderCodeDialog;
    private NormalDialog tipDialog;
    private ImageView backButton;
    private TextView titleText;
    private ChangeRefundAdapter orderAdapter;
    private ReasonAdapter2 reasonTypeAdapter;
    private TextView orderCodeText;
    private BaseGridView orderGrid;
    private BaseGridView photoGrid;
    private BaseListView reasonList;
    private ImageView selectAllView;
    private EditText remarkInput;
    private TextView applyButton;
    /**
     * Mirrors the select-all state; the item-selection callback passes it to updateTypeButtons to
     * choose between order-level and per-item flags.
     */
    private boolean allSelected;
    /**
     * Set by loadRefundInfo; updateTypeButtons(true) reads refundRes.data.all, so it needs the
     * response to have arrived.
     */
    private ChangeRefundRes refundRes;
    private ThumbnailAdapter photoAdapter;
    private ChangeRefundRes.ChangeRefundData.All allItems;
    private TextView returnText, changeText, repairText;
    /**
     * Gate the three type buttons in onClick; they are recomputed on every selection change, so a
     * tap on a disabled type does nothing.
     */
    private boolean canReturn, canChange, canRepair;

    private Dialog photoDialog;

    /**
     * Shared with ChangeRefundAdapter; loadRefundInfo appends into this instance.
     */
    private List<ChangeRefundRes.ChangeRefundData.OrderData> orderList = new ArrayList<>();
    /**
     * Kept in step with the adapter callbacks and the select-all click; submitRefund takes item
     * ids, counts and prices only from this list.
     */
    private List<ChangeRefundRes.ChangeRefundData.OrderData> selectedOrders = new ArrayList<>();
    /**
     * Cropped photos are inserted at the front and the null add slot stays last, so size() - 1 is
     * the number of real photos.
     */
    private ArrayList<File> photoFiles = new ArrayList<File>();
    private String orderId = "";
    /**
     * "1" return, "2" change, "3" repair, set by the type buttons in onClick; cleared whenever the
     * item selection changes.
     */
    private String refundType = "";
    /**
     * Reason text from ReasonAdapter2, compared with the localized "other" string to decide
     * whether a remark is required.
     */
    private String reasonText = "";
    /**
     * This field and the three below hold comma-joined values built fresh in submitRefund.
     */
    private String itemIds = "";
    private String imageIds = "";
    private String itemCounts = "";
    private String itemPrices = "";
    private String remark = "";

    /**
     * Keeps only the latest tapped reason's text; the position is ignored.
     */
    private ReasonAdapter2.OnReasonSelectedListener reasonTypeListener = new ReasonAdapter2.OnReasonSelectedListener() {
        @Override
        public void onReasonSelected(int position, String data) {
            ChangingRefundActivity.this.reasonText = data;
        }
    };

    private ChangeRefundAdapter.ChangeRefundListener orderSelectListener = new ChangeRefundAdapter.ChangeRefundListener() {
        @Override
        public void onOrderSelected(int position, ChangeRefundRes.ChangeRefundData.OrderData order) {
            refundType = "";
            itemIds = "";
            itemCounts = "";
            itemPrices = "";
            if (order.isSelect) {
                selectedOrders.add(order);
            } else {
                if (selectedOrders.contains(order)) {
                    // Removal goes by the list's equality check on the same order object the
                    // adapter reported.
                    selectedOrders.remove(order);
                }
            }
            // When everything is selected the order-level flags decide; otherwise the flags of the
            // selected items decide.
            updateTypeButtons(allSelected);

        }

        @Override
        public void onNumChanged(int position) {

        }

        @Override
        public void onSelectAllChanged(boolean selectAll) {
            // The adapter reports that the whole list became selected or not; the icon and type
            // buttons follow it.
            allSelected = selectAll;
            if (selectAll) {
                selectAllView.setSelected(true);

            } else {
                selectAllView.setSelected(false);

            }
            updateTypeButtons(selectAll);
        }
    };


    private ThumbnailAdapter.OnThumbnailActionListener photoActionListener = new ThumbnailAdapter.OnThumbnailActionListener() {
        @Override
        public void onAddClicked(View view) {
            // The count includes the null add slot, so with 6 photos (7 entries) the add tile is
            // hidden instead of opening the picker, while 5 photos still allow a sixth.
            if (photoFiles.size() > 6) {
                view.setVisibility(View.GONE);
                return;
            }
            // The photo dialog is created once and reused; the activity is passed as its click
            // listener, so its buttons arrive in onClick as tv_take_photo, tv_img_ku and
            // tv_cancel.
            permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    if(photoDialog==null) {
                        photoDialog = DialogUtil.createPhotoDialog(ChangingRefundActivity.this, ChangingRefundActivity.this);
                    }
                    photoDialog.show();
                }

                @Override
                public void onDenied() {

                }
            });
        }

        @Override
        public void onDeleteClicked(int position, File file) {
            // Removes by equality and redraws the same list the adapter holds, so the null add
            // slot stays at the end.
            if (photoFiles.contains(file)) {
                photoFiles.remove(file);
            }
            photoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_changing_refund);

        // photoPicker must exist before any camera or gallery result comes back, because
        // onActivityResult forwards to it.
        this.permissionHelper = new PermissionHelper(this);
        this.photoPicker = new PhotoPicker(this);

        this.orderCodeText = (TextView) findViewById(R.id.order_code);
        this.orderGrid = (BaseGridView) findViewById(R.id.gv);
        this.photoGrid = (BaseGridView) findViewById(R.id.photos);
        this.reasonList = (BaseListView) findViewById(R.id.lv);

        this.selectAllView = (ImageView) findViewById(R.id.select_all);
        this.remarkInput = (EditText) findViewById(R.id.contentTv);
        this.applyButton = (TextView) findViewById(R.id.tv_apply);

        this.returnText = (TextView) findViewById(R.id.returnTv);
        this.changeText = (TextView) findViewById(R.id.changeTv);
        this.repairText = (TextView) findViewById(R.id.repairTv);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.backButton = (ImageView) findViewById(R.id.image_back);


        this.backButton.setOnClickListener(this);
        this.selectAllView.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);

        this.returnText.setOnClickListener(this);
        this.changeText.setOnClickListener(this);
        this.repairText.setOnClickListener(this);
        // Tapping the order number opens the copy dialog in copyOrderCode.
        this.orderCodeText.setOnClickListener(this);
    }


    @Override
    public void initData() {
        this.titleText.setText(getString(R.string.apply_changing_refund));
        // Without the extra, orderId stays empty and that empty value is still sent in every
        // request.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("order_id"))) {
            this.orderId = this.getIntent().getStringExtra("order_id");
            this.orderCodeText.setText(getString(R.string.view_my_solrira_order_detail_sn_value, this.orderId));
        }
        // trailing null entry is the "add photo" slot
        this.photoFiles.add(null);
        // The adapter shares photoFiles, so deletions appear after notifyDataSetChanged without
        // rebuilding it.
        this.photoAdapter = new ThumbnailAdapter(this, photoFiles);
        this.photoAdapter.setOnThumbnailActionListener(this.photoActionListener);
        this.photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void loadData() {
        this.loadRefundInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.returnTv:
                // refreshTypeButtons first resets all three buttons from the selected items, then
                // the tapped one is highlighted in coffee, so at most one type looks chosen.
                if (this.canReturn) {
                    this.refundType = "1";
                    this.refreshTypeButtons(this.selectedOrders);
                    returnText.setBackgroundResource(R.drawable.r_border_coffer);
                    returnText.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                }
                break;
            case R.id.changeTv:
                if (this.canChange) {
                    this.refundType = "2";
                    this.refreshTypeButtons(this.selectedOrders);
                    changeText.setBackgroundResource(R.drawable.r_border_coffer);
                    changeText.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                }
                break;
            case R.id.repairTv:
                if (this.canRepair) {
                    this.refundType = "3";
                    this.refreshTypeButtons(this.selectedOrders);
                    repairText.setBackgroundResource(R.drawable.r_border_coffer);
                    repairText.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                }
                break;
            case R.id.select_all:
                // Nothing to select until the order's items have loaded.
                if (orderAdapter == null) {
                    break;
                }
                // Selecting all marks every item in the adapter, applies the order-level flags and
                // makes selectedOrders a copy of the whole orderList; deselecting disables every
                // type and empties the selection.
                if (!allSelected) {
                    selectAllView.setSelected(true);
                    orderAdapter.setSelectAll(true);
                    orderAdapter.notifyDataSetChanged();
                    allSelected = true;
                    updateTypeButtons(true);
                    selectedOrders.clear();
                    selectedOrders.addAll(orderList);
                } else {
                    selectAllView.setSelected(false);
                    orderAdapter.setSelectAll(false);
                    orderAdapter.notifyDataSetChanged();
                    allSelected = false;
                    canReturn = false;
                    canChange = false;
                    canRepair = false;
                    returnText.setBackgroundResource(R.drawable.r_border_gray);
                    changeText.setBackgroundResource(R.drawable.r_border_gray);
                    repairText.setBackgroundResource(R.drawable.r_border_gray);
                    this.selectedOrders.clear();
                }
                break;
            case R.id.tv_apply:
                // More than one entry means at least one real photo besides the null slot; photos
                // are uploaded first and submitRefund runs from the upload callback, otherwise it
                // runs at once with null.
                if (this.photoFiles.size() > 1) {
                    uploadImages(this.photoFiles);
                } else {
                    submitRefund(null);
                }
                break;
            // These three ids belong to the photo dialog created in onAddClicked, which routes its
            // clicks here.
            case R.id.tv_take_photo:
                if(photoDialog!=null) photoDialog.dismiss();
                this.photoPicker.openCamera();
                break;
            case R.id.tv_img_ku:
                if(photoDialog!=null) photoDialog.dismiss();
                this.photoPicker.openGallery();
                break;
            case R.id.tv_cancel:
                if(photoDialog!=null) photoDialog.dismiss();
                break;
            case R.id.order_code:
                this.copyOrderCode();
                break;
        }
    }

    private void copyOrderCode() {
        if (this.orderCodeDialog == null) {
            // The dialog is built once, so its message shows the orderId at the time of the first
            // tap; the positive action copies the bare order id to the clipboard with an empty
            // label.
            this.orderCodeDialog = new NormalDialog(this, "", getString(R.string.view_my_solrira_order_detail_sn_value, this.orderId), "", null, new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View v) {
                    ClipboardManager cmb = (ClipboardManager) ChangingRefundActivity.this.getSystemService(ChangingRefundActivity.this.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("", ChangingRefundActivity.this.orderId);
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showToast(getString(R.string.view_my_solrira_order_detail_sn_value, ChangingRefundActivity.this.orderId));
                }

                @Override
                public void onNegative(View v) {

                }
            });
        }
        this.orderCodeDialog.showDialog();
    }

    public void loadRefundInfo() {
        showLoading();
        // Request arguments are the order id, an empty string and SessionUtils.getDate(); the
        // loader is hidden after either branch.
        ShopApi.addAfterSale(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(final Object... objects) {
                if (objects[0] instanceof ChangeRefundRes) {
                    refundRes = (ChangeRefundRes) objects[0];
                    // data.data holds the order's items and Reason_type the reason strings; new
                    // adapters are built each time a response arrives, with the item list appended
                    // into orderList.
                    orderList.addAll(refundRes.data.data);
                    orderAdapter = new ChangeRefundAdapter(ChangingRefundActivity.this, orderList);
                    orderAdapter.setOnChangeRefundListener(orderSelectListener);
                    orderGrid.setAdapter(orderAdapter);
                    reasonTypeAdapter = new ReasonAdapter2(ChangingRefundActivity.this, refundRes.data.Reason_type);
                    reasonList.setAdapter(reasonTypeAdapter);
                    reasonTypeAdapter.setOnReasonSelectedListener(reasonTypeListener);
                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    if ("need_login".equals(res.res)) {
                        // The re-login callback is empty, so the items are not reloaded after
                        // logging in again.
                        new LoginManager(ChangingRefundActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {

                            }
                        });
                    }
                    ToastUtil.showToast(res.data);
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... objects) {

            }
        }, orderId, "", SessionUtils.getDate());
    }


    /**
     * With all items selected, each type is enabled only if the order-level flag in
     * refundRes.data.all equals 1; any other value disables it. Otherwise the selected items
     * decide through refreshTypeButtons.
     */
    public void updateTypeButtons(boolean all) {
        if (all) {
            this.allItems = this.refundRes.data.all;
            if (allItems.returns == 1) {
                this.returnText.setBackgroundResource(R.drawable.r_border_black);
                this.canReturn = true;
            } else {
                this.returnText.setBackgroundResource(R.drawable.r_border_gray);
                this.canReturn = false;
            }
            if (allItems.change == 1) {
                this.changeText.setBackgroundResource(R.drawable.r_border_black);
                this.canChange = true;
            } else {
                this.changeText.setBackgroundResource(R.drawable.r_border_gray);
                this.canChange = false;
            }
            if (allItems.repair == 1) {
                this.repairText.setBackgroundResource(R.drawable.r_border_black);
                this.canRepair = true;
            } else {
                this.repairText.setBackgroundResource(R.drawable.r_border_gray);
                this.canRepair = false;
            }
        } else {
            this.refreshTypeButtons(this.selectedOrders);
        }
    }

    /**
     * Computes the intersection of the selected items' permissions: every type starts enabled and
     * any item with a 0 flag disables it. For example, items with (returns 1, change 0, repair 1)
     * and (returns 0, change 0, repair 1) leave only repair enabled; an empty selection disables
     * all three.
     */
    public void refreshTypeButtons(List<ChangeRefundRes.ChangeRefundData.OrderData> selectedOrders) {
        if (selectedOrders.size() <= 0) {
            this.returnText.setBackgroundResource(R.drawable.r_border_gray);
            this.changeText.setBackgroundResource(R.drawable.r_border_gray);
            this.repairText.setBackgroundResource(R.drawable.r_border_gray);
            this.canReturn = false;
            this.canChange = false;
            this.canRepair = false;
        } else {
            this.returnText.setBackgroundResource(R.drawable.r_border_black);
            this.changeText.setBackgroundResource(R.drawable.r_border_black);
            this.repairText.setBackgroundResource(R.drawable.r_border_black);
            // Text colours are reset to the neutral colour here, which clears the coffee highlight
            // left by an earlier type choice.
            this.returnText.setTextColor(ContextCompat.getColor(this, R.color.search_hint));
            this.changeText.setTextColor(ContextCompat.getColor(this, R.color.search_hint));
            this.repairText.setTextColor(ContextCompat.getColor(this, R.color.search_hint));
            this.canReturn = true;
            this.canChange = true;
            this.canRepair = true;
            for (int i = 0; i < selectedOrders.size(); i++) {
                if (selectedOrders.get(i).returns == 0) {
                    this.returnText.setBackgroundResource(R.drawable.r_border_gray);
                    this.canReturn = false;
                }
                if (selectedOrders.get(i).change == 0) {
                    this.changeText.setBackgroundResource(R.drawable.r_border_gray);
                    this.canChange = false;
                }
                if (selectedOrders.get(i).repair == 0) {
                    this.repairText.setBackgroundResource(R.drawable.r_border_gray);
                    this.canRepair = false;
                }
            }

        }
    }

    public void uploadImages(final List<File> photoFiles) {
        // Arrays are one shorter than the list because of the null slot, which is always last, so
        // the loop fills indices 0 to n-2. For [a, b, null] the arrays hold {a, b}, each sent
        // under the form field name "file[]".
        File[] files = new File[photoFiles.size() - 1];
        String[] filenames = new String[photoFiles.size() - 1];
        for (int i = 0; i < photoFiles.size(); i++) {
            if (photoFiles.get(i) != null) {
                files[i] = photoFiles.get(i);
                filenames[i] = "file[]";
            }
        }

        showLoading();
        RemoteApi.uploadImage(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(final Object... objects) {
                hideLoading();
                // Only an UploadImgRes continues to submitRefund, which then receives the uploaded
                // image ids.
                if (objects[0] instanceof UploadImgRes) {
                    UploadImgRes res = (UploadImgRes) objects[0];
                    submitRefund(res);
                } else {
                    ErrorRes res = (ErrorRes) objects[0];
                    ToastUtil.showToast("");
                }
            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, files, filenames, "", SessionUtils.getDate());
    }

    public void submitRefund(UploadImgRes res) {
        // The remark is read and checked here, after any upload has finished, so a missing remark
        // for "other" stops the request even though the photos were already uploaded.
        this.remark = this.remarkInput.getText().toString().trim();
        if (this.reasonText.equals(getResources().getString(R.string.other)) && TextUtils.isEmpty(this.remark)) {
            ToastUtil.showToast(getString(R.string.hint2));
            return;
        }
        // The joined strings are rebuilt on every call. Two selected items with ids 11 and 12,
        // counts 1 and 2 give "11,12," and "1,2,", which the lastIndexOf cut below turns into
        // "11,12" and "1,2"; no selection leaves all three empty.
        this.itemIds = "";
        this.itemCounts = "";
        this.itemPrices = "";
        for (int i = 0; i < this.selectedOrders.size(); i++) {
            this.itemIds += this.selectedOrders.get(i).item_id + ",";
            this.itemCounts += this.selectedOrders.get(i).curNum + ",";
            this.itemPrices += this.selectedOrders.get(i).price + ",";
        }
        if (!TextUtils.isEmpty(this.itemIds)) {
            this.itemIds = this.itemIds.substring(0, this.itemIds.lastIndexOf(","));
        }
        if (!TextUtils.isEmpty(this.itemCounts)) {
            this.itemCounts = this.itemCounts.substring(0, this.itemCounts.lastIndexOf(","));
        }
        if (!TextUtils.isEmpty(this.itemPrices)) {
            this.itemPrices = this.itemPrices.substring(0, this.itemPrices.lastIndexOf(","));
        }
        // Reset before rebuilding so ids from an earlier upload are not carried into this request;
        // with no upload it stays empty.
        this.imageIds = "";
        if (res != null) {
            for (int i = 0; i < res.data.data.size(); i++) {
                this.imageIds += res.data.data.get(i).image_id + ",";
            }

            if (!TextUtils.isEmpty(this.imageIds)) {
                this.imageIds = this.imageIds.substring(0, this.imageIds.lastIndexOf(","));
            }
        }

        // downgradeReturn receives only the order, type, item ids, counts and prices. A "succ"
        // reply with empty data goes straight to submitChange; non-empty data is shown in a tip
        // dialog and submitChange runs on its positive button. Because the dialog is built once,
        // it keeps the first message it was given.
        ShopApi.downgradeReturn(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    if("succ".equals(res.rsp)){
                        if(TextUtils.isEmpty(res.data)){
                            submitChange();
                        }else{
                            if(tipDialog==null) {
                                tipDialog = new NormalDialog(ChangingRefundActivity.this, ChangingRefundActivity.this.getString(R.string.tip_down), res.data, null, null, new NormalDialog.NormalDialogListener() {
                                    @Override
                                    public void onPositive(View v) {
                                        submitChange();
                                    }

                                    @Override
                                    public void onNegative(View v) {

                                    }
                                });
                            }
                            tipDialog.showDialog();

                        }
                    } else {
                        ToastUtil.showToast(res.data);
                    }
                }

            }

            @Override
            public void onFailUI(Object... objects) {

            }
        }, this.orderId, this.refundType, this.itemIds, this.itemCounts, this.itemPrices);
    }

    private void submitChange(){
        showLoading();
        // saveReturn receives the order id, type, reason text, item ids, image ids, counts,
        // prices, remark and a trailing empty string, all from the fields prepared in
        // submitRefund.
        ShopApi.saveReturn(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(final Object... objects) {
                hideLoading();
                // Success requires an ErrorRes whose rsp is "succ"; its data is shown as a toast,
                // the change is posted on EventBus and the screen finishes.
                if (objects[0] instanceof ErrorRes && "succ".equals(((ErrorRes) objects[0]).rsp)) {
                    ErrorRes res = (ErrorRes) objects[0];
                    Toast.makeText(getApplicationContext(), res.data, Toast.LENGTH_SHORT).show();
                    if (res.rsp.equals("succ")) {
                        EventBus.getDefault().post(new EventOrderChange(true));
                        finish();
                    }
                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // A "need_login" failure starts a re-login with an empty callback; every
                    // failure also shows the server message.
                    if ("need_login".equals(res.res)) {
                        new LoginManager(ChangingRefundActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                            }
                        });
                    }
                    ToastUtil.showToast(res.data);
                }

            }

            @Override
            public void onFailUI(Object... objects) {
            }
        }, orderId, refundType, reasonText, itemIds, imageIds, itemCounts, itemPrices, remark, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are both sent to a square 500 by 500 crop; only the crop
        // result adds a photo.
        this.photoPicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.PhotoCallback() {
            @Override
            public void onCameraPhoto(String path) {
                ChangingRefundActivity.this.photoPicker.cropImage(path, 1, 1, 500, 500);
            }

            @Override
            public void onGalleryPhoto(String path) {
                ChangingRefundActivity.this.photoPicker.cropImage(path, 1, 1, 500, 500);
            }

            @Override
            public void onCropPhoto(String path) {
                // Inserting at index 0 keeps the null add slot last, which the size checks and
                // uploadImages depend on; the adapter is rebuilt over the same list.
                photoFiles.add(0, new File(path));
                photoAdapter = new ThumbnailAdapter(ChangingRefundActivity.this, photoFiles);
                photoAdapter.setOnThumbnailActionListener(photoActionListener);
                photoGrid.setAdapter(photoAdapter);
            }
        });
    }

}
