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

import cn.addapp.pickers.b.e;
import cn.addapp.pickers.e.c_2;
import cn.addapp.pickers.f.b_2;
import cn.jpush.android.api.JPushInterface;

import com.a.a.h.g;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.http.api.AnnualFeeApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ApiClient;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.UploadImgRes;
import com.solrira.furniture.utils.CircleTransform;
import com.solrira.furniture.utils.ImageOptions;
import com.solrira.furniture.utils.LoginChecker;
import com.solrira.furniture.utils.MemberInfoManager;
import com.solrira.furniture.utils.PermissionHelper;
import com.solrira.furniture.utils.PhotoPicker;
import com.solrira.furniture.utils.PopupDialogs;
import com.solrira.furniture.utils.SessionUtils;
import com.solrira.furniture.utils.ToastUtils;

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
    private String avatarPath = "";
    private PermissionHelper permissionHelper;
    private Dialog dialog;
    private BeanMemberInfoRes memberInfo;
    private String sex = "";
    private c_2 birthdayPicker;
    private String birthday = "";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        permissionHelper = new PermissionHelper(this) {
            @Override
            public void onGranted() {

            }
        };
        permissionHelper.request(101);
        memberInfo = MemberInfoManager.getInstance().getMemberInfo();
        photoPicker = new PhotoPicker(this);
        initBirthdayPicker();

    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.view_my_info_value));
    }

    @Override
    public void loadData() {
        showLoading();
        MemberInfoManager.getInstance().loadMemberInfo(new MemberInfoManager.MemberInfoListener() {
            @Override
            public void onSuccess(BeanMemberInfoRes beanMemberInfoRes) {
                if (memberInfo != null) {
                    memberInfo = beanMemberInfoRes;

                    com.a.a.c_2.a(MyInfoActivity.this).a(memberInfo.getData().getAvatar()).a(ImageOptions.getInstance().getAvatarOptions()).a(imageAvatar);
                    etName.setText(memberInfo.getData().getName());
                    Editable etable = etName.getText();
                    int position = etable.length();
                    etName.setSelection(position);
                    tvBirthday.setText(memberInfo.getData().getBirthdate());
                    String[] split = memberInfo.getData().getBirthdate().split("-");
                    // no valid birthdate yet: fall back to today
                    if (split.length != 3) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        split = simpleDateFormat.format(calendar.getTime()).split("-");
                    }
                    birthdayPicker.c(Integer.valueOf(split[0]).intValue(), Integer.valueOf(split[1]).intValue(), Integer.valueOf(split[2]).intValue());
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioMan.setChecked(true);
                    }
                    if ("".equals(memberInfo.getData().getSex())) {
                        radioWoman.setChecked(true);
                    }

                }

            }

            @Override
            public void onError(ErrorRes error) {
                ToastUtils.showToast(error.data);
                new LoginChecker(MyInfoActivity.this).checkLogin(new LoginChecker.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {

                    }
                });
            }

            @Override
            public void onFinish(Object... args) {
                hideLoading();
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.image_back, R.id.image_avatar, R.id.tv_avatar, R.id.ll_birthday, R.id.radio_man, R.id.radio_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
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
                    dialog = PopupDialogs.createPhotoDialog(this, dialogClickListener);
                }
                dialog.show();
                break;
            case R.id.tv_avatar:
                if (dialog == null) {
                    dialog = PopupDialogs.createPhotoDialog(this, dialogClickListener);
                }
                dialog.show();
                break;
            case R.id.ll_birthday:
                birthdayPicker.f();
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
                    photoPicker.takePhoto();
                    break;
                case R.id.tv_img_ku:
                    if (dialog != null)
                        dialog.dismiss();
                    photoPicker.openAlbum();
                    break;
                default:
                    break;
            }
        }
    };

    private void initBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] split = simpleDateFormat.format(calendar.getTime()).split("-");
        birthdayPicker = new c_2(this);
        birthdayPicker.j(true);
        birthdayPicker.k(false);
        birthdayPicker.i(15);
        birthdayPicker.a(1900, 1, 1);
        birthdayPicker.b(Integer.valueOf(split[0]).intValue(), Integer.valueOf(split[1]).intValue(), Integer.valueOf(split[2]).intValue());
        birthdayPicker.B(2);
        birthdayPicker.z(ContextCompat.getColor(this, R.color.coffee));
        birthdayPicker.l(true);
        e style = new e();
        style.a(ContextCompat.getColor(this, R.color.coffee));
        style.b((float) b_2.a(this, 3.0F));
        birthdayPicker.a(style);
        birthdayPicker.a(new c_2.d() {
            @Override
            public void a(String year, String month, String day) {
                birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleResult(requestCode, resultCode, data, new PhotoPicker.PhotoPickListener() {
            @Override
            public void onAlbumResult(String imagePath) {
                photoPicker.crop(imagePath, 1, 1, 200, 200);
            }

            @Override
            public void onCameraResult(String outputPath) {
                photoPicker.crop(outputPath, 1, 1, 200, 200);
            }

            @Override
            public void onCropResult(String latestPhoto) {
                if (!TextUtils.isEmpty(latestPhoto)) {
                    avatarPath = latestPhoto;
                    g requestOptions = new g().h(R.drawable.kefu_icon).f(R.drawable.kefu_icon).b(new CircleTransform());
                    com.a.a.c_2.a(MyInfoActivity.this).a(latestPhoto).a(requestOptions).a(imageAvatar);
                }
            }
        });
    }

    public void uploadAvatar(File file) {
        showLoading();
        AnnualFeeApi.uploadImages(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onResponse(Object... datas) {
                hideLoading();
                if (datas[0] instanceof UploadImgRes) {
                    UploadImgRes uploadImgRes = (UploadImgRes) datas[0];
                    saveMemberInfo(uploadImgRes.data.data.get(0).image_id);
                } else if (datas[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) datas[0];

                    if (!TextUtils.isEmpty(errorRes.data)) {
                        ToastUtils.showToast(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailure(Object... datas) {

            }
        }, new File[]{file}, new String[]{"file[]"}, "", SessionUtils.getToken());
    }

    public void saveMemberInfo(final String avatar) {
        String name = "";
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showToast(getString(R.string.empty_name));
            return;
        }
        // only send the name when it changed
        if (!etName.getText().toString().equals(memberInfo.getData().getName())) {
            name = etName.getText().toString();
        }
        showLoading();
        ApiClient.updateMemberInfo(new ApiCallbacks.ResponseListener() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onResponse(Object... datas) {
                hideLoading();
                if (datas[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) datas[0];
                    if ("need_login".equals(errorRes.res)) {
                        new LoginChecker(MyInfoActivity.this).checkLogin(new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                saveMemberInfo(avatar);
                            }
                        });

                    }
                    ToastUtils.showToast(errorRes.data);
                } else {
                    ToastUtils.showToast(getString(R.string.change_success));
                    finish();
                }
            }

            @Override
            public void onFailure(Object... datas) {
            }
        }, sex, name, "", avatar, JPushInterface.getRegistrationID(this), birthday, SessionUtils.getToken());
    }
}
