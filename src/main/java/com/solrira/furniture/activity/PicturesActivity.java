/*
 * Full-screen picture viewer that pages through image URLs passed in the intent. The list and the
 * start index come from EXTRA_IMAGES and EXTRA_POSITION. Each page is served by
 * SketchPagerAdapter, and PicturePageTransformer animates the swipes.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.SketchPagerAdapter;
import com.solrira.furniture.anim.PicturePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class PicturesActivity extends MyBaseActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";
    private List<String> pictures = new ArrayList<>();
    /**
     * Zero-based page index. The default of 1 opens the second picture when the caller passes no
     * position.
     */
    private int position = 1;
    private SketchPagerAdapter adapter;
    @BindView(R.id.viewPager_picture)
    ViewPager viewPagerPicture;

    @Override
    public void configureWindow() {
        // requestWindowFeature only takes effect before content is added, so this has to run ahead
        // of setContentView in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pictures);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // When the extra is absent, the empty list from the field stays in place, and the pager
        // then has no pages.
        if (getIntent().getStringArrayListExtra(EXTRA_IMAGES) != null) {
            pictures = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        }
        position = getIntent().getIntExtra(EXTRA_POSITION, 1);
        adapter = new SketchPagerAdapter(getSupportFragmentManager(), pictures);
        viewPagerPicture.setAdapter(adapter);
        // ViewPager clamps the index to the last page. For example, position 1 with a single
        // picture shows that picture.
        viewPagerPicture.setCurrentItem(position);
        // The true argument draws pages in reverse order, which lets the transformer layer them
        // during a swipe.
        viewPagerPicture.setPageTransformer(true, new PicturePageTransformer());
    }

    @Override
    public void loadData() {

    }
}
