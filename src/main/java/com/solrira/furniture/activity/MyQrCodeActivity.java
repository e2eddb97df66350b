/*
 * Displays the member's profile card: avatar, name, a gender glyph, level name and a QR code
 * image. initView inflates the layout, binds views with Butter Knife and applies a bundled icon
 * font to the gender label. loadData asks MemberManager for member info, and the success callback
 * fills every view, using Glide for both images. Errors are ignored and leave the views as laid
 * out.
 */
package com.solrira.furniture.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.MemberManager;

/**
 * Views are injected by Butter Knife through the generated MyQrCodeActivity_ViewBinding, so fields
 * must stay non-private.
 */
public class MyQrCodeActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.image_qrcode)
    ImageView imageQrcode;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qrcode);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view.
        ButterKnife.bind(this);
        // The gender label draws its symbol from this icon font, so the iconfont strings only
        // render correctly after this typeface is set.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        tvGender.setTypeface(iconfont);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.my_qrcode));
    }

    @Override
    public void loadData() {
        requestMemberInfo();
    }

    public void requestMemberInfo() {
        // The callback fires after the request completes; it updates views directly, so it assumes
        // the activity's views are still bound.
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes memberInfoRes) {
                Glide.with(MyQrCodeActivity.this).load(memberInfoRes.getData().getAvatar()).apply(GlideOptions.getInstance().getKefuOptions()).into(imageAvatar);
                tvName.setText(memberInfoRes.getData().getName());
                // Only the exact value "男" picks the man glyph and color; any other value,
                // including null, falls to the woman glyph.
                if ("男".equals(memberInfoRes.getData().getSex())) {
                    tvGender.setText(R.string.iconfont_man);
                    tvGender.setTextColor(ContextCompat.getColor(MyQrCodeActivity.this, R.color.man));
                } else {
                    tvGender.setText(R.string.iconfont_woman);
                    tvGender.setTextColor(ContextCompat.getColor(MyQrCodeActivity.this, R.color.woman));
                }
                tvLv.setText(memberInfoRes.getData().getMember_lv_name());
                // The QR code is loaded without the avatar's request options, so it shows at its
                // native styling.
                Glide.with(MyQrCodeActivity.this).load(memberInfoRes.getData().getQrcode_url()).into(imageQrcode);
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onFinally(Object... obj) {

            }
        });
    }

    /**
     * Target of the generated click binding on image_back; it takes no View because it serves only
     * one view.
     */
    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
