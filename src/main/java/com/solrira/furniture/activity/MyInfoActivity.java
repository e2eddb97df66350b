/*
 * Lets the signed-in member edit avatar, name, sex and birthday and send them to the server.
 * loadData fetches the member record and fills the form and the date picker. A photo taken with
 * the camera or chosen from the gallery goes through cropping and ends up in avatarPath. On Save,
 * the code either uploads that file first and then calls saveMemberInfo with the returned image
 * id, or calls saveMemberInfo directly with an empty avatar. memberInfo is shared state: it starts
 * as MemberManager's cached copy, is replaced by the fetched record, and holds the name that
 * saveMemberInfo compares the typed name against.
 */
package com.solrira.furniture.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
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

import com.bumptech.glide.request.RequestOptions;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.UploadImgRes;
import com.solrira.furniture.helper.ImageTransform;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.PhotoPicker;
import com.solrira.furniture.helper.DialogUtil;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyInfoActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.radio_man)
    RadioButton radioMan;
    @BindView(R.id.radio_woman)
    RadioButton radioWoman;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private PhotoPicker photoPicker;
    /**
     * Local path of the last cropped photo; it stays empty until a crop succeeds, and whether it
     * is empty decides if Save uploads first.
     */
    private String avatarPath = "";
    private PermissionHelper permissionHelper;
    /**
     * Photo source dialog, created on the first avatar tap and reused after that.
     */
    private Dialog dialog;
    private BeanMemberInfoRes memberInfo;
    /**
     * The value sent as sex on save; only the radio clicks change it, so a form where no radio was
     * clicked sends the initial value.
     */
    private String sex = "";
    private DatePicker birthdayPicker;
    /**
     * Set only by the picker's callback; if the user never picks a date, save sends this initial
     * value rather than the loaded birthdate.
     */
    private String birthday = "";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_info);
        // ButterKnife.bind must follow setContentView, because it looks the bound ids up in the
        // content that was just set; a missing id makes it throw.
        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this);
        // Asks for camera and storage access up front, before the user can reach the photo dialog.
        permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
            }
        });
        // The cached copy is used until loadData replaces it; saveMemberInfo reads its name, so
        // both it and its data must be non-null before Save is tapped.
        memberInfo = MemberManager.getInstance().getMemberInfo();
        photoPicker = new PhotoPicker(this);
        // Built here rather than in loadData, because the fetch callback calls setSelectedItem on
        // it.
        initBirthdayPicker();

    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.view_my_info_value));
    }

    @Override
    public void loadData() {
        // The loader is hidden in onFinally, not in onSuccess or onError.
        showLoading();
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes beanMemberInfoRes) {
                if (beanMemberInfoRes != null) {
                    memberInfo = beanMemberInfoRes;

                    // The avatar loads through Glide with the shared options; the name is then
                    // placed in the field with the cursor moved to its end.
                    com.bumptech.glide.Glide.with(MyInfoActivity.this).load(memberInfo.getData().getAvatar()).apply(GlideOptions.getInstance().getKefuOptions()).into(imageAvatar);
                    etName.setText(memberInfo.getData().getName());
                    Editable etable = etName.getText();
                    int position = etable.length();
                    etName.setSelection(position);
                    tvBirthday.setText(memberInfo.getData().getBirthdate());
                    // Expects three '-'-separated numeric parts, year, month and day;
                    // Integer.valueOf turns a part such as 05 into 5 for the picker. A value with
                    // two parts or none falls back to the device's current date.
                    String[] split = memberInfo.getData().getBirthdate().split("-");
                    // no valid birthdate yet: fall back to today
                    if (split.length != 3) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        split = simpleDateFormat.format(calendar.getTime()).split("-");
                    }
                    birthdayPicker.setSelectedItem(Integer.valueOf(split[0]).intValue(), Integer.valueOf(split[1]).intValue(), Integer.valueOf(split[2]).intValue());
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioMan.setChecked(true);
                    }
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioWoman.setChecked(true);
                    }

                }

            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
                // Any fetch error is treated as needing a new login once the message has been
                // shown.
                new LoginManager(MyInfoActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                    @Override
                    public void reLoginSuccess() {

                    }
                });
            }

            @Override
            public void onFinally(Object... args) {
                hideLoading();
            }
        });
    }

    /**
     * Both avatar views open the same dialog, and the radio buttons only record sex; nothing is
     * sent until Save is tapped.
     */
    @OnClick({R.id.tv_save, R.id.image_back, R.id.image_avatar, R.id.tv_avatar, R.id.ll_birthday, R.id.radio_man, R.id.radio_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Without a new photo, the save goes out straight away with an empty avatar;
                // otherwise the upload's image id is passed on once it arrives.
                if (TextUtils.isEmpty(avatarPath)) {
                    saveMemberInfo("");
                } else {
                    uploadAvatar(new File(avatarPath));
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.image_avatar:
                if (dialog == null) {
                    dialog = DialogUtil.createPhotoDialog(this, dialogClickListener);
                }
                dialog.show();
                break;
            case R.id.tv_avatar:
                if (dialog == null) {
                    dialog = DialogUtil.createPhotoDialog(this, dialogClickListener);
                }
                dialog.show();
                break;
            case R.id.ll_birthday:
                birthdayPicker.show();
                break;
            case R.id.radio_man:
                sex = "";
                break;
            case R.id.radio_woman:
                sex = "";
                break;
            default:
                break;
        }
    }

    /**
     * Each choice dismisses the dialog before launching the camera or gallery, whose result comes
     * back through onActivityResult.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    if (dialog != null)
                        dialog.dismiss();
                    break;
                case R.id.tv_take_photo:
                    if (dialog != null)
                        dialog.dismiss();
                    photoPicker.openCamera();
                    break;
                case R.id.tv_img_ku:
                    if (dialog != null)
                        dialog.dismiss();
                    photoPicker.openGallery();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The selectable range starts at year 1900, month 1, day 1, and ends at today's date, read
     * from the device clock, formatted as yyyy-MM-dd and split on '-' into year, month and day
     * numbers.
     */
    private void initBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] split = simpleDateFormat.format(calendar.getTime()).split("-");
        birthdayPicker = new DatePicker(this);
        birthdayPicker.setCanLoop(true);
        birthdayPicker.setWheelModeEnable(false);
        birthdayPicker.setTopPadding(15);
        birthdayPicker.setRangeStart(1900, 1, 1);
        birthdayPicker.setRangeEnd(Integer.valueOf(split[0]).intValue(), Integer.valueOf(split[1]).intValue(), Integer.valueOf(split[2]).intValue());
        birthdayPicker.setOffset(2);
        birthdayPicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.coffee));
        birthdayPicker.setWeightEnable(true);
        LineConfig style = new LineConfig();
        style.setColor(ContextCompat.getColor(this, R.color.coffee));
        style.setThick(ConvertUtils.toPx(this, 3.0F));
        birthdayPicker.setLineConfig(style);
        // Joins the picker's year, month and day strings with '-' into birthday, the same form
        // that loadData splits, and shows the result at once.
        birthdayPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three photo steps come back through this one override and are handed to photoPicker
        // with a single callback.
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.onActivityResult(requestCode, resultCode, data, new PhotoPicker.PhotoCallback() {
            @Override
            public void onGalleryPhoto(String imagePath) {
                // Gallery and camera photos both go through the same crop call, so avatarPath only
                // ever holds a cropped result.
                photoPicker.cropImage(imagePath, 1, 1, 200, 200);
            }

            @Override
            public void onCameraPhoto(String outputPath) {
                photoPicker.cropImage(outputPath, 1, 1, 200, 200);
            }

            @Override
            public void onCropPhoto(String latestPhoto) {
                // An empty crop result leaves the previous avatarPath and preview unchanged.
                if (!TextUtils.isEmpty(latestPhoto)) {
                    avatarPath = latestPhoto;
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.kefu_icon).error(R.drawable.kefu_icon).transform(new ImageTransform());
                    com.bumptech.glide.Glide.with(MyInfoActivity.this).load(latestPhoto).apply(requestOptions).into(imageAvatar);
                }
            }
        });
    }

    /**
     * Uploads one file under the form field name file[] and, on success, saves the profile with
     * the id of the first uploaded image; an ErrorRes shows its message only when it has one.
     */
    public void uploadAvatar(File file) {
        showLoading();
        RemoteApi.uploadImage(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onResponse(Object... datas) {
                hideLoading();
                if (datas[0] instanceof UploadImgRes) {
                    UploadImgRes uploadImgRes = (UploadImgRes) datas[0];
                    // Chains into saveMemberInfo, which shows its own loader after this one has
                    // been hidden.
                    saveMemberInfo(uploadImgRes.data.data.get(0).image_id);
                } else if (datas[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) datas[0];

                    if (!TextUtils.isEmpty(errorRes.data)) {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailure(Object... datas) {

            }
        }, new File[]{file}, new String[]{"file[]"}, "", SessionUtils.getDate());
    }

    /**
     * Checks the name field, then sends sex, name, avatar id, push registration id and birthday;
     * on success it shows a message and closes the screen.
     */
    public void saveMemberInfo(final String avatar) {
        // Stays empty unless the field differs from memberInfo's name, so a field left unedited
        // sends an empty name.
        String name = "";
        // An empty name stops the save before any request is made, and no loader is shown.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.empty_name));
            return;
        }
        // only send the name when it changed
        if (!etName.getText().toString().equals(memberInfo.getData().getName())) {
            name = etName.getText().toString();
        }
        showLoading();
        ShopApi.updateMemberInfo(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onResponse(Object... datas) {
                hideLoading();
                if (datas[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) datas[0];
                    // After re-login the same avatar id is sent again, so an image that was
                    // already uploaded is not uploaded a second time.
                    if ("need_login".equals(errorRes.res)) {
                        new LoginManager(MyInfoActivity.this).reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                                saveMemberInfo(avatar);
                            }
                        });

                    }
                    // The error text is shown in every ErrorRes case, including the one that
                    // starts re-login.
                    ToastUtil.showToast(errorRes.data);
                } else if (datas[0] != null) {
                    ToastUtil.showToast(getString(R.string.change_success));
                    finish();
                }
            }

            @Override
            public void onFailure(Object... datas) {
            }
        }, sex, name, "", avatar, JPushInterface.getRegistrationID(this), birthday, SessionUtils.getDate());
    }
}
