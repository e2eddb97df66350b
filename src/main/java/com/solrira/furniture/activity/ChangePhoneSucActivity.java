/*
 * Confirmation screen after a phone number change: it shows the number passed in EXTRA_PHONE and
 * closes when either the back arrow or the bottom button is tapped.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;

public class ChangePhoneSucActivity extends MyBaseActivity implements View.OnClickListener{
    /**
     * Intent extra key callers use to pass the new phone number shown on this screen.
     */
    public static final String EXTRA_PHONE = "phone";
    private ImageView imageBack;
    private TextView titleText,phoneText,changePhoneButton;
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone);
        this.imageBack = findViewById(R.id.image_back);
        this.titleText = findViewById(R.id.tv_title);
        this.phoneText = findViewById(R.id.tv_phone);
        this.changePhoneButton = findViewById(R.id.tv_change_phone);

        this.imageBack.setOnClickListener(this);
        this.changePhoneButton.setOnClickListener(this);
    }


    @Override
    public void initData() {
        this.titleText.setText(getString(R.string.change_success));
        // The layout's change-phone button is relabelled as a completion button and simply closes
        // the screen.
        this.changePhoneButton.setText(getString(R.string.complete_value));
        // A missing or empty extra leaves the phone text as defined in the layout.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra(EXTRA_PHONE))){
            this.phoneText.setText(this.getIntent().getStringExtra(EXTRA_PHONE));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Falls through, so the completion button and the back arrow both just finish the
            // activity.
            case R.id.tv_change_phone:
            case R.id.image_back:
                this.finish();
                break;

        }
    }
}
