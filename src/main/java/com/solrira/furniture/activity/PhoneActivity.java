/*
 * Shows the signed-in member's phone number and offers a way to change it. initViews sets the
 * layout and click handlers, and initData fills the title and the number from MemberManager's
 * cached member info. Nothing is fetched in loadData.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.helper.MemberManager;

public class PhoneActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView imageBack;
    private TextView tvTitle, tvPhone, tvChangePhone;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone);
        imageBack = (ImageView) findViewById(R.id.image_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvChangePhone = (TextView) findViewById(R.id.tv_change_phone);
        imageBack.setOnClickListener(this);
        tvChangePhone.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("手机号");
        //初始化数据
        BeanMemberInfoRes memberInfoRes = MemberManager.getInstance().getMemberInfo();
        // If no member info is cached or the mobile is empty, tvPhone keeps whatever text the
        // layout gives it.
        if (memberInfoRes != null && !TextUtils.isEmpty(memberInfoRes.getData().getMobile())) {
            tvPhone.setText(memberInfoRes.getData().getMobile());
        }
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_change_phone:
                // This screen finishes after starting ChangePhoneActivity, so pressing back there
                // does not return to the number shown here.
                startActivity(new Intent(PhoneActivity.this, ChangePhoneActivity.class));
                finish();
                break;
        }
    }

}
