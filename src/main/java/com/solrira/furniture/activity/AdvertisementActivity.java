package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.http.model.AdRes;
import com.solrira.furniture.http.model.AdValueData;

/**
 * 启动广告：FirstStartActivity 把 AdRes 放在 extra "bundle" 的 "intent_ad" 中传入。
 * The first ad of the first group is shown for a few seconds, then MainActivity opens. Skipping
 * opens MainActivity at once; tapping the ad opens MainActivity and then the ad's target.
 */
public class AdvertisementActivity extends MyBaseActivity implements View.OnClickListener {
    private static final int SHOW_SECONDS = 3;

    private ImageView imageAd;
    private TextView tvSkip;

    private AdValueData ad;
    private int secondsLeft = SHOW_SECONDS;
    private boolean left = false;
    private Handler handler = new Handler();

    private Runnable countdown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                openMain();
            } else {
                tvSkip.setText(getString(R.string.ad_skip, secondsLeft));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advertisement);
        imageAd = findViewById(R.id.image_ad);
        tvSkip = findViewById(R.id.tv_skip);
        imageAd.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.getSerializable("intent_ad") instanceof AdRes) {
            AdRes adRes = (AdRes) bundle.getSerializable("intent_ad");
            // FirstStartActivity opens this screen only when the first group has an ad.
            ad = adRes.data.get(0).list.get(0);
            Glide.with(this).load(ad.ad_img).into(imageAd);
        }
        tvSkip.setText(getString(R.string.ad_skip, secondsLeft));
        handler.postDelayed(countdown, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                openMain();
                break;
            case R.id.image_ad:
                if (ad != null && !left) {
                    // MainActivity goes below the ad's target, so back from the target lands there.
                    openMain();
                    new AdClickHandler(this).handleClick(ad.url_type, ad.ad_url, ad.ad_name);
                }
                break;
        }
    }

    private void openMain() {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacks(countdown);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
