/*
 * Lets the signed-in member view and edit their avatar, name, sex and birthday. It starts from
 * MemberManager's cached info and replaces it with a server fetch in loadData. A new avatar is
 * chosen from the gallery or camera after the camera/storage permission is granted, cropped by
 * PhotoPicker and previewed, and its path is kept in avatarPath. Saving first uploads that file
 * through RemoteApi and passes the returned image id to saveMemberInfo. With no new avatar,
 * saveMemberInfo is called with an empty id. The birthday comes from a DatePicker bounded by the
 * year 1900 and today.
 */
package com.solrira.furniture.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.util.ConvertUtils;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.helper.DialogUtil;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.ImageTransform;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.PhotoPicker;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.UploadImgRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemberInfoActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_man)
    RadioButton radioMan;
    @BindView(R.id.radio_woman)
    RadioButton radioWoman;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    private PhotoPicker imagePicker;
    private Dialog dialog;
    /**
     * Stays empty until a crop succeeds; tv_save uses that emptiness to decide whether to upload
     * first.
     */
    private String avatarPath = "";
    private PermissionHelper permissionHelper;

    /**
     * Holds the cached info until the fetch in loadData replaces it; saveMemberInfo compares the
     * typed name against it.
     */
    private BeanMemberInfoRes memberInfo;
    private String sex = "";
    private DatePicker datePicker;
    /**
     * Set only by the date picker callback, so an empty string is sent if no date is picked on
     * this screen.
     */
    private String birthday = "";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_info);
        // Must follow setContentView so the @BindView fields and the @OnClick handler can find
        // their views.
        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this);
        memberInfo = MemberManager.getInstance().getMemberInfo();
        imagePicker = new PhotoPicker(this);
        // The picker is built here because loadData's success callback calls setSelectedItem on
        // it.
        initDatePicker();
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.view_my_info_value));
    }

    @Override
    public void loadData() {
        // 获取服务器的会员信息
        showLoading();
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes res) {
                if (res != null) {
                    memberInfo = res;
                    RequestOptions requestOptions = GlideOptions.getInstance().getKefuOptions();
                    Glide.with(MemberInfoActivity.this).load(memberInfo.getData().getAvatar()).apply(requestOptions).into(imageAvatar);
                    etName.setText(memberInfo.getData().getName());
                    Editable etext = etName.getText();
                    // Puts the cursor after the loaded name so typing appends to it.
                    etName.setSelection(etext.length());
                    tvBirthday.setText(memberInfo.getData().getBirthdate());
                    // A birthdate that splits on dashes into exactly three parts preselects the
                    // picker with year, month and day. Anything else falls back to today's date in
                    // the same format. A part that is not numeric makes Integer.valueOf throw.
                    String[] birthdays = memberInfo.getData().getBirthdate().split("-");
                    if (birthdays.length != 3) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String today = simpleDateFormat.format(calendar.getTime());
                        birthdays = today.split("-");
                    }
                    datePicker.setSelectedItem(Integer.valueOf(birthdays[0]), Integer.valueOf(birthdays[1]), Integer.valueOf(birthdays[2]));
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioMan.setChecked(true);
                    }
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioWoman.setChecked(true);
                    }

                }
            }

            @Override
            public void onError(String message) {
                // Any fetch error sends the user to the login screen.
                LoginManager loginManager = new LoginManager(MemberInfoActivity.this);
                loginManager.openLoginActivity();
            }

            @Override
            public void onFinally(Object... objects) {
                // Hides the loading indicator started at the top of loadData.
                hideLoading();
            }
        });
    }

    @OnClick({R.id.radio_man, R.id.ll_birthday, R.id.radio_woman, R.id.image_back,
            R.id.tv_avatar, R.id.tv_save, R.id.image_avatar})
    public void onViewClicked(final View view) {
        // Hides the soft keyboard before handling any click, so it does not stay over the picker
        // or the photo dialog.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Both avatar views request the camera/storage permission, then show one photo dialog
            // that is created on first use and reused; a denial does nothing.
            case R.id.image_avatar:
                // 上传会员头像
                permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (dialog == null) {
                            dialog = DialogUtil.createPhotoDialog(MemberInfoActivity.this, onClickListener);
                        }
                        dialog.show();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.tv_avatar:
                // 上传会员头像
                permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (dialog == null) {
                            dialog = DialogUtil.createPhotoDialog(MemberInfoActivity.this, onClickListener);
                        }
                        dialog.show();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            // With no cropped avatar the info is saved at once with an empty photo id. Otherwise
            // the file is uploaded, and the save happens in the upload callback.
            case R.id.tv_save:
                // 保存修改内容
                if (TextUtils.isEmpty(avatarPath)) {
                    // 没有上传头像
                    saveMemberInfo("");
                } else {
                    // 上传头像
                    File file = new File(avatarPath);
                    uploadAvatar(file);
                }
                break;
            case R.id.radio_man:
                // 设置性别
                sex = "";
                break;
            case R.id.radio_woman:
                // 设置性别
                sex = "";
                break;
            case R.id.ll_birthday:
                datePicker.show();
                break;
        }
    }

    /**
     * Today's date, formatted as year-month-day and split on dashes, supplies the numeric upper
     * bound of the picker so a future birthday cannot be chosen.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(calendar.getTime());
        String[] birthdays = today.split("-");
        datePicker = new DatePicker(this);
        datePicker.setCanLoop(true);
        datePicker.setWheelModeEnable(false);
        datePicker.setTopPadding(15);
        datePicker.setRangeStart(1900, 1, 1);
        datePicker.setRangeEnd(Integer.valueOf(birthdays[0]), Integer.valueOf(birthdays[1]), Integer.valueOf(birthdays[2]));
        datePicker.setOffset(2);
        datePicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.coffee));
        datePicker.setWeightEnable(true);
        LineConfig lineConfig = new LineConfig();
        lineConfig.setColor(ContextCompat.getColor(this, R.color.coffee));// 线颜色
        lineConfig.setThick(ConvertUtils.toPx(this, 3.0F));//线粗
        datePicker.setLineConfig(lineConfig);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined with dashes, the same form loadData splits, and
                // shown at once; the value is sent on the next save.
                birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
            }
        });
    }

    /**
     * Shared by the photo dialog's three buttons. Each one closes the dialog first, and a chosen
     * gallery or camera image arrives later in onActivityResult.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    // 取消打开相册或者相机，关闭dialog
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.tv_img_ku:
                    // 从相册选择图片
                    if (dialog != null)
                        dialog.dismiss();
                    imagePicker.openGallery();
                    break;
                case R.id.tv_take_photo:
                    // 拍照获取图片
                    if (dialog != null)
                        dialog.dismiss();
                    imagePicker.openCamera();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker matches requestCode to a callback. Camera and gallery images are both passed
        // to cropImage with the same arguments, and only the crop result is kept.
        imagePicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.PhotoCallback() {
            @Override
            public void onCameraPhoto(String tempImagePath) {
                imagePicker.cropImage(tempImagePath, 1, 1, 200, 200);
            }

            @Override
            public void onGalleryPhoto(String selectedImagePath) {
                imagePicker.cropImage(selectedImagePath, 1, 1, 200, 200);
            }

            @Override
            public void onCropPhoto(String outputImagePath) {
                // An empty crop path leaves the previous avatarPath and preview unchanged.
                if (!TextUtils.isEmpty(outputImagePath)) {
                    avatarPath = outputImagePath;
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.kefu_icon)
                            .error(R.drawable.kefu_icon)
                            .transform(new ImageTransform());
                    Glide.with(MemberInfoActivity.this).load(outputImagePath).apply(requestOptions).into(imageAvatar);
                }
            }
        });
    }

    /**
     * Wraps the single file and its form key "file[]" in one-element arrays at matching indexes,
     * the form RemoteApi.uploadImage takes.
     */
    public void uploadAvatar(File file) {
        File[] files = new File[1];
        String[] fileKey = new String[1];
        files[0] = file;
        fileKey[0] = "file[]";
        showLoading();
        RemoteApi.uploadImage(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                if (objects[0] instanceof UploadImgRes) {
                    UploadImgRes res = (UploadImgRes) objects[0];
                    // Only the first returned image id is used. The save runs only from this
                    // branch, so a failed upload toasts any error text and saves nothing.
                    saveMemberInfo(res.data.data.get(0).image_id);
                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    if (!TextUtils.isEmpty(res.data)) {
                        ToastUtil.showToast(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }
        }, files, fileKey, "", SessionUtils.getDate());
    }

    /**
     * An empty name stops the save with a toast before any request. The name is sent only when it
     * differs from the loaded one: a loaded "abc" with typed "abc" sends an empty string, while
     * typed "abcd" sends "abcd".
     */
    public void saveMemberInfo(String photoId) {
        String sendName = "";
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.empty_name));
            return;
        }
        if (!etName.getText().toString().equals(memberInfo.getData().getName())) {
            sendName = etName.getText().toString();
        }
        showLoading();
        ShopApi.updateMemberInfo(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                // An ErrorRes with "need_login" opens the login screen, and its message is toasted
                // in any case. Any other non-null response counts as success: a toast is shown and
                // the screen closes.
                if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    if ("need_login".equals(res.res)) {
                        LoginManager loginManager = new LoginManager(MemberInfoActivity.this);
                        loginManager.openLoginActivity();
                    }
                    ToastUtil.showToast(res.data);
                } else if (objects[0] != null) {
                    ToastUtil.showToast(getString(R.string.change_success));
                    finish();
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }
        }, sex, sendName, "", photoId, JPushInterface.getRegistrationID(this), birthday, SessionUtils.getDate());
    }
}
