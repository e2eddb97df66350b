/*
 * Shows a full-screen pager of four guide images. The continue control appears only while the last
 * page is displayed. Either button stores the current app version name under "old_version" and
 * closes the guide. The login button opens LoginActivity, and the continue button opens
 * MainActivity on page 0.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.view.AdvertisementView;
import com.solrira.furniture.view.adapter.AdvertisementAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends MyBaseActivity {

    @BindView(R.id.advertisementView)
    AdvertisementView advertisementView;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_next)
    View llNext;

    /**
     * Each entry becomes one pager page, in this order.
     */
    private int[] guideImages = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4
    };

    @Override
    public void setFullScreen() {
        // requestWindowFeature only takes effect if it is called before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_lead);
        ButterKnife.bind(this);

        // Hidden at start; the scroll listener shows it only on the last page.
        llNext.setVisibility(View.GONE);
        AdvertisementAdapter adapter = new AdvertisementAdapter(createGuidePages());
        advertisementView.setAdapter(adapter);
        advertisementView.setOnPageChangeListener(new AdvertisementView.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The page count equals guideImages.length. With four images the control shows at
                // position 3. While the user drags from page 2 toward 3, position is still 2, so
                // the control stays hidden until the last page settles.
                if(position == createGuidePages().size() - 1) {
                    llNext.setVisibility(View.VISIBLE);
                } else {
                    llNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBeforeInit() {
    }

    @Override
    public void initData() {
    }

    private List<View> createGuidePages() {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            // Each page is a fresh inflation of the same item layout; Glide loads the drawable
            // resource id into it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_loop_image, null);
            ImageView imageView = (ImageView) item.findViewById(R.id.image_head);
            Glide.with(this).load(guideImages[i]).into(imageView);
            pages.add(item);
        }
        return pages;
    }

    @OnClick({R.id.tv_login, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.ll_next:
                Intent intent = new Intent(this, MainActivity.class);
                // Opens MainActivity on page index 0.
                intent.putExtra("currentPage", 0);
                startActivity(intent);
                break;
        }
        // Runs for both buttons, storing the version name as a String before the guide closes.
        PreferenceStore.getInstance().put("old_version", AppUtils.getAppVersionName(), "String");
        finish();
    }
}
