/*
 * Serves a fixed list of ready-made views as pager pages. Each page is added to the container when
 * instantiated and removed when destroyed, and the view itself is the page's key.
 */
package com.solrira.furniture.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告 / 引导页 ViewPager 的适配器，每页是一个现成的 View。
 */
public class AdvertisementAdapter extends PagerAdapter {

    private List<View> views;

    public AdvertisementAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page's own view as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view with a parent cannot be added again, so a page must be destroyed before it is
        // instantiated a second time.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
